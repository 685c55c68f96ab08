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

@Mixin(TrackedEntity.class)
public abstract class TrackedEntityMixin {

    @Shadow @Final private Entity field_219461_c;
    @Shadow private List<Entity> field_219474_p;
    @Shadow @Final private Consumer<IPacket<?>> field_219464_f;
    @Shadow private int field_219472_n;
    @Shadow @Final private ServerWorld field_219460_b;
    @Shadow @Final private int field_219462_d;
    @Shadow private int field_219468_j;
    @Shadow private int field_219469_k;
    @Shadow private int field_219470_l;
    @Shadow private boolean field_219475_q;
    @Shadow private int field_219473_o;
    @Shadow private long field_219465_g;
    @Shadow private long field_219466_h;
    @Shadow private long field_219467_i;
    @Shadow private boolean field_219476_r;
    @Shadow @Final private boolean field_219463_e;
    @Shadow private Vec3d field_219471_m;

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
            return;
        }

        List<Entity> list = this.field_219461_c.func_184188_bt();
        if (!list.equals(this.field_219474_p)) {
            this.field_219474_p = list;
            this.field_219464_f.accept(new SSetPassengersPacket(this.field_219461_c));
        }

        if (this.field_219461_c instanceof ItemFrameEntity && this.field_219472_n % 100 == 0) {
            ItemFrameEntity entityitemframe = (ItemFrameEntity) this.field_219461_c;
            ItemStack itemstack = entityitemframe.func_82335_i();
            MapData mapdata = FilledMapItem.func_195950_a(itemstack, this.field_219460_b);
            if (mapdata != null) {
                // Every player in the world gets the map update, not only the players tracking
                // this frame.
                for(ServerPlayerEntity serverplayerentity : this.field_219460_b.func_217369_A()) {
                    mapdata.func_76191_a(serverplayerentity, itemstack);
                    IPacket<?> ipacket = ((FilledMapItem) itemstack.func_77973_b()).func_150911_c(itemstack, this.field_219460_b, serverplayerentity);
                    if (ipacket != null) {
                        serverplayerentity.field_71135_a.func_147359_a(ipacket);
                    }
                }
            }

            this.func_219457_c();
        }

        if (this.field_219472_n % this.field_219462_d * 5 == 0 || this.field_219461_c.field_70160_al || this.field_219461_c.func_184212_Q().func_187223_a()) {
            if (this.field_219461_c.func_184218_aH()) {
                // This maps degrees onto 256 steps, so 90 degrees becomes 64. The byte cast wraps
                // 128..255 to negative values.
                int i = MathHelper.func_76141_d(this.field_219461_c.field_70177_z * 256.0F / 360.0F);
                int j = MathHelper.func_76141_d(this.field_219461_c.field_70125_A * 256.0F / 360.0F);
                // A packet is sent only when yaw or pitch moved by at least one step.
                boolean flag = Math.abs(i - this.field_219468_j) >= 1 || Math.abs(j - this.field_219469_k) >= 1;
                if (flag) {
                    this.field_219464_f.accept(new SEntityPacket.LookPacket(this.field_219461_c.func_145782_y(), (byte) i, (byte) j, this.field_219461_c.field_70122_E));
                    this.field_219468_j = i;
                    this.field_219469_k = j;
                }

                this.func_219458_d();
                this.func_219457_c();
                // Marks this update as a riding one, so the next non-riding update sends a full
                // teleport.
                this.field_219475_q = true;
            } else {
                ++this.field_219473_o;
                int k = MathHelper.func_76141_d(this.field_219461_c.field_70177_z * 256.0F / 360.0F);
                int l = MathHelper.func_76141_d(this.field_219461_c.field_70125_A * 256.0F / 360.0F);
                // This is the offset from the position last stored in field_219465_g/h/i, not from
                // the previous tick.
                Vec3d vec3d = this.field_219461_c.func_213303_ch().func_178788_d(SEntityPacket.func_218744_a(this.field_219465_g, this.field_219466_h, this.field_219467_i));
                // The squared length is compared against the threshold, so very small drifts send
                // no position.
                boolean flag1 = vec3d.func_189985_c() >= 3.814697265625E-5D;
                IPacket<?> ipacket1 = null;
                // The position is also forced out whenever the counter is a multiple of 600, even
                // when it has not moved.
                boolean flag2 = flag1 || this.field_219472_n % 600 == 0;
                boolean flag3 = Math.abs(k - this.field_219468_j) >= 1 || Math.abs(l - this.field_219469_k) >= 1;
                if (this.field_219472_n > 0 || this.field_219461_c instanceof AbstractArrowEntity) {
                    long lx = SEntityPacket.func_218743_a(vec3d.field_72450_a);
                    long i1 = SEntityPacket.func_218743_a(vec3d.field_72448_b);
                    long j1 = SEntityPacket.func_218743_a(vec3d.field_72449_c);
                    // Relative packets carry shorts, so any encoded delta outside -32768..32767
                    // falls through to a teleport.
                    boolean flag4 = lx < -32768L || lx > 32767L || i1 < -32768L || i1 > 32767L || j1 < -32768L || j1 > 32767L;
                    // A teleport is also sent after more than 400 updates, right after riding, or
                    // when the on-ground flag changed.
                    if (!flag4 && this.field_219473_o <= 400 && !this.field_219475_q && this.field_219476_r == this.field_219461_c.field_70122_E) {
                        // Move and look are combined when both changed. Arrows always get the
                        // combined packet.
                        if ((!flag2 || !flag3) && !(this.field_219461_c instanceof AbstractArrowEntity)) {
                            if (flag2) {
                                ipacket1 = new SEntityPacket.RelativeMovePacket(this.field_219461_c.func_145782_y(), (short) lx, (short) i1, (short) j1, this.field_219461_c.field_70122_E);
                            } else if (flag3) {
                                ipacket1 = new SEntityPacket.LookPacket(this.field_219461_c.func_145782_y(), (byte) k, (byte) l, this.field_219461_c.field_70122_E);
                            }
                        } else {
                            ipacket1 = new SEntityPacket.MovePacket(this.field_219461_c.func_145782_y(), (short) lx, (short) i1, (short) j1, (byte) k, (byte) l, this.field_219461_c.field_70122_E);
                        }
                    } else {
                        // A teleport resets the relative-update count and records the on-ground
                        // state it was sent with.
                        this.field_219476_r = this.field_219461_c.field_70122_E;
                        this.field_219473_o = 0;
                        ipacket1 = new SEntityTeleportPacket(this.field_219461_c);
                    }
                }

                if ((this.field_219463_e || this.field_219461_c.field_70160_al || this.field_219461_c instanceof LivingEntity && ((LivingEntity) this.field_219461_c).func_184613_cA()) && this.field_219472_n > 0) {
                    Vec3d vec3d1 = this.field_219461_c.func_213322_ci();
                    double d0 = vec3d1.func_72436_e(this.field_219471_m);
                    // The second condition still reports a velocity that dropped to exactly zero
                    // from a tiny non-zero value.
                    if (d0 > 1.0E-7D || d0 > 0.0D && vec3d1.func_189985_c() == 0.0D) {
                        this.field_219471_m = vec3d1;
                        this.field_219464_f.accept(new SEntityVelocityPacket(this.field_219461_c.func_145782_y(), this.field_219471_m));
                    }
                }

                // The velocity packet is queued before the movement packet.
                if (ipacket1 != null) {
                    this.field_219464_f.accept(ipacket1);
                }

                this.func_219457_c();
                // func_219458_d runs only when a position was due, so later deltas stay relative
                // to what was last sent.
                if (flag2) {
                    this.func_219458_d();
                }

                if (flag3) {
                    this.field_219468_j = k;
                    this.field_219469_k = l;
                }

                this.field_219475_q = false;
            }

            int l1 = MathHelper.func_76141_d(this.field_219461_c.func_70079_am() * 256.0F / 360.0F);
            if (Math.abs(l1 - this.field_219470_l) >= 1) {
                this.field_219464_f.accept(new SEntityHeadLookPacket(this.field_219461_c, (byte) l1));
                this.field_219470_l = l1;
            }

            // The flag is cleared only after a processed update has used it.
            this.field_219461_c.field_70160_al = false;
        }

        // This runs only on processed ticks, so a flagged velocity waits for the next fifth tick.
        if (this.field_219461_c.field_70133_I) {
            this.func_219451_a(new SEntityVelocityPacket(this.field_219461_c));
            this.field_219461_c.field_70133_I = false;
        }

    }

}
