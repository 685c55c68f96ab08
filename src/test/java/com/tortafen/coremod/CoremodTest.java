/*
 * Checks the packets a TrackedEntity hands to its consumer as it ticks, and that the built jar
 * carries its Mixin setup. Each test sets state on a shared world and entity and may swap in a new
 * tracker through track. It then calls expect, which ticks that tracker and compares the
 * space-joined simple class names of the captured packets, in order. Packets queued on players'
 * own handlers are checked apart from that list.
 */
package com.tortafen.coremod;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.item.*;
import net.minecraft.network.IPacket;
import net.minecraft.network.play.server.*;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.TrackedEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.MapData;
import net.minecraftforge.eventbus.EventBus;

import org.junit.Test;
import org.spongepowered.asm.mixin.transformer.ClassInfo;

public class CoremodTest {
    private final ServerWorld world = new ServerWorld();
    private final List<IPacket<?>> sent = new ArrayList<>();
    private final Entity entity = new Entity();
    /**
     * JUnit 4 builds a new instance for each test, so every test starts with an empty world and
     * packet list and an entity tracked at update frequency 1 without velocity updates.
     */
    private TrackedEntity tracked = track(entity, 1, false);

    private TrackedEntity track(Entity entity, int updateFrequency, boolean sendVelocityUpdates) {
        // Every tracker made here feeds the same sent list, so expect sees the packets of
        // whichever tracker the tracked field holds at the time.
        return new TrackedEntity(world, entity, updateFrequency, sendVelocityUpdates, sent::add);
    }

    private static String names(List<IPacket<?>> packets) {
        // getSimpleName drops the outer class, so SEntityPacket.RelativeMovePacket reads as
        // RelativeMovePacket, and an empty list gives the empty string.
        return packets.stream().map(packet -> packet.getClass().getSimpleName()).collect(Collectors.joining(" "));
    }

    private void expect(String packets, int ticks) {
        sent.clear();
        for (int i = 0; i < ticks; i++) {
            tracked.func_219453_a();
        }
        assertEquals(packets, names(sent));
    }

    @Test
    public void updatesRunOnEveryFifthTickAndMoveOnTheUpdateFrequency() {
        tracked = track(entity, 20, false);
        // Each tick moves x by 0.25 and sets field_70133_I. Velocity is expected on ticks 5, 10
        // and 15, and on tick 20 a move of 5.0 blocks, or 20480 units, comes before it.
        for (int i = 1; i <= 20; i++) {
            entity.pos = new Vec3d(i / 4.0D, 0.0D, 0.0D);
            entity.field_70133_I = true;
            expect(i == 20 ? "RelativeMovePacket SEntityVelocityPacket" : i % 5 == 0 ? "SEntityVelocityPacket" : "", 1);
        }
    }

    @Test
    public void freeMovementSendsMoveLookOrTeleportAndHeadLook() {
        entity.pos = new Vec3d(-0.5D, 0.0D, 0.0D);
        expect("RelativeMovePacket", 5);
        // -0.5 * 4096 floors to -2048, counted from the origin that was encoded when the tracker
        // was built.
        assertEquals(-2048, ((SEntityPacket.RelativeMovePacket) sent.get(0)).x);
        entity.field_70177_z = entity.headYaw = 90.0F;
        expect("LookPacket SEntityHeadLookPacket", 5);
        // Yaw is packed at 256 steps per turn, so 90 * 256 / 360 = 64.
        assertEquals(64, ((SEntityHeadLookPacket) sent.get(1)).yaw);
        entity.field_70177_z = 0.0F;
        entity.pos = new Vec3d(0.0D, 0.0D, 0.0D);
        expect("MovePacket", 5);
        entity.pos = new Vec3d(9.0D, 0.0D, 0.0D);
        // 9 blocks is 36864 units, which is beyond the 32767 that a short offset can hold, so a
        // teleport is expected instead of a relative move.
        expect("SEntityTeleportPacket", 5);
        entity.field_70122_E = true;
        expect("SEntityTeleportPacket", 5);
        tracked = track(new AbstractArrowEntity(), 1, false);
        // A fresh arrow at the origin has neither moved nor turned, yet a MovePacket is still
        // expected.
        expect("MovePacket", 5);
    }

    @Test
    public void ridingSendsLookAndMetadataThenATeleport() {
        entity.vehicle = new Entity();
        entity.pos = new Vec3d(1.0D, 0.0D, 0.0D);
        entity.field_70177_z = 90.0F;
        entity.func_184212_Q().dirty = true;
        // While riding, the 1-block move is expected to give no movement packet, and the dirty
        // flag adds the metadata packet.
        expect("LookPacket SEntityMetadataPacket", 5);
        entity.vehicle = null;
        expect("SEntityTeleportPacket", 5);
    }

    @Test
    public void changedPassengersAreSentOnce() {
        Entity passenger = new Entity();
        entity.passengers.add(passenger);
        expect("SSetPassengersPacket", 5);
        assertEquals(asList(passenger), ((SSetPassengersPacket) sent.get(0)).passengers);
        // An unchanged passenger list is expected to send nothing on later ticks.
        expect("", 5);
    }

    @Test
    public void itemFramesSendTheirMapToEveryPlayerEveryHundredTicks() {
        world.players.addAll(asList(new ServerPlayerEntity(), new ServerPlayerEntity()));
        ItemFrameEntity frame = new ItemFrameEntity();
        tracked = track(frame, 1, false);
        expect("", 100);
        frame.item = new ItemStack(new FilledMapItem(), new MapData());
        expect("", 99);
        frame.func_184212_Q().dirty = true;
        // This is the 200th tick of the frame's tracker. The consumer gets only metadata, while
        // each player's own handler receives one SMapDataPacket.
        expect("SEntityMetadataPacket", 1);
        for (ServerPlayerEntity player : world.players) {
            assertEquals("SMapDataPacket", names(player.field_71135_a.sent));
        }
    }

    @Test
    public void velocityIsSentBeforeMovementAndWhenFlagged() {
        tracked = track(entity, 1, true);
        entity.motion = entity.pos = new Vec3d(0.5D, 0.0D, 0.0D);
        expect("SEntityVelocityPacket RelativeMovePacket", 5);
        ServerPlayerEntity player = new ServerPlayerEntity();
        tracked = track(player, 1, false);
        player.field_70133_I = true;
        expect("", 4);
        // The fifth tick sends velocity, which also reaches the player's own handler, and the flag
        // is expected to be cleared afterwards.
        expect("SEntityVelocityPacket", 1);
        assertEquals("SEntityVelocityPacket", names(player.field_71135_a.sent));
        assertFalse(player.field_70133_I);
    }

    @Test
    public void jarNamesItsConfigWhoseEventBusMixinIsAppliedAndAddsNothing() throws Exception {
        // The jar must already be built at this path relative to the working directory; otherwise
        // JarFile throws and the test errors.
        try (JarFile jar = new JarFile("target/coremod-1.0.jar")) {
            assertEquals("coremod.mixins.json", jar.getManifest().getMainAttributes().getValue("MixinConfigs"));
            assertNotNull(jar.getEntry("coremod.mixins.json"));
            assertNotNull(jar.getEntry("com/tortafen/coremod/mixin/forge/EventBusMixin.class"));
        }
        // A total of zero declared fields and methods means the mixin adds no members to EventBus.
        assertEquals(0, EventBus.class.getDeclaredFields().length + EventBus.class.getDeclaredMethods().length);
        // Mixin records an applied mixin on the mixin's own class.
        assertFalse(ClassInfo.forName("com.tortafen.coremod.mixin.forge.EventBusMixin").getAppliedMixins().isEmpty());
    }
}
