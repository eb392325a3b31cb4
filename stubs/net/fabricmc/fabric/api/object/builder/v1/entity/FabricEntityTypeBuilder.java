// Stand-in for Fabric API's FabricEntityTypeBuilder: the built type keeps the factory; size and tracking
// only matter to a real client and server, so they are taken and not kept. Not Fabric's code.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

public class FabricEntityTypeBuilder<T extends class_1297> {
    private final class_1299.class_4049<T> factory;

    private FabricEntityTypeBuilder(class_1299.class_4049<T> factory) {
        this.factory = factory;
    }

    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 group, class_1299.class_4049<T> factory) {
        // Drops the spawn group, which Fabric's built type keeps.
        return new FabricEntityTypeBuilder<>(factory);
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) { return this; }
    public FabricEntityTypeBuilder<T> trackRangeBlocks(int blocks) { return this; }
    public FabricEntityTypeBuilder<T> trackedUpdateRate(int ticks) { return this; }

    public class_1299<T> build() { return new class_1299<>(factory); }
}
