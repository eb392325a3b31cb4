/*
 * Exercises the mod's duties through the calls its host makes: registry lookups, the tab event,
 * the renderer factory, the item's use and tooltip, the blackhole command and its subcommands,
 * world ticks, entity save and load, and server stop. Most tests build their own Game, so worlds
 * and players never carry over, while the registrations loaded by Game's static block are shared.
 * Assertions read what the code leaves behind: the player's messages, the holes in the world,
 * entity positions and velocities, and the world's sound, particle, block and entity records.
 */
package lanrelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import lanrelio.entity.CreativeBlackHoleSystemEntity;
import lanrelio.item.CreativeBlackHoleSystemItem;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_5250;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** One test for each job of the mod, driven as the game drives it. */
class BlackHoleJobsTest {
    private static final String ID = CreativeBlackHoleSystem.MOD_ID;

    @Test
    void modLoad() throws Exception {
        Game game = new Game();
        // Each lookup by the mod's id must return the very object held in the mod's static field,
        // not merely an equal one.
        assertSame(CreativeBlackHoleSystem.BLACKHOLE_COLLAPSE_SOUND, class_7923.field_41172.method_10223(new class_2960(ID, "blackhole_collapse")));
        assertSame(CreativeBlackHoleSystem.BLACKHOLE_SINGULARITY_SOUND, class_7923.field_41172.method_10223(new class_2960(ID, "blackhole_singularity")));
        assertSame(CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_ENTITY_TYPE, class_7923.field_41177.method_10223(new class_2960(ID, "lanrelio")));
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(ID, "lanrelio"));
        assertTrue(item instanceof CreativeBlackHoleSystemItem);
        FabricItemGroupEntries tools = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(tools);
        // The tools tab receives exactly one entry, the mod's item.
        assertEquals(List.of(item), tools.items);
        // Success returns 1; the second Game builds its own dispatcher, and the command must be
        // found there as well.
        assertEquals(1, game.run("blackhole"));
        assertEquals(1, new Game().run("blackhole"));
    }

    @Test
    void clientLoad() {
        Game game = new Game();
        CreativeBlackHoleSystemEntity hole = game.hole(0, 10, 0, 20);
        var renderer = EntityRendererRegistry.factoryFor(CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_ENTITY_TYPE).create(new class_5617.class_5618());
        // The renderer is asked to render once, with nulls and zeros for the other arguments,
        // before its texture is read.
        renderer.method_3936(hole, 0, 1, null, null, 0);
        assertEquals(new class_2960("minecraft", "textures/particle/smoke_0.png"), renderer.method_3931(hole));
    }

    @Test
    void itemRightClick() {
        Game game = new Game();
        game.block(0, 0, 0, "stone", 1.5f);
        // The player stands in the column of the stone block and looks straight down, so the hole
        // lands over that column's centre, (0.5, 0.5), at y 5.0.
        game.player.method_5814(0.2, 1, 0.3);
        game.player.pitch = 90;
        class_1792 item = CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_SYSTEM_ITEM;
        game.player.method_6122(class_1268.field_5808, new class_1799(item));
        assertEquals(class_1269.CONSUME, item.method_7836(game.world, game.player, class_1268.field_5808).method_5467());
        CreativeBlackHoleSystemEntity hole = game.holes().get(0);
        assertEquals("(0.5, 5.0, 0.5)", hole.method_19538().toString());
        // The item's hole takes radius 20, strength 40 and lifetime -1, the same values the bare
        // command reports with Lifetime: Infinite.
        assertEquals(20, hole.getBlackHoleRadius());
        assertEquals(40, hole.getPullStrength());
        assertEquals(-1, hole.getLifetime());
        assertTrue(game.lastMessage().contains("Black Hole spawned!"));

        // Out of creative, use fails with the warning on the action bar and no second hole
        // appears.
        game.player.creative = false;
        assertEquals(class_1269.FAIL, item.method_7836(game.world, game.player, class_1268.field_5808).method_5467());
        assertEquals("[action bar] §cBlack Hole can only be spawned in Creative Mode!", game.lastMessage());
        assertEquals(1, game.holes().size());
    }

    @Test
    void itemTooltip() {
        List<class_2561> tooltip = new ArrayList<>();
        // Null is passed for the stack and every context argument; the three lines must carry
        // these formattings in this order.
        CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_SYSTEM_ITEM.method_7851(null, null, tooltip, null);
        assertEquals(List.of(class_124.field_1064, class_124.field_1061, class_124.field_1080),
                tooltip.stream().map(line -> ((class_5250) line).getFormatting()).toList());
    }

    @Test
    void blackholeCommandSpawns() throws Exception {
        Game game = new Game();
        game.run("blackhole");
        assertEquals("§5§lBlack Hole spawned! §dRadius: 20.0 | Strength: 40.0 | Lifetime: Infinite", game.lastMessage());
        CreativeBlackHoleSystemEntity bare = game.holes().get(0);
        // With no arguments the hole appears 5 blocks above the player, who stands at y 1.
        assertEquals("(0.5, 6.0, 0.5)", bare.method_19538().toString());
        assertEquals(-1, bare.getLifetime());
        // Arguments go radius, strength, lifetime; a given lifetime is reported in ticks rather
        // than as Infinite.
        game.run("blackhole 12.5 80 300");
        assertTrue(game.lastMessage().endsWith("Radius: 12.5 | Strength: 80.0 | Lifetime: 300 ticks"));
        CreativeBlackHoleSystemEntity given = game.holes().get(1);
        assertEquals(12.5f, given.getBlackHoleRadius());
        assertEquals(80, given.getPullStrength());
        assertEquals(300, given.getLifetime());
    }

    @Test
    void growAndShrink() throws Exception {
        Game game = new Game();
        CreativeBlackHoleSystemEntity hole = game.hole(0, 5, 0, 20);
        // Both act on the nearby hole: 20 + 5 = 25, then 25 - 10 = 15, and each message gives the
        // change and the new radius.
        game.run("blackhole grow 5");
        assertEquals("§5Black Hole grown by 5.0 (now 25.0)", game.lastMessage());
        game.run("blackhole shrink 10");
        assertEquals("§5Black Hole shrunk by 10.0 (now 15.0)", game.lastMessage());
        assertEquals(15, hole.getBlackHoleRadius());
    }

    @Test
    void stopAndStart() throws Exception {
        Game game = new Game();
        CreativeBlackHoleSystemEntity hole = game.hole(20, 5, 20, 20);
        // The mob sits 8 blocks from the hole along x, well inside radius 20.
        class_1309 mob = game.mob(28, 5, 20);
        game.run("blackhole stop");
        // While stopped, twenty ticks leave the mob exactly where it was placed.
        game.tick(20);
        assertFalse(hole.isActive());
        assertEquals("(28.0, 5.0, 20.0)", mob.method_19538().toString());
        game.run("blackhole start");
        assertEquals("§5Black Hole resumed.", game.lastMessage());
        game.tick(20);
        assertTrue(hole.isActive());
        // After resuming, twenty ticks carry the mob more than one block from its start.
        assertTrue(mob.method_19538().method_1020(new class_243(28, 5, 20)).method_1033() > 1);
    }

    @Test
    void collapseAndRemove() throws Exception {
        Game game = new Game();
        CreativeBlackHoleSystemEntity hole = game.hole(20, 5, 20, 10);
        // The mob is 15 blocks out, beyond radius 10, yet collapse still gives it outward motion
        // along x.
        class_1309 mob = game.mob(35, 5, 20);
        game.run("blackhole collapse");
        assertEquals("§5§lBlack Hole collapsed!", game.lastMessage());
        assertTrue(hole.method_31481());
        assertTrue(mob.method_18798().field_1352 > 0);
        // Collapse plays the mod's collapse sound, then class_3417.field_14865, and spawns at
        // least 400 particles.
        assertEquals(List.of(CreativeBlackHoleSystem.BLACKHOLE_COLLAPSE_SOUND, class_3417.field_14865), game.world.sounds);
        assertTrue(game.world.particles >= 400);

        CreativeBlackHoleSystemEntity other = game.hole(20, 5, 20, 10);
        game.run("blackhole remove");
        assertTrue(other.method_31481());
        // Remove takes the second hole away without any sound, so only the two from the collapse
        // remain.
        assertEquals(2, game.world.sounds.size());
    }

    @Test
    void info() throws Exception {
        Game game = new Game();
        game.hole(0, 5, 0, 20);
        // Following is switched on first so the info shows its speed; no tick has run, so the age
        // reads 0.
        game.run("blackhole forward 2");
        game.run("blackhole info");
        String info = game.lastMessage();
        for (String line : List.of("Radius: §f20.0", "Pull Strength: §f40.0", "Active: §ftrue", "Creative Immune: §ftrue",
                "Relativistic Time: §ftrue", "Following: §fYes (2.0 b/s)", "Lifetime: §fInfinite", "Age: §f0 ticks",
                "Position: §f0.0, 5.0, 0.0")) {
            // The line text doubles as the failure message, naming whichever line is missing.
            assertTrue(info.contains(line), line);
        }
    }

    @Test
    void pullLevel() throws Exception {
        Game game = new Game();
        CreativeBlackHoleSystemEntity hole = game.hole(0, 5, 0, 20);
        // The level is scaled by ten: level 7 gives strength 70.
        game.run("blackhole pull 7");
        assertEquals(70, hole.getPullStrength());
        assertEquals("§5Pull strength set to level 7 (70.0)", game.lastMessage());
    }

    @Test
    void forward() throws Exception {
        Game game = new Game();
        CreativeBlackHoleSystemEntity hole = game.hole(10.5, 1, 0.5, 2);
        game.run("blackhole forward 2");
        assertEquals("§5Black Hole now follows you at 2.0 blocks/sec.", game.lastMessage());
        // At 2 blocks per second, ten ticks move the hole 1 block toward the player at x 0.5, from
        // 10.5 to 9.5, that is 0.1 block per tick.
        game.tick(10);
        assertEquals(9.5, hole.method_23317(), 1e-6);
    }

    @Test
    void flags() throws Exception {
        Game game = new Game();
        CreativeBlackHoleSystemEntity hole = game.hole(0, 5, 0, 20);
        // Each flag takes a boolean word; the last message reports the second setting.
        game.run("blackhole creative_immune false");
        game.run("blackhole relativistic_time false");
        assertFalse(hole.isCreativeImmune());
        assertFalse(hole.isRelativisticTime());
        assertEquals("§5Relativistic time set to: false", game.lastMessage());
    }

    @Test
    void noBlackHoleNearby() throws Exception {
        Game game = new Game();
        // With no hole in the world, each subcommand returns 0 and sends the same refusal instead
        // of throwing.
        for (String edit : List.of("grow 1", "shrink 1", "stop", "start", "collapse", "remove", "info", "pull 1",
                "forward 1", "creative_immune true", "relativistic_time true")) {
            assertEquals(0, game.run("blackhole " + edit), edit);
            assertEquals("§cNo Black Hole found within 200 blocks!", game.lastMessage());
        }
    }

    @Test
    void blackHoleAtWork() {
        Game game = new Game();
        // A 21 by 21 stone floor, 441 blocks, lies 5 blocks under the hole.
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                game.block(x, 0, z, "stone", 1.5f);
            }
        }
        CreativeBlackHoleSystemEntity hole = game.hole(0.5, 5, 0.5, 20);
        class_1309 far = game.mob(10.5, 5, 0.5);
        // One tick suffices for the player in range to get the class_1294.field_5916 effect and
        // for the far mob, 10 blocks out, to start moving.
        game.tick(1);
        assertTrue(game.player.method_6059(class_1294.field_5916));
        assertTrue(far.method_18798().field_1352 > 0);
        class_1309 inside = game.mob(1.5, 5, 0.5);
        // Over 19 more ticks the mob one block from the centre is removed and the far one ends
        // within 10 blocks, checked as squared distance under 100.
        game.tick(19);
        assertTrue(inside.method_31481());
        assertTrue(far.method_5707(hole.method_19538()) < 10 * 10);
        // Across all 20 ticks the only sound is the singularity one.
        assertEquals(List.of(CreativeBlackHoleSystem.BLACKHOLE_SINGULARITY_SOUND), game.world.sounds);
        // Some floor blocks are gone and at least one class_1540 entity exists.
        assertTrue(game.world.blocks.size() < 21 * 21);
        assertTrue(game.world.entities.stream().anyMatch(e -> e instanceof class_1540));
    }

    @Test
    void saveAndLoad() {
        Game game = new Game();
        CreativeBlackHoleSystemEntity hole = new CreativeBlackHoleSystemEntity(game.world, 1, 2, 3, 33, 77, 500);
        game.world.method_8649(hole);
        // Every setting is moved off its default, so a field the save loses shows up as a
        // mismatch.
        hole.setActive(false);
        hole.setCreativeImmune(false);
        hole.setRelativisticTime(false);
        hole.setFollowTarget(game.player, 3);
        // Four ticks make ticks alive 4, which must survive the round trip.
        game.tick(4);
        class_2487 nbt = hole.method_5647(new class_2487());
        // A new entity of the same type reads back the compound that method_5647 wrote.
        CreativeBlackHoleSystemEntity loaded = CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_ENTITY_TYPE.method_5883(game.world);
        loaded.method_5651(nbt);
        assertEquals(List.of(33f, 77f, false, false, false, 500, 4, true, 3f), List.of(loaded.getBlackHoleRadius(),
                loaded.getPullStrength(), loaded.isActive(), loaded.isCreativeImmune(), loaded.isRelativisticTime(),
                loaded.getLifetime(), loaded.getTicksAlive(), loaded.isFollowingPlayer(), loaded.getFollowSpeedBlocksPerSecond()));
        // The position also comes back as (1, 2, 3) after the four ticks.
        assertEquals("(1.0, 2.0, 3.0)", loaded.method_19538().toString());
    }

    @Test
    void serverStopping() {
        Game game = new Game();
        game.hole(0, 5, 0, 20);
        game.hole(50, 5, 0, 20);
        class_1309 mob = game.mob(100, 5, 0);
        // Stopping a server on this world removes both holes, even the one 50 blocks out, while
        // the mob stays.
        new MinecraftServer(game.world).method_3782();
        assertTrue(game.holes().isEmpty());
        assertFalse(mob.method_31481());
    }
}
