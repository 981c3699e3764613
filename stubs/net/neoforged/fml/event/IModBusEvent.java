// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.neoforged.fml.event;

/** Marks the events that are posted on a mod's own bus. */
public interface IModBusEvent {
}
