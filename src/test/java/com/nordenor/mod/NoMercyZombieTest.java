/*
 * Drives the mod end to end through JUnit: each test writes a common config TOML into a temp
 * directory, loads the mod with it, builds a fresh ServerLevel holding one player, adds zombies
 * and ticks the level, then checks attributes, goals, effects, targets, navigation, blocks and
 * persistent data. A root-logger appender copies every formatted log message into the shared LOG
 * list, which is cleared before each test so that log lines can be asserted exactly and in order.
 * The helpers depend on call order: load or newWorld sets level and player, and add, zombie, tick,
 * hit and setDoor then use them.
 */
package com.nordenor.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordenor.mod.config.NMZConfig;
import com.nordenor.mod.entity.ai.BreakDoorGoal;
import com.nordenor.mod.entity.ai.MemoryNavigationGoal;
import com.nordenor.mod.entity.ai.PackHuntingGoal;
import com.nordenor.mod.util.NMZombieDataStorage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import standin.ModLoader;

class NoMercyZombieTest {
    private static final List<String> LOG = new CopyOnWriteArrayList<>();

    /**
     * JUnit makes a fresh empty directory for each test, so a config file written by one test is
     * never read by another.
     */
    @TempDir
    Path configDir;
    ServerLevel level;
    ServerPlayer player;

    @BeforeAll
    static void captureLog() {
        // The appender has no filter or layout and ignores its own exceptions; it keeps only each
        // event's formatted message, so tests compare bare strings with no level or logger name.
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                LOG.add(event.getMessage().getFormattedMessage());
            }
        };
        // Started before it is attached; updateLoggers then makes loggers that already exist use
        // the root configuration with the new appender.
        appender.start();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        context.getConfiguration().getRootLogger().addAppender(appender, null, null);
        context.updateLoggers();
    }

    @BeforeEach
    void clearLog() {
        // The list outlives each test, so it is emptied first; otherwise the exact-list checks in
        // the start and reload tests would see earlier messages.
        LOG.clear();
    }

    // Starts the game with this config file, in a new world with a player 10 blocks south of 0,0.
    private void load(String toml) throws Exception {
        // Written before ModLoader.load so the mod reads these entries at start; load("") leaves
        // every setting at its default, as the first test checks.
        Files.writeString(configDir.resolve("no_mercy_zombie-common.toml"), toml);
        ModLoader.load(NordeNor.class, configDir);
        // The world is made after loading, so every zombie added later joins with this config in
        // force; calling load again also replaces level and player.
        newWorld();
    }

    private void newWorld() {
        level = new ServerLevel();
        // add centres the entity, so the player stands at x 0.5, z 10.5, the z that the memory and
        // navigation checks expect.
        player = add(new ServerPlayer(level, "Steve"), 0, 10);
    }

    private <T extends Entity> T add(T entity, double x, double z) {
        // Adding 0.5 puts the entity in the middle of block x, z, and y 64 is the same height the
        // walls and doors below use.
        entity.m_7678_(x + 0.5, 64, z + 0.5, 0, 0);
        // The ServerLevel here posts EntityJoinLevelEvent on adding, and that event is where the
        // mod reworks a joining zombie.
        level.m_7967_(entity);
        return entity;
    }

    private Zombie zombie(double x, double z) {
        return add(new Zombie(level), x, z);
    }

    private void tick(int ticks) {
        // Each level tick adds one to day and game time and then ticks a copy of the entity list,
        // so an entity added during a tick waits for the next one.
        for (int i = 0; i < ticks; i++) level.tick();
    }

    private static double value(LivingEntity entity, Attribute attribute) {
        // Value after every modifier is applied; an attribute the entity lacks makes m_21051_
        // return null, and this line then throws.
        return entity.m_21051_(attribute).m_22135_();
    }

    private void hit(LivingEntity victim, Entity attacker) {
        // Posts only the Forge attack event with amount 4; nothing lowers the victim's health, so
        // tests see only what the mod's listener adds, such as effects.
        MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(victim, new DamageSource(attacker), 4));
    }

    private void setDoor(BlockPos pos, boolean open) {
        // DoorBlock(true) is the kind the mod breaks; the door test uses DoorBlock(false) for the
        // iron door. The map sets only the f_61446_ property.
        level.setBlock(pos, new BlockState(new DoorBlock(true), Map.of(BlockStateProperties.f_61446_, open)));
    }

    private boolean remembers(Zombie zombie) {
        return NMZombieDataStorage.get(zombie).hasMemory();
    }

    @Test
    void startReadsConfigLogsAndChangesZombies() throws Exception {
        load("");
        assertTrue(NMZConfig.ENABLED.get());
        assertEquals(600, NMZConfig.MEMORY_DURATION_TICKS.get());
        // The exact list in this order, so nothing else may be logged while loading.
        assertEquals(List.of("[NordeNor] Mod loaded. Zombies will show NO MERCY.", "[NordeNor] Config loaded.",
                "[NordeNor] Common setup complete."), LOG);
        // Base 20 from f_22276_; since 4.0 gives 80 in the next test, 50 implies a default factor
        // of 2.5.
        assertEquals(50, zombie(0, 0).m_21233_());
    }

    @Test
    void configFileIsReadWithDefaultsForBadEntriesAndReloaded() throws Exception {
        load("[strength]\nhealthMultiplier = 4.0\nspeedMultiplier = 99.0\n[senses]\ndetectionRangeMultiplier = 3.0\n");
        Zombie zombie = zombie(0, 0);
        assertEquals(80, zombie.m_21233_());
        // 105 is 35 x 3, against 70 (35 x 2) with defaults.
        assertEquals(105, value(zombie, Attributes.f_22277_), 1e-9);
        // speedMultiplier 99.0 is not taken and the default stays, so speed is 0.23 x 1.4 = 0.322,
        // as in the default test.
        assertEquals(0.23 * 1.4, value(zombie, Attributes.f_22279_), 1e-9);

        ModLoader.reloadConfigs();
        assertTrue(LOG.contains("[NordeNor] Config reloaded! Changes applied."));
        LOG.clear();
        // Same spec but another mod id: neither its loading nor its reloading event may log a
        // message, so LOG stays empty.
        ModConfig other = new ModConfig(NMZConfig.SPEC, "other_mod", "other_mod-common.toml");
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(other));
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(other));
        assertEquals(List.of(), LOG);
    }

    @Test
    void joiningZombieIsStrengthenedOnceOnTheServerSide() throws Exception {
        load("");
        Zombie zombie = zombie(0, 0);
        assertEquals(50, zombie.m_21223_());
        assertEquals(0.23 * 1.4, value(zombie, Attributes.f_22279_), 1e-9);
        assertEquals(6, value(zombie, Attributes.f_22281_), 1e-9);
        assertEquals(6, value(zombie, Attributes.f_22284_), 1e-9);
        assertEquals(0.4, value(zombie, Attributes.f_22278_), 1e-9);
        assertEquals(70, value(zombie, Attributes.f_22277_), 1e-9);
        assertTrue(zombie.isPersistenceRequired());
        assertEquals(Set.of(BreakDoorGoal.class, PackHuntingGoal.class, MemoryNavigationGoal.class),
                zombie.f_21345_.getGoals().stream().map(Object::getClass).collect(Collectors.toSet()));

        // Health 30, then a second join event: the mod must not stack its modifiers or refill
        // health, so the cap stays 50 and health stays 30.
        zombie.m_21153_(30);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(zombie, level));
        assertEquals(50, zombie.m_21233_());
        assertEquals(30, zombie.m_21223_());
        assertEquals(6, value(zombie, Attributes.f_22281_), 1e-9);
        assertEquals(0.4, value(zombie, Attributes.f_22278_), 1e-9);
        assertEquals(70, value(zombie, Attributes.f_22277_), 1e-9);

        // Level(true) is a client-side level; there the join event leaves the zombie with the
        // plain cap 20 and no goals.
        Level client = new Level(true);
        Zombie clientZombie = new Zombie(client);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(clientZombie, client));
        assertEquals(20, clientZombie.m_21233_());
        assertTrue(clientZombie.f_21345_.getGoals().isEmpty());
    }

    @Test
    void disabledModLeavesZombiesVanilla() throws Exception {
        load("[general]\nenabled = false\n");
        Zombie zombie = zombie(0, 0);
        // Health 2 and a zombie hit would bring rage and the hit effect with the mod on; with
        // enabled = false neither appears and no goals are added.
        zombie.m_21153_(2);
        tick(1);
        hit(player, zombie);
        assertEquals(20, zombie.m_21233_());
        assertTrue(zombie.f_21345_.getGoals().isEmpty());
        assertNull(zombie.getEffect(MobEffects.f_19619_));
        assertNull(player.getEffect(MobEffects.f_19597_));
    }

    @Test
    void sunlightImmunityIsRolledSavedAndPutsOutFire() throws Exception {
        load("[sunlightResistance]\nsunlightResistanceChance = 1.0\n");
        Zombie immune = zombie(0, 0);
        // Chance 1.0 sets the nmz_sunlightImmune flag inside the nmz_data tag; a missing flag
        // reads false.
        assertTrue(immune.getPersistentData().m_128469_("nmz_data").m_128471_("nmz_sunlightImmune"));
        immune.setOnFire();
        tick(1);
        assertFalse(immune.isOnFire());

        // Chance 0.0 leaves the flag unset, so the fire stays; load also builds a fresh world
        // here.
        load("[sunlightResistance]\nsunlightResistanceChance = 0.0\n");
        Zombie burning = zombie(0, 0);
        assertFalse(burning.getPersistentData().m_128469_("nmz_data").m_128471_("nmz_sunlightImmune"));
        burning.setOnFire();
        tick(1);
        assertTrue(burning.isOnFire());
    }

    @Test
    void rageComesAtThresholdAndGoesWhenHealed() throws Exception {
        load("");
        Zombie zombie = zombie(0, 0);
        // 15 of a 50 cap brings rage and 16 in the next step does not, so the boundary lies
        // between 30 and 32 percent of the cap.
        zombie.m_21153_(15);
        tick(1);
        // Matches a further 0.5 summed into the base factor: 0.23 x (1 + 0.4 + 0.5) = 0.437.
        assertEquals(0.23 * (1 + 0.4 + 0.5), value(zombie, Attributes.f_22279_), 1e-9);
        // Base 3 with factor 1 + 1 + 0.5 gives 7.5, up from 6.
        assertEquals(3 * (1 + 1 + 0.5), value(zombie, Attributes.f_22281_), 1e-9);
        assertNotNull(zombie.getEffect(MobEffects.f_19619_));

        // Back above the boundary, the next tick removes the rage changes and the values return to
        // 0.322 and 6.
        zombie.m_21153_(16);
        tick(1);
        assertEquals(0.23 * 1.4, value(zombie, Attributes.f_22279_), 1e-9);
        assertEquals(6, value(zombie, Attributes.f_22281_), 1e-9);
    }

    @Test
    void zombieHitsSlowAndRagingHitsAlsoWeaken() throws Exception {
        load("");
        Zombie zombie = zombie(0, 0);
        ServerPlayer other = add(new ServerPlayer(level, "Alex"), 5, 5);
        // The effect comes from a zombie attacker, not from a player hitting a player.
        hit(other, player);
        assertNull(other.getEffect(MobEffects.f_19597_));

        // A plain zombie hit gives f_19597_ at amplifier 1 for 60 ticks, but no f_19613_.
        hit(player, zombie);
        MobEffectInstance slowness = player.getEffect(MobEffects.f_19597_);
        assertEquals(1, slowness.getAmplifier());
        assertEquals(60, slowness.getDuration());
        assertNull(player.getEffect(MobEffects.f_19613_));

        // Health 10 of 50 is under the boundary, so after one tick the zombie rages and its hit
        // adds f_19613_ for 100 ticks.
        zombie.m_21153_(10);
        tick(1);
        hit(player, zombie);
        assertEquals(100, player.getEffect(MobEffects.f_19613_).getDuration());
    }

    @Test
    void memoryLeadsToTheLastSeenSpotUntilItRunsOut() throws Exception {
        load("[senses]\nmemoryDurationTicks = 200\n");
        Zombie zombie = zombie(0, 0);
        zombie.m_6710_(player);
        tick(60);
        // Behind a wall the player moves on unseen.
        level.setBlock(new BlockPos(0, 64, 5), new BlockState(new Block(), Map.of()));
        level.setBlock(new BlockPos(0, 65, 5), new BlockState(new Block(), Map.of()));
        player.m_7678_(0.5, 64, 12.5, 0, 0);
        // The wall at z 5 already stands, so this tick's sight check fails and the remembered spot
        // stays where the player was last seen, z 10.5.
        tick(1);
        zombie.m_6710_(null);
        tick(1);
        // With the target dropped, the next tick points navigation at the remembered z.
        assertEquals(10.5, zombie.m_21573_().getDestination().f_82481_);

        // Set on the first tick, the memory lasts 200 ticks.
        tick(137);
        // 199 ticks have passed (60 + 1 + 1 + 137), so the memory still holds; the 200th tick ends
        // it.
        assertTrue(remembers(zombie));
        tick(1);
        assertFalse(remembers(zombie));
    }

    @Test
    void zombieGivesUpAtTheRememberedSpot() throws Exception {
        load("");
        Zombie zombie = zombie(0, 0);
        zombie.m_6710_(player);
        tick(30);
        zombie.m_6710_(null);
        tick(1);
        // After 30 ticks in sight, dropping the target still leaves a path to the remembered spot.
        assertNotNull(zombie.m_21573_().getDestination());

        // Placed at z 10, half a block from the remembered z 10.5; within two ticks the zombie
        // treats the spot as reached, forgets it and stops navigating.
        zombie.m_7678_(0.5, 64, 10, 0, 0);
        tick(2);
        assertFalse(remembers(zombie));
        assertNull(zombie.m_21573_().getDestination());
    }

    @Test
    void zombieHearsSprintingOrItemUsingPlayersInRange() throws Exception {
        load("");
        Zombie zombie = zombie(0, 0);
        tick(1);
        // The ticks below try a sprinting player who is creative, then spectator, then 30 blocks
        // away; the null check after all of them shows that none drew the zombie.
        player.setSprinting(true);
        player.setCreative(true);
        tick(1);
        player.setCreative(false);
        player.setSpectator(true);
        tick(1);
        player.setSpectator(false);
        player.m_7678_(0.5, 64, 30.5, 0, 0);
        tick(1);
        assertNull(zombie.m_5448_());

        // At 10 blocks a sprinting survival player is heard and becomes the target within one
        // tick.
        player.m_7678_(0.5, 64, 10.5, 0, 0);
        tick(1);
        assertSame(player, zombie.m_5448_());
        zombie.m_6710_(null);
        player.setSprinting(false);
        // Using an item counts without sprinting; the target was cleared first, so the check
        // cannot be passing on the earlier sprint.
        player.setUsingItem(true);
        tick(1);
        assertSame(player, zombie.m_5448_());
    }

    @Test
    void zombieBreaksAClosedDoorInFrontOfIt() throws Exception {
        load("");
        BlockPos door = new BlockPos(0, 64, 2);
        setDoor(door, false);
        zombie(0, 0).m_6710_(player);
        // The door at z 2 lies between the zombie at z 0.5 and the player; 39 ticks leave it
        // standing and the 40th turns it to air.
        tick(39);
        assertTrue(level.m_8055_(door).m_60734_() instanceof DoorBlock);
        tick(1);
        assertSame(BlockState.AIR, level.m_8055_(door));

        setDoor(door, true);
        tick(40);
        assertTrue(level.m_8055_(door).m_60734_() instanceof DoorBlock);

        // Opened midway, the door's progress starts over.
        setDoor(door, false);
        tick(20);
        setDoor(door, true);
        tick(1);
        setDoor(door, false);
        // One open tick reset the progress, so 39 closed ticks are again not enough and the 40th
        // breaks it.
        tick(39);
        assertTrue(level.m_8055_(door).m_60734_() instanceof DoorBlock);
        tick(1);
        assertSame(BlockState.AIR, level.m_8055_(door));

        // An iron door stays.
        level.setBlock(door, new BlockState(new DoorBlock(false), Map.of(BlockStateProperties.f_61446_, false)));
        // DoorBlock(false) outlasts the 40 ticks that break the other kind.
        tick(40);
        assertTrue(level.m_8055_(door).m_60734_() instanceof DoorBlock);
    }

    @Test
    void packCallRecruitsIdleZombiesInRangeThenWaits() throws Exception {
        // maxPackSize 2 caps how many zombies one call recruits.
        load("[packHunting]\nmaxPackSize = 2\n");
        List<Zombie> near = List.of(zombie(3, 0), zombie(-3, 0), zombie(0, -3));
        Zombie far = zombie(30, 0);
        // Added last, the caller ticks after the others.
        zombie(0, 0).m_6710_(player);
        tick(1);
        // Exactly two of the three idle zombies 3 blocks away take the caller's target, and the
        // zombie 30 blocks away is left alone.
        assertEquals(2, near.stream().filter(zombie -> zombie.m_5448_() == player).count());
        assertNull(far.m_5448_());

        // A call that finds nobody still waits 100 ticks.
        newWorld();
        zombie(0, 0).m_6710_(player);
        tick(1);
        Zombie late = zombie(3, 0);
        tick(100);
        assertNull(late.m_5448_());
        // Tick 1 made the empty call and ticks 2 to 101 are the wait; the call on tick 102 finds
        // the late zombie, which ticks after the caller.
        tick(1);
        assertSame(player, late.m_5448_());

        newWorld();
        // With a creative target no call happens, so the idle zombie stays without a target.
        player.setCreative(true);
        zombie(0, 0).m_6710_(player);
        Zombie idle = zombie(3, 0);
        tick(1);
        assertNull(idle.m_5448_());
    }

    @Test
    void siegeComesAtNightOncePerInterval() throws Exception {
        String siege = "[siege]\nsiegeIntervalTicks = 1000\nsiegeZombieCount = 3\n";
        load(siege);
        zombie(40, 40);
        // 1100 ticks from the start bring no wave: the world still holds only the player and the
        // one zombie.
        tick(1100);
        assertEquals(2, level.getEntities().size());

        // Night time for the mod; the wave timing below counts from here.
        level.setDayTime(13000);
        tick(1000);
        assertEquals(2, level.getEntities().size());
        // The first wave comes on the 1001st night tick, not the 1000th, and adds three zombies.
        tick(1);
        // The wave is taken as the entries after the player and the first zombie.
        List<Entity> wave = level.getEntities().subList(2, level.getEntities().size());
        assertEquals(3, wave.size());
        for (Entity entity : wave) {
            Zombie zombie = (Zombie) entity;
            assertSame(player, zombie.m_5448_());
            // Wave zombies join like any other, so they get the cap 50 as well as the player as
            // target.
            assertEquals(50, zombie.m_21233_());
            // Horizontal distance from the player at 0.5, 10.5 must be between 19 and 30 blocks.
            double distance = Math.hypot(zombie.m_20185_() - 0.5, zombie.m_20189_() - 10.5);
            assertTrue(distance >= 19 && distance <= 30, "distance " + distance);
        }
        // The next wave comes 1000 ticks after the first: 999 ticks leave five entities and the
        // 1000th makes eight.
        tick(999);
        assertEquals(5, level.getEntities().size());
        tick(1);
        assertEquals(8, level.getEntities().size());

        // A fresh world with a creative player gets no wave even after 1001 night ticks.
        load(siege);
        player.setCreative(true);
        zombie(40, 40);
        level.setDayTime(13000);
        tick(1001);
        assertEquals(2, level.getEntities().size());
    }

    @Test
    void zombieDataIsSavedLoadedAndDroppedOnDeath() throws Exception {
        load("");
        Zombie zombie = zombie(0, 0);
        zombie.m_6710_(player);
        tick(20);
        // After 20 ticks of chasing, the memory flag and the remembered z sit in the nmz_data tag
        // of Forge's persistent data.
        CompoundTag saved = zombie.getPersistentData().m_128469_("nmz_data");
        assertTrue(saved.m_128471_("nmz_hasMemory"));
        assertEquals(10.5, saved.m_128459_("nmz_memZ"));

        // A zombie loaded from disk with that tag starts with that memory.
        Zombie loaded = new Zombie(level);
        // The tag goes in before add, so it is in place when the zombie joins and first ticks; one
        // tick then sends it toward z 10.5.
        loaded.getPersistentData().m_128365_("nmz_data", saved);
        add(loaded, 30, 0);
        tick(1);
        assertEquals(10.5, loaded.m_21573_().getDestination().f_82481_);

        // A death event clears the memory flag in the stored tag.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(zombie, new DamageSource(player)));
        assertFalse(zombie.getPersistentData().m_128469_("nmz_data").m_128471_("nmz_hasMemory"));
    }
}
