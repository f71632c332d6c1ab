// Stands in for Minecraft 1.20.1's SpawnGroupData, which the mod only hands on.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
