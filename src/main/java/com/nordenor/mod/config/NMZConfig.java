/*
 * Declares every tunable setting of the mod as a Forge common config spec, built once in the
 * static initializer. Each value handle is created through the shared BUILDER inside a push/pop
 * pair that names its TOML section. SPEC is built only after the last value is defined, so it
 * includes all of them. The mod entry point registers SPEC, and other code reads the typed
 * handles, whose defineInRange bounds limit what the spec accepts from the file.
 */
package com.nordenor.mod.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class NMZConfig {
    /**
     * Shared mutable builder; the push/pop calls in the static block must stay balanced, or later
     * values would be nested under the wrong section.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned last in the static block, so a value defined after build() would not be part of it.
     */
    public static final ForgeConfigSpec SPEC;

    // General
    public static final ForgeConfigSpec.BooleanValue ENABLED;

    // Strength
    public static final ForgeConfigSpec.DoubleValue DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue HEALTH_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue SPEED_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue KNOCKBACK_RESISTANCE;
    public static final ForgeConfigSpec.DoubleValue ARMOR_BONUS;

    // Rage Mode
    public static final ForgeConfigSpec.BooleanValue RAGE_MODE_ENABLED;
    public static final ForgeConfigSpec.DoubleValue RAGE_HEALTH_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue RAGE_SPEED_BOOST;
    public static final ForgeConfigSpec.DoubleValue RAGE_DAMAGE_BOOST;

    // Pack Hunting
    public static final ForgeConfigSpec.BooleanValue PACK_HUNTING_ENABLED;
    public static final ForgeConfigSpec.IntValue PACK_CALL_RANGE;
    public static final ForgeConfigSpec.IntValue MAX_PACK_SIZE;

    // Detection
    public static final ForgeConfigSpec.DoubleValue DETECTION_RANGE_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue SOUND_DETECTION_ENABLED;
    public static final ForgeConfigSpec.IntValue SOUND_DETECTION_RANGE;
    public static final ForgeConfigSpec.BooleanValue REMEMBER_PLAYER_ENABLED;
    public static final ForgeConfigSpec.IntValue MEMORY_DURATION_TICKS;

    // Door Breaking
    public static final ForgeConfigSpec.BooleanValue DOOR_BREAK_ENABLED;
    public static final ForgeConfigSpec.IntValue DOOR_BREAK_TIME_TICKS;

    // Siege
    public static final ForgeConfigSpec.BooleanValue SIEGE_ENABLED;
    public static final ForgeConfigSpec.IntValue SIEGE_INTERVAL_TICKS;
    public static final ForgeConfigSpec.IntValue SIEGE_ZOMBIE_COUNT;

    // Persistence
    public static final ForgeConfigSpec.BooleanValue PERSISTENT_ZOMBIES;

    // Sunlight Resistance
    public static final ForgeConfigSpec.BooleanValue SUNLIGHT_RESISTANCE_ENABLED;
    public static final ForgeConfigSpec.DoubleValue SUNLIGHT_RESISTANCE_CHANCE;

    static {
        // Every section follows the same pattern: push opens a named TOML table, comment attaches
        // help text to the next define, and pop closes the table.
        BUILDER.push("general");
        ENABLED = BUILDER.comment("Enable the No Mercy Zombie mod effects")
                .define("enabled", true);
        BUILDER.pop();

        BUILDER.push("strength");
        // Accepted range is 0.1 to 20.0; by the help text's scale, the default 2.0 is twice
        // vanilla melee damage.
        DAMAGE_MULTIPLIER = BUILDER.comment("Zombie melee damage multiplier (1.0 = vanilla)")
                .defineInRange("damageMultiplier", 2.0, 0.1, 20.0);
        // On the help text's scale of 1.0 = 20 HP, the default 2.5 corresponds to 50 HP and the
        // cap of 50.0 to 1000 HP.
        HEALTH_MULTIPLIER = BUILDER.comment("Zombie max health multiplier (1.0 = vanilla 20HP)")
                .defineInRange("healthMultiplier", 2.5, 0.1, 50.0);
        SPEED_MULTIPLIER = BUILDER.comment("Zombie movement speed multiplier")
                .defineInRange("speedMultiplier", 1.4, 0.1, 10.0);
        KNOCKBACK_RESISTANCE = BUILDER.comment("Knockback resistance added to zombies (0.0 - 1.0)")
                .defineInRange("knockbackResistance", 0.4, 0.0, 1.0);
        ARMOR_BONUS = BUILDER.comment("Armor value bonus added to zombies")
                .defineInRange("armorBonus", 4.0, 0.0, 30.0);
        BUILDER.pop();

        BUILDER.push("rageMode");
        RAGE_MODE_ENABLED = BUILDER.comment("Enable rage mode when zombie health drops low")
                .define("rageModeEnabled", true);
        // Fraction of max health, not points, and the range 0.01 to 0.99 excludes both 0 and 1; at
        // the default 0.30 and 50 max HP, the threshold is 15 HP.
        RAGE_HEALTH_THRESHOLD = BUILDER.comment("Health percentage to trigger rage (e.g. 0.3 = 30% HP)")
                .defineInRange("rageHealthThreshold", 0.30, 0.01, 0.99);
        // Both rage boosts have a minimum of 1.0, so as multipliers they can never lower speed or
        // damage.
        RAGE_SPEED_BOOST = BUILDER.comment("Additional speed multiplier during rage")
                .defineInRange("rageSpeedBoost", 1.5, 1.0, 5.0);
        RAGE_DAMAGE_BOOST = BUILDER.comment("Additional damage multiplier during rage")
                .defineInRange("rageDamageBoost", 1.5, 1.0, 5.0);
        BUILDER.pop();

        BUILDER.push("packHunting");
        PACK_HUNTING_ENABLED = BUILDER.comment("Enable pack hunting - zombies call nearby zombies when they spot a player")
                .define("packHuntingEnabled", true);
        PACK_CALL_RANGE = BUILDER.comment("Range in blocks to call other zombies")
                .defineInRange("packCallRange", 24, 1, 128);
        MAX_PACK_SIZE = BUILDER.comment("Max number of zombies summoned per call")
                .defineInRange("maxPackSize", 6, 1, 32);
        BUILDER.pop();

        // The detection settings live in the TOML section named senses.
        BUILDER.push("senses");
        DETECTION_RANGE_MULTIPLIER = BUILDER.comment("Multiplier for follow/detection range")
                .defineInRange("detectionRangeMultiplier", 2.0, 0.5, 10.0);
        SOUND_DETECTION_ENABLED = BUILDER.comment("Zombies detect player movement sounds (sprinting, mining)")
                .define("soundDetectionEnabled", true);
        SOUND_DETECTION_RANGE = BUILDER.comment("Range in blocks for sound detection")
                .defineInRange("soundDetectionRange", 20, 1, 64);
        REMEMBER_PLAYER_ENABLED = BUILDER.comment("Zombies remember the player's last known position")
                .define("rememberPlayerEnabled", true);
        // At 20 ticks per second (the help text's 200 = 10s), the default 600 is 30 seconds and
        // the range spans 1 second to 5 minutes.
        MEMORY_DURATION_TICKS = BUILDER.comment("How many ticks zombies remember the player's position (200 = 10s)")
                .defineInRange("memoryDurationTicks", 600, 20, 6000);
        BUILDER.pop();

        BUILDER.push("doorBreaking");
        DOOR_BREAK_ENABLED = BUILDER.comment("Allow zombies to break wooden doors (harder/slower than vanilla)")
                .define("doorBreakEnabled", true);
        // The default 40 ticks is 2 seconds; the range covers 0.25 to 10 seconds.
        DOOR_BREAK_TIME_TICKS = BUILDER.comment("Ticks to break a door (20 = 1 second)")
                .defineInRange("doorBreakTimeTicks", 40, 5, 200);
        BUILDER.pop();

        BUILDER.push("siege");
        SIEGE_ENABLED = BUILDER.comment("Enable zombie siege events at night")
                .define("siegeEnabled", true);
        // At the help text's 24000 ticks per day, the default 48000 is two game days, and the
        // range runs from 1000 ticks up to 20 days.
        SIEGE_INTERVAL_TICKS = BUILDER.comment("How often a siege can happen in ticks (24000 = 1 game day)")
                .defineInRange("siegeIntervalTicks", 48000, 1000, 480000);
        SIEGE_ZOMBIE_COUNT = BUILDER.comment("Number of zombies to spawn during a siege")
                .defineInRange("siegeZombieCount", 15, 1, 100);
        BUILDER.pop();

        BUILDER.push("persistence");
        PERSISTENT_ZOMBIES = BUILDER.comment("Zombies never despawn naturally")
                .define("persistentZombies", true);
        BUILDER.pop();

        BUILDER.push("sunlightResistance");
        SUNLIGHT_RESISTANCE_ENABLED = BUILDER.comment("Some zombies are immune to sunlight burning")
                .define("sunlightResistanceEnabled", true);
        // Probability per spawn per the help text: 0.20 is about one zombie in five, and 0.0
        // grants no immunity even when the flag above is true.
        SUNLIGHT_RESISTANCE_CHANCE = BUILDER.comment("Chance (0.0-1.0) that a zombie spawns with sunlight immunity")
                .defineInRange("sunlightResistanceChance", 0.20, 0.0, 1.0);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }
}
