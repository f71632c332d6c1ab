// Stands in for Minecraft 1.20.1's DoorBlock: a wooden door opens by hand, an iron one doesn't.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class DoorBlock extends Block {
    private final boolean openByHand;

    // Host side: true for a wooden door, false for an iron one.
    public DoorBlock(boolean openByHand) {
        this.openByHand = openByHand;
    }

    // isWoodenDoor: a door block that opens by hand.
    public static boolean m_52817_(BlockState state) {
        return state.m_60734_() instanceof DoorBlock door && door.openByHand;
    }
}
