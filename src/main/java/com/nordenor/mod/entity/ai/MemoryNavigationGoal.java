package com.nordenor.mod.entity.ai;

import com.nordenor.mod.config.NMZConfig;
import com.nordenor.mod.entity.NMZombieData;
import com.nordenor.mod.util.NMZombieDataStorage;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;

/**
 * AI Goal: Zombie remembers player location and pursues them even when out of sight.
 * Works in conjunction with ZombieEventHandler memory storage.
 */
public class MemoryNavigationGoal extends Goal {

    private final Zombie zombie;

    public MemoryNavigationGoal(Zombie zombie) {
        this.zombie = zombie;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!NMZConfig.REMEMBER_PLAYER_ENABLED.get()) return false;
        // Only activate if zombie has no living target
        if (zombie.m_5448_() != null && zombie.m_5448_().m_6084_()) return false;
        NMZombieData data = NMZombieDataStorage.get(zombie);
        return data.hasMemory();
    }

    @Override
    public boolean m_8045_() {
        NMZombieData data = NMZombieDataStorage.get(zombie);
        // Uses the same rule as the start check, so the goal ends as soon as memory runs out or a
        // living target returns.
        return data.hasMemory()
                && (zombie.m_5448_() == null || !zombie.m_5448_().m_6084_());
    }

    @Override
    public void m_8037_() {
        NMZombieData data = NMZombieDataStorage.get(zombie);
        // The memory counts down once a tick, in ZombieEventHandler.onLivingTick.
        if (!data.hasMemory()) {
            m_8041_();
            return;
        }

        Vec3 target = new Vec3(data.getMemX(), data.getMemY(), data.getMemZ());
        double dist = zombie.m_20182_().m_82554_(target);

        // 2.0 is a straight-line distance in blocks; inside it the spot counts as reached. Farther
        // away, the move order is sent again on every call.
        if (dist > 2.0) {
            // Navigate toward last known position
            zombie.m_21573_().m_26519_(
                    data.getMemX(), data.getMemY(), data.getMemZ(), 1.0);
        } else {
            // Reached last known position but player not there — give up
            data.setRaging(false);
            // Giving up removes all stored data for this zombie, not just the memory.
            NMZombieDataStorage.clear(zombie);
        }
    }

    @Override
    public void m_8041_() {
        // Runs both when the goal system stops the goal and when tick finds the memory has just
        // run out.
        zombie.m_21573_().m_26573_();
    }
}
