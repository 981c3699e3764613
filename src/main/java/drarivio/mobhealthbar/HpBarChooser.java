package drarivio.mobhealthbar;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import drarivio.mobhealthbar.configs.HpBarModConfig;

/**
 * One button for each bar style, 1 to 14, in two rows of seven. Pressing one makes it the style
 * of every bar and closes the screen.
 */
public class HpBarChooser extends Screen {
    /**
     * Every button closes the screen through onClose after saving, so the new style is kept even
     * if the game quits right after.
     */
    public HpBarChooser() {
        super(Component.literal("Health bar style"));
    }

    @Override
    protected void init() {
        for (int style = 1; style <= 14; style++) {
            // The lambda needs an effectively final copy of the loop variable.
            int chosen = style;
            // Seven 20-pixel buttons 24 apart span 164 pixels, from 84 left of centre to 80 right;
            // styles 8 to 14 sit 24 lower.
            int x = this.width / 2 - 84 + ((style - 1) % 7) * 24;
            int y = this.height / 2 - 22 + ((style - 1) / 7) * 24;
            this.addRenderableWidget(Button.builder(Component.literal(String.valueOf(style)), button -> {
                HpBarModConfig.HP_BAR_TYPE[0].set(chosen);
                HpBarModConfig.HP_BAR_TYPE[0].save();
                this.onClose();
            }).bounds(x, y, 20, 20).build());
        }
    }
}
