// Game stand-in.
package net.minecraft.world.server;

import java.util.*;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.World;

public class ServerWorld extends World {
    public final List<ServerPlayerEntity> players = new ArrayList<>();

    public List<ServerPlayerEntity> func_217369_A() { return players; }
}
