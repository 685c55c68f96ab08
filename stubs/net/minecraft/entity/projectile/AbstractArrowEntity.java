// Game stand-in.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;

/**
 * Concrete here, while the game's class is abstract.
 */
public class AbstractArrowEntity extends Entity {
}
