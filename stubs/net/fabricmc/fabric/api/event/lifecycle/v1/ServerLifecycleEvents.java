// Stand-in for Fabric API's ServerLifecycleEvents: SERVER_STOPPING alone, fired when the server starts shutting down; not Fabric's code.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStopping> SERVER_STOPPING = new Event<>(listeners -> server ->
            listeners.forEach(l -> l.onServerStopping(server)));

    private ServerLifecycleEvents() {}

    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }
}
