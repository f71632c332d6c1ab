// Stands in for Minecraft 1.20.1's DoorBlock.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
}
