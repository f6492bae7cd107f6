/*
 * Starts the mod as NeoForge would, then posts command, start, damage and stop events on the game
 * bus.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.damagesource.DamageSource;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * Stand-in NeoForge loader (not part of the project): constructs the @Mod class whose id
 * META-INF/neoforge.mods.toml names, with a mod event bus, and posts the game's events on
 * NeoForge.EVENT_BUS.
 */
final class NeoForgeConsole extends MinecraftConsole {
    NeoForgeConsole(Path runDir, Consumer<String> out) {
        super(runDir, out);
    }

    @Override
    protected void start() throws Exception {
        // The bus logs through log4j-api, whose own simple logger serves here.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        String toml = new String(resource("META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        if (!modId.find()) {
            throw new IOException("neoforge.mods.toml names no modId");
        }
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> type : annotated(Mod.class)) {
            if (type.getAnnotation(Mod.class).value().equals(modId.group(1))) {
                // Only a constructor taking exactly the mod bus is accepted; NeoForge also injects
                // ModContainer and Dist.
                type.getConstructor(IEventBus.class).newInstance(modBus);
            }
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    @Override
    protected void hurt(String victim, String attacker) {
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(player(victim), new DamageSource(attacker == null ? null : player(attacker))));
    }

    @Override
    protected void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
    }
}
