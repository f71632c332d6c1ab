// Stands in for Minecraft 1.20.1's Level: blocks in a map (absent is air), entities in a list,
// day time and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class Level {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long dayTime;
    protected long gameTime;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_6084_() && entity.m_20191_().intersects(box)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public long m_46468_() {
        return dayTime;
    }

    public long m_46467_() {
        return gameTime;
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        return blocks.remove(pos) != null;
    }

    // The position above the highest block of the column, or pos itself when the column is empty.
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return blocks.keySet().stream()
                .filter(p -> p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_())
                .max((a, b) -> Integer.compare(a.m_123342_(), b.m_123342_()))
                .map(BlockPos::m_7494_).orElse(pos);
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    // Host side: building the world and looking at it.
    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
