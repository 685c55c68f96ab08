// Game stand-in.
package net.minecraft.world;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.network.play.server.*;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.server.ServerWorld;

public class TrackedEntity {
    private final ServerWorld field_219460_b;
    private final Entity field_219461_c;
    private final int field_219462_d;
    private final boolean field_219463_e;
    private final Consumer<IPacket<?>> field_219464_f;
    private long field_219465_g, field_219466_h, field_219467_i;
    private int field_219468_j, field_219469_k, field_219470_l, field_219472_n, field_219473_o;
    private Vec3d field_219471_m = new Vec3d(0.0D, 0.0D, 0.0D);
    private List<Entity> field_219474_p = Collections.emptyList();
    private boolean field_219475_q, field_219476_r;

    public TrackedEntity(ServerWorld world, Entity entity, int updateFrequency, boolean sendVelocityUpdates, Consumer<IPacket<?>> packetConsumer) {
        field_219460_b = world;
        field_219461_c = entity;
        field_219462_d = updateFrequency;
        field_219463_e = sendVelocityUpdates;
        field_219464_f = packetConsumer;
        func_219458_d();
    }

    private void func_219458_d() {
        Vec3d pos = field_219461_c.func_213303_ch();
        field_219465_g = SEntityPacket.func_218743_a(pos.field_72450_a);
        field_219466_h = SEntityPacket.func_218743_a(pos.field_72448_b);
        field_219467_i = SEntityPacket.func_218743_a(pos.field_72449_c);
    }

    private void func_219457_c() {
        if (field_219461_c.func_184212_Q().dirty) {
            field_219461_c.func_184212_Q().dirty = false;
            func_219451_a(new SEntityMetadataPacket());
        }
    }

    private void func_219451_a(IPacket<?> packet) {
        field_219464_f.accept(packet);
        if (field_219461_c instanceof ServerPlayerEntity) {
            ((ServerPlayerEntity) field_219461_c).field_71135_a.func_147359_a(packet);
        }
    }

    /**
     * Empty here, unlike the game's tick, which sends movement, look, velocity, metadata and
     * passenger packets.
     */
    public void func_219453_a() {
    }
}
