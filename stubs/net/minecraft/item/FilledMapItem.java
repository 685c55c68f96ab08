// Game stand-in.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.network.play.server.SMapDataPacket;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapData;

public class FilledMapItem extends Item {
    /**
     * The world is ignored here; the game looks the map up in it.
     */
    public static MapData func_195950_a(ItemStack stack, World world) { return stack.func_77973_b() instanceof FilledMapItem ? stack.map : null; }

    public IPacket<?> func_150911_c(ItemStack stack, World world, PlayerEntity player) { return new SMapDataPacket(); }
}
