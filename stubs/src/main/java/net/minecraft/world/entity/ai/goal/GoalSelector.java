// Stands in for Minecraft 1.20.1's GoalSelector. Each tick: a running goal that can't continue
// stops; a goal that can be used starts unless a running goal with a lower or equal priority number
// holds one of its flags (running goals with a higher number that hold one are stopped); running
// goals tick.
package net.minecraft.world.entity.ai.goal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Map<Goal, Integer> priorities = new LinkedHashMap<>();
    private final Set<Goal> running = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        priorities.put(goal, priority);
    }

    // Host side: the goals added so far.
    public Set<Goal> getGoals() {
        return priorities.keySet();
    }

    // Host side: called from Mob.tick().
    public void tick() {
        for (Goal goal : List.copyOf(running)) {
            if (!goal.m_8045_()) {
                running.remove(goal);
                goal.m_8041_();
            }
        }
        priorities.forEach((goal, priority) -> {
            if (running.contains(goal)) return;
            List<Goal> holders = running.stream()
                    .filter(other -> !Collections.disjoint(other.getFlags(), goal.getFlags())).toList();
            if (holders.stream().anyMatch(other -> priorities.get(other) <= priority) || !goal.m_8036_()) return;
            for (Goal other : holders) {
                running.remove(other);
                other.m_8041_();
            }
            running.add(goal);
            goal.m_8056_();
        });
        for (Goal goal : priorities.keySet()) {
            if (running.contains(goal)) goal.m_8037_();
        }
    }
}
