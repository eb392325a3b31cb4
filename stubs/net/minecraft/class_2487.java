// Stand-in for Minecraft's NbtCompound (intermediary class_2487): a map by key, where a missing key reads 0 / false; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10548(String key, float value) { values.put(key, value); }
    public void method_10549(String key, double value) { values.put(key, value); }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_25927(String key, UUID value) { values.put(key, value); }
    /**
     * In this stub, a value stored as another number type (for example an int read back as a
     * float) throws ClassCastException, while Minecraft converts it.
     */
    public float method_10583(String key) { return (Float) values.getOrDefault(key, 0f); }
    public double method_10574(String key) { return (Double) values.getOrDefault(key, 0d); }
    public boolean method_10577(String key) { return (Boolean) values.getOrDefault(key, false); }
    public int method_10550(String key) { return (Integer) values.getOrDefault(key, 0); }
    public UUID method_25926(String key) { return (UUID) values.get(key); }
    public boolean method_10545(String key) { return values.containsKey(key); }
}
