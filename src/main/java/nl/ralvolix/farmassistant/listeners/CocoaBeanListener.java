package nl.ralvolix.farmassistant.listeners;

import java.util.HashMap;
import java.util.Map;

import nl.ralvolix.farmassistant.FarmAssistant;
import nl.ralvolix.farmassistant.constants.PermissionConstants;
import nl.ralvolix.farmassistant.settings.EffectiveSettings;
import nl.ralvolix.farmassistant.util.MessageUtil;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listener that makes sure the cocoa beans will be placed in jungle logs.
 *
 * PlantAssist will search for empty jungle logs on the tree that the player clicked on and attempt to place as many beans as were in the stack.
 */
public class CocoaBeanListener implements Listener {

    private final FarmAssistant plugin;

    public CocoaBeanListener(FarmAssistant plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs after lower priorities and skips events they already cancelled. In the checks below,
     * the null tests on the clicked block and the item come before those values are used.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlantCocoaBean(PlayerInteractEvent event) {
        // Validate event
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK
                || event.getClickedBlock() == null
                || !isJungleLog(event.getClickedBlock())
                || !isSuitableBlockFace(event.getBlockFace())
                || isOccupiedOrBlocked(event.getClickedBlock(), event.getBlockFace())
                || event.getItem() == null
                || !isSuitableCrop(event.getItem().getType())
                || !hasPermission(event.getPlayer())
        ) return;

        // Both the general planting setting and the cocoa setting must be on.
        final EffectiveSettings es = plugin.getEffectiveSettings(event.getPlayer());
        if (!es.shouldPlant() || !es.shouldPlantCocoaBean()) return;

        // Get cocoa bean from player
        final ItemStack item = event.getItem();

        // Plant the cocoa beans
        event.setCancelled(true);
        // The clicked side was checked free above, so a non-empty stack always places at least one
        // bean. The event is cancelled first, so only this code places beans for the click. A chat
        // message is sent only when more than one bean was placed.
        final int amountPlanted = findAmountEmptyAdjacentAndPlant(item.getAmount(), event.getClickedBlock(), event.getBlockFace());

        // Send player a message
        if (plugin.shouldSendMessages() && amountPlanted > 1) event.getPlayer().sendMessage(MessageUtil.getMessagePlanted(amountPlanted, item.getType()));

        // Creative players keep their stack. The planted count never exceeds the stack size, so
        // the new amount is never negative.
        if (event.getPlayer().getGameMode() != GameMode.CREATIVE) {
            // Remove cocoa beans from player's inventory
            item.setAmount(item.getAmount() - amountPlanted);
        }
    }

    /**
     * Finds the empty jungle logs on a tree that were clicked on by a player and places cocoa beans in them, up to the provided amount.
     * @param amount The amount of cocoa beans that should be planted, specified by the size of the stack
     * @param block The block on which the player right-clicked
     * @param blockFace The blockFace on which the player right-clicked
     * @return How many cocoa beans were placed
     */
    private int findAmountEmptyAdjacentAndPlant(int amount, Block block, BlockFace blockFace) {
        // A mutable counter shared by every recursive call, because an int argument could not
        // carry the running total back.
        AmountPlanted amountPlanted = new AmountPlanted();
        // A fresh map for each click, so visits from earlier clicks do not count.
        addBlockToMapAndPlantIfAppropriateAndAdjacentRecursively(amount, block, blockFace, new HashMap<>(), amountPlanted);
        return amountPlanted.getAmountPlanted();
    }

    /**
     * Will call itself recursively in order to place up to [amount] cocoa beans on the tree where a player has right-clicked.
     * It keeps track of how many have been planted so far, and will try to plant more only if the maximum amount has not been reached yet.
     * A block map is used to keep track of how many times a block has been "attempted to be planted" on. A block has 4 sides that can hold a cocoa bean, so the recursion for a block stops once its value in the map reaches 4.
     * @param amount The amount if items to plant
     * @param block The block to try to plant
     * @param blockFace The side of the block to plant on
     * @param blockMap The map of blocks that have already been attempted to be planted on
     * @param amountPlanted Used to keep track of the amount of items planted, so that it doesn't call the next nested recursion, if [amount] has been reached.
     */
    private void addBlockToMapAndPlantIfAppropriateAndAdjacentRecursively(int amount, Block block, BlockFace blockFace, Map<Block, Integer> blockMap, AmountPlanted amountPlanted) {
        // Return if max amount is reached or block already has value 4 in map (already examined adjacent blocks)
        if (amountPlanted.getAmountPlanted() >= amount || blockHasValue4InBlockMap(block, blockMap)) return;
        // Add or increase value of block in map
        if (blockMap.containsKey(block)) {
            // The count rises by one per visit, whatever face that visit tries. It never passes 4,
            // because a block at 4 returns before this point. For a single log clicked on its
            // NORTH side, the visits are NORTH, EAST, SOUTH and WEST, and the fifth call returns.
            blockMap.put(block, blockMap.get(block) + 1);
        } else {
            blockMap.put(block, 1);
        }

        // Plant on block if available
        if (!isOccupiedOrBlocked(block, blockFace)) {
            // The current face is filled before any neighbours are searched, so the clicked side
            // gets the first bean.
            plantCocoaBeanOnBlock(block, blockFace);
            amountPlanted.addPlanted();
        }

        // Add adjacent blocks
        addBlockToMapAndPlantIfAppropriateAndAdjacentRecursively(amount, block, getNextBlockFace(blockFace), blockMap, amountPlanted);
        // Only jungle logs touching on one of the six sides are followed. Each log takes at most
        // four visits, which bounds the work by the size of the connected log group.
        if (isJungleLog(block.getRelative(BlockFace.UP))) addBlockToMapAndPlantIfAppropriateAndAdjacentRecursively(amount, block.getRelative(BlockFace.UP), blockFace, blockMap, amountPlanted);
        if (isJungleLog(block.getRelative(BlockFace.DOWN))) addBlockToMapAndPlantIfAppropriateAndAdjacentRecursively(amount, block.getRelative(BlockFace.DOWN), blockFace, blockMap, amountPlanted);
        if (isJungleLog(block.getRelative(BlockFace.NORTH))) addBlockToMapAndPlantIfAppropriateAndAdjacentRecursively(amount, block.getRelative(BlockFace.NORTH), blockFace, blockMap, amountPlanted);
        if (isJungleLog(block.getRelative(BlockFace.EAST))) addBlockToMapAndPlantIfAppropriateAndAdjacentRecursively(amount, block.getRelative(BlockFace.EAST), blockFace, blockMap, amountPlanted);
        if (isJungleLog(block.getRelative(BlockFace.SOUTH))) addBlockToMapAndPlantIfAppropriateAndAdjacentRecursively(amount, block.getRelative(BlockFace.SOUTH), blockFace, blockMap, amountPlanted);
        if (isJungleLog(block.getRelative(BlockFace.WEST))) addBlockToMapAndPlantIfAppropriateAndAdjacentRecursively(amount, block.getRelative(BlockFace.WEST), blockFace, blockMap, amountPlanted);
    }

    /**
     * Checks whether the block is a jungle log.
     * @param block The block to check
     * @return True if the block is a jungle log, otherwise false.
     */
    private boolean isJungleLog(Block block) {
        // Exact match on JUNGLE_LOG; any other block type ends the search in that direction.
        return block.getType() == Material.JUNGLE_LOG;
    }

    /**
     * PlantAssist uses the blockFace to place the cocoa beans on one side of the jungle log block. The following block faces can be used:
     * - NORTH
     * - EAST
     * - SOUTH
     * - WEST
     * @param blockFace The block face to check
     * @return True if the block face is suitable for PlantAssist, otherwise false.
     */
    private boolean isSuitableBlockFace(BlockFace blockFace) {
        return (blockFace == BlockFace.EAST
                || blockFace == BlockFace.NORTH
                || blockFace == BlockFace.SOUTH
                || blockFace == BlockFace.WEST);
    }

    /**
     * Checks whether the space next to the given side of the block is taken.
     * @param block The jungle log to check
     * @param blockFace The side of the jungle log to check
     * @return True if the block on that side is not air, otherwise false.
     */
    private boolean isOccupiedOrBlocked(Block block, BlockFace blockFace) {
        // Only Material.AIR counts as free. Anything else, including a cocoa pod, counts as
        // occupied.
        return block.getRelative(blockFace).getType() != Material.AIR;
    }

    /**
     * The only crop that the CocoaBeanListener handles is the cocoa beans.
     * @param crop The crop to check
     * @return True if the crop is a cocoa bean
     */
    private boolean isSuitableCrop(Material crop) {
        return crop == Material.COCOA_BEANS;
    }

    /**
     * Checks whether the block map has 4 as its value for this block.
     * If that is the case, all sides of this block have already been examined and there is no reason to continue.
     * @param block The jungle log to check
     * @param blockMap The block map
     * @return True if the value of the block in the map is 4, otherwise false.
     */
    private boolean blockHasValue4InBlockMap(Block block, Map<Block, Integer> blockMap) {
        if (!blockMap.containsKey(block)) return false;
        // Reached only after containsKey, so the Integer is never null when unboxed.
        return blockMap.get(block) == 4;
    }

    /**
     * Places a cocoa bean on the provided block and blockFace.
     * @param block The jungle log to plant the cocoa bean on.
     * @param blockFace The side of the jungle log to plant the cocoa bean on.
     */
    private void plantCocoaBeanOnBlock(Block block, BlockFace blockFace) {
        // Get the cocoa bean block
        Block plantedCocoaBean = block.getRelative(blockFace);
        // Place cocoa bean
        plantedCocoaBean.setType(Material.COCOA);
        // The cast holds because the block was just set to COCOA, whose block data is directional.
        Directional data = (Directional) plantedCocoaBean.getBlockData();
        // A pod faces the log it hangs on. A bean on the log's NORTH side sits in the north
        // neighbour and faces SOUTH.
        data.setFacing(getOppositeBlockFace(blockFace));
        plantedCocoaBean.setBlockData(data);
    }

    /**
     * Turns clockwise seen from above: NORTH, EAST, SOUTH, WEST, then NORTH again. Other faces
     * give null. Callers pass only horizontal faces, because the click face is checked and the
     * recursion only turns or reuses it.
     */
    private BlockFace getNextBlockFace(BlockFace blockFace) {
        switch (blockFace) {
            case NORTH -> {
                return BlockFace.EAST;
            }
            case EAST -> {
                return BlockFace.SOUTH;
            }
            case SOUTH -> {
                return BlockFace.WEST;
            }
            case WEST -> {
                return BlockFace.NORTH;
            }
        }
        return null;
    }

    /**
     * Takes the same four faces as getNextBlockFace and returns the reverse one.
     */
    private BlockFace getOppositeBlockFace(BlockFace blockFace) {
        switch (blockFace) {
            case NORTH -> {
                return BlockFace.SOUTH;
            }
            case EAST -> {
                return BlockFace.WEST;
            }
            case SOUTH -> {
                return BlockFace.NORTH;
            }
            case WEST -> {
                return BlockFace.EAST;
            }
        }
        return null;
    }

    /**
     * Checks whether the player has the following permissions:
     * - {PluginName}.use
     * - {PluginName}.plant
     * - {PluginName}.plant.cocoabean
     *
     * @param player The player to check
     * @return True if the player has all three permissions.
     */
    private boolean hasPermission(Player player) {
        // All three nodes are required; the admin node is not consulted here.
        return player.hasPermission(PermissionConstants.USE)
                && player.hasPermission(PermissionConstants.PLANT)
                && player.hasPermission(PermissionConstants.PLANT_COCOABEAN);
    }

    /**
     * Helper class used to keep track of how many items have been planted.
     */
    private static class AmountPlanted {
        /**
         * Starts at 0 for each click and only grows.
         */
        private int amountPlanted = 0;

        private int getAmountPlanted() {
            return this.amountPlanted;
        }

        private void addPlanted() {
            amountPlanted++;
        }
    }

}
