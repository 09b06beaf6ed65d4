/*
 * Keeps every player's overrides in one YAML file in the plugin's data folder, which is loaded
 * into memory once when the store is built. Each read builds a fresh PlayerSettings from the
 * in-memory configuration, so changing the returned object alone does not change what the store
 * holds. Each setSetting reads the player's current values, changes one of them, rewrites that
 * player's whole section and saves the file.
 */
package nl.ralvolix.farmassistant.settings;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stores per-player overrides for crop automation toggles in players.yml.
 */
public class PlayerSettingsStore {

    private static final String FILE_NAME = "players.yml";
    private static final String PLAYERS_SECTION = "players";
    
    /**
     * Only keys in this list are loaded or saved. To persist, a key must appear here and in both
     * switches of PlayerSettings.
     */
    private static final List<String> PLAYER_SETTING_PATHS = Arrays.asList(
        "assist_planting", "assist_harvesting", "harvest_to_inventory",
        "assist_planting_wheat", "assist_planting_carrot", "assist_planting_potato",
        "assist_planting_beetroot", "assist_planting_melon", "assist_planting_pumpkin",
        "assist_planting_netherwart", "assist_planting_cocoabean", "assist_planting_sugarcane",
        "assist_harvesting_wheat", "assist_harvesting_carrots", "assist_harvesting_potatoes",
        "assist_harvesting_beetroot", "assist_harvesting_netherwart",
        "assist_harvesting_sugarcane", "assist_harvesting_melon", "assist_harvesting_pumpkin",
        "assist_planting_bamboo", "assist_harvesting_bamboo"
    );

    private final JavaPlugin plugin;
    private final File settingsFile;
    private FileConfiguration settingsConfig;

    public PlayerSettingsStore(JavaPlugin plugin) {
        this.plugin = plugin;
        this.settingsFile = new File(plugin.getDataFolder(), FILE_NAME);
        // The file is read only here, and a missing file gives an empty configuration. Later edits
        // to the file on disk are not seen by this store.
        this.settingsConfig = YamlConfiguration.loadConfiguration(settingsFile);
    }

    public PlayerSettings getSettings(Player player) {
        return getSettings(player.getUniqueId());
    }
    
    public void setSetting(Player player, String path, boolean value) {
        PlayerSettings settings = getSettings(player);
        settings.setSetting(path, value);
        saveSettings(player.getUniqueId(), settings);
    }

    private PlayerSettings getSettings(UUID uuid) {
        PlayerSettings settings = new PlayerSettings();
        for (String path : PLAYER_SETTING_PATHS) {
            String fullPath = getPlayerPath(uuid, path);
            // The contains check keeps absent keys null; getBoolean alone would return false for a
            // missing path.
            if (settingsConfig.contains(fullPath)) {
                settings.setSetting(path, settingsConfig.getBoolean(fullPath));
            }
        }
        return settings;
    }

    private void saveSettings(UUID uuid, PlayerSettings settings) {
        // Replace the player's whole section with the current non-null values
        settingsConfig.set(getPlayerPath(uuid), null);
        for (String path : PLAYER_SETTING_PATHS) {
            Boolean value = settings.getSetting(path);
            if (value != null) {
                settingsConfig.set(getPlayerPath(uuid, path), value);
            }
        }
        save();
    }

    private void save() {
        try {
            settingsConfig.save(settingsFile);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save player settings.", e);
        }
    }

    /**
     * Nests keys by UUID, for example players.<uuid>.assist_planting_wheat, so that saveSettings
     * can clear each player's section as a unit.
     */
    private String getPlayerPath(UUID uuid) {
        return PLAYERS_SECTION + "." + uuid;
    }

    private String getPlayerPath(UUID uuid, String path) {
        return getPlayerPath(uuid) + "." + path;
    }
}
