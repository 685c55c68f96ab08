// Game stand-in.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.Vec3d;

/**
 * Both constructors ignore their arguments, while the game keeps the id and a clamped, scaled
 * motion.
 */
public class SEntityVelocityPacket implements IPacket<Object> {
    public SEntityVelocityPacket(int id, Vec3d motion) {
    }

    public SEntityVelocityPacket(Entity entity) {
    }
}
