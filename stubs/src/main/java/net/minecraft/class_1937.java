// Stand-in for Minecraft 1.20.1's World (class_1937): block states and block entities by position, spawned
// entities, and a list of the particles, sounds and block events it was asked for, which stands in for the
// renderer and the sound engine.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 {
    /** Chunks this far from the origin are loaded. */
    public static final int LOADED_RADIUS = 1024;
    private static final class_2680 AIR = new class_2248("air").method_9564();
    public final boolean field_9236;
    public final List<String> events = new ArrayList<>();
    public final List<class_1297> entities = new ArrayList<>();
    private final class_1863 recipeManager;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_5455 registryManager = new class_5455() { };
    private final class_7699 enabledFeatures = new class_7699();

    protected class_1937(boolean isClient, class_1863 recipeManager) {
        this.field_9236 = isClient;
        this.recipeManager = recipeManager;
    }

    /** Host: places a block, with its block entity or none. */
    public void placeBlock(class_2338 pos, class_2680 state, class_2586 blockEntity) {
        states.put(pos.method_10062(), state);
        if (blockEntity == null) {
            blockEntities.remove(pos);
        } else {
            blockEntities.put(pos.method_10062(), blockEntity);
        }
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, AIR);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        states.put(pos.method_10062(), state);
        class_2586 blockEntity = blockEntities.get(pos);
        if (blockEntity != null) {
            blockEntity.method_31664(state);
        }
        return true;
    }

    public boolean method_22340(class_2338 pos) {
        return Math.abs(pos.method_10263()) <= LOADED_RADIUS && Math.abs(pos.method_10260()) <= LOADED_RADIUS;
    }

    public class_5455 method_30349() {
        return registryManager;
    }

    public class_7699 method_45162() {
        return enabledFeatures;
    }

    public class_1863 method_8433() {
        return recipeManager;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        events.add("sound " + sound + " at " + pos);
    }

    public void method_8427(class_2338 pos, class_2248 block, int type, int data) {
        events.add("block event " + block + " " + type + "=" + data + " at " + pos);
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }
}
