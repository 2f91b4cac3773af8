// Stand-in for Minecraft 1.20.1's ScreenHandler (class_1703): slots, the cursor stack, PICKUP clicks, and the
// sync of changed slots to the client through the listening player's network handler.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final int field_7763;
    /** Host: the server player whose client shows this handler; null on the client side. */
    public class_3222 listener;
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private class_1799 trackedCursorStack = class_1799.field_8037;
    private int revision;

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public int method_37422() {
        revision = revision + 1 & 32767;
        return revision;
    }

    public void method_34245(int slot, class_1799 stack) {
        trackedStacks.set(slot, stack.method_7972());
    }

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        this.cursorStack = stack;
    }

    public void method_7623() {
        sync(false);
    }

    public void method_34252() {
        // Resends every slot and the cursor one update at a time, where the game sends the whole
        // state in one inventory packet.
        sync(true);
    }

    private void sync(boolean all) {
        for (int slot = 0; slot < field_7761.size(); slot++) {
            class_1799 stack = field_7761.get(slot).method_7677();
            if (all || !same(stack, trackedStacks.get(slot))) {
                trackedStacks.set(slot, stack.method_7972());
                send(field_7763, slot, stack);
            }
        }
        if (all || !same(cursorStack, trackedCursorStack)) {
            trackedCursorStack = cursorStack.method_7972();
            send(-1, -1, cursorStack);
        }
    }

    private static boolean same(class_1799 left, class_1799 right) {
        return left.method_7960() ? right.method_7960()
                : class_1799.method_31577(left, right) && left.method_7947() == right.method_7947();
    }

    private void send(int syncId, int slot, class_1799 stack) {
        if (listener != null) {
            listener.field_13987.method_14364(new class_2653(syncId, method_37422(), slot, stack));
        }
    }

    public void method_7619(int slot, int revision, class_1799 stack) {
        method_7611(slot).method_7673(stack);
        this.revision = revision;
    }

    public void method_7609(class_1263 inventory) {
        method_7623();
    }

    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Only PICKUP on a slot is handled and the button is ignored, so a right click acts as a
        // left click; the game also drops the cursor on a click outside the slots, moves half or
        // single items on right click and handles the other action types.
        if (actionType != class_1713.field_7790 || slotIndex < 0 || slotIndex >= field_7761.size()) {
            return;
        }
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) {
            if (!cursorStack.method_7960() && slot.method_7680(cursorStack)) {
                slot.method_48931(cursorStack);
                cursorStack = class_1799.field_8037;
            }
        } else if (slot.method_7674(player)) {
            if (cursorStack.method_7960()) {
                cursorStack = slot.method_7671(stack.method_7947());
                slot.method_7667(player, cursorStack);
            } else if (slot.method_7680(cursorStack)) {
                if (class_1799.method_31577(stack, cursorStack)) {
                    int moved = Math.min(cursorStack.method_7947(), stack.method_7914() - stack.method_7947());
                    stack.method_7933(moved);
                    cursorStack.method_7934(moved);
                    slot.method_48931(stack);
                } else {
                    slot.method_48931(cursorStack);
                    cursorStack = stack;
                }
            } else if (class_1799.method_31577(stack, cursorStack)
                    && cursorStack.method_7947() + stack.method_7947() <= cursorStack.method_7914()) {
                class_1799 taken = slot.method_7671(stack.method_7947());
                cursorStack.method_7933(taken.method_7947());
                slot.method_7667(player, taken);
            }
        }
        slot.method_7668();
    }

    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            player.method_31548().method_7398(inventory.method_5441(slot));
        }
    }
}
