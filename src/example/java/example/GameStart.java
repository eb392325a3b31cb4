// The start: does the game's part with the stand-ins in stubs/, as the game and Fabric Loader would.
// Not part of the mod jar. Run it with `mvn -q compile exec:java` and type lines on standard input.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lanrelio.CreativeBlackHoleSystem;
import lanrelio.entity.CreativeBlackHoleSystemEntity;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5250;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;

/**
 * Runs the mod outside the game: loads its entrypoints, prints the tools tab with tooltips, builds
 * a small world, serves typed lines until input ends, then stops the server.
 */
public final class GameStart {
    private GameStart() {}

    /** As Fabric Loader does: each `main` entrypoint of fabric.mod.json, then each `client` one. */
    public static void loadEntrypoints() throws ReflectiveOperationException {
        // Reads fabric.mod.json from the classpath root; if it is missing, getResourceAsStream
        // gives null and the InputStreamReader constructor throws NullPointerException.
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
                GameStart.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        // Both the main and client arrays must exist, since Gson returns null for an absent member
        // and the loop would then throw; every main initializer runs, in listed order, before any
        // client one.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        // Each listed class needs a no-argument constructor and must implement the matching
        // initializer interface, or the cast throws ClassCastException.
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    public static void main(String[] args) throws Exception {
        // Only a first argument of exactly "survival" turns creative off; no argument or any other
        // word keeps it on.
        boolean survival = args.length > 0 && args[0].equals("survival");
        // Must run first, because the tab event and the registry lookups below find only what the
        // entrypoints registered.
        loadEntrypoints();

        FabricItemGroupEntries tools = new FabricItemGroupEntries();
        // Fires the entries event for the class_7706.field_41060 tab into an empty collector, so
        // tools.items holds whatever the listeners added.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(tools);
        for (class_1792 item : tools.items) {
            System.out.println("Tools tab: " + class_7923.field_41178.method_10221(item));
            List<class_2561> tooltip = new ArrayList<>();
            item.method_7851(new class_1799(item), null, tooltip, null);
            for (class_2561 line : tooltip) {
                // Each line is cast to class_5250 to read its colour; a line of another type would
                // throw ClassCastException here.
                System.out.println("  " + line.getString() + " (" + ((class_5250) line).getFormatting().colour + ")");
            }
        }

        class_3218 world = new class_3218();
        MinecraftServer server = new MinecraftServer(world);
        // Lays a 30 by 30 floor, x and z from -15 to 14: bedrock with hardness -1 at y -1 under
        // stone with hardness 1.5 at y 0, 1800 blocks in all.
        for (int x = -15; x < 15; x++) {
            for (int z = -15; z < 15; z++) {
                world.setBlockState(new class_2338(x, -1, z), new class_2680("bedrock", -1));
                world.setBlockState(new class_2338(x, 0, z), new class_2680("stone", 1.5f));
            }
        }
        // The mobs stand on the stone at y 1; the last, at (12, 1, -9), is about 15 blocks from
        // the player's start.
        double[][] mobPlaces = {{-3, 1, 0}, {3, 1, -3}, {-6, 1, 3}, {12, 1, -9}};
        for (double[] at : mobPlaces) {
            class_1309 mob = new class_1309(null, world);
            mob.method_5814(at[0], at[1], at[2]);
            world.method_8649(mob);
        }
        class_1297 plain = new class_1297(null, world) {
            @Override protected void method_5693() {}
            @Override protected void method_5749(class_2487 nbt) {}
            @Override protected void method_5652(class_2487 nbt) {}
        };
        plain.method_5814(-3, 1, 8);
        world.method_8649(plain);

        // Echoes each message to standard output, marked by whether it went to the action bar or
        // to chat.
        class_3222 player = new class_3222(world) {
            @Override
            public void method_7353(class_2561 text, boolean overlay) {
                // The super call keeps the base handling alongside the echo.
                super.method_7353(text, overlay);
                System.out.println((overlay ? "[action bar] " : "[chat] ") + text.getString());
            }
        };
        // The item refuses to spawn a hole outside creative, so in survival mode use fails.
        player.creative = !survival;
        player.method_5814(0.5, 1, 0.5);
        // A positive pitch aims the view downward, so use targets the stone floor.
        player.pitch = 45;
        // The main hand gets a stack of the item registered as MOD_ID:lanrelio, which the use
        // input right-clicks with.
        player.method_6122(class_1268.field_5808, new class_1799(class_7923.field_41178.method_10223(
                new class_2960(CreativeBlackHoleSystem.MOD_ID, "lanrelio"))));
        world.method_8649(player);

        CommandDispatcher<class_2168> dispatcher = new class_2170(class_2170.class_5364.DEDICATED, null).method_9235();
        // Made once, then asked for each hole's texture in every tick report.
        class_897<CreativeBlackHoleSystemEntity> renderer = EntityRendererRegistry
                .factoryFor(CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_ENTITY_TYPE).create(new class_5617.class_5618());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("/")) {
                System.out.println("> " + line);
                try {
                    // Runs the text after the slash as the player, from the player's current
                    // position, at permission level 2; a refused line is printed and the loop goes
                    // on.
                    dispatcher.execute(line.substring(1), new class_2168(world, player.method_19538(), player, 2));
                } catch (CommandSyntaxException e) {
                    System.out.println("Refused: " + e.getMessage());
                }
            } else if (line.equals("use")) {
                System.out.println("> use: " + rightClick(world, player));
            } else if (line.startsWith("tick ")) {
                // A count that is not an integer throws NumberFormatException and ends main; a
                // negative count runs no ticks.
                int ticks = Integer.parseInt(line.substring(5).trim());
                // Remembers the sound count before ticking, so the report lists only sounds from
                // this batch.
                int heard = world.sounds.size();
                for (int i = 0; i < ticks; i++) world.tick();
                System.out.println("> tick " + ticks);
                List<CreativeBlackHoleSystemEntity> holes = world.method_18198(CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_ENTITY_TYPE, e -> true);
                for (CreativeBlackHoleSystemEntity hole : holes) {
                    System.out.printf("  black hole at %s radius %.1f active %s texture %s%n", hole.method_19538(),
                            hole.getBlackHoleRadius(), hole.isActive(), renderer.method_3931(hole));
                }
                long mobs = world.entities.stream().filter(e -> e instanceof class_1309 && e != player).count();
                long falling = world.entities.stream().filter(e -> e instanceof class_1540).count();
                // The 1 subtracted is the player, whom the mob count skips; non-air blocks start
                // at 1800 from the floor.
                System.out.println("  mobs: " + mobs + ", falling blocks: " + falling + ", other entities: "
                        + (world.entities.size() - holes.size() - mobs - falling - 1) + ", non-air blocks: " + world.blocks.size());
                System.out.printf("  player at %s health %.1f effects %s%n", player.method_19538(), player.method_6032(),
                        player.effects.keySet().stream().map(class_1291::name).toList());
                System.out.println("  sounds: " + world.sounds.subList(heard, world.sounds.size()).stream().map(class_3414::id).toList());
            } else if (!line.isEmpty()) {
                System.out.println("Unknown input: " + line);
            }
        }

        // Runs only once input ends; the next line shows how many holes the stop left.
        server.method_3782();
        System.out.println("Black holes left: " + world.method_18198(CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_ENTITY_TYPE, e -> true).size());
    }

    /** A right-click: the held item's use with the main hand, and the result type. */
    private static Object rightClick(class_3218 world, class_3222 player) {
        // Takes the main-hand stack's item, calls its use as the player, and returns the result's
        // method_5467 value, which the tests compare with class_1269 constants such as CONSUME and
        // FAIL.
        return player.method_5998(class_1268.field_5808).method_7909().method_7836(world, player, class_1268.field_5808).method_5467();
    }
}
