// Game stand-in.
package net.minecraft.network.play.server;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

public class SSetPassengersPacket implements IPacket<Object> {
    public final List<Entity> passengers;

    /**
     * The entities themselves are kept here; the game's packet keeps their ids.
     */
    public SSetPassengersPacket(Entity entity) { passengers = entity.func_184188_bt(); }
}
