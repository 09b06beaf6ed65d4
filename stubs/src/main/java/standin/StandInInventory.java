// Stand-in for the Minecraft server: 36 slots of at most 64 items, the first one held in the hand.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    /**
     * Every material stacks to 64 in this stub, whereas in the game some items stack only to 16 or
     * 1.
     */
    private static final int MAX_STACK = 64;
    private final ItemStack[] contents = new ItemStack[36];

    @Override
    public ItemStack getItemInMainHand() {
        return contents[0] != null ? contents[0] : new ItemStack(Material.AIR, 0);
    }

    public void setItemInMainHand(ItemStack item) {
        contents[0] = item;
    }

    /** Fills stacks of the same type first, then empty slots. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int remaining = items[i].getAmount();
            for (ItemStack stack : contents) {
                if (stack != null && stack.getType() == items[i].getType() && stack.getAmount() < MAX_STACK) {
                    int added = Math.min(remaining, MAX_STACK - stack.getAmount());
                    stack.setAmount(stack.getAmount() + added);
                    remaining -= added;
                }
            }
            for (int slot = 0; slot < contents.length && remaining > 0; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = new ItemStack(items[i].getType(), Math.min(remaining, MAX_STACK));
                    remaining -= contents[slot].getAmount();
                }
            }
            if (remaining > 0) {
                leftover.put(i, new ItemStack(items[i].getType(), remaining));
            }
        }
        return leftover;
    }

    /** How many items of the material the inventory holds in all. */
    public int count(Material type) {
        int count = 0;
        for (ItemStack stack : contents) {
            if (stack != null && stack.getType() == type) {
                count += stack.getAmount();
            }
        }
        return count;
    }
}
