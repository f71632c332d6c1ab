// Stands in for Minecraft 1.20.1's BlockStateProperties: f_61446_ is OPEN.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final BooleanProperty f_61446_ = new BooleanProperty();
}
