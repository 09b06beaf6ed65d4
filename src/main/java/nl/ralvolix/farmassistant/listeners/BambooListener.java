/*
 * Fits the shared planting flow to bamboo: it sets bamboo soils and the bamboo item as accepted
 * inputs, maps that item to a sapling block, and picks target blocks by walking rows with
 * LawnmowerPattern.
 */
package nl.ralvolix.farmassistant.listeners;

import java.util.List;

import nl.ralvolix.farmassistant.FarmAssistant;
import nl.ralvolix.farmassistant.constants.FarmingConstants;
import nl.ralvolix.farmassistant.util.LawnmowerPattern;
import nl.ralvolix.farmassistant.util.RowTraversalDirection;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class BambooListener extends PlantingListener {

    public BambooListener(FarmAssistant plugin) {
        super(plugin);
        this.suitableSoil = FarmingConstants.SUITABLE_SOIL_BAMBOO;
        this.suitableCrops = FarmingConstants.SUITABLE_CROPS_BAMBOO;
    }

    /**
     * Any item other than BAMBOO maps to null.
     */
    @Override
    protected Material getCropTypeFromSeed(Material seed) {
        return seed == Material.BAMBOO ? Material.BAMBOO_SAPLING : null;
    }

    @Override
    protected List<Block> findPlantableBlocks(int amount, Block block, Material crop, RowTraversalDirection direction) {
        return LawnmowerPattern.findActionableBlocks(amount, block, direction, createBambooPlantingRowClassifier());
    }

    /**
     * Soil that already carries bamboo or a sapling yields SKIP; otherwise an occupied or blocked
     * block yields STOP, and every other block is ACTIONABLE.
     */
    private LawnmowerPattern.RowPositionClassifier createBambooPlantingRowClassifier() {
        return (currentBlock, context) -> {
            // Tested before isOccupiedOrBlocked, so grown bamboo gives SKIP whatever that check
            // would return.
            if (hasBambooAbove(currentBlock)) {
                return LawnmowerPattern.RowPositionDecision.SKIP;
            }
            if (isOccupiedOrBlocked(currentBlock)) {
                return LawnmowerPattern.RowPositionDecision.STOP;
            }
            return LawnmowerPattern.RowPositionDecision.ACTIONABLE;
        };
    }

    private boolean hasBambooAbove(Block block) {
        // A non-soil block returns false even with bamboo above it and falls through to the STOP
        // test.
        if (!suitableSoil.contains(block.getType())) return false;
        Material above = block.getRelative(BlockFace.UP).getType();
        return above == Material.BAMBOO || above == Material.BAMBOO_SAPLING;
    }

}
