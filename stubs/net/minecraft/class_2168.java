// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): where a command runs and where its output goes; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_2168 {
    private final class_3218 world;
    private final class_243 position;
    private final class_3222 player;
    private final int permissionLevel;
    /** Feedback and errors when there is no player to send them to. */
    public final List<String> output = new ArrayList<>();

    public class_2168(class_3218 world, class_243 position, class_3222 player, int permissionLevel) {
        this.world = world;
        this.position = position;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean method_9259(int level) { return permissionLevel >= level; }

    /**
     * broadcastToOps is ignored; the game also tells other operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { send(feedback.get()); }

    public void method_9213(class_2561 error) { send(error); }

    private void send(class_2561 text) {
        if (player != null) player.method_7353(text, false); else output.add(text.getString());
    }

    public class_3222 method_44023() { return player; }
    public class_3218 method_9225() { return world; }
    public class_243 method_9222() { return position; }
}
