// Game stand-in.
package net.minecraft.network.datasync;

public class EntityDataManager {
    /**
     * A plain flag here; in the game, setting a tracked value marks the manager dirty.
     */
    public boolean dirty;

    public boolean func_187223_a() { return dirty; }
}
