// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, status effects and hands; not the game's code.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Damage always lands, with no armor or cooldown; effects keep the longest duration and ignore
 * amplifier; an empty hand gives null, not the game's empty stack.
 */
public class class_1309 extends class_1297 {
    private float health = 20;
    /** Each effect the entity has, with the ticks it has left. */
    public final Map<class_1291, Integer> effects = new HashMap<>();
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5693() {}
    @Override protected void method_5749(class_2487 nbt) {}
    @Override protected void method_5652(class_2487 nbt) {}

    @Override
    public void method_5773() {
        super.method_5773();
        effects.replaceAll((effect, ticks) -> ticks - 1);
        effects.values().removeIf(ticks -> ticks <= 0);
    }

    public float method_6032() { return health; }

    public boolean method_5643(class_1282 source, float amount) {
        health = Math.max(0, health - amount);
        return true;
    }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0; }

    public boolean method_6092(class_1293 effect) {
        effects.merge(effect.effect, effect.duration, Math::max);
        return true;
    }

    public boolean method_6059(class_1291 effect) { return effects.containsKey(effect); }
    public class_1799 method_5998(class_1268 hand) { return hands.get(hand); }
    public void method_6122(class_1268 hand, class_1799 stack) { hands.put(hand, stack); }
}
