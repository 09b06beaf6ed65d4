// Stand-in for the Bukkit API: one block of a world.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public interface Block {
    Block getRelative(BlockFace face);

    Block getRelative(BlockFace face, int distance);

    int getX();

    int getY();

    int getZ();

    World getWorld();

    Location getLocation();

    Material getType();

    /** Places the material with its default block data. */
    void setType(Material type);

    BlockData getBlockData();

    void setBlockData(BlockData data);

    /** What breaking this block with the tool would drop. */
    Collection<ItemStack> getDrops(ItemStack tool);

    /** Drops what getDrops gives at the block and leaves air; false when there was nothing to break. */
    boolean breakNaturally(ItemStack tool);
}
