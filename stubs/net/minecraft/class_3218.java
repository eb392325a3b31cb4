// Stand-in for Minecraft's ServerWorld (intermediary class_3218): particles are counted, not drawn; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_3218 extends class_1937 {
    /** How many particles were asked for. */
    public long particles;

    public class_3218() {
        super(false);
    }

    /**
     * Returns count, not the game's number of players reached.
     */
    public int method_14199(class_2394 particle, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
        particles += count;
        return count;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_18198(class_1299<T> type, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (!entity.method_31481() && entity.type == type && filter.test((T) entity)) found.add((T) entity);
        }
        return found;
    }
}
