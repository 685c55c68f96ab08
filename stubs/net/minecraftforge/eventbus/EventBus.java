// Forge stand-in.
package net.minecraftforge.eventbus;

public class EventBus {
}
