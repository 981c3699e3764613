// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.neoforged.bus.api.Event;

public abstract class RenderPlayerEvent extends Event {
    /** Fired after a player's model is drawn. */
    public static class Post extends RenderPlayerEvent {
        private final AvatarRenderState renderState;

        public Post(AvatarRenderState renderState) {
            this.renderState = renderState;
        }

        public AvatarRenderState getRenderState() {
            return renderState;
        }
    }
}
