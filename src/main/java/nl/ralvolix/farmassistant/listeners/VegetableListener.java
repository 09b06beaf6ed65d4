/*
 * Plants farmland crops by mapping seed items to the crop blocks they place, and lets full-field
 * crops skip water blocks inside a row.
 */
package nl.ralvolix.farmassistant.listeners;

import nl.ralvolix.farmassistant.FarmAssistant;
import nl.ralvolix.farmassistant.constants.FarmingConstants;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class VegetableListener extends PlantingListener {

    public VegetableListener(FarmAssistant plugin) {
        super(plugin);
        this.suitableSoil = FarmingConstants.SUITABLE_SOIL_FARMLAND;
        this.suitableCrops = FarmingConstants.SUITABLE_CROPS_FARMLAND;
    }

    @Override
    protected Material getCropTypeFromSeed(Material seed) {
        // Melon and pumpkin seeds place stems, not fruit; any unlisted item returns null and
        // planting is skipped.
        switch (seed) {
            case WHEAT_SEEDS: return Material.WHEAT;
            case CARROT: return Material.CARROTS;
            case POTATO: return Material.POTATOES;
            case BEETROOT_SEEDS: return Material.BEETROOTS;
            case MELON_SEEDS: return Material.MELON_STEM;
            case PUMPKIN_SEEDS: return Material.PUMPKIN_STEM;
        }
        return null;
    }

    @Override
    protected boolean isSkippableRowGap(Block block, Material cropType) {
        // cropType here is the placed crop, such as WHEAT, not the seed item, so membership is
        // checked against crop materials.
        return block.getType() == Material.WATER && FarmingConstants.FULL_FIELD_CROPS.contains(cropType);
    }
}
