// Stand-in for Minecraft (not the game), Mojang name: an NBT compound: named values; a missing
// or mistyped key reads as "", 0 or an empty list.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putUUID(String key, UUID value) {
        values.put(key, value);
    }

    public Tag put(String key, Tag value) {
        Object previous = values.put(key, value);
        return previous instanceof Tag tag ? tag : null;
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Number value ? value.doubleValue() : 0;
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Number value ? value.floatValue() : 0;
    }

    public UUID getUUID(String key) {
        if (values.get(key) instanceof UUID value) {
            return value;
        }
        throw new IllegalArgumentException("No UUID under " + key);
    }

    /** The list under key when its elements are of the given type id. */
    public ListTag getList(String key, int type) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == type)) {
            return list;
        }
        return new ListTag();
    }
}
