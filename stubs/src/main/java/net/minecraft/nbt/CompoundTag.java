// Stands in for Minecraft's NBT compound: strings, ints and compounds by key, serializable for the world.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Serializable {
    private final Map<String, Object> tags = new HashMap<>();

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    // Missing or differently typed entries read as empty, as in the game.
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public String getString(String key) {
        return tags.get(key) instanceof String text ? text : "";
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void put(String key, CompoundTag tag) {
        tags.put(key, tag);
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
