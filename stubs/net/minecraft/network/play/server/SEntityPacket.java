// Game stand-in.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;
import net.minecraft.util.math.Vec3d;

public class SEntityPacket implements IPacket<Object> {
    public static long func_218743_a(double value) { return (long) Math.floor(value * 4096.0D); }

    public static Vec3d func_218744_a(long x, long y, long z) { return new Vec3d(x / 4096.0D, y / 4096.0D, z / 4096.0D); }

    public static class RelativeMovePacket extends SEntityPacket {
        public final short x, y, z;

        /**
         * Only the offsets are kept here; the id and ground flag that the game's packet carries
         * are dropped.
         */
        public RelativeMovePacket(int id, short x, short y, short z, boolean onGround) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }

    public static class LookPacket extends SEntityPacket {
        public LookPacket(int id, byte yaw, byte pitch, boolean onGround) {
        }
    }

    public static class MovePacket extends SEntityPacket {
        public MovePacket(int id, short x, short y, short z, byte yaw, byte pitch, boolean onGround) {
        }
    }
}
