// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): game mode, view and messages; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public boolean creative;
    public boolean spectator;
    /** View angles in degrees, as the game has them: pitch 90 looks straight down, yaw 0 looks to +z. */
    public float pitch;
    public float yaw;
    /** Every message sent to the player; action-bar ones start with "[action bar] ". */
    public final List<String> messages = new ArrayList<>();

    public class_1657(class_1937 world) {
        super(null, world);
    }

    public boolean method_7337() { return creative; }
    public boolean method_7325() { return spectator; }

    public void method_7353(class_2561 text, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "") + text.getString());
    }

    /**
     * Fixed standing eye height; the game's changes when sneaking or swimming.
     */
    public class_243 method_33571() { return method_19538().method_1019(new class_243(0, 1.62, 0)); }

    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
}
