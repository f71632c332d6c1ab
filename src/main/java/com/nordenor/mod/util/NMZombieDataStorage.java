package com.nordenor.mod.util;

import com.nordenor.mod.entity.NMZombieData;

import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Cachea NMZombieData por UUID sin modificar la clase Zombie de vanilla.
 * Usa un WeakHashMap para evitar memory leaks cuando el zombi se elimina.
 * Sincroniza con NBT (persistent data) al guardar/cargar.
 */
public class NMZombieDataStorage {

    private static final WeakHashMap<UUID, NMZombieData> CACHE = new WeakHashMap<>();
    private static final String TAG_KEY = "nmz_data";

    /**
     * Obtiene o crea datos de zombi para una entidad.
     * Lee desde NBT si existe, sino crea nuevos.
     */
    public static NMZombieData get(Zombie zombie) {
        UUID uuid = zombie.m_20148_();
        if (CACHE.containsKey(uuid)) {
            return CACHE.get(uuid);
        }

        NMZombieData data = new NMZombieData();
        CompoundTag persistent = zombie.getPersistentData();
        // NBT is read only on the first lookup per UUID; later calls return the cached object,
        // ignoring later tag changes.
        if (persistent.m_128441_(TAG_KEY)) {
            data.load(persistent.m_128469_(TAG_KEY));
        }
        CACHE.put(uuid, data);
        return data;
    }

    /**
     * Guarda datos del zombi a NBT persistente.
     */
    public static void save(Zombie zombie) {
        UUID uuid = zombie.m_20148_();
        // Zombies never fetched through get keep their stored tag untouched instead of getting
        // default data.
        if (!CACHE.containsKey(uuid)) return;

        NMZombieData data = CACHE.get(uuid);
        CompoundTag persistent = zombie.getPersistentData();
        // A fresh tag replaces the whole stored entry.
        CompoundTag tag = new CompoundTag();
        data.save(tag);
        persistent.m_128365_(TAG_KEY, tag);
    }

    /**
     * Limpia los datos cacheados y guardados de un zombi.
     */
    public static void clear(Zombie zombie) {
        CACHE.remove(zombie.m_20148_());
        // An empty tag replaces the saved entry too, so the next get starts from fresh data.
        zombie.getPersistentData().m_128365_(TAG_KEY, new CompoundTag());
    }
}
