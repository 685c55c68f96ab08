// Stand-in for the game's loader: a Java agent and Mixin service; its argument names the config.
package loader;

import java.io.*;
import java.lang.instrument.Instrumentation;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Agent extends MixinServiceAbstract implements IGlobalPropertyService, IClassBytecodeProvider {
    public static void premain(String config, Instrumentation instrumentation) {
        MixinBootstrap.init();
        Mixins.addConfiguration(config);
        IMixinTransformer transformer = ((Agent) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        instrumentation.addTransformer((loader, name, type, domain, bytes) -> {
            try {
                return name.startsWith("net/minecraft") ? transformer.transformClassBytes(name, name.replace('/', '.'), bytes) : null;
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
        });
    }

    public String getName() { return "Agent"; }
    public boolean isValid() { return true; }
    public Phase getInitialPhase() { return Phase.DEFAULT; }
    public IClassProvider getClassProvider() { return null; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return Collections.emptyList(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) throws IOException { return getClassNode(name, transform, 0); }
    /**
     * The transform argument is ignored. The class is always read untransformed from the system
     * class loader through ASM's ClassReader, whereas the interface asks for the transformers to
     * run when the argument is true.
     */
    public ClassNode getClassNode(String name, boolean transform, int flags) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(name).accept(node, flags);
        return node;
    }

    // Mixin resolves each key once.
    static class Key implements IPropertyKey {
        Object value;
    }

    /**
     * Each call makes a fresh key, so two lookups of the same name keep separate values.
     */
    public IPropertyKey resolveKey(String name) { return new Key(); }
    public void setProperty(IPropertyKey key, Object value) { ((Key) key).value = value; }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return ((Key) key).value != null ? (T) ((Key) key).value : defaultValue; }
    public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
}
