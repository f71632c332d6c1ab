// Stands in for Forge 47's ModConfig: one config file registered by a mod.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;

    /**
     * Forge's ModConfig also keeps the config's type and offers getType; this stub drops the type.
     */
    public ModConfig(ForgeConfigSpec spec, String modId, String fileName) {
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return fileName;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
