// Stand-in for Minecraft's FallingBlockEntity (intermediary class_1540): a block turned into an entity; not the game's code.
package net.minecraft;

public class class_1540 extends class_1297 {
    public final class_2680 state;

    private class_1540(class_1937 world, class_2680 state) {
        super(null, world);
        this.state = state;
    }

    /** The block becomes an entity at the block's centre, and its place turns to air. */
    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(world, state);
        // The game uses y, not y + 0.5.
        entity.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        world.setBlockState(pos, class_2680.AIR);
        world.method_8649(entity);
        return entity;
    }

    @Override protected void method_5693() {}
    @Override protected void method_5749(class_2487 nbt) {}
    @Override protected void method_5652(class_2487 nbt) {}
}
