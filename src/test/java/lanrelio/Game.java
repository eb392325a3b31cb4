/*
 * Builds, for each test, a world holding one creative player at (0.5, 1, 0.5) and its own command
 * dispatcher, while the static block loads the mod's entrypoints once for all instances. Helpers
 * add holes, mobs and blocks, run commands as the player and advance the world tick by tick.
 */
package lanrelio;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import example.GameStart;

import java.util.List;

import lanrelio.entity.CreativeBlackHoleSystemEntity;

import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** The game's part in the tests: the mod loaded once through its entrypoints, and a world with one player in it. */
final class Game {
    static {
        try {
            GameStart.loadEntrypoints();
        } catch (ReflectiveOperationException e) {
            // A loading failure fails class initialisation, so every test that touches Game fails.
            throw new ExceptionInInitializerError(e);
        }
    }

    final class_3218 world = new class_3218();
    final class_3222 player = new class_3222(world);
    final CommandDispatcher<class_2168> dispatcher = new class_2170(class_2170.class_5364.DEDICATED, null).method_9235();

    Game() {
        player.creative = true;
        player.method_5814(0.5, 1, 0.5);
        world.method_8649(player);
    }

    /** A command typed by the player, with permission level 2. */
    int run(String command) throws CommandSyntaxException {
        // The source position is read at call time, so moving the player changes where the command
        // searches.
        return dispatcher.execute(command, new class_2168(world, player.method_19538(), player, 2));
    }

    String lastMessage() {
        // Throws IndexOutOfBoundsException before the player has received any message.
        return player.messages.get(player.messages.size() - 1);
    }

    CreativeBlackHoleSystemEntity hole(double x, double y, double z, float radius) {
        // Strength 40 and lifetime -1, the values the bare command reports as Infinite.
        CreativeBlackHoleSystemEntity hole = new CreativeBlackHoleSystemEntity(world, x, y, z, radius, 40, -1);
        world.method_8649(hole);
        return hole;
    }

    List<CreativeBlackHoleSystemEntity> holes() {
        return world.method_18198(CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_ENTITY_TYPE, e -> true);
    }

    class_1309 mob(double x, double y, double z) {
        class_1309 mob = new class_1309(null, world);
        mob.method_5814(x, y, z);
        world.method_8649(mob);
        return mob;
    }

    void block(int x, int y, int z, String name, float hardness) {
        world.setBlockState(new class_2338(x, y, z), new class_2680(name, hardness));
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }
}
