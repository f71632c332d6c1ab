/*
 * Entry point that Forge loads under MOD_ID, with all wiring done in the constructor. It adds a
 * common-setup listener to the mod event bus and registers the common config spec under a fixed
 * TOML file name. It then registers the zombie event handler on the global Forge bus and the
 * config reload handler on the mod bus.
 */
package com.nordenor.mod;

import com.nordenor.mod.config.NMZConfig;
import com.nordenor.mod.event.ConfigReloadHandler;
import com.nordenor.mod.event.ZombieEventHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(NordeNor.MOD_ID)
public class NordeNor {
    public static final String MOD_ID = "no_mercy_zombie";
    /**
     * Logger named after the mod id, used by both the constructor and the setup listener.
     */
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public NordeNor() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, NMZConfig.SPEC, "no_mercy_zombie-common.toml");

        MinecraftForge.EVENT_BUS.register(new ZombieEventHandler());
        modEventBus.register(new ConfigReloadHandler());

        LOGGER.info("[NordeNor] Mod loaded. Zombies will show NO MERCY.");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("[NordeNor] Common setup complete.");
    }
}
