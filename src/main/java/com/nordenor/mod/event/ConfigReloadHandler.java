/*
 * Listens for config load and reload events and writes an info log line for each, but only for
 * this mod's config. It changes no settings itself.
 */
package com.nordenor.mod.event;

import com.nordenor.mod.NordeNor;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Logs config loads and reloads for this mod.
 */
public class ConfigReloadHandler {

    @SubscribeEvent
    public void onConfigLoad(ModConfigEvent.Loading event) {
        // Other mods' config events reach this listener too, and the id check filters them out.
        if (event.getConfig().getModId().equals(NordeNor.MOD_ID)) {
            NordeNor.LOGGER.info("[NordeNor] Config loaded.");
        }
    }

    @SubscribeEvent
    public void onConfigReload(ModConfigEvent.Reloading event) {
        if (event.getConfig().getModId().equals(NordeNor.MOD_ID)) {
            NordeNor.LOGGER.info("[NordeNor] Config reloaded! Changes applied.");
        }
    }
}
