// Stand-in for Minecraft 1.20.1's ParentElement (class_4069).
package net.minecraft;

public interface class_4069 extends class_364 {
    class_364 method_25399();

    void method_25395(class_364 focused);
}
