// Stands in for Minecraft 1.20.1's LivingEntity: health, attributes, effects, and a tick that
// posts Forge's LivingTickEvent.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    protected final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health = 20;
    private boolean usingItem;

    protected LivingEntity(Level level, String name, double width, double height) {
        super(level, name, width, height);
        attributes.put(Attributes.f_22276_, new AttributeInstance(20));
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).m_22135_();
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    /**
     * Always replaces any active effect and returns true; Minecraft checks the entity can take it
     * and merges with an active one.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    /**
     * Empty here; Minecraft swings the arm.
     */
    public void m_6674_(InteractionHand hand) {
    }

    public InteractionHand m_7655_() {
        return InteractionHand.MAIN_HAND;
    }

    public boolean m_6117_() {
        return usingItem;
    }

    @Override
    public boolean m_6084_() {
        return health > 0;
    }

    // Holds unless a non-air block lies on the straight line between the two entities' eyes.
    public boolean m_142582_(Entity other) {
        double fromY = y + height * 0.85;
        double dx = other.x - x;
        double dy = other.y + other.height * 0.85 - fromY;
        double dz = other.z - z;
        // Samples ten points per block; Minecraft traces collision shapes and gives false beyond
        // 128 blocks.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 10);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = new BlockPos((int) Math.floor(x + dx * t), (int) Math.floor(fromY + dy * t),
                    (int) Math.floor(z + dz * t));
            if (m_9236_().m_8055_(pos) != BlockState.AIR) return false;
        }
        return true;
    }

    // Host side: reading an effect, and the player's hands.
    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public void setUsingItem(boolean usingItem) {
        this.usingItem = usingItem;
    }

    @Override
    public void tick() {
        super.tick();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
    }
}
