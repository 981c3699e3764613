/*
 * Declares the key that opens the bar-style chooser, H by default, and registers it with the game
 * when RegisterKeyMappingsEvent fires on the client.
 */
package drarivio.mobhealthbar;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "mobhealthbar", value = Dist.CLIENT)
public class KeyHandler {
    /**
     * The tests press H to open the chooser, so a different default breaks them.
     */
    public static final KeyMapping OPEN_CHOOSER_WINDOW = new KeyMapping("key.mobhealthbar.open_chooser", GLFW.GLFW_KEY_H, KeyMapping.Category.MISC);

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_CHOOSER_WINDOW);
    }
}
