// Stand-in for Minecraft 1.20.1's LootableContainerBlockEntity (class_2621): 27 slots.
package net.minecraft;

public abstract class class_2621 extends class_2624 {
    private final class_2371<class_1799> stacks = class_2371.method_10213(27, class_1799.field_8037);

    protected class_2621(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }

    /**
     * Unlike Minecraft, no loot roll and no stack-limit cap here.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
    }
}
