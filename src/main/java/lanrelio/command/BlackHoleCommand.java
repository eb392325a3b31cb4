/*
 * Builds the /blackhole command tree for sources with permission level 2 and sends each branch
 * either to a spawn or to an edit of an existing black hole. Spawning creates a new entity five
 * blocks above the source position. Every other subcommand goes through modifyNearest, which calls
 * findNearest to pick the closest black hole in a box around the source, then runs a
 * BlackHoleAction on it or reports an error. Each handler returns 1 when it acted and 0 when it
 * did nothing, and that value becomes the command's result.
 */
package lanrelio.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import lanrelio.entity.CreativeBlackHoleSystemEntity;

import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/**
 * /blackhole command for opped players (permission level 2).
 * Spawns Black Hole entities and modifies the nearest one.
 */
public class BlackHoleCommand {

    /**
     * Only the bare root and the innermost lifetime node have executes on the spawn path. Radius,
     * pull strength and lifetime must therefore be given together: "/blackhole 10 5" is an
     * incomplete command.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("blackhole").requires(source -> source.method_9259(2))
                        .executes(ctx -> spawnBlackHole(ctx.getSource(), 20.0f, 40.0f, -1))
                        .then(class_2170.method_9244("radius",
                                        FloatArgumentType.floatArg(2.0f, 100.0f))
                                .then(class_2170.method_9244("pull_strength",
                                                FloatArgumentType.floatArg(1.0f, 200.0f))
                                        .then(class_2170.method_9244("lifetime",
                                                        IntegerArgumentType.integer(-1, 100000))
                                                .executes(ctx -> {
                                                    // All three values are already range-checked by the
                                                    // argument types: radius 2 to 100, pull 1 to 200,
                                                    // lifetime -1 to 100000.
                                                    float radius = FloatArgumentType.getFloat(ctx, "radius");
                                                    float pull = FloatArgumentType.getFloat(ctx, "pull_strength");
                                                    int lifetime = IntegerArgumentType.getInteger(ctx, "lifetime");
                                                    return spawnBlackHole(ctx.getSource(), radius, pull, lifetime);
                                                }))))
                        .then(class_2170.method_9247("grow")
                                .then(class_2170.method_9244("amount", FloatArgumentType.floatArg(0.1f, 50.0f))
                                        .executes(ctx -> {
                                            float amount = FloatArgumentType.getFloat(ctx, "amount");
                                            return modifyNearest(ctx.getSource(), bh -> {
                                                // The message supplier reads the radius after grow
                                                // has run, so it reports the value the entity
                                                // actually holds, whatever grow did with the amount.
                                                bh.grow(amount);
                                                ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                        "§5Black Hole grown by " + amount + " (now " + bh.getBlackHoleRadius() + ")"), false);
                                            });
                                        })))
                        .then(class_2170.method_9247("shrink")
                                .then(class_2170.method_9244("amount", FloatArgumentType.floatArg(0.1f, 50.0f))
                                        .executes(ctx -> {
                                            float amount = FloatArgumentType.getFloat(ctx, "amount");
                                            return modifyNearest(ctx.getSource(), bh -> {
                                                // As with grow, the reported radius is read after
                                                // shrink, so it shows the entity's resulting value.
                                                bh.shrink(amount);
                                                ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                        "§5Black Hole shrunk by " + amount + " (now " + bh.getBlackHoleRadius() + ")"), false);
                                            });
                                        })))
                        .then(class_2170.method_9247("stop")
                                .executes(ctx -> modifyNearest(ctx.getSource(), bh -> {
                                    // stop and start only change the active flag. The entity stays
                                    // in the world, unlike with remove.
                                    bh.setActive(false);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("§5Black Hole paused."), false);
                                })))
                        .then(class_2170.method_9247("start")
                                .executes(ctx -> modifyNearest(ctx.getSource(), bh -> {
                                    bh.setActive(true);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("§5Black Hole resumed."), false);
                                })))
                        .then(class_2170.method_9247("collapse")
                                .executes(ctx -> modifyNearest(ctx.getSource(), bh -> {
                                    // The feedback is sent right after collapse returns, whatever
                                    // collapse did to the entity.
                                    bh.collapse();
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("§5§lBlack Hole collapsed!"), false);
                                })))
                        .then(class_2170.method_9247("remove")
                                .executes(ctx -> modifyNearest(ctx.getSource(), bh -> {
                                    // Discards the nearest entity outright. A later subcommand
                                    // will then find the next closest one, if any.
                                    bh.method_31472();
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("§5Black Hole removed."), false);
                                })))
                        .then(class_2170.method_9247("info")
                                .executes(ctx -> modifyNearest(ctx.getSource(), bh -> {
                                    // Builds a single text with embedded newlines. Radius,
                                    // strength, follow speed and position are shown with one
                                    // decimal. A lifetime of 0 or below is shown as Infinite,
                                    // matching the spawn message.
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                                            "§5§l=== Black Hole Info ===\n" +
                                                    "§dRadius: §f" + String.format("%.1f", bh.getBlackHoleRadius()) + "\n" +
                                                    "§dPull Strength: §f" + String.format("%.1f", bh.getPullStrength()) + "\n" +
                                                    "§dActive: §f" + bh.isActive() + "\n" +
                                                    "§dCreative Immune: §f" + bh.isCreativeImmune() + "\n" +
                                                    "§dRelativistic Time: §f" + bh.isRelativisticTime() + "\n" +
                                                    "§dFollowing: §f" + (bh.isFollowingPlayer() ? "Yes (" + String.format("%.1f", bh.getFollowSpeedBlocksPerSecond()) + " b/s)" : "No") + "\n" +
                                                    "§dLifetime: §f" + (bh.getLifetime() <= 0 ? "Infinite" : bh.getLifetime() + " ticks") + "\n" +
                                                    "§dAge: §f" + bh.getTicksAlive() + " ticks\n" +
                                                    "§dPosition: §f" + String.format("%.1f, %.1f, %.1f", bh.method_23317(), bh.method_23318(), bh.method_23321())
                                    ), false);
                                })))
                        .then(class_2170.method_9247("pull")
                                .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 10))
                                        .executes(ctx -> {
                                            int level = IntegerArgumentType.getInteger(ctx, "level");
                                            return modifyNearest(ctx.getSource(), bh -> {
                                                // Maps levels 1 to 10 linearly onto strength: level
                                                // 3 gives 30.0 and level 10 gives 100.0. This
                                                // bypasses the 1 to 200 range that spawning checks.
                                                float newStrength = level * 10.0f;
                                                bh.setPullStrength(newStrength);
                                                ctx.getSource().method_9226(() -> class_2561.method_43470("§5Pull strength set to level " + level + " (" + newStrength + ")"), false);
                                            });
                                        })))
                        .then(class_2170.method_9247("forward")
                                .then(class_2170.method_9244("speed", FloatArgumentType.floatArg(0.1f, 5.0f))
                                        .executes(ctx -> {
                                            // Creative-only gate
                                            if (!isCreativeMode(ctx.getSource())) {
                                                // The creative check runs first. isCreativeMode
                                                // returns true for non-players, so a console passes
                                                // it and is stopped by the player check below.
                                                ctx.getSource().method_9213(class_2561.method_43470("§cThis command is Creative-only."));
                                                return 0;
                                            }
                                            if (ctx.getSource().method_44023() == null) {
                                                ctx.getSource().method_9213(class_2561.method_43470("§cOnly players can use this command."));
                                                return 0;
                                            }
                                            float speed = FloatArgumentType.getFloat(ctx, "speed");
                                            return modifyNearest(ctx.getSource(), bh -> {
                                                // The player is fetched again here. It was checked
                                                // as non-null just above within the same execution.
                                                bh.setFollowTarget(ctx.getSource().method_44023(), speed);
                                                ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                        "§5Black Hole now follows you at " + String.format("%.1f", speed) + " blocks/sec."), false);
                                            });
                                        })))
                        .then(class_2170.method_9247("creative_immune")
                                .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                        .executes(ctx -> {
                                            boolean value = BoolArgumentType.getBool(ctx, "value");
                                            return modifyNearest(ctx.getSource(), bh -> {
                                                // Changes only the immunity flag on the nearest
                                                // black hole and echoes the requested value back.
                                                bh.setCreativeImmune(value);
                                                ctx.getSource().method_9226(() -> class_2561.method_43470("§5Creative immunity set to: " + value), false);
                                            });
                                        })))
                        .then(class_2170.method_9247("relativistic_time")
                                .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                        .executes(ctx -> {
                                            boolean value = BoolArgumentType.getBool(ctx, "value");
                                            return modifyNearest(ctx.getSource(), bh -> {
                                                // Changes only the relativistic time flag on the
                                                // nearest black hole and echoes the requested value
                                                // back.
                                                bh.setRelativisticTime(value);
                                                ctx.getSource().method_9226(() -> class_2561.method_43470("§5Relativistic time set to: " + value), false);
                                            });
                                        })))
        );
    }

    // ─── Helpers ──────────────────────────────────────────────────────────────

    /** Returns true if the command source is a player in Creative mode, or is not a player (console). */
    private static boolean isCreativeMode(class_2168 source) {
        // Console / command blocks — allow (they have perm level already enforced)
        try {
            // A source with no player counts as allowed, and so does any exception thrown while
            // reading the player. Only an actual player outside Creative mode gets false.
            return source.method_44023() == null || source.method_44023().method_7337();
        } catch (Exception e) {
            return true;
        }
    }

    private static int spawnBlackHole(class_2168 source, float radius, float pullStrength, int lifetime) {
        // Uses the source's world and exact position, so a command block or console spawns
        // relative to its own location.
        class_3218 world = source.method_9225();
        class_243 pos = source.method_9222();
        CreativeBlackHoleSystemEntity blackHole = new CreativeBlackHoleSystemEntity(
                world, pos.field_1352, pos.field_1351 + 5.0, pos.field_1350, radius, pullStrength, lifetime);
        world.method_8649(blackHole);
        // Passes true as the second argument, unlike the edit messages, which all pass false.
        source.method_9226(() -> class_2561.method_43470("§5§lBlack Hole spawned! §dRadius: "
                + radius + " | Strength: " + pullStrength
                + " | Lifetime: " + (lifetime <= 0 ? "Infinite" : lifetime + " ticks")), true);
        // Returns 1 without checking the outcome of adding the entity.
        return 1;
    }

    private static CreativeBlackHoleSystemEntity findNearest(class_2168 source) {
        class_3218 world = source.method_9225();
        class_243 pos = source.method_9222();
        // The search area is a cube reaching 200 on each axis, not a sphere. A black hole offset
        // by 200 on all three axes, about 346 blocks away, is still found.
        class_238 searchBox = new class_238(
                pos.field_1352 - 200, pos.field_1351 - 200, pos.field_1350 - 200,
                pos.field_1352 + 200, pos.field_1351 + 200, pos.field_1350 + 200);
        // The always-true filter keeps every black hole in the box, including inactive ones.
        List<CreativeBlackHoleSystemEntity> blackHoles =
                world.method_8390(CreativeBlackHoleSystemEntity.class, searchBox, e -> true);
        if (blackHoles.isEmpty()) return null;

        CreativeBlackHoleSystemEntity nearest = null;
        // Starting at Double.MAX_VALUE lets the first candidate always win. The strict less-than
        // keeps the earlier list entry when two distances tie.
        double nearestDist = Double.MAX_VALUE;
        for (CreativeBlackHoleSystemEntity bh : blackHoles) {
            double dist = bh.method_5707(pos);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = bh;
            }
        }
        return nearest;
    }

    /**
     * Sends the error and returns 0 when no black hole is found. Otherwise it runs the action and
     * returns 1, since the action itself reports no success or failure.
     */
    private static int modifyNearest(class_2168 source, BlackHoleAction action) {
        CreativeBlackHoleSystemEntity bh = findNearest(source);
        if (bh == null) {
            source.method_9213(class_2561.method_43470("§cNo Black Hole found within 200 blocks!"));
            return 0;
        }
        action.apply(bh);
        return 1;
    }

    @FunctionalInterface
    interface BlackHoleAction {
        void apply(CreativeBlackHoleSystemEntity blackHole);
    }
}
