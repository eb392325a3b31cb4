/*
 * Checks the edges the mod's duties depend on: argument bounds and permission, the radius floor,
 * which hole a command picks, pausing and lifetime, who escapes the pull, what a hole may break,
 * when following stops, the item's fallback aim, and the stronger pull above radius 50. Every case
 * builds a fresh Game, and loops build one per variant, so no state leaks between runs.
 */
package lanrelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import lanrelio.entity.CreativeBlackHoleSystemEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class BlackHoleRulesTest {

    @Test
    void argumentBoundsAndPermissionAreRefusedBeforeAnythingRuns() {
        Game game = new Game();
        game.hole(0, 5, 0, 20);
        // Each input breaks a bound, ends before the lifetime, or gives a non-boolean word, and
        // each must throw.
        for (String refused : List.of("blackhole 1.9 40 100", "blackhole 20 201 100", "blackhole 20 40 100001",
                "blackhole 20 40", "blackhole shrink 50.5", "blackhole pull 11", "blackhole forward 0", "blackhole creative_immune yes")) {
            assertThrows(CommandSyntaxException.class, () -> game.run(refused), refused);
        }
        // At level 1 a node's requirement fails, the dispatcher treats that node as absent, and
        // parsing throws.
        assertThrows(CommandSyntaxException.class, () -> game.dispatcher.execute("blackhole info",
                new class_2168(game.world, game.player.method_19538(), game.player, 1)));
        // Because every word is parsed before anything runs, no refused input leaves a new hole or
        // a message.
        assertEquals(1, game.holes().size());
        assertTrue(game.player.messages.isEmpty());
    }

    @Test
    void shrinkNeverGoesUnderTwo() throws Exception {
        Game game = new Game();
        CreativeBlackHoleSystemEntity hole = game.hole(0, 5, 0, 20);
        // Shrinking 20 by 50 would give -30; the radius stops at 2 and the message reports 2.0.
        game.run("blackhole shrink 50");
        assertEquals(2, hole.getBlackHoleRadius());
        assertEquals("§5Black Hole shrunk by 50.0 (now 2.0)", game.lastMessage());
    }

    @Test
    void theNearestHoleInTheBoxIsChanged() throws Exception {
        Game game = new Game();
        CreativeBlackHoleSystemEntity far = game.hole(40, 1, 0, 20);
        CreativeBlackHoleSystemEntity near = game.hole(-5, 1, 0, 20);
        // Only the near hole, 5.5 blocks from the player, changes to 30; the far one, 39.5 away,
        // keeps 40.
        game.run("blackhole pull 3");
        assertEquals(30, near.getPullStrength());
        assertEquals(40, far.getPullStrength());
        near.method_31472();
        far.method_5814(0.5, 1, 250);
        // With the near hole gone and the far one about 250 blocks out along z, past the 200-block
        // reach, the command returns 0.
        assertEquals(0, game.run("blackhole pull 3"));
        assertEquals(40, far.getPullStrength());
    }

    @Test
    void aPausedHoleNeitherBreaksNorExpiresAndCollapsesAtItsLifetimeOnceResumed() throws Exception {
        Game game = new Game();
        game.block(0, 3, 0, "stone", 1.5f);
        // Lifetime 5, with one stone block 5 below the hole.
        CreativeBlackHoleSystemEntity hole = new CreativeBlackHoleSystemEntity(game.world, 0.5, 8, 0.5, 20, 40, 5);
        game.world.method_8649(hole);
        game.run("blackhole stop");
        // Two hundred ticks while stopped, far past the lifetime: the hole stays and so does the
        // block.
        game.tick(200);
        assertFalse(hole.method_31481());
        assertEquals(1, game.world.blocks.size());
        game.run("blackhole start");
        // One tick after resuming removes the hole, with the collapse sound first.
        game.tick(1);
        assertTrue(hole.method_31481());
        assertEquals(CreativeBlackHoleSystem.BLACKHOLE_COLLAPSE_SOUND, game.world.sounds.get(0));
    }

    @Test
    void creativeImmunityAndSpectators() throws Exception {
        for (boolean immune : new boolean[] {true, false}) {
            Game game = new Game();
            CreativeBlackHoleSystemEntity hole = game.hole(0.5, 1, 8.5, 20);
            hole.setCreativeImmune(immune);
            // This tick runs before the spectator is added and before the player's motion and
            // effects are reset, so only the next nine ticks decide the checks.
            game.tick(1);
            class_3222 spectator = new class_3222(game.world);
            spectator.spectator = true;
            // The spectator is 8 blocks from the hole, like the player, and must stay 8 blocks
            // away in both variants.
            spectator.method_5814(8.5, 1, 8.5);
            game.world.method_8649(spectator);
            game.player.method_18799(new class_243(0, 0, 0));
            game.player.effects.clear();
            game.tick(9);
            assertEquals(!immune, game.player.method_18798().method_1033() > 0.1, "pulled, immune " + immune);
            assertEquals(!immune, game.player.method_6059(class_1294.field_5916), "shaken, immune " + immune);
            assertEquals(8, Math.sqrt(spectator.method_5707(hole.method_19538())), 0.1);
        }
    }

    @Test
    void insideTheHorizonNonPlayersGoAndSurvivalPlayersAreHurt() {
        Game game = new Game();
        CreativeBlackHoleSystemEntity hole = game.hole(0.5, 1, 0.5, 20);
        hole.setCreativeImmune(false);
        game.tick(1);
        game.player.method_5814(1.5, 1, 0.5);
        class_3222 survivor = new class_3222(game.world);
        survivor.method_5814(0.5, 1, 1.5);
        game.world.method_8649(survivor);
        class_1309 mob = game.mob(0.5, 2, 0.5);
        game.tick(4);
        assertTrue(mob.method_31481());
        // Immunity is off, yet the creative player one block out keeps 20 health, while the
        // survival player at the same distance drops to 0.
        assertEquals(0, survivor.method_6032());
        assertEquals(20, game.player.method_6032());
    }

    @Test
    void bedrockIsNeverBroken() {
        Game game = new Game();
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                // Hardness -1 marks these as bedrock.
                game.block(x, 0, z, "bedrock", -1);
            }
        }
        game.hole(0.5, 5, 0.5, 20);
        game.tick(200);
        // All 169 blocks of the 13 by 13 floor remain after 200 ticks.
        assertEquals(13 * 13, game.world.blocks.size());
        assertFalse(game.world.entities.stream().anyMatch(e -> e instanceof class_1540));
    }

    @Test
    void forwardIsRefusedOutsideCreativeAndWithoutAPlayerAndStopsWhenThePlayerDies() throws Exception {
        Game game = new Game();
        CreativeBlackHoleSystemEntity hole = game.hole(10.5, 1, 0.5, 2);
        game.player.creative = false;
        assertEquals(0, game.run("blackhole forward 2"));
        assertEquals("§cThis command is Creative-only.", game.lastMessage());
        // A source with no entity at level 4 gets the players-only refusal in its own output.
        class_2168 console = new class_2168(game.world, new class_243(0, 0, 0), null, 4);
        assertEquals(0, game.dispatcher.execute("blackhole forward 2", console));
        assertEquals(List.of("§cOnly players can use this command."), console.output);
        assertFalse(hole.isFollowingPlayer());

        game.player.creative = true;
        game.run("blackhole forward 2");
        // Heavy damage kills the player; on the next tick the hole stops following without moving,
        // still at x 10.5.
        game.player.method_5643(game.world.method_48963().method_48829(), 1000);
        game.tick(1);
        assertFalse(hole.isFollowingPlayer());
        assertEquals(10.5, hole.method_23317());
    }

    @Test
    void theItemFallsBackToTwentyBlocksAlongTheViewWhenNoBlockIsHit() {
        Game game = new Game();
        game.block(0, 0, 0, "stone", 1.5f);
        // Pitch -90 looks straight up, away from the stone, and the item is used in
        // class_1268.field_5810, so the hole lands along the view at y 22.6 over the same column.
        game.player.pitch = -90;
        game.player.method_6122(class_1268.field_5810, new class_1799(CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_SYSTEM_ITEM));
        CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_SYSTEM_ITEM.method_7836(game.world, game.player, class_1268.field_5810);
        assertEquals("(0.5, 22.6, 0.5)", game.holes().get(0).method_19538().toString());
    }

    @Test
    void aRadiusOverFiftyPullsHarder() {
        double[] speeds = new double[2];
        for (int i = 0; i < 2; i++) {
            Game game = new Game();
            // Holes of radius 50 and 51 at y 100, clear of any block; a mob 30 blocks out is
            // measured after four ticks, and 51 must raise its speed by over half.
            game.hole(0.5, 100, 0.5, i == 0 ? 50 : 51);
            game.tick(1);
            class_1309 mob = game.mob(30.5, 100, 0.5);
            game.tick(4);
            speeds[i] = mob.method_18798().method_1033();
        }
        assertTrue(speeds[1] > 1.5 * speeds[0]);
    }
}
