// Game stand-in.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

public class SEntityTeleportPacket implements IPacket<Object> {
    /**
     * The entity is ignored, while the game copies its id, position, rotation and ground flag.
     */
    public SEntityTeleportPacket(Entity entity) {
    }
}
