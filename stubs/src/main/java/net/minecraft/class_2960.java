// Stand-in for Minecraft 1.20.1's Identifier (class_2960): namespace:path.
package net.minecraft;

public class class_2960 {
    private final String namespace;
    private final String path;

    public class_2960(String namespace, String path) {
        // Unchecked here; the game rejects invalid namespace or path characters.
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
