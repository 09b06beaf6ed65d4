// Stand-in for the Minecraft server: a view of one position in a world; equal to any view of the same position.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public class StandInBlock implements Block {
    private final StandInWorld world;
    private final int x;
    private final int y;
    private final int z;

    StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Block getRelative(BlockFace face) {
        return getRelative(face, 1);
    }

    @Override
    public Block getRelative(BlockFace face, int distance) {
        return world.getBlockAt(x + face.getModX() * distance, y + face.getModY() * distance, z + face.getModZ() * distance);
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public StandInWorld getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Material getType() {
        return getBlockData().getMaterial();
    }

    @Override
    public void setType(Material type) {
        world.setData(x, y, z, StandInBlockData.of(type));
    }

    @Override
    public StandInBlockData getBlockData() {
        StandInBlockData data = world.getData(x, y, z);
        return data != null ? data : StandInBlockData.of(Material.AIR);
    }

    @Override
    public void setBlockData(BlockData data) {
        world.setData(x, y, z, (StandInBlockData) data);
    }

    /** One item of the crop's harvest, a plain stand-in of the game's loot; nothing for other blocks. */
    @Override
    public Collection<ItemStack> getDrops(ItemStack tool) {
        // The tool and the crop's age are ignored here. An unripe crop still gives its item, wheat
        // gives no seeds and a melon gives one slice, whereas in the game the loot depends on
        // ripeness and a melon gives several slices.
        Material item = switch (getType()) {
            case WHEAT, NETHER_WART, SUGAR_CANE, BAMBOO, PUMPKIN -> getType();
            case CARROTS -> Material.CARROT;
            case POTATOES -> Material.POTATO;
            case BEETROOTS -> Material.BEETROOT;
            case MELON -> Material.MELON_SLICE;
            default -> null;
        };
        List<ItemStack> drops = new ArrayList<>();
        if (item != null) {
            drops.add(new ItemStack(item, 1));
        }
        return drops;
    }

    @Override
    public boolean breakNaturally(ItemStack tool) {
        if (getType() == Material.AIR) {
            return false;
        }
        for (ItemStack drop : getDrops(tool)) {
            world.dropItemNaturally(getLocation(), drop);
        }
        setType(Material.AIR);
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StandInBlock block && block.world == world && block.x == x && block.y == y && block.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getUID(), x, y, z);
    }
}
