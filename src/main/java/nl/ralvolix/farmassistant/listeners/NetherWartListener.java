/*
 * Plants nether wart on soul sand soil by configuring PlantingListener's soil and crop lists and
 * mapping the nether wart item to itself.
 */
package nl.ralvolix.farmassistant.listeners;

import nl.ralvolix.farmassistant.FarmAssistant;
import nl.ralvolix.farmassistant.constants.FarmingConstants;

import org.bukkit.Material;

public class NetherWartListener extends PlantingListener {

    public NetherWartListener(FarmAssistant plugin) {
        super(plugin);
        // These lists must be set here, because PlantingListener reads them on every event.
        this.suitableSoil = FarmingConstants.SUITABLE_SOIL_SOULSAND;
        this.suitableCrops = FarmingConstants.SUITABLE_CROPS_SOULSAND;
    }

    @Override
    protected Material getCropTypeFromSeed(Material seed) {
        // Any other item maps to null, which makes onPlant return without planting.
        return (seed == Material.NETHER_WART) ? Material.NETHER_WART : null;
    }
}
