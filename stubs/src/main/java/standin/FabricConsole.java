/*
 * Drives the mod through Fabric's start-up: main entrypoints, command registration, then server
 * start and stop events.
 */
package standin;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

/**
 * Stand-in Fabric loader (not part of the project): reads fabric.mod.json, calls its main
 * entrypoints' onInitialize, then fires the Fabric API's and Architectury's events.
 */
final class FabricConsole extends MinecraftConsole {
    private final class_7157 registryAccess = new class_7157() {
    };

    FabricConsole(Path runDir, Consumer<String> out) {
        super(runDir, out);
    }

    @Override
    protected void start() throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(resource("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the "main" entrypoints run; Fabric Loader on a dedicated server also calls the
        // "server" ones.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, registryAccess, class_2170.class_5364.DEDICATED));
        CommandRegistrationEvent.EVENT.listeners().forEach(l -> l.register(dispatcher, registryAccess, class_2170.class_5364.DEDICATED));
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(l -> l.onServerStarted(server));
        LifecycleEvent.SERVER_STARTED.listeners().forEach(l -> l.stateChanged(server));
    }

    /** The parts listen to no Fabric damage event. */
    @Override
    protected void hurt(String victim, String attacker) {
    }

    @Override
    protected void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.listeners().forEach(l -> l.onServerStopping(server));
        LifecycleEvent.SERVER_STOPPING.listeners().forEach(l -> l.stateChanged(server));
    }
}
