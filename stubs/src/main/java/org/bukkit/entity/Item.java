// Stand-in for the Bukkit API: an item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public interface Item {
    ItemStack getItemStack();

    Location getLocation();
}
