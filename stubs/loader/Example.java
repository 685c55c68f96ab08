// Stand-in for the game server: prints what an entity that moves and turns sends each tick.
package loader;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.TrackedEntity;
import net.minecraft.world.server.ServerWorld;

public class Example {
    public static void main(String[] args) {
        Entity entity = new Entity();
        TrackedEntity tracked = new TrackedEntity(new ServerWorld(), entity, 1, true, packet -> System.out.println("  " + packet.getClass().getSimpleName()));
        entity.motion = new Vec3d(Double.parseDouble(args[0]), 0.0D, 0.0D);
        for (int tick = 1; tick <= Integer.parseInt(args[2]); tick++) {
            System.out.println("tick " + tick);
            // Position and yaw are set by hand, not by the entity's own tick as in the game.
            entity.pos = new Vec3d(tick * entity.motion.field_72450_a, 0.0D, 0.0D);
            entity.field_70177_z = entity.headYaw += Float.parseFloat(args[1]);
            tracked.func_219453_a();
        }
    }
}
