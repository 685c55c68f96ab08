// Game stand-in.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;

/**
 * Concrete here, while the game's class is abstract.
 */
public class PlayerEntity extends LivingEntity {
}
