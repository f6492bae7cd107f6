// Stand-in for Minecraft (not the game), intermediary name: a key into a registry, such as a
// dimension's.
package net.minecraft;

public class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    /** The key of a registry itself. */
    static <T> class_5321<class_2378<T>> ofRegistry(String name) {
        return new class_5321<>(new class_2960("root"), new class_2960(name));
    }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return new class_5321<>(registry.value, value);
    }

    public class_2960 method_29177() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5321<?> that && registry.equals(that.registry) && value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + value.hashCode();
    }
}
