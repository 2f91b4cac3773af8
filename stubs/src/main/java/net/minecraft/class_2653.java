// Stand-in for Minecraft 1.20.1's ScreenHandlerSlotUpdateS2CPacket (class_2653): one slot's new stack
// (sync id -1, slot -1: the cursor).
package net.minecraft;

public class class_2653 implements class_2596<class_634> {
    private final int syncId;
    private final int revision;
    private final int slot;
    private final class_1799 stack;

    public class_2653(int syncId, int revision, int slot, class_1799 stack) {
        this.syncId = syncId;
        this.revision = revision;
        this.slot = slot;
        this.stack = stack.method_7972();
    }

    public int method_11452() {
        return syncId;
    }

    public int method_37439() {
        return revision;
    }

    public int method_11450() {
        return slot;
    }

    public class_1799 method_11449() {
        return stack;
    }
}
