// Stands in for Forge 47's Event: the base class of every event.
package net.minecraftforge.eventbus.api;

public class Event {
}
