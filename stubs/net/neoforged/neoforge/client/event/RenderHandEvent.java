// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Fired while the hands are drawn, in first person only. */
public class RenderHandEvent extends Event {
}
