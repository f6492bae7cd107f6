/*
 * Loads HomeConfig from home.json with Gson when load is called; until then, and after a failed
 * read, getConfig returns the defaults.
 */
package ru.raltenix.home.core.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Reads HomeConfig from home.json in the config folder. A missing file is written with the
 * defaults so that an admin can edit it; fields absent from the file keep their defaults.
 */
public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final File configFile;
    private HomeConfig config = new HomeConfig();

    public ConfigManager(File configDir) {
        this.configFile = new File(configDir, "home.json");
    }

    public void load() {
        if (!configFile.exists()) {
            // The folder may not exist on a first start; a failed write only prints the trace and
            // leaves the defaults in use.
            configFile.getParentFile().mkdirs();
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(configFile), StandardCharsets.UTF_8)) {
                GSON.toJson(config, writer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(configFile), StandardCharsets.UTF_8)) {
            HomeConfig loaded = GSON.fromJson(reader, HomeConfig.class);
            // Gson yields null for an empty file, which keeps the current config rather than
            // storing null.
            if (loaded != null) {
                config = loaded;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    public HomeConfig getConfig() {
        return config;
    }
}
