// Game stand-in.
package net.minecraft.network.play.server;

import net.minecraft.network.IPacket;

/**
 * Holds no data, unlike the game's packet, which carries an entity id and tracked values.
 */
public class SEntityMetadataPacket implements IPacket<Object> {
}
