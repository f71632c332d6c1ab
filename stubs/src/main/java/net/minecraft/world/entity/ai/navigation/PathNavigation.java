// Stands in for Minecraft 1.20.1's PathNavigation: it remembers where it was sent; no path is walked.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 destination;

    public boolean m_26519_(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        return true;
    }

    public void m_26573_() {
        destination = null;
    }

    // Host side: where the mob was last sent, or null once stopped.
    public Vec3 getDestination() {
        return destination;
    }
}
