/*
 * Plants sugar cane along water. It narrows PlantingListener's soil and crop lists, requires each
 * soil block to touch water, and replaces the row search with the shoreline pattern.
 */
package nl.ralvolix.farmassistant.listeners;

import java.util.List;

import nl.ralvolix.farmassistant.FarmAssistant;
import nl.ralvolix.farmassistant.constants.FarmingConstants;
import nl.ralvolix.farmassistant.util.RowTraversalDirection;
import nl.ralvolix.farmassistant.util.SugarCaneShorelinePattern;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class SugarCaneListener extends PlantingListener {

    public SugarCaneListener(FarmAssistant plugin) {
        super(plugin);
        this.suitableSoil = FarmingConstants.SUITABLE_SOIL_SUGAR_CANE;
        this.suitableCrops = FarmingConstants.SUITABLE_CROPS_SUGAR_CANE;
    }

    @Override
    protected Material getCropTypeFromSeed(Material seed) {
        return (seed == Material.SUGAR_CANE) ? Material.SUGAR_CANE : null;
    }

    @Override
    protected boolean isOccupiedOrBlocked(Block block) {
        // The clicked block also goes through this check, so a click on soil away from water is
        // ignored entirely.
        return super.isOccupiedOrBlocked(block) || !isNextToWater(block);
    }

    @Override
    protected List<Block> findPlantableBlocks(int amount, Block block, Material cropType, RowTraversalDirection direction) {
        // The shoreline pattern reuses the overridden check as its candidate test, so each planted
        // position is suitable soil with air above and water beside it.
        return SugarCaneShorelinePattern.findPlantableBlocks(amount, block, candidate -> !isOccupiedOrBlocked(candidate), direction);
    }

    // Check if the current block is a valid space to plant next to water
    private boolean isNextToWater(Block block) {
        // Only the four horizontal neighbours count; water diagonally, above or below does not
        // qualify a block.
        return (block.getRelative(BlockFace.NORTH).getType() == Material.WATER
                || block.getRelative(BlockFace.EAST).getType() == Material.WATER
                || block.getRelative(BlockFace.SOUTH).getType() == Material.WATER
                || block.getRelative(BlockFace.WEST).getType() == Material.WATER);
    }
}
