// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final Component title;
    private final List<Button> children = new ArrayList<>();
    protected Minecraft minecraft;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public List<Button> children() {
        return children;
    }

    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    /**
     * This stub only adds the widget to children, while Minecraft also lists it for drawing and
     * narration.
     */
    protected <T extends Button> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
