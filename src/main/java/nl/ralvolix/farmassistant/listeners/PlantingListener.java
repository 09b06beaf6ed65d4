package nl.ralvolix.farmassistant.listeners;

import java.util.List;

import nl.ralvolix.farmassistant.FarmAssistant;
import nl.ralvolix.farmassistant.constants.FarmingConstants;
import nl.ralvolix.farmassistant.settings.EffectiveSettings;
import nl.ralvolix.farmassistant.util.BlockFaceUtil;
import nl.ralvolix.farmassistant.util.LawnmowerPattern;
import nl.ralvolix.farmassistant.util.MessageUtil;
import nl.ralvolix.farmassistant.util.RowTraversalDirection;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Base for the right-click planting listeners; subclasses must set suitableSoil and suitableCrops,
 * which are used without null checks.
 */
public abstract class PlantingListener implements Listener {
    private final FarmAssistant plugin;

    protected List<Material> suitableSoil;
    protected List<Material> suitableCrops;

    public PlantingListener(FarmAssistant plugin) {
        this.plugin = plugin;
    }

    // Event handler for planting crops through a right click
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlant(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK
                || event.getClickedBlock() == null
                || isOccupiedOrBlocked(event.getClickedBlock())
                || event.getItem() == null
                || !isSuitableCrop(event.getItem().getType())
                || !hasPermission(event.getPlayer(), event.getItem().getType())) return;

        // Check if the player right-clicked on soil above which there is air
        // Check if the player is holding an item which can be planted as a crop
        // Check if the player has permission to plant the crop

        ItemStack item = event.getItem();
        Material crop = getCropTypeFromSeed(item.getType());

        EffectiveSettings s = plugin.getEffectiveSettings(event.getPlayer());
        if (crop == null || !s.shouldPlant() || !shouldAssistCrop(s, item.getType())) return;

        // Check if there is a seed to plant from a plantable item
        // Check if the player wants to plant seeds at all
        // Check if the player wants to plant this seed

        event.setCancelled(true);
        RowTraversalDirection direction = BlockFaceUtil.getRowTraversalDirectionFromYaw(event.getPlayer().getLocation().getYaw());

        // Caps a single click at 256 plantings even if the stack could be bigger, though a normal
        // stack is 64.
        int amountToPlant = Math.min(item.getAmount(), FarmingConstants.MAX_PLANT_AMOUNT);

        List<Block> blocksToPlant = findPlantableBlocks(amountToPlant, event.getClickedBlock(), crop, direction);
        for (Block block : blocksToPlant)
            plantCropOnBlock(crop, block);

        int amountPlanted = blocksToPlant.size();

        if (plugin.shouldSendMessages() && amountPlanted > 1)
            event.getPlayer().sendMessage(MessageUtil.getMessagePlanted(amountPlanted, crop));

        // Show the player how many seeds they planted

        if (event.getPlayer().getGameMode() != GameMode.CREATIVE)
            item.setAmount(item.getAmount() - amountPlanted);

        // CREATIVE players shouldn't lose seeds upon planting
    }

    // Check if a crop can be planted onto the current block
    protected boolean isOccupiedOrBlocked(Block block) {
        // Soil needs air directly above it; any other block there, including an existing crop,
        // counts as blocked.
        return !suitableSoil.contains(block.getType())
                || block.getRelative(BlockFace.UP).getType() != Material.AIR;
    }

    /**
     * Off by default; subclasses opt in to letting rows cross gaps.
     */
    protected boolean isSkippableRowGap(Block block, Material cropType) {
        return false;
    }

    // Check if the player has permission to plant the crop
    protected boolean hasPermission(Player player, Material crop) {
        return player.hasPermission("farmassistant.use")
                && player.hasPermission("farmassistant.plant")
                && player.hasPermission(getPermissionStringForCrop(crop));
    }

    // Abstract methods to implement in subclasses
    protected abstract Material getCropTypeFromSeed(Material seed);

    // Check if the item the player is holding can be planted
    private boolean isSuitableCrop(Material cropType) {
        return suitableCrops.contains(cropType);
    }

    // Find up to <amount> plantable blocks in a row based on the input block and direction
    protected List<Block> findPlantableBlocks(int amount, Block block, Material cropType, RowTraversalDirection direction) {
        boolean allowSameCropContinuation = shouldAllowSameCropContinuation(amount, block, cropType, direction);
        return LawnmowerPattern.findActionableBlocks(amount, block, direction,
                createPlantingRowClassifier(cropType, allowSameCropContinuation));
    }

    private LawnmowerPattern.RowPositionClassifier createPlantingRowClassifier(Material cropType, boolean allowSameCropContinuation) {
        return (block, context) -> {
            // Lets the first row pass over crops already planted so the rest of the row can still
            // be filled.
            if (allowSameCropContinuation && context.isFirstRow() && isSameCropOnBlock(block, cropType))
                return LawnmowerPattern.RowPositionDecision.CONTINUE_PATTERN;
            if (canSkipRowGap(block, cropType, context)) return LawnmowerPattern.RowPositionDecision.SKIP;

            return isOccupiedOrBlocked(block)
                    ? LawnmowerPattern.RowPositionDecision.STOP
                    : LawnmowerPattern.RowPositionDecision.ACTIONABLE;
        };
    }

    // Only allow the plantable row to continue through existing crops when they are immediately after
    // an empty section of farmland at the start of the row
    private boolean shouldAllowSameCropContinuation(int amount, Block block, Material cropType,
                                                   RowTraversalDirection direction) {
        // Returns the column of the first existing same crop before any blocked position, or -1 if
        // none is found.
        int firstSameCropColumn = findFirstSameCropColumn(amount, block, cropType, direction.getForwardFace());
        if (firstSameCropColumn < 0) return false;
        // A crop right at the clicked block means the row is being continued from its start, so
        // passing through is allowed.
        if (firstSameCropColumn == 0) return true;

        BlockFace forwardFace = direction.getForwardFace();
        if (!hasOpenGapBeforeSameCrop(block, cropType, forwardFace, firstSameCropColumn))
            return true;

        // If this exact column continues from the neighboring row, the pattern is already
        // covered there and continuation is not allowed
        return !hasMatchingSameCropBoundary(block.getRelative(direction.getSideFace()), cropType, forwardFace, firstSameCropColumn);
    }

    // Find the column of the first same crop
    private int findFirstSameCropColumn(int maxColumns, Block rowStart, Material cropType, BlockFace forwardFace) {
        // Stops at the first position that is neither plantable nor a skippable gap, so only crops
        // reachable over open ground count.
        for (int column = 0; column < maxColumns; column++) {
            // Loop through the row, moving <forwardFace> each time
            Block currentBlock = rowStart.getRelative(forwardFace, column);

            // If the current block contains a plantable crop, return its column
            if (isSameCropOnBlock(currentBlock, cropType))
                return column;

            if (!isOpenGapPosition(currentBlock, cropType))
                return -1;
        }

        return -1;
    }

    // Check to see if the column of the neighboring row matches the column of the first same crop
    private boolean hasMatchingSameCropBoundary(Block rowStart, Material cropType,
                                                BlockFace forwardFace, int sameCropColumn) {
        // Both the gap before the column and the crop at that column must match for the neighbour
        // row to count as the same boundary.
        return hasOpenGapBeforeSameCrop(rowStart, cropType, forwardFace, sameCropColumn)
                && isSameCropOnBlock(rowStart.getRelative(forwardFace, sameCropColumn), cropType);
    }

    private boolean hasOpenGapBeforeSameCrop(Block rowStart, Material cropType,
                                            BlockFace forwardFace, int sameCropColumn) {
        for (int column = 0; column < sameCropColumn; column++) {
            if (!isOpenGapPosition(rowStart.getRelative(forwardFace, column), cropType))
                return false;
        }

        return true;
    }

    private boolean isOpenGapPosition(Block block, Material cropType) {
        return !isOccupiedOrBlocked(block) || isSkippableRowGap(block, cropType);
    }

    // Some full field crops can skip gaps, but only if the weird block is bordered by
    // plots on both ends
    private boolean canSkipRowGap(Block block, Material cropType, LawnmowerPattern.RowScanContext context) {
        // Same bordered-gap rule as harvesting: no skip at the first or last column.
        if (context.getColumn() == 0 || context.getColumn() + 1 >= context.getMaxRowLength()) return false;
        if (!isSkippableRowGap(block, cropType)) return false;

        return canCoverRowPosition(block.getRelative(context.getForwardFace()), cropType, context.isFirstRow());
    }

    private boolean canCoverRowPosition(Block block, Material cropType, boolean firstRow) {
        // Existing crops only cover the next position in the first row; otherwise it must be
        // plantable.
        return (firstRow && isSameCropOnBlock(block, cropType)) || !isOccupiedOrBlocked(block);
    }

    // Check if the current block is already completely occupied by the crop
    private boolean isSameCropOnBlock(Block block, Material cropType) {
        return suitableSoil.contains(block.getType())
                && block.getRelative(BlockFace.UP).getType() == cropType;
    }

    private void plantCropOnBlock(Material cropType, Block block) {
        // Places the crop on the block above the soil, replacing what is there without further
        // checks.
        block.getRelative(BlockFace.UP).setType(cropType);
    }

    /**
     * Keyed on the held item, unlike harvesting which is keyed on the placed crop type.
     */
    private boolean shouldAssistCrop(EffectiveSettings s, Material cropType) {
        return switch (cropType) {
            case WHEAT_SEEDS -> s.shouldPlantWheat();
            case CARROT -> s.shouldPlantCarrot();
            case POTATO -> s.shouldPlantPotato();
            case BEETROOT_SEEDS -> s.shouldPlantBeetroot();
            case MELON_SEEDS -> s.shouldPlantMelon();
            case PUMPKIN_SEEDS -> s.shouldPlantPumpkin();
            case NETHER_WART -> s.shouldPlantNetherWart();
            case SUGAR_CANE -> s.shouldPlantSugarCane();
            case BAMBOO -> s.shouldPlantBamboo();
            default -> false;
        };
    }

    private String getPermissionStringForCrop(Material crop) {
        return switch (crop) {
            case WHEAT_SEEDS -> "farmassistant.plant.wheat";
            case CARROT -> "farmassistant.plant.carrot";
            case POTATO -> "farmassistant.plant.potato";
            case BEETROOT_SEEDS -> "farmassistant.plant.beetroot";
            case MELON_SEEDS -> "farmassistant.plant.melon";
            case PUMPKIN_SEEDS -> "farmassistant.plant.pumpkin";
            case NETHER_WART -> "farmassistant.plant.netherwart";
            case SUGAR_CANE -> "farmassistant.plant.sugarcane";
            case BAMBOO -> "farmassistant.plant.bamboo";
            default -> "";
        };
    }
}
