// Stands in for a Minecraft 1.20.1 server running the mod: starts it as Forge does, gives a small
// world the events and ticks a server would, and prints what the mod did.
package standin;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.nordenor.mod.NordeNor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        ModLoader.load(NordeNor.class, Path.of("config"));

        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        BlockPos door = new BlockPos(10, 64, 2);
        // A vanilla door fills two blocks, a lower and an upper half, each with its own state;
        // this world holds one block with only the open property.
        level.setBlock(door, new BlockState(new DoorBlock(true), Map.of(BlockStateProperties.f_61446_, false)));
        // The first zombie faces the closed door, two blocks ahead; the others stand in a row.
        List<Zombie> zombies = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Zombie zombie = new Zombie(level);
            zombie.m_7678_(10.5 - 4 * i, 64, 0.5, 0, 0);
            level.m_7967_(zombie);
            zombies.add(zombie);
        }

        // Daylight sets them all on fire.
        zombies.forEach(Zombie::setOnFire);
        level.tick();
        for (Zombie zombie : zombies) {
            System.out.printf("Zombie: max health %.0f, speed %.3f, armour %.0f, sunlight immune %b%n",
                    zombie.m_21233_(), zombie.m_21051_(Attributes.f_22279_).m_22135_(),
                    zombie.m_21051_(Attributes.f_22284_).m_22135_(), !zombie.isOnFire());
        }

        Zombie doorBreaker = zombies.get(0);
        Zombie hunter = zombies.get(1);
        doorBreaker.m_6710_(player);
        hunter.m_6710_(player);
        level.tick();
        long recruited = zombies.stream().skip(2).filter(zombie -> zombie.m_5448_() == player).count();
        System.out.printf("Pack call: %d of 3 idle zombies now hunt %s%n", recruited, player.m_7755_().getString());

        // A server fires this event from inside the hurt call, before damage is dealt; here the
        // event is posted on its own with no hurt behind it.
        MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(player, new DamageSource(hunter), 6));
        printEffects("Hit by a zombie", player.getEffect(MobEffects.f_19597_), player.getEffect(MobEffects.f_19613_));

        hunter.m_21153_(hunter.m_21233_() * 0.3f);
        level.tick();
        System.out.printf("Hunter at %.0f/%.0f HP: speed %.3f, attack damage %.1f, glowing %b%n",
                hunter.m_21223_(), hunter.m_21233_(), hunter.m_21051_(Attributes.f_22279_).m_22135_(),
                hunter.m_21051_(Attributes.f_22281_).m_22135_(), hunter.getEffect(MobEffects.f_19619_) != null);
        MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(player, new DamageSource(hunter), 9));
        printEffects("Hit by the raging zombie", player.getEffect(MobEffects.f_19597_),
                player.getEffect(MobEffects.f_19613_));

        // Ten seconds at the door.
        for (int i = 0; i < 200; i++) level.tick();
        System.out.println("Door: " + (level.m_8055_(door) == BlockState.AIR ? "broken" : "still standing"));

        // Nightfall, then night and day go on until a siege comes.
        level.setDayTime(13000);
        int before = level.getEntities().size();
        long ticks = 0;
        while (level.getEntities().size() == before && ticks <= 480000) {
            level.tick();
            ticks++;
        }
        System.out.printf("Siege: %d zombies spawned around %s after %d ticks%n",
                level.getEntities().size() - before, player.m_7755_().getString(), ticks);
    }

    private static void printEffects(String what, MobEffectInstance slowness, MobEffectInstance weakness) {
        System.out.printf("%s: slowness %s, weakness %s%n", what,
                slowness == null ? "none" : "level " + (slowness.getAmplifier() + 1) + " for " + slowness.getDuration() + " ticks",
                weakness == null ? "none" : "for " + weakness.getDuration() + " ticks");
    }
}
