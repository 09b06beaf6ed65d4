// Stand-in for the Bukkit API: a player's inventory.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    ItemStack getItemInMainHand();

    /** Adds the items where they fit; what did not fit comes back keyed by the argument's index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
