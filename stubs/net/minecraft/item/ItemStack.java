// Game stand-in.
package net.minecraft.item;

import net.minecraft.world.storage.MapData;

public class ItemStack {
    private final Item item;
    /**
     * The game keeps no map data on the stack and looks it up by id.
     */
    final MapData map;

    public ItemStack(Item item, MapData map) {
        this.item = item;
        this.map = map;
    }

    public Item func_77973_b() { return item; }
}
