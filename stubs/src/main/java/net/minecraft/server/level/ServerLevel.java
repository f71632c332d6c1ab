// Stands in for Minecraft 1.20.1's ServerLevel: adding an entity posts EntityJoinLevelEvent, and
// each tick advances the time by one and ticks every entity.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public ServerLevel() {
        super(false);
    }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    @Override
    public boolean m_7967_(Entity entity) {
        super.m_7967_(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    // Host side: the server's clock and tick.
    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public void tick() {
        dayTime++;
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
        }
    }
}
