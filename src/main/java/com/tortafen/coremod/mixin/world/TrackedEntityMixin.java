/*
 * Replaces the entity tracker's update method so its packets are built and sent on only one tick
 * in five, working on the target's own state through shadowed fields and methods. Each pass first
 * syncs passenger changes and, for item frames, map data, then picks rotation, relative-move or
 * teleport packets from how far the entity moved and what was last sent, followed by velocity and
 * head-yaw updates. The last-sent angles, counters and flags held in those fields carry over
 * between passes, so every decision compares against what an earlier pass recorded.
 */
package com.tortafen.coremod.mixin.world;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.item.FilledMapItem;
import net.minecraft.item.ItemStack;
import net.minecraft.network.IPacket;
import net.minecraft.network.play.server.SEntityHeadLookPacket;
import net.minecraft.network.play.server.SEntityPacket;
import net.minecraft.network.play.server.SEntityTeleportPacket;
import net.minecraft.network.play.server.SEntityVelocityPacket;
import net.minecraft.network.play.server.SSetPassengersPacket;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.TrackedEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.MapData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

/**
 * The class is abstract so the shadowed methods can be declared without bodies; the mixin supplies
 * the target's implementations.
 */
@Mixin(TrackedEntity.class)
public abstract class TrackedEntityMixin {

    /**
     * The tracked entity that every packet below describes; final, so each tracker serves one
     * entity for its whole life.
     */
    @Shadow @Final private Entity field_219461_c;
    @Shadow private List<Entity> field_219474_p;
    @Shadow @Final private Consumer<IPacket<?>> field_219464_f;
    /**
     * Tick counter shared by all the interval checks below; it only ever grows here.
     */
    @Shadow private int field_219472_n;
    @Shadow @Final private ServerWorld field_219460_b;
    @Shadow @Final private int field_219462_d;
    @Shadow private int field_219468_j;
    @Shadow private int field_219469_k;
    @Shadow private int field_219470_l;
    @Shadow private boolean field_219475_q;
    @Shadow private int field_219473_o;
    /**
     * Together with the next two longs, an encoded position that the current position is measured
     * against to get the move offset.
     */
    @Shadow private long field_219465_g;
    @Shadow private long field_219466_h;
    @Shadow private long field_219467_i;
    @Shadow private boolean field_219476_r;
    @Shadow @Final private boolean field_219463_e;
    @Shadow private Vec3d field_219471_m;

    /**
     * These shadowed methods run the target's own code; this overwrite only decides when to call
     * them.
     */
    @Shadow
    abstract void func_219457_c();
    @Shadow
    abstract void func_219458_d();
    @Shadow
    abstract void func_219451_a(IPacket<?> p_219451_1_);

    /**
     * Overwritten so that tracking updates are only processed every fifth tick.
     */
    @Overwrite
    public void func_219453_a() {
        // The counter is incremented first, so the body runs when it is 5, 10, 15, and so on, and
        // every later check in this method sees that same value.
        if (++this.field_219472_n % 5 != 0) {
            // Returning here skips every later step, including the velocity check at the end, so
            // nothing is sent on the four ticks in between.
            return;
        }

        List<Entity> passengers = this.field_219461_c.func_184188_bt();
        // The list is compared by contents, and a passengers packet goes out only when it changed.
        if (!passengers.equals(this.field_219474_p)) {
            this.field_219474_p = passengers;
            this.field_219464_f.accept(new SSetPassengersPacket(this.field_219461_c));
        }

        // Counter steps are multiples of 5 here, so a check on 100 fires on every 20th pass.
        if (this.field_219461_c instanceof ItemFrameEntity && this.field_219472_n % 100 == 0) {
            ItemFrameEntity itemFrame = (ItemFrameEntity) this.field_219461_c;
            ItemStack itemStack = itemFrame.func_82335_i();
            MapData mapData = FilledMapItem.func_195950_a(itemStack, this.field_219460_b);
            if (mapData != null) {
                // Each player in the world gets the map update, and a null packet for a player is
                // simply skipped.
                for(ServerPlayerEntity player : this.field_219460_b.func_217369_A()) {
                    mapData.func_76191_a(player, itemStack);
                    IPacket<?> packet = ((FilledMapItem) itemStack.func_77973_b()).func_150911_c(itemStack, this.field_219460_b, player);
                    if (packet != null) {
                        player.field_71135_a.func_147359_a(packet);
                    }
                }
            }

            this.func_219457_c();
        }

        // Besides the counter check, the block also runs whenever field_70160_al is set or the
        // check on func_184212_Q() passes; field_70160_al is cleared at the end of the block.
        if (this.field_219472_n % this.field_219462_d * 5 == 0 || this.field_219461_c.field_70160_al || this.field_219461_c.func_184212_Q().func_187223_a()) {
            // In this branch only rotation is sent, and field_219475_q is set so that the next
            // pass in the other branch must send a full teleport.
            if (this.field_219461_c.func_184218_aH()) {
                // Degrees are scaled to 256 steps so the value fits a byte; for example 90 degrees
                // gives 64.0, and 270 gives 192, which the byte cast turns into -64.
                int yaw = MathHelper.func_76141_d(this.field_219461_c.field_70177_z * 256.0F / 360.0F);
                int pitch = MathHelper.func_76141_d(this.field_219461_c.field_70125_A * 256.0F / 360.0F);
                // Both angles are compared against the last values sent, so a change smaller than
                // one step is never sent.
                boolean rotated = Math.abs(yaw - this.field_219468_j) >= 1 || Math.abs(pitch - this.field_219469_k) >= 1;
                if (rotated) {
                    this.field_219464_f.accept(new SEntityPacket.LookPacket(this.field_219461_c.func_145782_y(), (byte) yaw, (byte) pitch, this.field_219461_c.field_70122_E));
                    this.field_219468_j = yaw;
                    this.field_219469_k = pitch;
                }

                this.func_219458_d();
                this.func_219457_c();
                this.field_219475_q = true;
            } else {
                // Counts passes since the last teleport; after 400 the next pass sends a teleport
                // and resets it.
                ++this.field_219473_o;
                int yaw = MathHelper.func_76141_d(this.field_219461_c.field_70177_z * 256.0F / 360.0F);
                int pitch = MathHelper.func_76141_d(this.field_219461_c.field_70125_A * 256.0F / 360.0F);
                Vec3d offset = this.field_219461_c.func_213303_ch().func_178788_d(SEntityPacket.func_218744_a(this.field_219465_g, this.field_219466_h, this.field_219467_i));
                boolean moved = offset.func_189985_c() >= 3.814697265625E-5D;
                IPacket<?> packet = null;
                // A position update is also forced every 600 counts, even when the entity has not
                // moved.
                boolean positionDue = moved || this.field_219472_n % 600 == 0;
                boolean rotated = Math.abs(yaw - this.field_219468_j) >= 1 || Math.abs(pitch - this.field_219469_k) >= 1;
                if (this.field_219472_n > 0 || this.field_219461_c instanceof AbstractArrowEntity) {
                    long dx = SEntityPacket.func_218743_a(offset.field_72450_a);
                    long dy = SEntityPacket.func_218743_a(offset.field_72448_b);
                    long dz = SEntityPacket.func_218743_a(offset.field_72449_c);
                    // Relative packets carry each axis as a short, so any offset outside the short
                    // range, such as a dx of 40000, forces a teleport instead.
                    boolean tooFar = dx < Short.MIN_VALUE || dx > Short.MAX_VALUE || dy < Short.MIN_VALUE || dy > Short.MAX_VALUE || dz < Short.MIN_VALUE || dz > Short.MAX_VALUE;
                    // Relative packets are used only if the offset fits, fewer than 401 passes
                    // have gone by since the last teleport, the previous pass was not the
                    // rotation-only branch, and the ground flag matches the one last recorded;
                    // otherwise the flag is recorded again and a teleport is sent.
                    if (!tooFar && this.field_219473_o <= 400 && !this.field_219475_q && this.field_219476_r == this.field_219461_c.field_70122_E) {
                        // When only one of position or rotation changed a single-field packet is
                        // used; when both changed, or the entity is an arrow, the combined packet
                        // is used, and with neither changed no packet is built.
                        if ((!positionDue || !rotated) && !(this.field_219461_c instanceof AbstractArrowEntity)) {
                            if (positionDue) {
                                packet = new SEntityPacket.RelativeMovePacket(this.field_219461_c.func_145782_y(), (short) dx, (short) dy, (short) dz, this.field_219461_c.field_70122_E);
                            } else if (rotated) {
                                packet = new SEntityPacket.LookPacket(this.field_219461_c.func_145782_y(), (byte) yaw, (byte) pitch, this.field_219461_c.field_70122_E);
                            }
                        } else {
                            packet = new SEntityPacket.MovePacket(this.field_219461_c.func_145782_y(), (short) dx, (short) dy, (short) dz, (byte) yaw, (byte) pitch, this.field_219461_c.field_70122_E);
                        }
                    } else {
                        this.field_219476_r = this.field_219461_c.field_70122_E;
                        this.field_219473_o = 0;
                        packet = new SEntityTeleportPacket(this.field_219461_c);
                    }
                }

                if ((this.field_219463_e || this.field_219461_c.field_70160_al || this.field_219461_c instanceof LivingEntity && ((LivingEntity) this.field_219461_c).func_184613_cA()) && this.field_219472_n > 0) {
                    Vec3d velocity = this.field_219461_c.func_213322_ci();
                    double change = velocity.func_72436_e(this.field_219471_m);
                    // Small changes are ignored, but any change to a velocity whose func_189985_c
                    // is zero is still sent.
                    if (change > 1.0E-7D || change > 0.0D && velocity.func_189985_c() == 0.0D) {
                        this.field_219471_m = velocity;
                        this.field_219464_f.accept(new SEntityVelocityPacket(this.field_219461_c.func_145782_y(), this.field_219471_m));
                    }
                }

                // The velocity packet, if any, goes out before the movement packet.
                if (packet != null) {
                    this.field_219464_f.accept(packet);
                }

                this.func_219457_c();
                if (positionDue) {
                    // func_219458_d runs only when a position update was due, while func_219457_c
                    // runs on every pass of this branch.
                    this.func_219458_d();
                }

                // Stored angles change only when a rotation was detected, so drift below one step
                // keeps building against the old values until it counts.
                if (rotated) {
                    this.field_219468_j = yaw;
                    this.field_219469_k = pitch;
                }

                this.field_219475_q = false;
            }

            // Head yaw is handled after both branches, with the same scaling and one-step
            // threshold as body rotation.
            int headYaw = MathHelper.func_76141_d(this.field_219461_c.func_70079_am() * 256.0F / 360.0F);
            if (Math.abs(headYaw - this.field_219470_l) >= 1) {
                this.field_219464_f.accept(new SEntityHeadLookPacket(this.field_219461_c, (byte) headYaw));
                this.field_219470_l = headYaw;
            }

            this.field_219461_c.field_70160_al = false;
        }

        // This flag is checked only on update ticks; the packet is passed to func_219451_a instead
        // of the consumer, and the flag is then cleared so it is sent once.
        if (this.field_219461_c.field_70133_I) {
            this.func_219451_a(new SEntityVelocityPacket(this.field_219461_c));
            this.field_219461_c.field_70133_I = false;
        }

    }

}
