// Stands in for Minecraft 1.20.1's Entity: one UUID, a position and facing, a box of the entity's
// width around x/z and its height up from y, fire, and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private final Level level;
    private final String name;
    protected final double width;
    protected final double height;
    protected double x;
    protected double y;
    protected double z;
    private float yRot;
    private float xRot;
    private boolean sprinting;
    private boolean onFire;
    public int f_19797_;

    protected Entity(Level level, String name, double width, double height) {
        this.level = level;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    // yRot 0 faces +z and 90 faces -x; xRot above 0 looks down.
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_20095_() {
        onFire = false;
    }

    public boolean m_6084_() {
        return true;
    }

    public Component m_7755_() {
        return new Component(name);
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    // Host side: what the player's input and the sun do.
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void setOnFire() {
        onFire = true;
    }

    public boolean isOnFire() {
        return onFire;
    }

    // Host side: called by ServerLevel.tick().
    public void tick() {
        f_19797_++;
    }
}
