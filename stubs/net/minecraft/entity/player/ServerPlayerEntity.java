// Game stand-in.
package net.minecraft.entity.player;

import net.minecraft.network.play.ServerPlayNetHandler;

public class ServerPlayerEntity extends PlayerEntity {
    /**
     * Set when the player is built, while in the game it stays null until login creates the
     * handler.
     */
    public ServerPlayNetHandler field_71135_a = new ServerPlayNetHandler();
}
