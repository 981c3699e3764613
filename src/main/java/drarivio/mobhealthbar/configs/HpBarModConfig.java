/*
 * Defines every config value the mod reads on the one builder ConfigHolder passes in, grouped into
 * a general section of display switches and filters and a style section of look and placement.
 * Their paths read like general.showHoveredMob or style.type, the form the scene tests write.
 * Constructing it also assigns the static fields, so they stay null until ConfigHolder's static
 * initializer runs, and another instance would point them at a different builder's values.
 */
package drarivio.mobhealthbar.configs;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The display flags are read through ConfigHolder.COMMON; the bar's style, place, scale and the
 * filters that the chooser and the renderer share are static.
 */
public class HpBarModConfig {
    /** Style, x offset, y offset and distance in blocks. */
    public static final ModConfigSpec.IntValue[] HP_BAR_TYPE = new ModConfigSpec.IntValue[4];
    public static final ModConfigSpec.DoubleValue[] HP_BAR_SCALE = new ModConfigSpec.DoubleValue[1];
    public static ModConfigSpec.ConfigValue<String> BLACKLIST;
    public static ModConfigSpec.BooleanValue TOGGLE_HP_BARS;

    public final ModConfigSpec.BooleanValue SHOW_BAR;
    public final ModConfigSpec.BooleanValue SHOW_NAME;
    public final ModConfigSpec.BooleanValue SHOW_HP;
    public final ModConfigSpec.BooleanValue SHOW_DAMAGED;
    public final ModConfigSpec.BooleanValue SHOW_ON_AGGRO;
    public final ModConfigSpec.BooleanValue SHOW_HOVERED_MOB;

    public HpBarModConfig(ModConfigSpec.Builder builder) {
        // push and pop bracket a section: the values defined between them get paths starting with
        // general., and a missing pop would nest the style section inside it.
        builder.push("general");
        TOGGLE_HP_BARS = builder.comment("Health bars on or off; the mob under the crosshair keeps its bar").define("toggleHpBars", true);
        BLACKLIST = builder.comment("Entity ids that get no bar, separated by commas; minecraft:player keeps players' name tags").define("blacklist", "");
        SHOW_BAR = builder.comment("Draw the bar").define("showBar", true);
        SHOW_NAME = builder.comment("Draw the mob's name").define("showName", true);
        SHOW_HP = builder.comment("Draw the health as numbers").define("showHp", true);
        SHOW_DAMAGED = builder.comment("Only mobs that have lost health").define("showDamaged", false);
        SHOW_ON_AGGRO = builder.comment("Only aggressive mobs").define("showOnAggro", false);
        SHOW_HOVERED_MOB = builder.comment("Only the mob under the crosshair").define("showHoveredMob", false);
        builder.pop();
        builder.push("style");
        // The range matches HpBarChooser's fourteen buttons, which write this value directly.
        HP_BAR_TYPE[0] = builder.comment("Bar style, 1 to 14; 4 is hearts").defineInRange("type", 1, 1, 14);
        HP_BAR_TYPE[1] = builder.comment("Bar x offset in pixels").defineInRange("xOffset", 0, -1000, 1000);
        HP_BAR_TYPE[2] = builder.comment("Bar y offset in pixels").defineInRange("yOffset", 0, -1000, 1000);
        HP_BAR_TYPE[3] = builder.comment("Distance in blocks within which bars are drawn").defineInRange("distance", 64, 0, 1024);
        HP_BAR_SCALE[0] = builder.comment("Bar scale").defineInRange("scale", 1.0D, 0.1D, 10.0D);
        builder.pop();
    }
}
