// Game stand-in.
package net.minecraft.entity;

public class LivingEntity extends Entity {
    public boolean elytraFlying;

    /**
     * A plain field here; the game reads this from a flag in the data manager.
     */
    public boolean func_184613_cA() { return elytraFlying; }
}
