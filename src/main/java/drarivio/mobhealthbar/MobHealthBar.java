package drarivio.mobhealthbar;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import drarivio.mobhealthbar.configs.ConfigHolder;

/**
 * Loaded on clients only; nothing here runs on a dedicated server.
 */
@Mod(value = "mobhealthbar", dist = Dist.CLIENT)
public class MobHealthBar {
    /** The bar styles' frames and fills, 256x256. */
    public static final Identifier HpBarGui = Identifier.fromNamespaceAndPath("mobhealthbar", "textures/hpbargui.png");
    /** The empty part drawn over each bar's missing health, laid out like HpBarGui. */
    public static final Identifier HpBarGuiBG = Identifier.fromNamespaceAndPath("mobhealthbar", "textures/hpbarguibg.png");

    public MobHealthBar(IEventBus modBus, ModContainer container) {
        // Reading COMMON_SPEC runs ConfigHolder's static block, which also fills HpBarModConfig's
        // static values that the chooser and renderer read.
        container.registerConfig(ModConfig.Type.COMMON, ConfigHolder.COMMON_SPEC);
    }
}
