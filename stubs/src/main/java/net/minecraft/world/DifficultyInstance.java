// Stands in for Minecraft 1.20.1's DifficultyInstance, which the mod only hands on.
package net.minecraft.world;

public class DifficultyInstance {
}
