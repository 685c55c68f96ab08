// Game stand-in.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

public class SEntityHeadLookPacket implements IPacket<Object> {
    public final byte yaw;

    /**
     * The entity is ignored here; the game's packet keeps its id.
     */
    public SEntityHeadLookPacket(Entity entity, byte yaw) { this.yaw = yaw; }
}
