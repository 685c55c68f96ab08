/*
 * Applies a mixin to the event bus class without adding or changing any of its members.
 */
package com.tortafen.coremod.mixin.forge;

import net.minecraftforge.eventbus.EventBus;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(EventBus.class)
public class EventBusMixin
{
}
