// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Buttons here are pressed by their label, so where one sits is not kept. */
public class Button {
    private final Component message;
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(new Button(message, onPress));
    }

    public Component getMessage() {
        return message;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Button button;

        private Builder(Button button) {
            this.button = button;
        }

        /**
         * This ignores all four arguments; the game's builder keeps them.
         */
        public Builder bounds(int x, int y, int width, int height) {
            return this;
        }

        public Button build() {
            return button;
        }
    }
}
