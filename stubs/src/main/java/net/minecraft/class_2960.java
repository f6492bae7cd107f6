// Stand-in for Minecraft (not the game), intermediary name: a namespaced id such as
// minecraft:overworld; a bare path takes the minecraft namespace.
package net.minecraft;

public class class_2960 {
    private final String id;

    public class_2960(String id) {
        this.id = id.contains(":") ? id : "minecraft:" + id;
        if (!this.id.matches("[a-z0-9_.-]+:[a-z0-9/._-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + id);
        }
    }

    public static class_2960 method_60654(String id) {
        return new class_2960(id);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 that && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
