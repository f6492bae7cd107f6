package ru.raltenix.home.fabric;

import net.fabricmc.api.ModInitializer;

import ru.raltenix.home.HomeModCommon;

/**
 * Точка входа Fabric: передаёт инициализацию общему коду мода.
 */
public class HomeModFabric implements ModInitializer {
    /**
     * Fabric calls this once at load; shared code does all setup.
     */
    @Override
    public void onInitialize() {
        HomeModCommon.init();
    }
}
