/*
 * Holds the mutable per-zombie state the mod tracks. That state is a remembered player position
 * with a countdown, rage and sunlight-immunity flags, a pack-call cooldown, and door-breaking
 * progress with its target block. Callers advance the timers through the tick methods. save and
 * load write and read the same nmz_-prefixed keys on a CompoundTag.
 */
package com.nordenor.mod.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * Capability-free per-zombie side data that can be saved to and loaded from an NBT tag.
 */
public class NMZombieData {

    private boolean hasMemory = false;
    /**
     * Last known player coordinates; they remain after memory expires, so check hasMemory before
     * using them.
     */
    private double memX, memY, memZ;
    private int memoryTicksLeft = 0;
    private boolean isRaging = false;
    private boolean sunlightImmune = false;
    private int packCallCooldown = 0;
    private int doorBreakProgress = 0;
    private BlockPos targetDoor = null;

    public NMZombieData() {}

    // ── Memory ────────────────────────────────────────────────────────────

    public void setMemory(Player player, int durationTicks) {
        // Sets the flag and restarts the countdown; a durationTicks of 0 or less leaves hasMemory
        // true with no countdown, since tickMemory only decrements positive values.
        this.hasMemory = true;
        this.memX = player.m_20185_();
        this.memY = player.m_20186_();
        this.memZ = player.m_20189_();
        this.memoryTicksLeft = durationTicks;
    }

    /**
     * Refreshes the stored position only; the countdown and the hasMemory flag are untouched, so
     * calling it after expiry does not revive the memory.
     */
    public void updateMemory(Player player) {
        this.memX = player.m_20185_();
        this.memY = player.m_20186_();
        this.memZ = player.m_20189_();
    }

    /**
     * Example: after setMemory with 3 ticks, three calls bring the counter to 0 and clear
     * hasMemory; further calls change nothing.
     */
    public void tickMemory() {
        if (hasMemory && memoryTicksLeft > 0) {
            memoryTicksLeft--;
            if (memoryTicksLeft <= 0) hasMemory = false;
        }
    }

    public boolean hasMemory() { return hasMemory; }
    public double getMemX() { return memX; }
    public double getMemY() { return memY; }
    public double getMemZ() { return memZ; }

    // ── Rage ──────────────────────────────────────────────────────────────

    public boolean isRaging() { return isRaging; }
    public void setRaging(boolean raging) { this.isRaging = raging; }

    // ── Sunlight immunity ────────────────────────────────────────────────

    public boolean isSunlightImmune() { return sunlightImmune; }
    public void setSunlightImmune(boolean immune) { this.sunlightImmune = immune; }

    // ── Pack call ─────────────────────────────────────────────────────────

    public int getPackCallCooldown() { return packCallCooldown; }
    public void setPackCallCooldown(int ticks) { this.packCallCooldown = ticks; }
    /**
     * Counts down by one per call and never goes below 0.
     */
    public void tickPackCooldown() { if (packCallCooldown > 0) packCallCooldown--; }

    // ── Door Breaking ─────────────────────────────────────────────────────

    public int getDoorBreakProgress() { return doorBreakProgress; }
    public void setDoorBreakProgress(int progress) { this.doorBreakProgress = progress; }
    public void incrementDoorBreakProgress() { this.doorBreakProgress++; }
    /**
     * Clears progress and target together, so a new door starts from 0.
     */
    public void resetDoorBreak() { this.doorBreakProgress = 0; this.targetDoor = null; }
    public BlockPos getTargetDoor() { return targetDoor; }
    public void setTargetDoor(BlockPos pos) { this.targetDoor = pos; }

    // ── NBT Serialization ─────────────────────────────────────────────────

    public void save(CompoundTag tag) {
        tag.m_128379_("nmz_hasMemory", hasMemory);
        tag.m_128347_("nmz_memX", memX);
        tag.m_128347_("nmz_memY", memY);
        tag.m_128347_("nmz_memZ", memZ);
        tag.m_128405_("nmz_memTicks", memoryTicksLeft);
        tag.m_128379_("nmz_isRaging", isRaging);
        tag.m_128379_("nmz_sunlightImmune", sunlightImmune);
        tag.m_128405_("nmz_packCooldown", packCallCooldown);
    }

    public void load(CompoundTag tag) {
        hasMemory = tag.m_128471_("nmz_hasMemory");
        memX = tag.m_128459_("nmz_memX");
        memY = tag.m_128459_("nmz_memY");
        memZ = tag.m_128459_("nmz_memZ");
        memoryTicksLeft = tag.m_128451_("nmz_memTicks");
        isRaging = tag.m_128471_("nmz_isRaging");
        sunlightImmune = tag.m_128471_("nmz_sunlightImmune");
        packCallCooldown = tag.m_128451_("nmz_packCooldown");
    }
}
