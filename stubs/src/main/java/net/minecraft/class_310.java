// Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): world, player, interaction manager, window and
// current screen; tasks run at once; a tick fires END_CLIENT_TICK.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_636 field_1761;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();

    public class_1041 method_22683() {
        return window;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public void method_1574() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
