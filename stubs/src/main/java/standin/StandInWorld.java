// Stand-in for the Minecraft server: a world that stores its blocks by position and keeps dropped items.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    private final String name;
    private final UUID uid;
    /** Keyed by List.of(x, y, z); a position never set is air. */
    private final Map<List<Integer>, StandInBlockData> blocks = new HashMap<>();
    private final List<Item> droppedItems = new ArrayList<>();

    public StandInWorld(String name) {
        this.name = name;
        this.uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public StandInBlock getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    StandInBlockData getData(int x, int y, int z) {
        return blocks.get(List.of(x, y, z));
    }

    void setData(int x, int y, int z, StandInBlockData data) {
        blocks.put(List.of(x, y, z), data);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUID() {
        return uid;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // Unlike Bukkit, whose dropItemNaturally adds a small random offset to the drop location,
        // this stub returns the given location unchanged and only records the item in its list.
        Item dropped = new Item() {
            @Override
            public ItemStack getItemStack() {
                return item;
            }

            @Override
            public Location getLocation() {
                return location;
            }
        };
        droppedItems.add(dropped);
        return dropped;
    }

    public List<Item> getDroppedItems() {
        return droppedItems;
    }
}
