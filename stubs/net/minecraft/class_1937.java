// Stand-in for Minecraft's World (intermediary class_1937): a plain list of entities and a map of
// blocks, in which the mod's code runs and its effects can be seen; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class class_1937 {
    public final boolean field_9236;
    public final List<class_1297> entities = new ArrayList<>();
    /** Block states by position; a position not in the map is air. */
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    /** Every sound played, in order; nothing is heard. */
    public final List<class_3414> sounds = new ArrayList<>();
    private final class_8109 damageSources = new class_8109();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        return entities.add(entity);
    }

    /** Ticks every live entity, then drops the removed ones. */
    public void tick() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) entity.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        // Spectators are included here; the game's version leaves them out.
        return method_8390(class_1297.class, box, e -> e != except);
    }

    public <T> List<T> method_8390(Class<T> kind, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            // Tests the entity's position point; the game tests its bounding box against the box.
            if (!entity.method_31481() && kind.isInstance(entity) && box.contains(entity.method_19538())
                    && filter.test(kind.cast(entity))) {
                found.add(kind.cast(entity));
            }
        }
        return found;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player && player.method_5667().equals(uuid)) return player;
        }
        return null;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2680.AIR);
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state);
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        // The drop flag is ignored; no items appear.
        return blocks.remove(pos) != null;
    }

    /** Walks the segment in small steps and hits the first block that is not air. */
    public class_3965 method_17742(class_3959 context) {
        class_243 ray = context.end.method_1020(context.start);
        int steps = (int) Math.ceil(ray.method_1033() * 20);
        for (int i = 0; i <= steps; i++) {
            class_243 at = context.start.method_1019(ray.method_1021(steps == 0 ? 0 : (double) i / steps));
            class_2338 pos = new class_2338((int) Math.floor(at.field_1352), (int) Math.floor(at.field_1351), (int) Math.floor(at.field_1350));
            if (!method_8320(pos).method_26215()) return new class_3965(class_239.class_240.field_1332, pos);
        }
        return new class_3965(class_239.class_240.field_1333, null);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound,
                             class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }

    public class_8109 method_48963() { return damageSources; }
}
