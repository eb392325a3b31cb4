// Stand-in for Minecraft's TypedActionResult (intermediary class_1271); not the game's code.
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(class_1269.FAIL, value); }

    /** SUCCESS when the hand swings, else CONSUME. */
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) {
        return new class_1271<>(swingHand ? class_1269.SUCCESS : class_1269.CONSUME, value);
    }

    public class_1269 method_5467() { return result; }
    public T method_5466() { return value; }
}
