// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293); not the game's code.
package net.minecraft;

public class class_1293 {
    final class_1291 effect;
    final int duration;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }
}
