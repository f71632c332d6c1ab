// Stands in for Minecraft 1.20.1's ServerLevelAccessor, which ServerLevel implements.
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
