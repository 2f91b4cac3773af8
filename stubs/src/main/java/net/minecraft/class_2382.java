// Stand-in for Minecraft 1.20.1's Vec3i (class_2382): three whole coordinates.
package net.minecraft;

public class class_2382 {
    int x;
    int y;
    int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public double method_10262(class_2382 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2382 vec && vec.x == x && vec.y == y && vec.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
