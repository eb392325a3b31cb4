/*
 * Client-only setup that binds the shared black hole entity type to its renderer and then logs
 * that the client side has loaded.
 */
package lanrelio;

import lanrelio.entity.renderer.CreativeBlackHoleSystemEntityRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/**
 * Client-side initializer.
 * Registers the black hole entity renderer.
 */
@Environment(EnvType.CLIENT)
public class CreativeBlackHoleSystemClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The key must be the same static type instance that the common initializer registered.
        // The constructor reference acts as the renderer factory.
        EntityRendererRegistry.register(
                CreativeBlackHoleSystem.CREATIVE_BLACK_HOLE_ENTITY_TYPE,
                CreativeBlackHoleSystemEntityRenderer::new
        );

        CreativeBlackHoleSystem.LOGGER.info("Creative Black Hole System Mod Client Initializer loaded.");
    }
}
