// Stands in for Minecraft 1.20.1's Zombie, with vanilla attributes, 0.6 wide and 1.95 tall.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(Level level) {
        super(level, "Zombie", 0.6, 1.95);
        // This stub sets only these five attributes; a vanilla zombie also carries a chance to
        // call reinforcements.
        attributes.put(Attributes.f_22277_, new AttributeInstance(35));
        attributes.put(Attributes.f_22279_, new AttributeInstance(0.23));
        attributes.put(Attributes.f_22281_, new AttributeInstance(3));
        attributes.put(Attributes.f_22284_, new AttributeInstance(2));
        attributes.put(Attributes.f_22278_, new AttributeInstance(0));
    }
}
