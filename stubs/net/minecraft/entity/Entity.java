// Game stand-in.
package net.minecraft.entity;

import java.util.*;

import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.Vec3d;

public class Entity {
    private final EntityDataManager dataManager = new EntityDataManager();
    public final List<Entity> passengers = new ArrayList<>();
    public Entity vehicle;
    public Vec3d pos = new Vec3d(0.0D, 0.0D, 0.0D), motion = pos;
    public float field_70177_z, field_70125_A, headYaw;
    public boolean field_70160_al, field_70133_I, field_70122_E;

    public List<Entity> func_184188_bt() { return new ArrayList<>(passengers); }
    public EntityDataManager func_184212_Q() { return dataManager; }
    public boolean func_184218_aH() { return vehicle != null; }
    /**
     * This gives the hash code here, unlike the game, which numbers each entity from a counter.
     */
    public int func_145782_y() { return hashCode(); }
    public Vec3d func_213303_ch() { return pos; }
    public Vec3d func_213322_ci() { return motion; }
    public float func_70079_am() { return headYaw; }
}
