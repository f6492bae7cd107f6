/*
 * Keeps each player's named homes in memory and persists them as pretty-printed JSON in the
 * world's data folder. load() must run first because it sets the save file. Until then, and after
 * a failed read or when there is no world directory, save() does nothing, so setHome, deleteHome
 * and renameHome change memory only. Each successful change writes the whole map back at once.
 * Players get colour-coded chat feedback, with true passed for failure messages.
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
    
    /**
     * One shared Gson instance serves both load and save, so the file format stays the same both
     * ways.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    private final ConfigManager configManager;
    private final IServerAccess serverAccess;
    private final HomeData homeData;
    /**
     * Stays null until load() finds a world directory; a null value means save() writes nothing.
     */
    private File saveFile;

    public HomeManager(ConfigManager configManager, IServerAccess serverAccess) {
        this.configManager = configManager;
        this.serverAccess = serverAccess;
        this.homeData = new HomeData();
    }

    public void load() {
        File worldDir = serverAccess.getWorldDirectory();
        // With no world directory nothing is read and saveFile stays null, so no later save
        // reaches disk.
        if (worldDir == null) return;

        File dataDir = new File(worldDir, "data");
        if (!dataDir.exists()) dataDir.mkdirs();

        saveFile = new File(dataDir, "homes.json");
        // A missing file counts as a first run: saveFile is still set, so the first save creates
        // it.
        if (!saveFile.exists()) return;

        try (FileReader reader = new FileReader(saveFile)) {
            // The anonymous TypeToken subclass keeps the generic types, so UUID keys and
            // HomeLocation values come back typed rather than as raw maps.
            Type type = new TypeToken<Map<UUID, Map<String, HomeLocation>>>(){}.getType();
            Map<UUID, Map<String, HomeLocation>> loaded = GSON.fromJson(reader, type);
            // An empty file makes fromJson return null, and in that case the in-memory homes are
            // left as they are.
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
        // The file is rewritten from the full map on every call, not appended to.
        try (FileWriter writer = new FileWriter(saveFile)) {
            GSON.toJson(homeData.getAllHomes(), writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean setHome(IPlayerAccess player, String name) {
        Map<String, HomeLocation> playerHomes = homeData.getHomes(player.getUUID());
        int limit = configManager.getConfig().defaultHomeLimit;

        // Renaming over an existing name is allowed even at the limit. With a limit of 3 and homes
        // a, b and c, setting "a" again replaces it, but "d" is refused. A limit of 0 refuses
        // every new name.
        if (!playerHomes.containsKey(name) && playerHomes.size() >= limit) {
            player.sendMessage("§cYou have reached the maximum number of homes (" + limit + ")!", true);
            return false;
        }

        HomeLocation loc = player.getCurrentLocation();
        // A missing location fails silently: no message is sent and nothing is saved.
        if (loc == null) return false;
        homeData.addHome(player.getUUID(), name, loc);
        save();

        player.sendMessage("§aHome '" + name + "' set successfully!", false);
        return true;
    }

    public boolean deleteHome(IPlayerAccess player, String name) {
        // Checking first lets a missing name get an error message and skip the save.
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
        // HomeData decides whether the rename is allowed; on false nothing is saved.
        if (homeData.renameHome(player.getUUID(), oldName, newName)) {
            save();
            player.sendMessage("§aHome '" + oldName + "' renamed to '" + newName + "'!", false);
            return true;
        }
        player.sendMessage("§cCannot rename home! Either '" + oldName + "' was not found, or '" + newName + "' already exists.", true);
        return false;
    }

    public Map<String, HomeLocation> getHomes(UUID uuid) {
        return homeData.getHomes(uuid);
    }

    public HomeLocation getHome(UUID uuid, String name) {
        return homeData.getHome(uuid, name);
    }
}
