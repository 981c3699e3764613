// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final List<IConfigSpec> configs = new ArrayList<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    /**
     * The type is ignored here, where NeoForge files the spec under a config of that type.
     */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        configs.add(spec);
    }

    public List<IConfigSpec> getConfigs() {
        return configs;
    }
}
