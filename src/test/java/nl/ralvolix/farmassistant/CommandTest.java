/*
 * Drives the plug-in through console and player command lines and checks what follows: the values
 * written to config.yml and players.yml, how many listeners HandlerList holds after enable and
 * after admin switches, the replies sent back, and the tab completions offered. Each test begins
 * on a fresh server from PluginTestBase with one player. A test that stops the server starts it
 * again before it ends, and each start builds a new server on the same data folder, so values that
 * were saved carry over.
 */
package nl.ralvolix.farmassistant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.HandlerList;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInServer.ConsoleSender;

/** Jobs 1 to 4: start and stop, player settings, admin settings and tab completion. */
class CommandTest extends PluginTestBase {

    @Test
    void enableWritesConfigAndRegistersCommandAndListenersAndDisablePrintsItsLine() throws Exception {
        // dataFile reads the file from disk, so the defaults must already have been saved during
        // enable.
        YamlConfiguration config = dataFile("config.yml");
        assertEquals(64, config.getInt("harvest_limit"));
        assertTrue(config.getBoolean("assist_harvesting_potatoes"));
        // five planting listeners and the harvest listener
        assertEquals(6, HandlerList.getRegisteredListeners().size());
        // The admin status reply pads each label, so this match depends on that exact run of
        // spaces.
        assertTrue(run(server.getConsoleSender(), "farmassistant admin status").contains("harvestLimit:       64"));

        // Stopping disables the plug-in, and its last console message must end with its closing
        // line.
        server.stop();
        assertTrue(text(server.getConsoleSender()).endsWith("made by Jorin"));
        // Puts a new running server in the field, because the after-each step calls stop on
        // whatever server the field holds.
        start();
    }

    @Test
    void enableRegistersOnlyTheListenersThatTheFlagsCallFor() throws Exception {
        // These admin commands go to the stopped server, and the next start still sees their
        // values.
        server.stop();
        run(server.getConsoleSender(), "farmassistant admin harvest false");
        // Harvest and six crops are switched off, so at the next enable four planting listeners
        // remain and the harvest listener is gone.
        for (String crop : List.of("wheat", "carrot", "potato", "beetroot", "melon", "pumpkin")) {
            run(server.getConsoleSender(), "farmassistant admin plant " + crop + " false");
        }
        start();
        // nether wart, cocoa, sugar cane and bamboo
        assertEquals(4, HandlerList.getRegisteredListeners().size());
        // the listener of the first enable was dropped at disable, so turning a crop on registers one
        run(server.getConsoleSender(), "farmassistant admin plant wheat true");
        // 4 + 1: turning wheat back on registers its listener again, on top of the four.
        assertEquals(5, HandlerList.getRegisteredListeners().size());
    }

    @Test
    void playerSettingsAreStoredInPlayersYmlAndReadBackAfterARestart() throws Exception {
        // The reply repeats the crop and the value in this exact form.
        assertEquals("[FarmAssistant] set plant wheat to false", run(player, "farmassistant plant wheat false"));
        run(player, "farmassistant toInventory false");
        // Player settings sit in players.yml under players, then the player's UUID, then the
        // setting key.
        String path = "players." + player.getUniqueId() + ".";
        assertFalse(dataFile("players.yml").getBoolean(path + "assist_planting_wheat"));
        // getBoolean also gives false for a key that is missing, so contains checks that the key
        // was really written.
        assertTrue(dataFile("players.yml").contains(path + "harvest_to_inventory"));

        server.stop();
        start();
        // The status shows the saved values only because the player who joins under the same name
        // has the stored UUID.
        String status = run(join("Alex"), "farmassistant status");
        assertTrue(status.contains("toInventory:       false"), status);
        assertTrue(status.contains("wheat:           false"), status);
        // Carrot was never set, so it reads as its default, true.
        assertTrue(status.contains("carrot:          true"), status);
    }

    @Test
    void turningOnWhatTheServerTurnedOffIsSavedWithAWarning() {
        run(server.getConsoleSender(), "farmassistant admin harvest false");
        String reply = run(player, "farmassistant harvest true");
        // The warning may come in a further message, so only the start of the reply is matched.
        assertTrue(reply.startsWith("[FarmAssistant] set harvest to true"), reply);
        assertTrue(reply.contains("Saved, but this feature is currently disabled by the server configuration."), reply);
        // The warning comes only when turning on a feature the server has off; turning it off, or
        // turning on planting while the server allows it, gives none.
        assertFalse(run(player, "farmassistant harvest false").contains("Saved, but"));
        assertFalse(run(player, "farmassistant plant true").contains("Saved, but"));
    }

    @Test
    void adminSettingsAreWrittenToConfigYml() {
        ConsoleSender console = server.getConsoleSender();
        // Out-of-range limits are clamped rather than refused: 1000 becomes 256 and 0 becomes 1.
        // The reply uses the lowercased key.
        assertEquals("[FarmAssistant] set harvestlimit to 256", run(console, "farmassistant admin harvestLimit 1000"));
        assertEquals("[FarmAssistant] set harvestlimit to 1", run(console, "farmassistant admin harvestLimit 0"));
        // A value that is not a number gets the usage line instead of a change.
        assertEquals("[FarmAssistant] /farmassistant admin harvestLimit <value>", run(console, "farmassistant admin harvestLimit many"));
        assertEquals("[FarmAssistant] set toinventory to true", run(console, "farmassistant admin toInventory true"));
        run(console, "farmassistant admin sendMessages false");
        run(console, "farmassistant admin plant cocoabeans false");

        YamlConfiguration config = dataFile("config.yml");
        assertEquals(1, config.getInt("harvest_limit"));
        assertTrue(config.getBoolean("harvest_to_inventory"));
        assertFalse(config.getBoolean("send_messages"));
        // The config key is assist_planting_cocoabean, without the s of the cocoabeans argument.
        assertFalse(config.getBoolean("assist_planting_cocoabean"));
        // Switching off one crop leaves the global planting switch on.
        assertTrue(config.getBoolean("assist_planting"));
    }

    @Test
    void adminPlantAndHarvestUnregisterAndRegisterTheListeners() {
        ConsoleSender console = server.getConsoleSender();
        // Turning planting off drops all five planting listeners and leaves only the harvest one.
        run(console, "farmassistant admin plant false");
        assertEquals(1, HandlerList.getRegisteredListeners().size());
        run(console, "farmassistant admin harvest false");
        assertEquals(0, HandlerList.getRegisteredListeners().size());
        assertFalse(dataFile("config.yml").getBoolean("assist_planting"));

        run(console, "farmassistant admin plant true");
        assertEquals(5, HandlerList.getRegisteredListeners().size());
        // A per-crop harvest switch does not register the harvest listener again, so the count
        // stays at the five planting listeners.
        run(console, "farmassistant admin harvest bamboo true");
        assertEquals(5, HandlerList.getRegisteredListeners().size());
    }

    @Test
    void tabCompletionOffersAdminOnlyToOps() {
        // The second argument makes this player an op.
        StandInPlayer op = server.addPlayer("Op", true);
        assertEquals(List.of("plant", "harvest", "toInventory", "status"), server.tabComplete(player, "farmassistant "));
        assertEquals(List.of("plant", "harvest", "toInventory", "status", "admin"), server.tabComplete(op, "farmassistant "));
        // For a non-op, nothing is offered under admin.
        assertEquals(List.of(), server.tabComplete(player, "farmassistant admin "));
        // Matching is by prefix, and the results come in declared order.
        assertEquals(List.of("harvest", "harvestLimit"), server.tabComplete(op, "farmassistant admin h"));
        // The prefix matches regardless of case, and the suggestion comes back in lowercase.
        assertEquals(List.of("wheat"), server.tabComplete(player, "farmassistant plant WH"));
        assertEquals(List.of("true"), server.tabComplete(op, "farmassistant admin harvest wheat t"));
        // No value is offered after cocoabeans under harvest, unlike after wheat.
        assertEquals(List.of(), server.tabComplete(op, "farmassistant admin harvest cocoabeans "));
        assertEquals(List.of("true", "false"), server.tabComplete(op, "farmassistant admin sendMessages "));
        // sendMessages is an admin-only setting, so players get nothing for it.
        assertEquals(List.of(), server.tabComplete(player, "farmassistant sendMessages "));
    }

    @Test
    void commandsAreRefusedWithoutTheirPermissionOrFromTheConsole() {
        StandInPlayer refused = join("Refused");
        refused.setPermission("farmassistant.use", false);
        assertEquals("[FarmAssistant] Nope.", run(refused, "farmassistant status"));
        // Without the use permission, not even the first word is offered.
        assertEquals(List.of(), server.tabComplete(refused, "farmassistant "));
        assertEquals("[FarmAssistant] Nope.", run(player, "farmassistant admin status"));
        // Personal settings need a player, so the console is refused even though it may run admin
        // commands.
        assertEquals("[FarmAssistant] Only players can edit personal FarmAssistant settings.",
                run(server.getConsoleSender(), "farmassistant plant true"));
        // a subcommand that players don't have gets the usage line from plugin.yml
        assertEquals("/farmassistant [plant|harvest|toInventory|status|admin] ...", run(player, "farmassistant harvestLimit 5"));
    }
}
