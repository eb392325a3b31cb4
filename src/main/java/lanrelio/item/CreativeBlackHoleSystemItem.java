/*
 * Item that spawns a CreativeBlackHoleSystemEntity when its use method runs for a user passing the
 * method_7337 check, and otherwise sends a refusal message. On the side where field_9236 is false,
 * it traces a ray 50 blocks along the look direction, picks a spawn point from the result, builds
 * the entity with fixed settings and adds it to the world. The tooltip points users to the
 * /blackhole commands.
 */
package lanrelio.item;

import lanrelio.entity.CreativeBlackHoleSystemEntity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public class CreativeBlackHoleSystemItem extends class_1792 {

    public CreativeBlackHoleSystemItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // A refusal skips the ray trace entirely and returns the stack unchanged through
        // method_22431.
        if (!user.method_7337()) {
            if (!world.field_9236) {
                user.method_7353(class_2561.method_43470("§cBlack Hole can only be spawned in Creative Mode!"), true);
            }
            return class_1271.method_22431(stack);
        }

        // Creation and spawning run only when field_9236 is false; the other side falls straight
        // through to the final return.
        if (!world.field_9236) {
            // Look up to 50 blocks ahead for a block to place the black hole above
            class_243 eyePos = user.method_33571();
            class_243 lookVec = user.method_5828(1.0F);
            // With a unit look vector, an eye at (0, 64, 0) looking along +X gives a target of
            // (50, 64, 0).
            class_243 targetPos = eyePos.method_1019(lookVec.method_1021(50));

            class_3965 hitResult = world.method_17742(new class_3959(
                    eyePos,
                    targetPos,
                    class_3959.class_3960.field_17559,
                    class_3959.class_242.field_1348,
                    user
            ));

            class_243 spawnPos;

            // Only a block hit uses the hit position, so a hit at (10, 63, -4) gives a spawn at
            // (10.5, 68, -3.5). A miss falls back to a point 20 blocks along the look direction,
            // which may be in midair.
            if (hitResult.method_17783() == class_239.class_240.field_1332) {
                // Five blocks above the centre of the hit block
                spawnPos = new class_243(
                        hitResult.method_17777().method_10263() + 0.5,
                        hitResult.method_17777().method_10264() + 5,
                        hitResult.method_17777().method_10260() + 0.5
                );
            } else {
                spawnPos = eyePos.method_1019(lookVec.method_1021(20));
            }

            // The last three arguments are literals, so every black hole spawned here starts with
            // the same 20.0f, 40.0f and -1 values.
            CreativeBlackHoleSystemEntity blackHole = new CreativeBlackHoleSystemEntity(
                    world,
                    spawnPos.field_1352,
                    spawnPos.field_1351,
                    spawnPos.field_1350,
                    20.0f,
                    40.0f,
                    -1
            );

            world.method_8649(blackHole);

            user.method_7353(class_2561.method_43470("§5§lBlack Hole spawned! Use /blackhole commands to control it."), false);
        }

        // Both sides return the same stack; only the flag taken from field_9236 differs.
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // Adds three fixed lines, each with its own formatting, and ignores the stack, world and
        // context.
        tooltip.add(class_2561.method_43470("Spawns a controllable Black Hole").method_27692(class_124.field_1064));
        tooltip.add(class_2561.method_43470("Creative Mode Only").method_27692(class_124.field_1061));
        tooltip.add(class_2561.method_43470("Use /blackhole commands to control").method_27692(class_124.field_1080));
    }
}
