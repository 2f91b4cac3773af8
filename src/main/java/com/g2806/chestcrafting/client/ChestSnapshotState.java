/*
 * Holds the latest snapshot for client code to read. Both volatile fields are replaced as whole
 * values and never modified in place. Counts are always stored as a fresh nine-element array,
 * indexed by screen slot minus one.
 */
package com.g2806.chestcrafting.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

@Environment(EnvType.CLIENT)
public final class ChestSnapshotState {
    private static volatile List<class_1799> current = List.of();
    private static volatile int[] storagePullCounts = new int[9];

    private ChestSnapshotState() {
    }

    public static void set(List<class_1799> items, int[] pulledSlotCounts) {
        current = items == null ? List.of() : items;
        int[] normalizedCounts = new int[9];
        if (pulledSlotCounts != null) {
            // A shorter array is padded with zeros and a longer one is cut to nine, so a length-4
            // input leaves slots 5..9 at 0.
            System.arraycopy(pulledSlotCounts, 0, normalizedCounts, 0, Math.min(pulledSlotCounts.length, normalizedCounts.length));
        }
        storagePullCounts = normalizedCounts;
    }

    public static List<class_1799> current() {
        return current;
    }

    public static int storagePullCount(int screenSlot) {
        // Slots outside 1..9 return 0; slot 3 reads index 2.
        if (screenSlot < 1 || screenSlot > storagePullCounts.length) {
            return 0;
        }

        return storagePullCounts[screenSlot - 1];
    }
}
