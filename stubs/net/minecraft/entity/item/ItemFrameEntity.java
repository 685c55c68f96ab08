// Game stand-in.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

public class ItemFrameEntity extends Entity {
    /**
     * This defaults to a stack with a null item, unlike the game's empty stack.
     */
    public ItemStack item = new ItemStack(null, null);

    public ItemStack func_82335_i() { return item; }
}
