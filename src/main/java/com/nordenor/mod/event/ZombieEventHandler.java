/*
 * Connects the zombie behaviour to game events. When a zombie joins a level it gets scaled stats,
 * three extra AI goals, optional persistence and a sunlight-immunity roll. On each tick it drives
 * rage, player memory, sound-based targeting, fire suppression, periodic saving and the night
 * siege. Zombie attacks put debuffs on the victim, and death clears stored data. Per-zombie state
 * lives in NMZombieData from NMZombieDataStorage, while siege timing is one field on this handler.
 * Every handler except the death one returns at once when ENABLED is off.
 */
package com.nordenor.mod.event;

import com.nordenor.mod.NordeNor;
import com.nordenor.mod.config.NMZConfig;
import com.nordenor.mod.entity.NMZombieData;
import com.nordenor.mod.entity.ai.BreakDoorGoal;
import com.nordenor.mod.entity.ai.MemoryNavigationGoal;
import com.nordenor.mod.entity.ai.PackHuntingGoal;
import com.nordenor.mod.util.NMZombieDataStorage;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Main event handler for all zombie-related Forge events.
 * Handles spawning, AI injection, on-hit effects, sound detection, siege events, and rage mode.
 */
public class ZombieEventHandler {

    // Stable UUIDs for attribute modifiers so they are not applied twice
    private static final UUID DAMAGE_MODIFIER_UUID =
            UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    private static final UUID HEALTH_MODIFIER_UUID =
            UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f12345678901");
    private static final UUID SPEED_MODIFIER_UUID =
            UUID.fromString("c3d4e5f6-a7b8-9012-cdef-012345678902");
    private static final UUID ARMOR_MODIFIER_UUID =
            UUID.fromString("d4e5f6a7-b8c9-0123-defa-123456789013");
    private static final UUID KNOCKBACK_MODIFIER_UUID =
            UUID.fromString("a7b8c9d0-e1f2-3456-abcd-456789012346");
    private static final UUID FOLLOW_RANGE_MODIFIER_UUID =
            UUID.fromString("b8c9d0e1-f2a3-4567-bcde-567890123457");

    /**
     * One shared generator serves the sunlight roll, the siege's player pick, and each siege
     * zombie's radius and facing.
     */
    private static final Random RANDOM = new Random();

    // Game time of the last siege (-1 until first tracked night)
    private long lastSiegeTick = -1;

    /**
     * Stats are applied before goals, and data is saved last, so the sunlight roll is stored at
     * once instead of waiting for the 20-tick save. When the option is on, each firing of this
     * event rerolls immunity, since no earlier result is consulted.
     */
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!NMZConfig.ENABLED.get()) return;
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (event.getLevel().m_5776_()) return;

        applyStats(zombie);
        injectAIGoals(zombie);

        if (NMZConfig.PERSISTENT_ZOMBIES.get()) {
            zombie.m_21530_();
        }

        // Roll sunlight resistance
        NMZombieData data = NMZombieDataStorage.get(zombie);
        if (NMZConfig.SUNLIGHT_RESISTANCE_ENABLED.get()) {
            boolean immune = RANDOM.nextDouble() < NMZConfig.SUNLIGHT_RESISTANCE_CHANCE.get();
            data.setSunlightImmune(immune);
        }
        NMZombieDataStorage.save(zombie);
    }

    /**
     * Each modifier is added only if its UUID is not already on the attribute, so repeated joins
     * keep a single copy. A later config change therefore leaves zombies that already carry a
     * modifier unchanged. Multipliers become MULTIPLY_BASE amounts of multiplier minus one: base
     * health 20 with 1.5 adds 10, for a maximum of 30. Armor is a flat ADDITION.
     */
    private void applyStats(Zombie zombie) {
        // Health
        double healthMult = NMZConfig.HEALTH_MULTIPLIER.get();
        AttributeInstance maxHealth = zombie.m_21051_(Attributes.f_22276_);
        if (maxHealth != null && maxHealth.m_22111_(HEALTH_MODIFIER_UUID) == null) {
            maxHealth.m_22125_(new AttributeModifier(
                    HEALTH_MODIFIER_UUID, "nmz_health",
                    healthMult - 1.0, AttributeModifier.Operation.MULTIPLY_BASE
            ));
            // Sets current health to the new maximum so the added health starts filled.
            zombie.m_21153_(zombie.m_21233_());
        }

        // Speed
        double speedMult = NMZConfig.SPEED_MULTIPLIER.get();
        AttributeInstance speed = zombie.m_21051_(Attributes.f_22279_);
        if (speed != null && speed.m_22111_(SPEED_MODIFIER_UUID) == null) {
            speed.m_22125_(new AttributeModifier(
                    SPEED_MODIFIER_UUID, "nmz_speed",
                    speedMult - 1.0, AttributeModifier.Operation.MULTIPLY_BASE
            ));
        }

        // Base damage
        double damageMult = NMZConfig.DAMAGE_MULTIPLIER.get();
        AttributeInstance damage = zombie.m_21051_(Attributes.f_22281_);
        if (damage != null && damage.m_22111_(DAMAGE_MODIFIER_UUID) == null) {
            damage.m_22125_(new AttributeModifier(
                    DAMAGE_MODIFIER_UUID, "nmz_damage",
                    damageMult - 1.0, AttributeModifier.Operation.MULTIPLY_BASE
            ));
        }

        // Armor
        double armorBonus = NMZConfig.ARMOR_BONUS.get();
        AttributeInstance armor = zombie.m_21051_(Attributes.f_22284_);
        if (armor != null && armor.m_22111_(ARMOR_MODIFIER_UUID) == null) {
            armor.m_22125_(new AttributeModifier(
                    ARMOR_MODIFIER_UUID, "nmz_armor",
                    armorBonus, AttributeModifier.Operation.ADDITION
            ));
        }

        // Knockback resistance
        AttributeInstance kb = zombie.m_21051_(Attributes.f_22278_);
        if (kb != null && kb.m_22111_(KNOCKBACK_MODIFIER_UUID) == null) {
            // The amount is capped at 1.0 minus what m_22115_ returns. With 0.2 there and 0.9
            // configured, only 0.8 is added, for a total of 1.0.
            kb.m_22125_(new AttributeModifier(
                    KNOCKBACK_MODIFIER_UUID, "nmz_knockback",
                    Math.min(1.0 - kb.m_22115_(), NMZConfig.KNOCKBACK_RESISTANCE.get()),
                    AttributeModifier.Operation.ADDITION
            ));
        }

        // Follow/detection range
        double rangeMult = NMZConfig.DETECTION_RANGE_MULTIPLIER.get();
        AttributeInstance followRange = zombie.m_21051_(Attributes.f_22277_);
        if (followRange != null && followRange.m_22111_(FOLLOW_RANGE_MODIFIER_UUID) == null) {
            // MULTIPLY_BASE, as for health: a base of 40 with multiplier 1.5 gives 60.
            followRange.m_22125_(new AttributeModifier(
                    FOLLOW_RANGE_MODIFIER_UUID, "nmz_follow_range",
                    rangeMult - 1.0, AttributeModifier.Operation.MULTIPLY_BASE
            ));
        }
    }

    /**
     * Lower numbers win in the goal selector, so door breaking (1) outranks pack hunting (2) and
     * memory navigation (7). Door breaking and memory navigation both claim MOVE, so they never
     * run together.
     */
    private void injectAIGoals(Zombie zombie) {
        // Door breaking
        zombie.f_21345_.m_25352_(1, new BreakDoorGoal(zombie));

        // Pack hunting
        zombie.f_21345_.m_25352_(2, new PackHuntingGoal(zombie));

        // Memory navigation
        zombie.f_21345_.m_25352_(7, new MemoryNavigationGoal(zombie));
    }

    /**
     * Steps run in a fixed order: rage, memory, sound, sunlight, the periodic save, then the siege
     * check, which runs on every zombie's tick.
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!NMZConfig.ENABLED.get()) return;
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        if (zombie.m_9236_().m_5776_()) return;

        NMZombieData data = NMZombieDataStorage.get(zombie);

        // --- Rage Mode ---
        if (NMZConfig.RAGE_MODE_ENABLED.get()) {
            // 6 of 20 HP gives 0.3, which rages under a 0.3 threshold.
            float healthFraction = zombie.m_21223_() / zombie.m_21233_();
            // The comparison is inclusive, so a zombie exactly at the threshold rages. Modifiers
            // change only when the state flips, so activation and deactivation each run once per
            // crossing.
            boolean shouldRage = healthFraction <= NMZConfig.RAGE_HEALTH_THRESHOLD.get().floatValue();
            if (shouldRage && !data.isRaging()) {
                data.setRaging(true);
                activateRage(zombie);
                NordeNor.LOGGER.debug("[NMZ] Zombie entered RAGE at {}% HP",
                        (int)(healthFraction * 100));
            } else if (!shouldRage && data.isRaging()) {
                data.setRaging(false);
                deactivateRage(zombie);
            }
        }

        // --- Memory System ---
        if (NMZConfig.REMEMBER_PLAYER_ENABLED.get()) {
            LivingEntity target = zombie.m_5448_();
            if (target instanceof Player player) {
                // Memory starts or refreshes only when the target is a Player and m_142582_
                // passes. An existing memory is updated; otherwise a new one starts with
                // MEMORY_DURATION_TICKS.
                if (zombie.m_142582_(player)) {
                    if (data.hasMemory()) {
                        data.updateMemory(player);
                    } else {
                        data.setMemory(player, NMZConfig.MEMORY_DURATION_TICKS.get());
                    }
                }
            }
            // This runs every tick while the feature is on, whether or not the player was seen.
            // MemoryNavigationGoal relies on it to let the memory run out.
            data.tickMemory();
        }

        // --- Sound Detection ---
        if (NMZConfig.SOUND_DETECTION_ENABLED.get() && zombie.m_5448_() == null) {
            // Only a zombie with no target listens, so sound never replaces an existing target.
            detectPlayerBySound(zombie);
        }

        // --- Sunlight Resistance (suppress burning) ---
        if (data.isSunlightImmune()) {
            zombie.m_20095_();
        }

        // Persist data changes (periodically to save performance)
        if (zombie.f_19797_ % 20 == 0) {
            // Checking f_19797_ modulo 20 writes data on ticks 0, 20, 40 and so on.
            NMZombieDataStorage.save(zombie);
        }

        // --- Zombie Siege ---
        handleSiege(zombie);
    }

    /**
     * Rage has its own UUIDs, so deactivateRage can remove the boost while the join-time speed and
     * damage modifiers stay.
     */
    private static final UUID RAGE_SPEED_UUID =
            UUID.fromString("e5f6a7b8-c9d0-1234-efab-234567890124");
    private static final UUID RAGE_DAMAGE_UUID =
            UUID.fromString("f6a7b8c9-d0e1-2345-fabc-345678901235");

    /**
     * A RAGE_SPEED_BOOST of 1.5 adds 0.5 times the base speed as MULTIPLY_BASE. The 200-tick glow
     * is not renewed here, and deactivateRage leaves it to run out.
     */
    private void activateRage(Zombie zombie) {
        double speedBoost = NMZConfig.RAGE_SPEED_BOOST.get() - 1.0;
        double damageBoost = NMZConfig.RAGE_DAMAGE_BOOST.get() - 1.0;

        AttributeInstance speed = zombie.m_21051_(Attributes.f_22279_);
        if (speed != null && speed.m_22111_(RAGE_SPEED_UUID) == null) {
            speed.m_22118_(new AttributeModifier(
                    RAGE_SPEED_UUID, "nmz_rage_speed",
                    speedBoost, AttributeModifier.Operation.MULTIPLY_BASE));
        }

        AttributeInstance damage = zombie.m_21051_(Attributes.f_22281_);
        if (damage != null && damage.m_22111_(RAGE_DAMAGE_UUID) == null) {
            damage.m_22118_(new AttributeModifier(
                    RAGE_DAMAGE_UUID, "nmz_rage_damage",
                    damageBoost, AttributeModifier.Operation.MULTIPLY_BASE));
        }

        // Visual: add glowing effect
        zombie.m_7292_(new MobEffectInstance(MobEffects.f_19619_,
                200, 0, false, false));
    }

    private void deactivateRage(Zombie zombie) {
        AttributeInstance speed = zombie.m_21051_(Attributes.f_22279_);
        if (speed != null) speed.m_22120_(RAGE_SPEED_UUID);

        AttributeInstance damage = zombie.m_21051_(Attributes.f_22281_);
        if (damage != null) damage.m_22120_(RAGE_DAMAGE_UUID);
    }

    /**
     * Lists players in a box grown by range on x and z and by half of it on y. Players for whom
     * m_7500_ or m_5833_ holds, or m_6084_ fails, are skipped. The first listed player for whom
     * m_20142_ or m_6117_ holds is targeted, and the break limits it to one.
     */
    private void detectPlayerBySound(Zombie zombie) {
        int range = NMZConfig.SOUND_DETECTION_RANGE.get();
        Level level = zombie.m_9236_();

        List<Player> players = level.m_6443_(
                Player.class,
                zombie.m_20191_().m_82377_(range, range / 2.0, range),
                p -> !p.m_7500_() && !p.m_5833_() && p.m_6084_()
        );

        for (Player player : players) {
            if (player.m_20142_() || player.m_6117_()) {
                zombie.m_6710_(player);
                break;
            }
        }
    }

    /**
     * This covers any victim of an attack whose source entity is a zombie, player or not. Each
     * attack adds Slowness II for 60 ticks, and a raging attacker also adds f_19613_ for 100
     * ticks.
     */
    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        if (!NMZConfig.ENABLED.get()) return;

        DamageSource source = event.getSource();
        if (!(source.m_7639_() instanceof Zombie zombie)) return;

        LivingEntity victim = event.getEntity();

        // Apply slowness effect on every hit
        victim.m_7292_(new MobEffectInstance(
                MobEffects.f_19597_,
                60, // 3 seconds
                1,  // Slowness II
                false,
                true
        ));

        // Rage mode bonus: weakness
        NMZombieData data = NMZombieDataStorage.get(zombie);
        if (data.isRaging()) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0, false, true));
        }
    }

    // -----------------------------------------------------------------------
    // Zombie Siege
    // -----------------------------------------------------------------------
    private void handleSiege(Zombie zombie) {
        // Called from every zombie's tick, so the siege clock advances while any zombie ticks at
        // night. lastSiegeTick is one field shared by all zombies and levels this handler sees.
        if (!NMZConfig.SIEGE_ENABLED.get()) return;
        if (!(zombie.m_9236_() instanceof ServerLevel serverLevel)) return;

        long worldTime = serverLevel.m_46468_();
        long gameTime = serverLevel.m_46467_();

        // Check if current time is night (13000-23000 ticks of the day)
        long timeOfDay = worldTime % 24000;
        // Both bounds are exclusive: worldTime 37000 gives 13000, which is not night, while 37001
        // is.
        boolean isNight = timeOfDay > 13000 && timeOfDay < 23000;

        if (!isNight) return;

        // Initialize siege tracking
        if (lastSiegeTick < 0) lastSiegeTick = gameTime;

        int intervalTicks = NMZConfig.SIEGE_INTERVAL_TICKS.get();
        // The first night tick seen only starts the clock, so the first wave comes at least
        // intervalTicks later. Daytime does not reset lastSiegeTick.
        if (gameTime - lastSiegeTick < intervalTicks) return;

        // Find a random player
        List<ServerPlayer> players = serverLevel.m_6907_();
        if (players.isEmpty()) return;

        ServerPlayer target = players.get(RANDOM.nextInt(players.size()));
        // If the picked player fails this check, lastSiegeTick stays unchanged, so a fresh random
        // pick happens on the next zombie tick.
        if (target.m_7500_() || target.m_5833_()) return;

        // Spawn siege wave
        int waveSize = NMZConfig.SIEGE_ZOMBIE_COUNT.get();
        spawnSiegeWave(serverLevel, target, waveSize);
        lastSiegeTick = gameTime;

        NordeNor.LOGGER.info("[NMZ] ZOMBIE SIEGE on player {} ({} zombies)",
                target.m_7755_().getString(), waveSize);
    }

    /**
     * Spreads zombies evenly on a circle around the player. With count 4 the angles are 0, 90, 180
     * and 270 degrees, each at a radius from 20 to 29. The (int) casts truncate toward zero, so
     * -20.7 becomes -20. A count of 0 spawns nothing.
     */
    private void spawnSiegeWave(ServerLevel level, ServerPlayer target, int count) {
        BlockPos origin = target.m_20183_();

        for (int i = 0; i < count; i++) {
            double angle = (2 * Math.PI / count) * i;
            double radius = 20 + RANDOM.nextInt(10);
            double spawnX = origin.m_123341_() + Math.cos(angle) * radius;
            double spawnZ = origin.m_123343_() + Math.sin(angle) * radius;

            // The heightmap lookup takes the column's surface height, ignoring leaves, so the
            // origin's y does not decide the spawn height. The +0.5 below centres the zombie on
            // the block.
            BlockPos spawnPos = level.m_5452_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos((int) spawnX, origin.m_123342_(), (int) spawnZ));

            Zombie siegeZombie = new Zombie(level);
            siegeZombie.m_7678_(
                    spawnPos.m_123341_() + 0.5,
                    spawnPos.m_123342_(),
                    spawnPos.m_123343_() + 0.5,
                    RANDOM.nextFloat() * 360F, 0
            );
            siegeZombie.m_6518_(level,
                    level.m_6436_(spawnPos),
                    MobSpawnType.EVENT, null, null);
            level.m_7967_(siegeZombie);
            // The target is set after the zombie is added, so each wave member heads for the
            // chosen player at once.
            siegeZombie.m_6710_(target);
        }
    }

    /**
     * Data is cleared without checking ENABLED, so cleanup happens even when the mod's features
     * are off.
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        // Clean up stored data
        NMZombieDataStorage.clear(zombie);
    }
}
