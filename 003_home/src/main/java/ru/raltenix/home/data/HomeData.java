/*
 * Keeps every player's named homes in memory and mirrors them to a homes.json file in a directory
 * the server supplies. load must run first: it sets the target file, clears the map and refills it
 * from the JSON. After that, every addHome and removeHome rewrites the whole file through save. In
 * the JSON, each UUID string maps to an object of home names, and each home holds dimension, x, y,
 * z, yaw and pitch.
 */
package ru.raltenix.home.data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class HomeData {
    /**
     * The outer key is the player UUID and the inner key the home name exactly as typed. Lookups
     * are case-sensitive, so "Base" and "base" are separate homes, even though command suggestions
     * match names without regard to case.
     */
    private static final HashMap<UUID, HashMap<String, HomeLocation>> homes = new HashMap<>();
    /**
     * This stays null until load() runs, and again after a load that failed; save() returns early
     * while it is null.
     */
    private static File saveFile;

    /**
     * An immutable saved position. dimension holds the identifier string taken from the player's
     * world, and getDimensionKey turns it back into a world key.
     */
    public static class HomeLocation {
        public final String dimension;
        public final double x, y, z;
        public final float yaw, pitch;

        public HomeLocation(String dimension, double x, double y, double z, float yaw, float pitch) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }

        /**
         * The key is rebuilt from the stored string on every call by parsing it as an identifier
         * and pairing it with the registry reference.
         */
        public class_5321<class_1937> getDimensionKey() {
            return class_5321.method_29179(
                class_7924.field_41223,
                class_2960.method_60654(dimension)
            );
        }
    }

    public static void load(MinecraftServer server) {
        saveFile = server.method_27050(class_5218.field_24188).resolve("homes.json").toFile();
        // Clearing first means entries from an earlier load never mix with what the file now
        // holds.
        homes.clear();

        // On a first start with no file, the map stays empty but saveFile stays set, so the first
        // addHome creates the file.
        if (!saveFile.exists()) return;

        try (Reader reader = new InputStreamReader(new FileInputStream(saveFile), StandardCharsets.UTF_8)) {
            // The root must be a JSON object, for example {"<uuid>": {"base": {"dimension": "...",
            // "x": 10.5, "y": 64.0, "z": -3.2, "yaw": 90.0, "pitch": 0.0}}}.
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                // Each key must be a UUID string as written by save(). A bad key, a missing field
                // or a wrong type throws. The exception is printed, reading stops there, and the
                // file is left as it is, so the homes not read are not overwritten.
                UUID uuid = UUID.fromString(entry.getKey());
                HashMap<String, HomeLocation> playerHomes = new HashMap<>();
                JsonObject homesObj = entry.getValue().getAsJsonObject();
                for (Map.Entry<String, JsonElement> homeEntry : homesObj.entrySet()) {
                    JsonObject loc = homeEntry.getValue().getAsJsonObject();
                    playerHomes.put(homeEntry.getKey(), new HomeLocation(
                        loc.get("dimension").getAsString(),
                        loc.get("x").getAsDouble(),
                        loc.get("y").getAsDouble(),
                        loc.get("z").getAsDouble(),
                        loc.get("yaw").getAsFloat(),
                        loc.get("pitch").getAsFloat()
                    ));
                }
                // A player's map is stored only after all of that player's homes have parsed. A
                // failure partway through leaves that player out, while players read earlier stay
                // in the map.
                homes.put(uuid, playerHomes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // For the rest of the session, homes that are added or removed live only in memory.
            saveFile = null;
        }
    }

    public static void save() {
        if (saveFile == null) return;

        // The whole JSON tree is rebuilt from the map on every call, so each save rewrites every
        // player's homes, not only the one that changed.
        JsonObject root = new JsonObject();
        for (Map.Entry<UUID, HashMap<String, HomeLocation>> entry : homes.entrySet()) {
            JsonObject homesObj = new JsonObject();
            for (Map.Entry<String, HomeLocation> homeEntry : entry.getValue().entrySet()) {
                JsonObject loc = new JsonObject();
                loc.addProperty("dimension", homeEntry.getValue().dimension);
                loc.addProperty("x", homeEntry.getValue().x);
                loc.addProperty("y", homeEntry.getValue().y);
                loc.addProperty("z", homeEntry.getValue().z);
                loc.addProperty("yaw", homeEntry.getValue().yaw);
                loc.addProperty("pitch", homeEntry.getValue().pitch);
                homesObj.add(homeEntry.getKey(), loc);
            }
            // The UUID's string form is what load parses back with UUID.fromString.
            root.add(entry.getKey().toString(), homesObj);
        }

        try {
            // The result of mkdirs is ignored; if the directory still cannot be used, opening the
            // stream throws, and the error is printed.
            saveFile.getParentFile().mkdirs();
            // Opening the output stream empties the existing file before the new pretty-printed
            // JSON is written into it.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(saveFile), StandardCharsets.UTF_8)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(root, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addHome(UUID uuid, String name, HomeLocation location) {
        // computeIfAbsent creates a player's inner map on their first home, and put replaces any
        // home that already has the same name.
        homes.computeIfAbsent(uuid, k -> new HashMap<>()).put(name, location);
        save();
    }

    public static void removeHome(UUID uuid, String name) {
        // An unknown player changes nothing and triggers no save. A known player with an unknown
        // name still causes a save, even though the map is unchanged.
        HashMap<String, HomeLocation> playerHomes = homes.get(uuid);
        if (playerHomes != null) {
            playerHomes.remove(name);
            save();
        }
    }

    public static HomeLocation getHome(UUID uuid, String name) {
        HashMap<String, HomeLocation> playerHomes = homes.get(uuid);
        return playerHomes != null ? playerHomes.get(name) : null;
    }

    public static Map<String, HomeLocation> getHomes(UUID uuid) {
        // A known player gets the live inner map, so any change to it alters the stored homes. An
        // unknown player gets a fresh empty map that is never added to the store.
        return homes.getOrDefault(uuid, new HashMap<>());
    }
}
