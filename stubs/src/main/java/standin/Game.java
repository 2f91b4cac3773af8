// The host's part of single player, plainly: the game starts (the loader stand-in starts the mods), a server with
// one world and one player, the client with its player and screen; blocks to place, a crafting table to open,
// click and close, ticks and key presses.
package standin;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_1863;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2611;
import net.minecraft.class_2627;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_3708;
import net.minecraft.class_3719;
import net.minecraft.class_3914;
import net.minecraft.class_437;
import net.minecraft.class_479;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

public final class Game {
    public static final class_2248 CRAFTING_TABLE = new class_2248("crafting_table");
    public static final class_2248 CHEST = new class_2248("chest");
    public static final class_2248 SHULKER_BOX = new class_2248("shulker_box");
    public static final class_2248 ENDER_CHEST = new class_2248("ender_chest");
    public static final class_3708 BARREL = new class_3708("barrel");

    public final class_1863 recipes = new class_1863();
    public final MinecraftServer server = new MinecraftServer() { };
    public final class_3218 world = new class_3218(server, recipes);
    public final class_3222 player = new class_3222(world);
    public final class_310 client = new class_310();
    private int nextSyncId;

    public Game() {
        Loader.startGame();
        client.field_1687 = new class_638(recipes);
        client.field_1724 = new class_746(client.field_1687);
        client.field_1761 = new class_636(player);
        player.field_13987 = new class_3244(player, client);
        server.method_3760().method_14571().add(player);
        server.start();
    }

    /** Runs a command as a source with that permission level; the source keeps the feedback and errors. */
    public class_2168 command(int permissionLevel, String command) {
        class_2168 source = new class_2168(server, permissionLevel);
        server.runCommand(source, command);
        return source;
    }

    /** Places a block; chests, barrels, shulker boxes and ender chests get their block entity. */
    public class_2586 place(class_2248 block, int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        class_2680 state = block.method_9564();
        class_2586 blockEntity = block == CHEST ? new class_2595(pos, state)
                : block == BARREL ? new class_3719(pos, state)
                : block == SHULKER_BOX ? new class_2627(pos, state)
                : block == ENDER_CHEST ? new class_2611(pos, state) : null;
        world.placeBlock(pos, state, blockEntity);
        return blockEntity;
    }

    /** The player opens the crafting table at pos: the server's handler, the client's, and the client's screen. */
    public class_479 openTable(class_2338 pos) {
        int syncId = ++nextSyncId;
        class_1714 serverHandler = new class_1714(syncId, player.method_31548(), class_3914.method_17392(world, pos));
        serverHandler.listener = player;
        player.field_7512 = serverHandler;
        client.field_1724.field_7512 = new class_1714(syncId, client.field_1724.method_31548());
        serverHandler.method_34252();
        class_479 screen = new class_479((class_1714) client.field_1724.field_7512, client.field_1724.method_31548(),
                class_2561.method_43470("Crafting"));
        client.method_1507(screen);
        return screen;
    }

    /** A left click on the middle of a slot of the open crafting screen. */
    public void click(int slot) {
        class_1735 target = client.field_1724.field_7512.method_7611(slot);
        class_437 screen = client.field_1755;
        screen.method_25402((screen.field_22789 - 176) / 2 + target.field_7873 + 8, (screen.field_22790 - 166) / 2 + target.field_7872 + 8, 0);
    }

    /** The player closes the table, on both sides. */
    public void closeTable() {
        player.method_7346();
        client.field_1724.method_7346();
        client.method_1507(null);
    }

    /** One server tick, then one client tick. */
    public void tick() {
        server.tick();
        client.method_1574();
    }

    /** A key press at the client, read at its next tick. */
    public void pressKey(int keyCode) {
        KeyBindingHelper.press(keyCode);
        client.method_1574();
    }

    /** Renders the current screen with the mouse at x, y; the context holds what was drawn. */
    public class_332 render(int mouseX, int mouseY) {
        class_332 context = new class_332();
        client.field_1755.method_25394(context, mouseX, mouseY, 0.0F);
        return context;
    }
}
