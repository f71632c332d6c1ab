// Stands in for Minecraft 1.20.1's Goal: m_8036_ canUse, m_8045_ canContinueToUse, m_8056_ start,
// m_8037_ tick, m_8041_ stop.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags = flags;
    }

    // Host side: the flags GoalSelector weighs between running goals.
    public EnumSet<Flag> getFlags() {
        return flags;
    }

    public abstract boolean m_8036_();

    public boolean m_8045_() {
        return m_8036_();
    }

    public void m_8056_() {
    }

    public void m_8037_() {
    }

    public void m_8041_() {
    }

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }
}
