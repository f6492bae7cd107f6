/*
 * Hooks the home feature into the server: it registers the command tree, fills the home store once
 * the server has started, and writes it back when the server begins stopping. The load must come
 * first, because save does nothing until load has set the target file.
 */
package ru.raltenix.home;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import ru.raltenix.home.command.HomeCommand;
import ru.raltenix.home.data.HomeData;

public class HomeMod implements ModInitializer {
    public static final String MOD_ID = "home";

    @Override
    public void onInitialize() {
        // Регистрация команд
        CommandRegistrationCallback.EVENT.register(HomeCommand::register);

        // Загрузка данных при запуске сервера
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            HomeData.load(server);
        });

        // Сохранение данных при остановке сервера
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            HomeData.save();
        });
    }
}
