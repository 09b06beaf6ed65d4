/*
 * Harvests a run of matching ripe crops when a player breaks one of them. onBreakCrop filters by
 * crop type, the player's settings, ripeness and permissions, then derives a row direction from
 * the player's yaw and hands off to findHarvestableBlocks. findHarvestableBlocks picks a search
 * pattern per crop: shoreline for sugar cane, strip for melon and pumpkin, layer for bamboo, and a
 * lawnmower scan with a classifier for everything else. If anything is found, the vanilla break is
 * cancelled and each block is either broken naturally or has its drops moved into the inventory,
 * with overflow dropped at the crop. isRipe is shared by the initial check and the lawnmower
 * classifier, so both use the same ripeness rules.
 */
package nl.ralvolix.farmassistant.listeners;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import nl.ralvolix.farmassistant.FarmAssistant;
import nl.ralvolix.farmassistant.constants.FarmingConstants;
import nl.ralvolix.farmassistant.settings.EffectiveSettings;
import nl.ralvolix.farmassistant.util.BambooLayerHarvestPattern;
import nl.ralvolix.farmassistant.util.BlockFaceUtil;
import nl.ralvolix.farmassistant.util.LawnmowerPattern;
import nl.ralvolix.farmassistant.util.MelonPumpkinStripHarvestPattern;
import nl.ralvolix.farmassistant.util.MessageUtil;
import nl.ralvolix.farmassistant.util.RowTraversalDirection;
import nl.ralvolix.farmassistant.util.SugarCaneShorelinePattern;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class HarvestListener implements Listener {
    /**
     * Supplies per-player settings, the harvest limit and the message toggle.
     */
    private final FarmAssistant plugin;

    public HarvestListener(FarmAssistant plugin) {
        this.plugin = plugin;
    }

    // Event handler for collecting crops through breaking
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBreakCrop(BlockBreakEvent event) {
        EffectiveSettings s = plugin.getEffectiveSettings(event.getPlayer());
        // The type and settings checks run before isRipe, so its Ageable cast is reached only for
        // crops listed in shouldAssistCrop. A bottom sugar cane or bamboo block counts as unripe,
        // so it breaks normally.
        if (!FarmingConstants.HARVESTABLE_CROPS.contains(event.getBlock().getType())
                || !s.shouldHarvest()
                || !shouldAssistCrop(s, event.getBlock().getType())
                || !isRipe(event.getBlock())
                || !hasPermission(event.getPlayer(), event.getBlock().getType())) return;

        // Check whether the block being broken is a crop
        // Check crop specific settings for the player
        // Check whether the crop is ripe
        // Check whether the player has permission

        Material cropType = event.getBlock().getType();
        // The row direction comes from where the player is facing, so the same block can yield
        // different rows depending on the player's yaw.
        RowTraversalDirection direction = BlockFaceUtil.getRowTraversalDirectionFromYaw(event.getPlayer().getLocation().getYaw());

        List<Block> cropsToHarvest = findHarvestableBlocks(plugin.getHarvestLimit(), event.getBlock(), cropType, direction);
        // With nothing found, the event is left alone and the server performs the ordinary break.
        if (cropsToHarvest.isEmpty()) return;

        // Once cancelled, every block in the list is removed by harvestCrop instead of by the
        // server.
        event.setCancelled(true);
        for (Block crop : cropsToHarvest) {
            harvestCrop(crop, event.getPlayer(), s.shouldHarvestToInventory());
        }

        // A single-block harvest sends no message, since it looks like a normal break.
        if (plugin.shouldSendMessages() && cropsToHarvest.size() > 1)
            event.getPlayer().sendMessage(MessageUtil.getMessageHarvested(cropsToHarvest.size(), cropType));
    }

    // Find up to <amount> crops in a row based on the input block, type and direction
    private List<Block> findHarvestableBlocks(int amount, Block block, Material cropType, RowTraversalDirection direction) {
        if (cropType == Material.SUGAR_CANE)
            return SugarCaneShorelinePattern.findHarvestableBlocks(amount, block);
        if (cropType == Material.MELON || cropType == Material.PUMPKIN)
            return MelonPumpkinStripHarvestPattern.findHarvestableBlocks(amount, block, cropType, direction);
        if (cropType == Material.BAMBOO)
            return BambooLayerHarvestPattern.findHarvestableBlocks(amount, block, direction);

        // Crops without a dedicated pattern are scanned row by row, and the classifier decides
        // each position.
        return LawnmowerPattern.findActionableBlocks(amount, block, direction,
                createHarvestRowClassifier(cropType));
    }

    private LawnmowerPattern.RowPositionClassifier createHarvestRowClassifier(Material cropType) {
        // The water-gap check runs before the type check, because a gap position does not hold the
        // crop and would otherwise return STOP.
        return (crop, context) -> {
            if (canSkipWaterGap(crop, cropType, context)) return LawnmowerPattern.RowPositionDecision.SKIP;
            if (crop.getType() != cropType) return LawnmowerPattern.RowPositionDecision.STOP;
            // An unripe crop only ends the scan outside the first row; in the first row the
            // pattern carries on past it.
            if (!isRipe(crop)) {
                return context.isFirstRow()
                        ? LawnmowerPattern.RowPositionDecision.CONTINUE_PATTERN
                        : LawnmowerPattern.RowPositionDecision.STOP;
            }
            return LawnmowerPattern.RowPositionDecision.ACTIONABLE;
        };
    }

    // Full field crops may skip a water gap inside the row when the next position can be harvested
    private boolean canSkipWaterGap(Block crop, Material cropType, LawnmowerPattern.RowScanContext context) {
        // The first and last columns are never skipped, so a gap must have row positions on both
        // sides. For example, with maxRowLength 5, only columns 1 to 3 qualify.
        if (context.getColumn() == 0 || context.getColumn() + 1 >= context.getMaxRowLength()) return false;
        if (crop.getRelative(BlockFace.DOWN).getType() != Material.WATER) return false;
        if (!FarmingConstants.FULL_FIELD_CROPS.contains(cropType)) return false;

        // The gap is skipped only if the next position forward holds the same crop and is either
        // ripe or in the first row.
        return canCoverHarvestPosition(crop.getRelative(context.getForwardFace()), cropType, context.isFirstRow());
    }

    private boolean canCoverHarvestPosition(Block crop, Material cropType, boolean firstRow) {
        return crop.getType() == cropType && (isRipe(crop) || firstRow);
    }

    private boolean isRipe(Block crop) {
        // Sugar cane and bamboo are ripe only above another block of their kind, so the bottom
        // block is never harvested. Melons and pumpkins are always ripe.
        if (crop.getType() == Material.SUGAR_CANE) return hasSugarCaneBelow(crop);
        if (crop.getType() == Material.MELON || crop.getType() == Material.PUMPKIN) return true;
        if (crop.getType() == Material.BAMBOO) return hasBambooBelow(crop);

        // The remaining crops are ripe only at their maximum age.
        Ageable ageable = (Ageable) crop.getBlockData();
        return ageable.getAge() == ageable.getMaximumAge();
    }

    // On sugarcane, more than 1 layer can be harvested so make sure the player doesn't hit the bottom layer
    private boolean hasSugarCaneBelow(Block crop) {
        return crop.getRelative(BlockFace.DOWN).getType() == Material.SUGAR_CANE;
    }

    private boolean hasBambooBelow(Block crop) {
        return crop.getRelative(BlockFace.DOWN).getType() == Material.BAMBOO;
    }

    /**
     * Any type not listed returns false, which also stops onBreakCrop before isRipe is called.
     */
    private boolean shouldAssistCrop(EffectiveSettings s , Material cropType) {
        return switch (cropType) {
            case WHEAT -> s.shouldHarvestWheat();
            case CARROTS -> s.shouldHarvestCarrot();
            case POTATOES -> s.shouldHarvestPotato();
            case BEETROOTS -> s.shouldHarvestBeetroot();
            case NETHER_WART -> s.shouldHarvestNetherWart();
            case SUGAR_CANE -> s.shouldHarvestSugarCane();
            case MELON -> s.shouldHarvestMelon();
            case PUMPKIN -> s.shouldHarvestPumpkin();
            case BAMBOO -> s.shouldHarvestBamboo();
            default -> false;
        };
    }

    private boolean hasPermission(Player player, Material crop) {
        return player.hasPermission("farmassistant.use")
                && player.hasPermission("farmassistant.harvest")
                && player.hasPermission(getPermissionStringForCrop(crop));
    }

    private String getPermissionStringForCrop(Material crop) {
        return switch (crop) {
            case WHEAT -> "farmassistant.harvest.wheat";
            case CARROTS -> "farmassistant.harvest.carrot";
            case POTATOES -> "farmassistant.harvest.potato";
            case BEETROOTS -> "farmassistant.harvest.beetroot";
            case NETHER_WART -> "farmassistant.harvest.netherwart";
            case SUGAR_CANE -> "farmassistant.harvest.sugarcane";
            case MELON -> "farmassistant.harvest.melon";
            case PUMPKIN -> "farmassistant.harvest.pumpkin";
            case BAMBOO -> "farmassistant.harvest.bamboo";
            default -> "";
        };
    }

    private void harvestCrop(Block crop, Player player, boolean harvestToInventory) {
        // The main-hand item is passed on so that drops are computed as if it broke the block.
        ItemStack tool = player.getInventory().getItemInMainHand();

        if (!harvestToInventory) {
            crop.breakNaturally(tool);
        } else {
            // Sugar cane and bamboo are collected as whole columns from this block upward.
            if (crop.getType() == Material.SUGAR_CANE || crop.getType() == Material.BAMBOO) {
                harvestColumnToInventory(crop, player, tool, crop.getType());
                return;
            }

            // Calculate crop drops
            Collection<ItemStack> drops = crop.getDrops(tool);
            // Add drops to player inventory
            Map<Integer, ItemStack> leftoverItems = player.getInventory().addItem(drops.toArray(new ItemStack[0]));

            // If inventory is full, drop on ground at the crop
            for (ItemStack leftoverItem : leftoverItems.values()) {
                crop.getWorld().dropItemNaturally(crop.getLocation(), leftoverItem);
            }

            // Remove crop
            crop.setType(Material.AIR);
        }
    }

    /**
     * Walks upward from the given block, collecting drops and clearing each block while it matches
     * columnMaterial, and stops at the first block that differs. Blocks below the start are left
     * untouched. All drops go into one addItem call, and any leftovers are dropped at the starting
     * block.
     */
    private void harvestColumnToInventory(Block crop, Player player, ItemStack tool, Material columnMaterial) {
        Collection<ItemStack> drops = new ArrayList<>();
        Block currentBlock = crop;

        while (currentBlock.getType() == columnMaterial) {
            drops.addAll(currentBlock.getDrops(tool));
            // The block is cleared before moving up, and the loop ends as soon as the next block
            // is no longer part of the column.
            currentBlock.setType(Material.AIR);
            currentBlock = currentBlock.getRelative(BlockFace.UP);
        }

        Map<Integer, ItemStack> leftoverItems = player.getInventory().addItem(drops.toArray(new ItemStack[0]));

        for (ItemStack leftoverItem : leftoverItems.values()) {
            crop.getWorld().dropItemNaturally(crop.getLocation(), leftoverItem);
        }
    }
}
