/*
 * Forge 1.12 lifecycle hooks: HomeData is loaded on server start before the home, set-home and
 * delete-home commands are registered, so those commands find saved homes, and written back once
 * the server stops.
 */
package ru.raltenix.home.forge;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

import ru.raltenix.home.HomeMod;
import ru.raltenix.home.command.CommandDelHome;
import ru.raltenix.home.command.CommandHome;
import ru.raltenix.home.command.CommandSetHome;
import ru.raltenix.home.data.HomeData;

/**
 * Forge 1.12 entry: does for the 1.12 commands what HomeMod does on Fabric.
 */
@Mod(modid = HomeMod.MOD_ID)
public class HomeModForge {
    @Mod.EventHandler
    public void onServerStarting(FMLServerStartingEvent event) {
        HomeData.load(event.getServer());
        event.registerServerCommand(new CommandHome());
        event.registerServerCommand(new CommandSetHome());
        event.registerServerCommand(new CommandDelHome());
    }

    @Mod.EventHandler
    public void onServerStopping(FMLServerStoppingEvent event) {
        HomeData.save();
    }
}
