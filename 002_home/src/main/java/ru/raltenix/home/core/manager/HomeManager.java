/*
 * Keeps player homes in a HomeData and stores them as pretty-printed JSON in data/homes.json under
 * the world directory. load() must run first because it sets the save file. Until then, or if the
 * world directory is null or reading fails, save() does nothing. Each successful set, delete or
 * rename rewrites the whole file at once on the caller's thread and tells the player; failures
 * send an error message.
 */
package ru.raltenix.home.core.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;

import ru.raltenix.home.core.IPlayerAccess;
import ru.raltenix.home.core.IServerAccess;
import ru.raltenix.home.core.config.ConfigManager;
import ru.raltenix.home.core.data.HomeData;
import ru.raltenix.home.core.data.HomeLocation;

public class HomeManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final ConfigManager configManager;
    private final IServerAccess serverAccess;
    private final HomeData homeData;
    private File saveFile;

    public HomeManager(ConfigManager configManager, IServerAccess serverAccess) {
        this.configManager = configManager;
        this.serverAccess = serverAccess;
        this.homeData = new HomeData();
    }

    public void load() {
        File worldDir = serverAccess.getWorldDirectory();
        // With no world directory, saveFile stays null and no change is ever written.
        if (worldDir == null) return;
        
        File dataDir = new File(worldDir, "data");
        if (!dataDir.exists()) dataDir.mkdirs();
        
        saveFile = new File(dataDir, "homes.json");
        // When the file is missing the store starts empty, but saveFile is already set, so the
        // first change creates the file.
        if (!saveFile.exists()) {
            return;
        }
        
        try (FileReader reader = new FileReader(saveFile)) {
            // The TypeToken keeps the generic type, so the map is rebuilt with UUID keys and
            // HomeLocation values.
            Type type = new TypeToken<Map<UUID, Map<String, HomeLocation>>>() {}.getType();
            Map<UUID, Map<String, HomeLocation>> loaded = GSON.fromJson(reader, type);
            // Gson yields null for an empty file, and in that case the current data is kept.
            if (loaded != null) {
                homeData.setAllHomes(loaded);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A file that could not be read is not overwritten: later saves do nothing.
            saveFile = null;
        }
    }

    public void save() {
        if (saveFile == null) return;
        // FileWriter truncates the file, and a write failure is only printed.
        try (FileWriter writer = new FileWriter(saveFile)) {
            GSON.toJson(homeData.getAllHomes(), writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean setHome(IPlayerAccess player, String name) {
        HomeLocation loc = player.getCurrentLocation();
        // A player with no location gets false and no message.
        if (loc == null) return false;
        return setHomeAtLocation(player, name, loc);
    }

    public boolean setHomeAtLocation(IPlayerAccess player, String name, HomeLocation loc) {
        Map<String, HomeLocation> playerHomes = homeData.getHomes(player.getUUID());
        // Only homes_limit_default is checked. With a limit of 3 and homes a, b and c, setting a
        // again overwrites it, while setting d is refused.
        int limit = configManager.getConfig().homes_limit_default;
        
        if (!playerHomes.containsKey(name) && playerHomes.size() >= limit) {
            player.sendMessage(configManager.getConfig().msg_limit_reached, true);
            return false;
        }

        homeData.addHome(player.getUUID(), name, loc);
        save();
        player.sendMessage("§aHome '" + name + "' set successfully!", false);
        return true;
    }

    public boolean deleteHome(IPlayerAccess player, String name) {
        // Checking first gives a missing name the not-found message and skips the save.
        if (homeData.getHome(player.getUUID(), name) != null) {
            homeData.removeHome(player.getUUID(), name);
            save();
            player.sendMessage("§aHome '" + name + "' deleted!", false);
            return true;
        }
        player.sendMessage("§cHome '" + name + "' not found!", true);
        return false;
    }

    public boolean renameHome(IPlayerAccess player, String oldName, String newName) {
        // HomeData decides whether the rename is possible, and the file is saved only on success.
        if (homeData.renameHome(player.getUUID(), oldName, newName)) {
            save();
            player.sendMessage("§aHome '" + oldName + "' renamed to '" + newName + "'!", false);
            return true;
        }
        player.sendMessage("§cCannot rename home! Either '" + oldName + "' was not found, or '" + newName + "' already exists.", true);
        return false;
    }

    /**
     * Returns the live inner map, or a detached empty map for a player with no homes.
     */
    public Map<String, HomeLocation> getHomes(UUID uuid) {
        return homeData.getHomes(uuid);
    }

    public HomeLocation getHome(UUID uuid, String name) {
        return homeData.getHome(uuid, name);
    }
}
