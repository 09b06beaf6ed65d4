/*
 * Runs as the plug-in's main class. On enable it installs the default config, builds the
 * per-player settings store, wires the farmassistant command and its tab completer, and registers
 * crop listeners only for features the config switches on. The should* getters read global
 * settings from the plug-in config on every call. The set* methods write a key, save the file,
 * then register or unregister listeners so running handlers follow the new value. Per-player
 * overrides from the store are combined with the global flags into an EffectiveSettings, where a
 * feature is on only if both the server and the player allow it.
 */
package nl.ralvolix.farmassistant;

import java.util.Objects;

import nl.ralvolix.farmassistant.commands.ConfigurationCommand;
import nl.ralvolix.farmassistant.constants.FarmingConstants;
import nl.ralvolix.farmassistant.listeners.BambooListener;
import nl.ralvolix.farmassistant.listeners.CocoaBeanListener;
import nl.ralvolix.farmassistant.listeners.HarvestListener;
import nl.ralvolix.farmassistant.listeners.NetherWartListener;
import nl.ralvolix.farmassistant.listeners.SugarCaneListener;
import nl.ralvolix.farmassistant.listeners.VegetableListener;
import nl.ralvolix.farmassistant.settings.EffectiveSettings;
import nl.ralvolix.farmassistant.settings.PlayerSettings;
import nl.ralvolix.farmassistant.settings.PlayerSettingsStore;
import nl.ralvolix.farmassistant.util.MessageUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class FarmAssistant extends JavaPlugin {

    /**
     * Listener fields are static but set and cleared only through this instance; a null field
     * means that listener is not registered. onDisable clears them, as the server drops the
     * plug-in's handlers then; a stale field would keep the crop setters from registering after a
     * new enable.
     */
    private static VegetableListener vegetableListener;
    private static NetherWartListener netherWartListener;
    private static CocoaBeanListener cocoaBeanListener;
    private static SugarCaneListener sugarCaneListener;
    private static BambooListener bambooListener;
    private static HarvestListener harvestListener;
    /**
     * Created in onEnable, so getEffectiveSettings and setPlayerSetting need the plug-in to have
     * been enabled first.
     */
    private PlayerSettingsStore playerSettingsStore;

    @Override
    public void onEnable() {
        // Save config
        saveDefaultConfig();
        playerSettingsStore = new PlayerSettingsStore(this);

        // requireNonNull makes enable fail at once with a NullPointerException when the command is
        // not declared in the plug-in descriptor, rather than later at setExecutor.
        PluginCommand farmAssistantCommand = Objects.requireNonNull(getCommand("farmassistant"));
        farmAssistantCommand.setExecutor(new ConfigurationCommand(this));
        farmAssistantCommand.setTabCompleter(new FarmAssistantTabCompleter());

        // The master switch is checked before the per-crop keys, and a listener is registered only
        // when planting is on and at least one crop it serves is on. The six field crops share one
        // vegetable listener, so any one of them is enough to register it.
        if (shouldPlant()) {
            if (shouldPlantWheat() || shouldPlantCarrot() || shouldPlantPotato()
                    || shouldPlantBeetroot() || shouldPlantMelon() || shouldPlantPumpkin()) {
                enableVegetableListener();
            }
            if (shouldPlantNetherWart()) {
                enableNetherWartListener();
            }
            if (shouldPlantCocoaBean()) {
                enableCocoaBeanListener();
            }
            if (shouldPlantSugarcane()) {
                enableSugarCaneListener();
            }
            if (shouldPlantBamboo()) {
                enableBambooListener();
            }
        }

        // The single harvest listener serves all nine harvest keys, so it is registered when
        // harvesting is on and any one of them is true.
        if (shouldHarvest()
                && (shouldHarvestWheat() || shouldHarvestCarrot() || shouldHarvestPotato() || shouldHarvestBeetroot()
                || shouldHarvestNetherWart() || shouldHarvestSugarcane() || shouldHarvestMelon() || shouldHarvestPumpkin()
                || shouldHarvestBamboo())) {
            enableHarvestListener();
        }
    }

    @Override
    public void onDisable() {
        // Stuff to do after the plugin gets disabled.
        vegetableListener = null;
        netherWartListener = null;
        cocoaBeanListener = null;
        sugarCaneListener = null;
        bambooListener = null;
        harvestListener = null;
        Bukkit.getConsoleSender().sendMessage(MessageUtil.format("made by &aJorin", true));
    }

    public boolean shouldPlant() {
        // Read from the live config on every call, so a value stored by the setters below takes
        // effect at once without a reload. A missing key reads as false unless the config defaults
        // supply it.
        return getConfig().getBoolean("assist_planting");
    }

    public boolean shouldHarvest() {
        return getConfig().getBoolean("assist_harvesting");
    }

    public boolean shouldSendMessages() {
        return getConfig().getBoolean("send_messages");
    }

    public int getHarvestLimit() {
        // Clamped on read as well as on write, so a hand-edited value of 0 or less still comes
        // back as 1, and one above FarmingConstants.MAX_HARVEST_LIMIT comes back as that maximum.
        return getAssuredHarvestLimit(getConfig().getInt("harvest_limit"));
    }

    public boolean shouldHarvestToInventory() {
        return getConfig().getBoolean("harvest_to_inventory");
    }

    public boolean shouldPlantWheat() {
        return getConfig().getBoolean("assist_planting_wheat");
    }

    public boolean shouldPlantCarrot() {
        return getConfig().getBoolean("assist_planting_carrot");
    }

    public boolean shouldPlantPotato() {
        return getConfig().getBoolean("assist_planting_potato");
    }

    public boolean shouldPlantBeetroot() {
        return getConfig().getBoolean("assist_planting_beetroot");
    }

    public boolean shouldPlantMelon() {
        return getConfig().getBoolean("assist_planting_melon");
    }

    public boolean shouldPlantPumpkin() {
        return getConfig().getBoolean("assist_planting_pumpkin");
    }

    public boolean shouldPlantNetherWart() {
        return getConfig().getBoolean("assist_planting_netherwart");
    }

    public boolean shouldPlantCocoaBean() {
        return getConfig().getBoolean("assist_planting_cocoabean");
    }

    public boolean shouldPlantSugarcane() {
        return getConfig().getBoolean("assist_planting_sugarcane");
    }

    public boolean shouldPlantBamboo() {
        return getConfig().getBoolean("assist_planting_bamboo");
    }


    public boolean shouldHarvestWheat() {
        return getConfig().getBoolean("assist_harvesting_wheat");
    }

    public boolean shouldHarvestCarrot() {
        // The harvest keys for carrots and potatoes are plural while the planting keys are
        // singular. Each getter, setter and getEffectiveSettings must spell a key the same way as
        // the config file, or the lookup reads false.
        return getConfig().getBoolean("assist_harvesting_carrots");
    }

    public boolean shouldHarvestPotato() {
        return getConfig().getBoolean("assist_harvesting_potatoes");
    }

    public boolean shouldHarvestBeetroot() {
        return getConfig().getBoolean("assist_harvesting_beetroot");
    }

    public boolean shouldHarvestNetherWart() {
        return getConfig().getBoolean("assist_harvesting_netherwart");
    }

    public boolean shouldHarvestSugarcane() {
        return getConfig().getBoolean("assist_harvesting_sugarcane");
    }

    public boolean shouldHarvestMelon() {
        return getConfig().getBoolean("assist_harvesting_melon");
    }

    public boolean shouldHarvestPumpkin() {
        return getConfig().getBoolean("assist_harvesting_pumpkin");
    }

    public boolean shouldHarvestBamboo() {
        return getConfig().getBoolean("assist_harvesting_bamboo");
    }

    public EffectiveSettings getEffectiveSettings(Player player) {
        // Looks up the player's stored overrides and resolves them against the current global
        // config. The booleans are computed now, so the result does not follow later config
        // changes.
        return getEffectiveSettings(playerSettingsStore.getSettings(player));
    }

    public void setPlayerSetting(Player player, String path, boolean value) {
        // Writes a per-player override through the store and leaves listeners alone, because only
        // the global flags decide which listeners are registered.
        playerSettingsStore.setSetting(player, path, value);
    }

    private EffectiveSettings getEffectiveSettings(PlayerSettings playerSettings) {
        // The two master flags are resolved first because every crop flag below is ANDed with
        // them. A player who turns planting off therefore disables every planting crop for
        // themselves, even when each crop key is on.
        boolean assistPlanting = getEffectiveBoolean("assist_planting", playerSettings.getAssistPlanting());
        boolean assistHarvesting = getEffectiveBoolean("assist_harvesting", playerSettings.getAssistHarvesting());

        // The arguments are positional booleans, so their order must match the EffectiveSettings
        // constructor: planting, harvesting, harvest-to-inventory, the ten planting crops, then
        // the nine harvesting crops.
        return new EffectiveSettings(
                assistPlanting,
                assistHarvesting,
                getEffectiveBoolean("harvest_to_inventory", playerSettings.getHarvestToInventory()),
                assistPlanting && getEffectiveBoolean("assist_planting_wheat", playerSettings.getAssistPlantingWheat()),
                assistPlanting && getEffectiveBoolean("assist_planting_carrot", playerSettings.getAssistPlantingCarrot()),
                assistPlanting && getEffectiveBoolean("assist_planting_potato", playerSettings.getAssistPlantingPotato()),
                assistPlanting && getEffectiveBoolean("assist_planting_beetroot", playerSettings.getAssistPlantingBeetroot()),
                assistPlanting && getEffectiveBoolean("assist_planting_melon", playerSettings.getAssistPlantingMelon()),
                assistPlanting && getEffectiveBoolean("assist_planting_pumpkin", playerSettings.getAssistPlantingPumpkin()),
                assistPlanting && getEffectiveBoolean("assist_planting_netherwart", playerSettings.getAssistPlantingNetherWart()),
                assistPlanting && getEffectiveBoolean("assist_planting_cocoabean", playerSettings.getAssistPlantingCocoaBean()),
                assistPlanting && getEffectiveBoolean("assist_planting_sugarcane", playerSettings.getAssistPlantingSugarCane()),
                assistPlanting && getEffectiveBoolean("assist_planting_bamboo", playerSettings.getAssistPlantingBamboo()),
                assistHarvesting && getEffectiveBoolean("assist_harvesting_wheat", playerSettings.getAssistHarvestingWheat()),
                assistHarvesting && getEffectiveBoolean("assist_harvesting_carrots", playerSettings.getAssistHarvestingCarrot()),
                assistHarvesting && getEffectiveBoolean("assist_harvesting_potatoes", playerSettings.getAssistHarvestingPotato()),
                assistHarvesting && getEffectiveBoolean("assist_harvesting_beetroot", playerSettings.getAssistHarvestingBeetroot()),
                assistHarvesting && getEffectiveBoolean("assist_harvesting_netherwart", playerSettings.getAssistHarvestingNetherWart()),
                assistHarvesting && getEffectiveBoolean("assist_harvesting_sugarcane", playerSettings.getAssistHarvestingSugarCane()),
                assistHarvesting && getEffectiveBoolean("assist_harvesting_melon", playerSettings.getAssistHarvestingMelon()),
                assistHarvesting && getEffectiveBoolean("assist_harvesting_pumpkin", playerSettings.getAssistHarvestingPumpkin()),
                assistHarvesting && getEffectiveBoolean("assist_harvesting_bamboo", playerSettings.getAssistHarvestingBamboo())
        );
    }

    public void setPlant(boolean value) {
        // Turning planting off unregisters each planting listener that is present and nulls its
        // field, so the per-crop setters can register it again later. Turning it on registers all
        // five planting listeners, whatever the per-crop keys say.
        if (!value) {
            if (vegetableListener != null) {
                HandlerList.unregisterAll(vegetableListener);
                vegetableListener = null;
            }
            if (netherWartListener != null) {
                HandlerList.unregisterAll(netherWartListener);
                netherWartListener = null;
            }
            if (cocoaBeanListener != null) {
                HandlerList.unregisterAll(cocoaBeanListener);
                cocoaBeanListener = null;
            }
            if (sugarCaneListener != null) {
                HandlerList.unregisterAll(sugarCaneListener);
                sugarCaneListener = null;
            }
            if (bambooListener != null) {
                HandlerList.unregisterAll(bambooListener);
                bambooListener = null;
            }
        } else {
            enableVegetableListener();
            enableNetherWartListener();
            enableCocoaBeanListener();
            enableSugarCaneListener();
            enableBambooListener();
        }

        // The key is written after the listeners change. saveConfig persists it so that onEnable
        // reads the same choice after a restart.
        getConfig().set("assist_planting", value);
        saveConfig();
    }

    public void setHarvest(boolean value) {
        // Follows the same pattern as setPlant, applied to the single harvest listener.
        if (!value) {
            if (harvestListener != null) {
                HandlerList.unregisterAll(harvestListener);
                harvestListener = null;
            }
        } else {
            enableHarvestListener();
        }

        getConfig().set("assist_harvesting", value);
        saveConfig();
    }

    public int setHarvestLimit(int value) {
        // Returns the clamped value rather than the requested one, so the caller can report what
        // was stored. For example, a request of 0 stores and returns 1.
        int harvestLimit = getAssuredHarvestLimit(value);

        getConfig().set("harvest_limit", harvestLimit);
        saveConfig();
        return harvestLimit;
    }

    public void setHarvestToInventory(boolean value) {
        getConfig().set("harvest_to_inventory", value);
        saveConfig();
    }

    public void setSendMessages(boolean value) {
        getConfig().set("send_messages", value);
        saveConfig();
    }

    // Plant commands

    public void setPlantWheat(boolean value) {
        // The key is stored first and the master flag is then read from the config. The vegetable
        // listener is registered only if none is present, the crop is being turned on and planting
        // is on. With assist_planting false, setPlantWheat(true) only stores the key, and the
        // listener appears when setPlant(true) runs. Turning a crop off never unregisters the
        // listener here.
        getConfig().set("assist_planting_wheat", value);
        saveConfig();
        if (vegetableListener == null && value && shouldPlant()) {
            enableVegetableListener();
        }
    }

    public void setPlantCarrot(boolean value) {
        getConfig().set("assist_planting_carrot", value);
        saveConfig();
        if (vegetableListener == null && value && shouldPlant()) {
            enableVegetableListener();
        }
    }

    public void setPlantPotato(boolean value) {
        getConfig().set("assist_planting_potato", value);
        saveConfig();
        if (vegetableListener == null && value && shouldPlant()) {
            enableVegetableListener();
        }
    }

    public void setPlantBeetroot(boolean value) {
        getConfig().set("assist_planting_beetroot", value);
        saveConfig();
        if (vegetableListener == null && value && shouldPlant()) {
            enableVegetableListener();
        }
    }

    public void setPlantMelon(boolean value) {
        getConfig().set("assist_planting_melon", value);
        saveConfig();
        if (vegetableListener == null && value && shouldPlant()) {
            enableVegetableListener();
        }
    }

    public void setPlantPumpkin(boolean value) {
        getConfig().set("assist_planting_pumpkin", value);
        saveConfig();
        if (vegetableListener == null && value && shouldPlant()) {
            enableVegetableListener();
        }
    }

    public void setPlantNetherWart(boolean value) {
        getConfig().set("assist_planting_netherwart", value);
        saveConfig();
        // Nether wart has its own listener, so only that field is checked, independently of the
        // vegetable listener.
        if (netherWartListener == null && value && shouldPlant()) {
            enableNetherWartListener();
        }
    }

    public void setPlantCocoaBean(boolean value) {
        getConfig().set("assist_planting_cocoabean", value);
        saveConfig();
        if (cocoaBeanListener == null && value && shouldPlant()) {
            enableCocoaBeanListener();
        }
    }

    public void setPlantSugarcane(boolean value) {
        getConfig().set("assist_planting_sugarcane", value);
        saveConfig();
        if (sugarCaneListener == null && value && shouldPlant()) {
            enableSugarCaneListener();
        }
    }

    public void setPlantBamboo(boolean value) {
        getConfig().set("assist_planting_bamboo", value);
        saveConfig();
        if (bambooListener == null && value && shouldPlant()) {
            enableBambooListener();
        }
    }

    // Harvest commands

    public void setHarvestWheat(boolean value) {
        getConfig().set("assist_harvesting_wheat", value);
        saveConfig();
        // All harvest crop setters share the one harvest listener, so turning on any crop while
        // harvesting is on registers it if it is absent.
        if (harvestListener == null && value && shouldHarvest()) {
            enableHarvestListener();
        }
    }

    public void setHarvestCarrot(boolean value) {
        getConfig().set("assist_harvesting_carrots", value);
        saveConfig();
        if (harvestListener == null && value && shouldHarvest()) {
            enableHarvestListener();
        }
    }

    public void setHarvestPotato(boolean value) {
        getConfig().set("assist_harvesting_potatoes", value);
        saveConfig();
        if (harvestListener == null && value && shouldHarvest()) {
            enableHarvestListener();
        }
    }

    public void setHarvestBeetroot(boolean value) {
        getConfig().set("assist_harvesting_beetroot", value);
        saveConfig();
        if (harvestListener == null && value && shouldHarvest()) {
            enableHarvestListener();
        }
    }

    public void setHarvestNetherWart(boolean value) {
        getConfig().set("assist_harvesting_netherwart", value);
        saveConfig();
        if (harvestListener == null && value && shouldHarvest()) {
            enableHarvestListener();
        }
    }

    public void setHarvestSugarcane(boolean value) {
        getConfig().set("assist_harvesting_sugarcane", value);
        saveConfig();
        if (harvestListener == null && value && shouldHarvest()) {
            enableHarvestListener();
        }
    }

    public void setHarvestMelon(boolean value) {
        getConfig().set("assist_harvesting_melon", value);
        saveConfig();
        if (harvestListener == null && value && shouldHarvest()) {
            enableHarvestListener();
        }
    }

    public void setHarvestPumpkin(boolean value) {
        getConfig().set("assist_harvesting_pumpkin", value);
        saveConfig();

        if (harvestListener == null && value && shouldHarvest()) {
            enableHarvestListener();
        }
    }

    public void setHarvestBamboo(boolean value) {
        getConfig().set("assist_harvesting_bamboo", value);
        saveConfig();

        if (harvestListener == null && value && shouldHarvest()) {
            enableHarvestListener();
        }
    }

    /**
     * Unregisters any existing instance before replacing the field. Repeated calls, such as
     * setPlant(true) while planting is already on, therefore leave one registered vegetable
     * listener instead of stacking duplicate handlers.
     */
    private void enableVegetableListener() {
        if (vegetableListener != null) {
            HandlerList.unregisterAll(vegetableListener);
        }
        vegetableListener = new VegetableListener(this);
        Bukkit.getPluginManager().registerEvents(vegetableListener, this);
    }

    private void enableNetherWartListener() {
        if (netherWartListener != null) {
            HandlerList.unregisterAll(netherWartListener);
        }
        netherWartListener = new NetherWartListener(this);
        Bukkit.getPluginManager().registerEvents(netherWartListener, this);
    }

    private void enableCocoaBeanListener() {
        if (cocoaBeanListener != null) {
            HandlerList.unregisterAll(cocoaBeanListener);
        }
        cocoaBeanListener = new CocoaBeanListener(this);
        Bukkit.getPluginManager().registerEvents(cocoaBeanListener, this);
    }

    private void enableSugarCaneListener() {
        if (sugarCaneListener != null) {
            HandlerList.unregisterAll(sugarCaneListener);
        }
        sugarCaneListener = new SugarCaneListener(this);
        Bukkit.getPluginManager().registerEvents(sugarCaneListener, this);
    }

    private void enableBambooListener() {
        if (bambooListener != null) {
            HandlerList.unregisterAll(bambooListener);
        }
        bambooListener = new BambooListener(this);
        Bukkit.getPluginManager().registerEvents(bambooListener, this);
    }

    /**
     * Uses the same replace-then-register step as the planting listeners, so the harvest field
     * always refers to the instance that is registered.
     */
    private void enableHarvestListener() {
        if (harvestListener != null) {
            HandlerList.unregisterAll(harvestListener);
        }
        harvestListener = new HarvestListener(this);
        Bukkit.getPluginManager().registerEvents(harvestListener, this);
    }

    /**
     * A player can only narrow what the server allows: the global key must be true, and a null
     * player value means no override. Traced cases: global true with player null gives true,
     * global true with player false gives false, and global false with player true gives false.
     * The null check runs first, so a null Boolean is never unboxed.
     */
    private boolean getEffectiveBoolean(String path, Boolean playerValue) {
        boolean globalValue = getConfig().getBoolean(path);

        return globalValue && (playerValue == null || playerValue);
    }

    /**
     * Clamps into the range 1 to FarmingConstants.MAX_HARVEST_LIMIT: values below 1 become 1,
     * larger ones become the maximum, and all others pass through unchanged.
     */
    private int getAssuredHarvestLimit(int value) {
        if (value < 1) {
            return 1;
        }

        return Math.min(value, FarmingConstants.MAX_HARVEST_LIMIT);
    }
}
