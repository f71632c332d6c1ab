// Stands in for Forge 47's mod loading at game start: constructs the @Mod class with fresh buses,
// reads its registered config files and posts the lifecycle events, as FML does.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public final class ModLoader {
    private static ModLoadingContext context;
    private static Path configDir;

    private ModLoader() {
    }

    public static void load(Class<?> modClass, Path configDir) throws ReflectiveOperationException, IOException {
        // The game's log shows INFO lines.
        Configurator.setRootLevel(Level.INFO);
        ModLoader.configDir = configDir;
        MinecraftForge.EVENT_BUS = new EventBus();
        context = new ModLoadingContext(modClass.getAnnotation(Mod.class).value(), new EventBus());
        modClass.getConstructor().newInstance();
        readConfigs(ModConfigEvent.Loading::new);
        context.modEventBus().post(new FMLCommonSetupEvent());
    }

    // Reads the config files again, as Forge does when one changes.
    public static void reloadConfigs() throws IOException {
        readConfigs(ModConfigEvent.Reloading::new);
    }

    private static void readConfigs(Function<ModConfig, ModConfigEvent> event) throws IOException {
        for (ModConfig config : context.configs()) {
            Path file = configDir.resolve(config.getFileName());
            UnmodifiableConfig read = Files.exists(file)
                    ? new TomlParser().parse(Files.readString(file)) : Config.inMemory();
            config.getSpec().load(read);
            context.modEventBus().post(event.apply(config));
        }
    }
}
