package nl.ralvolix.farmassistant;

import java.nio.file.Path;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Sender;
import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

/**
 * Starts the plug-in on the stand-in server, as its console does, with one player who faces east:
 * rows then run east and step south.
 */
abstract class PluginTestBase {
    /**
     * A fresh folder per test; the plug-in's files land in plugins/FarmAssistant under it.
     */
    @TempDir
    Path directory;
    StandInServer server;
    StandInWorld world;
    StandInPlayer player;

    @BeforeEach
    void startServer() throws Exception {
        // The server starts before the player, who joins it.
        start();
        player = join("Alex");
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    void start() throws Exception {
        // Each start builds a new server over the same folder, so config.yml and players.yml
        // outlive a restart.
        server = new StandInServer(directory.toFile());
        server.start();
        world = server.getWorld();
    }

    StandInPlayer join(String name) {
        StandInPlayer joined = server.addPlayer(name, false);
        // Yaw 270 faces east in Minecraft; the row orders the tests expect depend on it.
        joined.getLocation().setYaw(270);
        return joined;
    }

    /** Runs a command line as the sender and returns what it was sent, colour codes removed. */
    String run(Sender sender, String commandLine) {
        // Cleared so only this command's replies come back.
        sender.getMessages().clear();
        server.dispatchCommand(sender, commandLine);
        return text(sender);
    }

    static String text(Sender sender) {
        return sender.getMessages().stream().map(ChatColor::stripColor).collect(Collectors.joining("\n"));
    }

    /** A file in the plug-in's data folder, read back as YAML. */
    YamlConfiguration dataFile(String name) {
        return YamlConfiguration.loadConfiguration(directory.resolve("plugins/FarmAssistant/" + name).toFile());
    }

    Block block(int x, int y, int z) {
        return world.getBlockAt(x, y, z);
    }

    /** Sets every block from (x1, y, z1) to (x2, y, z2). */
    void fill(Material type, int x1, int x2, int y, int z1, int z2) {
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                block(x, y, z).setType(type);
            }
        }
    }

    /** The player right-clicks the block's face holding the stack, which is put in their hand. */
    PlayerInteractEvent rightClick(StandInPlayer who, Block clicked, BlockFace face, ItemStack hand) {
        who.getInventory().setItemInMainHand(hand);
        // The stack is both the held item and the event's item.
        PlayerInteractEvent event = new PlayerInteractEvent(who, Action.RIGHT_CLICK_BLOCK, hand, clicked, face);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /** The player breaks the block; as on a server, it breaks unless a listener cancelled that. */
    BlockBreakEvent breakBlock(StandInPlayer who, Block broken) {
        BlockBreakEvent event = new BlockBreakEvent(broken, who);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            broken.breakNaturally(who.getInventory().getItemInMainHand());
        }
        return event;
    }
}
