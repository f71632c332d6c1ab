package com.nordenor.mod.entity.ai;

import com.nordenor.mod.config.NMZConfig;
import com.nordenor.mod.entity.NMZombieData;
import com.nordenor.mod.util.NMZombieDataStorage;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

/**
 * AI Goal: Zombie breaks wooden doors blocking its path.
 */
public class BreakDoorGoal extends Goal {

    private final Zombie zombie;
    private BlockPos doorPos = null;

    public BreakDoorGoal(Zombie zombie) {
        this.zombie = zombie;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    /**
     * Needs the config switch and a non-null m_5448_(). doorPos is searched afresh on every call,
     * so a door found on an earlier call is not reused.
     */
    @Override
    public boolean m_8036_() {
        if (!NMZConfig.DOOR_BREAK_ENABLED.get()) return false;
        if (zombie.m_5448_() == null) return false;

        // Look for a door in the zombie's path
        doorPos = findDoorInPath();
        return doorPos != null;
    }

    @Override
    public boolean m_8045_() {
        if (!NMZConfig.DOOR_BREAK_ENABLED.get()) return false;
        if (doorPos == null) return false;
        BlockState state = zombie.m_9236_().m_8055_(doorPos);
        // Keeps going only while doorPos still holds a closed door. Once it opens or is gone, the
        // goal ends and m_8041_ resets the progress.
        return state.m_60734_() instanceof DoorBlock && isDoorClosed(state);
    }

    @Override
    public void m_8037_() {
        if (!(zombie.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (doorPos == null) return;

        NMZombieData data = NMZombieDataStorage.get(zombie);
        // Progress is kept in the zombie's stored data, not in this goal. It grows by one per
        // call, so with DOOR_BREAK_TIME_TICKS at 60 the door goes on the 60th call.
        data.incrementDoorBreakProgress();

        // Zombie swings at door
        zombie.m_6674_(zombie.m_7655_());

        int breakTime = NMZConfig.DOOR_BREAK_TIME_TICKS.get();
        if (data.getDoorBreakProgress() >= breakTime) {
            // Break the door!
            serverLevel.m_46961_(doorPos, false);
            // With doorPos null, the next m_8045_ call returns false and the goal ends.
            data.resetDoorBreak();
            doorPos = null;
        }
    }

    @Override
    public void m_8041_() {
        NMZombieData data = NMZombieDataStorage.get(zombie);
        data.resetDoorBreak();
        doorPos = null;
    }

    /**
     * Find the nearest closed wooden door in the direction the zombie is facing.
     */
    private BlockPos findDoorInPath() {
        Vec3 look = zombie.m_20154_();
        BlockPos base = zombie.m_20183_();

        // Check blocks in look direction up to 3 blocks away
        for (int i = 1; i <= 3; i++) {
            // Steps along the horizontal look vector, rounded to whole blocks. A look of (0.6,
            // 0.8) gives offsets (1,1), (1,2) and (2,2). The y offset stays 0.
            BlockPos check = base.m_7918_(
                    (int) Math.round(look.f_82479_ * i),
                    0,
                    (int) Math.round(look.f_82481_ * i)
            );
            BlockState state = zombie.m_9236_().m_8055_(check);
            if (DoorBlock.m_52817_(state) && isDoorClosed(state)) {
                return check;
            }
            // Also check block above (door might be 2-tall)
            BlockPos checkUp = check.m_7494_();
            // The feet-level block is checked first, so it wins when both are closed wooden doors.
            BlockState stateUp = zombie.m_9236_().m_8055_(checkUp);
            if (DoorBlock.m_52817_(stateUp) && isDoorClosed(stateUp)) {
                return checkUp;
            }
        }
        return null;
    }

    private boolean isDoorClosed(BlockState state) {
        // A block without the f_61446_ property never counts as closed. m_61143_ runs only after
        // m_61138_ confirms the property exists.
        return state.m_61138_(BlockStateProperties.f_61446_)
                && !state.m_61143_(BlockStateProperties.f_61446_);
    }
}
