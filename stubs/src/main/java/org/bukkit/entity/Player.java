// Stand-in for the Bukkit API: a player on the server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
    UUID getUniqueId();

    GameMode getGameMode();

    Location getLocation();

    PlayerInventory getInventory();
}
