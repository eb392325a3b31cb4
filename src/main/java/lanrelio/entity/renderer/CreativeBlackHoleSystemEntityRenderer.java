/*
 * Client-only renderer for CreativeBlackHoleSystemEntity that adds no drawing of its own:
 * method_3936 hands every call straight to the superclass, and method_3931 always reports one
 * fixed texture.
 */
package lanrelio.entity.renderer;

import lanrelio.entity.CreativeBlackHoleSystemEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class CreativeBlackHoleSystemEntityRenderer extends class_897<CreativeBlackHoleSystemEntity> {

    /**
     * Built once and shared by every entity this renderer handles; it points at the smoke particle
     * image in the minecraft namespace.
     */
    private static final class_2960 TEXTURE =
            new class_2960("minecraft", "textures/particle/smoke_0.png");

    public CreativeBlackHoleSystemEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public void method_3936(
            CreativeBlackHoleSystemEntity entity,
            float yaw,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light
    ) {
        // All arguments pass through unchanged, so whatever the superclass draws for this entity
        // is all that appears.
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(CreativeBlackHoleSystemEntity entity) {
        return TEXTURE;
    }
}
