// Stands in for Minecraft 1.20.1's Player, 0.6 wide and 1.8 tall; the host sets its game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private boolean creative;
    private boolean spectator;

    protected Player(Level level, String name) {
        super(level, name, 0.6, 1.8);
    }

    public boolean m_7500_() {
        return creative;
    }

    public boolean m_5833_() {
        return spectator;
    }

    // Host side: the player's game mode.
    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }
}
