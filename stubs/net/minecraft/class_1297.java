// Stand-in for Minecraft's Entity (intermediary class_1297): only what the mod uses; not the game's code.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    final class_1299<?> type;
    class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private class_243 pos = new class_243(0, 0, 0);
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean removed;
    public boolean field_5960;
    public boolean field_6037;
    protected final class_2945 field_6011 = new class_2945();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693();
    }

    protected abstract void method_5693();

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    /**
     * Moves by the velocity, which then slows by the game's air friction (0.91 a tick); no gravity
     * or collision. Without that friction nothing the hole flings would ever settle into its pull.
     */
    public void method_5773() {
        pos = pos.method_1019(velocity);
        velocity = velocity.method_1021(0.91);
    }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public class_243 method_19538() { return pos; }
    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public void method_5814(double x, double y, double z) { pos = new class_243(x, y, z); }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
    }

    public double method_5707(class_243 other) { return pos.method_1020(other).method_1027(); }
    public class_1937 method_37908() { return world; }
    public void method_31472() { removed = true; }
    public boolean method_31481() { return removed; }
    public boolean method_5805() { return !removed; }
    public UUID method_5667() { return uuid; }
    /** Nothing falls here, so this changes nothing. */
    public void method_5875(boolean noGravity) {}
    public boolean method_30948() { return false; }
    public boolean method_5863() { return false; }

    public class_2487 method_5647(class_2487 nbt) {
        // The game writes a "Pos" list, plus motion and UUID; only X, Y and Z are kept here.
        nbt.method_10549("X", pos.field_1352);
        nbt.method_10549("Y", pos.field_1351);
        nbt.method_10549("Z", pos.field_1350);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        // Velocity and UUID are not restored.
        method_5814(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"));
        method_5749(nbt);
    }
}
