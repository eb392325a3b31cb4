/*
 * Sets up the mod for both client and server. The two sound ids and events and the entity type are
 * built in static fields when the class loads. onInitialize then registers the sounds, registers
 * and stores the item, adds that item to a creative tab, hooks the /blackhole command into command
 * registration and, when the server stops, discards every black hole entity in each world. The
 * entity type and the item use the same path under the mod id, each in its own registry. The item
 * field is null until onInitialize assigns it, so anything that reads it must run after that.
 */
package lanrelio;

import lanrelio.command.BlackHoleCommand;
import lanrelio.entity.CreativeBlackHoleSystemEntity;
import lanrelio.item.CreativeBlackHoleSystemItem;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_4048;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod entrypoint.
 * Registers entity, sounds, item, command, and server lifecycle hooks.
 */
public class CreativeBlackHoleSystem implements ModInitializer {

    /**
     * Namespace for every id built in this class, and also the logger name.
     */
    public static final String MOD_ID = "creative-black-hole-system-aqlvdazd";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // ─── Sounds ───────────────────────────────────────────────────────────────

    public static final class_2960 BLACKHOLE_COLLAPSE_SOUND_ID =
            new class_2960(MOD_ID, "blackhole_collapse");
    /**
     * The event is built from the same id object that is later passed at registration, so the
     * registered key and the event's own id match.
     */
    public static final class_3414 BLACKHOLE_COLLAPSE_SOUND =
            class_3414.method_47908(BLACKHOLE_COLLAPSE_SOUND_ID);

    public static final class_2960 BLACKHOLE_SINGULARITY_SOUND_ID =
            new class_2960(MOD_ID, "blackhole_singularity");
    public static final class_3414 BLACKHOLE_SINGULARITY_SOUND =
            class_3414.method_47908(BLACKHOLE_SINGULARITY_SOUND_ID);

    // ─── Entity ───────────────────────────────────────────────────────────────

    public static final class_1299<CreativeBlackHoleSystemEntity> CREATIVE_BLACK_HOLE_ENTITY_TYPE =
            class_2378.method_10230(
                    class_7923.field_41177,
                    new class_2960(MOD_ID, "lanrelio"),
                    FabricEntityTypeBuilder
                            .<CreativeBlackHoleSystemEntity>create(class_1311.field_17715, CreativeBlackHoleSystemEntity::new)
                            .dimensions(class_4048.method_18385(1.0f, 1.0f))
                            .trackRangeBlocks(128)
                            .trackedUpdateRate(20)
                            .build()
            );

    // ─── Item ───────────────────────────────────────────────────────────────

    // Assigned in onInitialize().
    public static class_1792 CREATIVE_BLACK_HOLE_SYSTEM_ITEM;

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Creative Black Hole System Mod!");

        // Register sounds first
        class_2378.method_10230(class_7923.field_41172, BLACKHOLE_COLLAPSE_SOUND_ID, BLACKHOLE_COLLAPSE_SOUND);
        // Both sounds are registered here in onInitialize, while the entity type is registered
        // earlier, during static initialization of this class.
        class_2378.method_10230(class_7923.field_41172, BLACKHOLE_SINGULARITY_SOUND_ID, BLACKHOLE_SINGULARITY_SOUND);

        // Register the item
        CREATIVE_BLACK_HOLE_SYSTEM_ITEM = class_2378.method_10230(
                class_7923.field_41178,
                new class_2960(MOD_ID, "lanrelio"),
                new CreativeBlackHoleSystemItem(new class_1792.class_1793().method_7889(1)));

        // Add item to a creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            // The item field is assigned before this callback is registered, so it is already set
            // whenever the tab entries are built.
            entries.method_45421(CREATIVE_BLACK_HOLE_SYSTEM_ITEM);
        });

        // Register /blackhole command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Attaches the full command tree to whatever dispatcher the event supplies. The
            // registry access and environment arguments are not used.
            BlackHoleCommand.register(dispatcher);
        });

        // Discard all black hole entities when the server stops
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            LOGGER.info("Server stopping - cleaning up black hole entities.");
            // Goes through every world the server holds, not only the one where a black hole was
            // spawned.
            for (class_3218 world : server.method_3738()) {
                // The always-true filter selects every entity of this type in the world, and each
                // one is discarded in turn.
                world.method_18198(CREATIVE_BLACK_HOLE_ENTITY_TYPE, e -> true)
                        .forEach(bh -> bh.method_31472());
            }
        });
    }
}
