package nl.ralvolix.farmassistant.constants;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.Material;

/**
 * The planting lists hold the item in the player's hand (WHEAT_SEEDS, CARROT). The harvesting
 * lists hold the crop block (WHEAT, CARROTS). The two kinds cannot stand in for each other.
 */
public class FarmingConstants {

    /**
     * Upper bounds of 256 for a single harvest and a single planting action.
     */
    public static final int MAX_HARVEST_LIMIT = 256;
    public static final int MAX_PLANT_AMOUNT = 256;
    /** Safety cap: max blocks scanned along a sugar cane shoreline. */
    public static final int MAX_SUGAR_CANE_SHORELINE_SCAN_BLOCKS = 256;
    /** Safety cap: maximum number of rows scanned in one lawnmower operation. */
    public static final int MAX_SCAN_ROWS = 256;

    //////////////////////////////////
    /// PLANTING/HARVESTING CONSTANTS
    //////////////////////////////////

    /**
     * All the seeds and crops that the Plant Assist can plant on farmland.
     */
    public static final List<Material> SUITABLE_CROPS_FARMLAND = Arrays.asList(
            Material.WHEAT_SEEDS,
            Material.CARROT,
            Material.POTATO,
            Material.BEETROOT_SEEDS,
            Material.MELON_SEEDS,
            Material.PUMPKIN_SEEDS
    );
    /**
     * Nether wart is matched only to soul sand.
     */
    public static final List<Material> SUITABLE_CROPS_SOULSAND = Arrays.asList(
            Material.NETHER_WART
    );
    public static final List<Material> SUITABLE_CROPS_SUGAR_CANE   = Arrays.asList(Material.SUGAR_CANE);
    public static final List<Material> SUITABLE_CROPS_BAMBOO       = Arrays.asList(Material.BAMBOO);

    /**
     * All the soil on which the Plant Assist should immediately plant.
     */
    public static final List<Material> SUITABLE_SOIL_FARMLAND = Arrays.asList(Material.FARMLAND);
    public static final List<Material> SUITABLE_SOIL_SOULSAND = Arrays.asList(Material.SOUL_SAND);
    /**
     * Built from names rather than Material constants, so this class still loads on a server whose
     * Material enum lacks one of them. The list is then shorter on that server.
     */
    public static final List<Material> SUITABLE_SOIL_SUGAR_CANE = materials(
            "GRASS_BLOCK", "DIRT", "COARSE_DIRT", "PODZOL", "MYCELIUM",
            "SAND", "RED_SAND", "ROOTED_DIRT", "MOSS_BLOCK", "MUD",
            "MUDDY_MANGROVE_ROOTS", "SUSPICIOUS_SAND", "PALE_MOSS_BLOCK"
    );
    /**
     * The sugar cane soil plus GRAVEL and SUSPICIOUS_GRAVEL.
     */
    public static final List<Material> SUITABLE_SOIL_BAMBOO = materials(
            "GRASS_BLOCK", "DIRT", "COARSE_DIRT", "PODZOL", "MYCELIUM",
            "SAND", "RED_SAND", "GRAVEL", "ROOTED_DIRT", "MOSS_BLOCK",
            "MUD", "MUDDY_MANGROVE_ROOTS", "SUSPICIOUS_SAND",
            "SUSPICIOUS_GRAVEL", "PALE_MOSS_BLOCK"
    );

    //////////////////////////////////
    /// HARVESTING CONSTANTS
    //////////////////////////////////

    public static final List<Material> FULL_FIELD_CROPS = Arrays.asList(
            Material.WHEAT,
            Material.CARROTS,
            Material.POTATOES,
            Material.BEETROOTS
    );

    /**
     * All the crops that can be harvested with the Harvest Assist.
     */
    public static final List<Material> HARVESTABLE_CROPS = Arrays.asList(
            Material.WHEAT,
            Material.CARROTS,
            Material.POTATOES,
            Material.BEETROOTS,
            Material.NETHER_WART,
            Material.SUGAR_CANE,
            Material.MELON,
            Material.PUMPKIN,
            Material.BAMBOO
    );

    /**
     * Resolves material names, skipping those unknown to the running server version.
     */
    private static List<Material> materials(final String... names) {
        // getMaterial looks up the exact constant name, so entries must be upper case with
        // underscores.
        return Arrays.stream(names)
                .map(Material::getMaterial)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

}
