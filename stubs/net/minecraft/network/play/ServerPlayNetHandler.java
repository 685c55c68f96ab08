// Game stand-in.
package net.minecraft.network.play;

import java.util.*;

import net.minecraft.network.IPacket;

public class ServerPlayNetHandler {
    public final List<IPacket<?>> sent = new ArrayList<>();

    /**
     * This only records the packet; the game sends it to the client.
     */
    public void func_147359_a(IPacket<?> packet) { sent.add(packet); }
}
