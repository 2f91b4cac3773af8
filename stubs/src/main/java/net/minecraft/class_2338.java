// Stand-in for Minecraft 1.20.1's BlockPos (class_2338) and BlockPos.Mutable (class_2339).
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338 method_10062() {
        return this;
    }

    public class_243 method_46558() {
        return new class_243(x + 0.5D, y + 0.5D, z + 0.5D);
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(x, y, z);
        }
    }
}
