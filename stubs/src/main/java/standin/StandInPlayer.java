// Stand-in for the Minecraft server: a player who has joined, with permissions, a place and an inventory.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class StandInPlayer extends Sender implements Player {
    private final StandInServer server;
    private final boolean op;
    private final UUID uniqueId;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final StandInInventory inventory = new StandInInventory();
    private final Location location;
    private GameMode gameMode = GameMode.SURVIVAL;

    StandInPlayer(StandInServer server, String name, boolean op) {
        this.server = server;
        this.op = op;
        // The same name gets the same id on every start, as on a server in offline mode.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = new Location(server.getWorld(), 0, 64, 0);
    }

    /** A value set here wins over the node's default. */
    public void setPermission(String node, boolean value) {
        permissions.put(node, value);
    }

    @Override
    public boolean hasPermission(String name) {
        Boolean value = permissions.get(name);
        return value != null ? value : server.isGrantedByDefault(name, op);
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /** The player's own location: setting its yaw turns the player. */
    @Override
    public Location getLocation() {
        // Bukkit returns a copy instead, and changing that copy does not move the player.
        return location;
    }

    @Override
    public StandInInventory getInventory() {
        return inventory;
    }
}
