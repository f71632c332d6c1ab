// Stands in for Minecraft 1.20.1's Mob: goals (f_21345_ is public, as Forge's access transformer
// makes it), a target, persistence and navigation; a tick runs its goals after the living tick.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(Level level, String name, double width, double height) {
        super(level, name, width, height);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            SpawnGroupData groupData, CompoundTag tag) {
        return groupData;
    }

    // Host side: whether the mob is kept when far from players.
    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    @Override
    public void tick() {
        super.tick();
        f_21345_.tick();
    }
}
