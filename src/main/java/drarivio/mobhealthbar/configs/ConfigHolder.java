/*
 * Builds the config spec once, in a static initializer, after HpBarModConfig has defined every
 * value on the builder that build() then freezes.
 */
package drarivio.mobhealthbar.configs;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigHolder {
    public static final ModConfigSpec COMMON_SPEC;
    public static final HpBarModConfig COMMON;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        COMMON = new HpBarModConfig(builder);
        COMMON_SPEC = builder.build();
    }
}
