// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {
    /** Fired for each key press and release. */
    public static class Key extends InputEvent {
    }
}
