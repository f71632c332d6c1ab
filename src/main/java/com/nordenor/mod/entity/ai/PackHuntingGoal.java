/*
 * Lets a zombie that is targeting a player pull idle nearby zombies onto the same player. The gate
 * method checks only the config switch and that the target is a Player. The per-call method waits
 * out a cooldown kept in the zombie's NMZombieData, searches a box around the zombie, hands the
 * target to up to MAX_PACK_SIZE zombies and then restarts the cooldown.
 */
package com.nordenor.mod.entity.ai;

import com.nordenor.mod.NordeNor;
import com.nordenor.mod.config.NMZConfig;
import com.nordenor.mod.entity.NMZombieData;
import com.nordenor.mod.util.NMZombieDataStorage;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * AI Goal: Zombie calls nearby zombies to help when it attacks a player.
 */
public class PackHuntingGoal extends Goal {

    private final Zombie zombie;

    public PackHuntingGoal(Zombie zombie) {
        this.zombie = zombie;
        // An empty flag set claims no control, so this goal does not conflict with the MOVE goals
        // for door breaking and memory navigation.
        this.m_7021_(EnumSet.noneOf(Goal.Flag.class)); // Non-exclusive
    }

    @Override
    public boolean m_8036_() {
        if (!NMZConfig.PACK_HUNTING_ENABLED.get()) return false;
        return zombie.m_5448_() instanceof Player;
    }

    @Override
    public void m_8037_() {
        if (!(zombie.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Check cooldown stored in zombie data
        NMZombieData data = NMZombieDataStorage.get(zombie);
        // While the cooldown is above zero, each call only counts it down, so no recruiting
        // happens until it reaches zero.
        if (data.getPackCallCooldown() > 0) {
            data.tickPackCooldown();
            return;
        }

        Player target = (Player) zombie.m_5448_();
        // Returning here skips the cooldown reset, so the check repeats on the next call.
        if (target == null || target.m_7500_() || target.m_5833_()) return;

        int range = NMZConfig.PACK_CALL_RANGE.get();
        int maxCall = NMZConfig.MAX_PACK_SIZE.get();

        // Find nearby zombies without a target to recruit
        AABB searchBox = zombie.m_20191_().m_82377_(range, range / 2.0, range);
        // With range 16 the box grows by 16 on x and z and by 8 on y. Only other living zombies
        // with no target qualify, and they are taken in list order.
        List<Zombie> nearbyZombies = serverLevel.m_6443_(
                Zombie.class, searchBox,
                z -> z != zombie && z.m_5448_() == null && z.m_6084_()
        );

        int called = 0;
        for (Zombie nearby : nearbyZombies) {
            if (called >= maxCall) break;
            nearby.m_6710_(target);
            called++;
        }

        if (called > 0) {
            NordeNor.LOGGER.debug("[NMZ] Pack call: {} zombies summoned", called);
        }

        // Set cooldown (100 ticks = 5 seconds)
        data.setPackCallCooldown(100);
    }
}
