// Game stand-in.
package net.minecraft.world.storage;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;

public class MapData {
    /**
     * This does nothing here; the game updates which players see the map.
     */
    public void func_76191_a(PlayerEntity player, ItemStack stack) {
    }
}
