/*
 * Finds melons or pumpkins on two parallel strips, the clicked fruit's strip and the one next to
 * it on the side face, by locating each strip fruit's stem and walking that stem chain forward.
 * Each walk step collects fruit around the stem, but only fruit that share the clicked fruit's
 * world, height and strips. A shared key set drops fruit reached twice, and the action limit is
 * checked before every addition.
 */
package nl.ralvolix.farmassistant.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * Selects melons or pumpkins on the clicked strip and the adjacent side strip by following stem chains forward.
 */
public final class MelonPumpkinStripHarvestPattern {

  /**
   * Resolved by name so that a missing enum constant yields null instead of failing at class load;
   * a null entry then never matches in isStemMaterial.
   */
  private static final Material ATTACHED_MELON_STEM = materialByName("ATTACHED_MELON_STEM");
  private static final Material ATTACHED_PUMPKIN_STEM = materialByName("ATTACHED_PUMPKIN_STEM");
  private static final BlockFace[] CARDINAL_HORIZONTAL = {
      BlockFace.NORTH,
      BlockFace.EAST,
      BlockFace.SOUTH,
      BlockFace.WEST
  };

  private MelonPumpkinStripHarvestPattern() {
  }

  public static List<Block> findHarvestableBlocks(
      int actionLimit,
      Block initialFruit,
      Material fruitMaterial,
      RowTraversalDirection direction
  ) {
    List<Block> harvestable = new ArrayList<>();
    // Only MELON and PUMPKIN have stem rules; any other material returns an empty list.
    if (actionLimit <= 0 || (fruitMaterial != Material.MELON && fruitMaterial != Material.PUMPKIN)) {
      return harvestable;
    }
    if (initialFruit.getType() != fruitMaterial) {
      return harvestable;
    }
    // The clicked fruit must touch a stem horizontally, otherwise nothing is selected, not even
    // that fruit.
    if (!hasHorizontalAdjacentStem(initialFruit, fruitMaterial)) {
      return harvestable;
    }

    BlockFace forwardFace = direction.getForwardFace();
    BlockFace sideFace = direction.getSideFace();
    Set<String> harvestedKeys = new HashSet<>();
    // The clicked fruit is the anchor for both strips, so strip membership is always measured from
    // its lateral coordinate.
    harvestFruitOnStrip(initialFruit, initialFruit, fruitMaterial, forwardFace, sideFace, actionLimit, harvestable, harvestedKeys, true);
    if (harvestable.size() < actionLimit) {
      // The side strip starts at the block next to the clicked fruit; if that block is not a fruit
      // with an adjacent stem, this strip adds nothing.
      Block sideStripFruit = initialFruit.getRelative(sideFace);
      harvestFruitOnStrip(
          initialFruit,
          sideStripFruit,
          fruitMaterial,
          forwardFace,
          sideFace,
          actionLimit,
          harvestable,
          harvestedKeys,
          false
      );
    }

    return harvestable;
  }

  private static void harvestFruitOnStrip(
      Block stripAnchorFruit,
      Block fruit,
      Material fruitMaterial,
      BlockFace forwardFace,
      BlockFace sideFace,
      int actionLimit,
      List<Block> harvestable,
      Set<String> harvestedKeys,
      boolean addFruitBeforeStemResolution
  ) {
    if (fruit.getType() != fruitMaterial || !hasHorizontalAdjacentStem(fruit, fruitMaterial)) {
      return;
    }
    Block canonicalStem = findCanonicalStem(fruit, fruitMaterial, forwardFace, sideFace);
    // The first strip adds its fruit even when no stem is found in the scan order, while the side
    // strip needs that stem before it adds anything.
    if (addFruitBeforeStemResolution) {
      addEligibleFruit(fruit, stripAnchorFruit, fruitMaterial, forwardFace, sideFace, actionLimit, harvestable, harvestedKeys);
      if (canonicalStem != null && harvestable.size() < actionLimit) {
        walkStemChain(stripAnchorFruit, canonicalStem, fruitMaterial, forwardFace, sideFace, actionLimit, harvestable, harvestedKeys);
      }
      return;
    }
    if (canonicalStem == null) {
      return;
    }
    addEligibleFruit(fruit, stripAnchorFruit, fruitMaterial, forwardFace, sideFace, actionLimit, harvestable, harvestedKeys);
    walkStemChain(stripAnchorFruit, canonicalStem, fruitMaterial, forwardFace, sideFace, actionLimit, harvestable, harvestedKeys);
  }

  private static void walkStemChain(
      Block stripAnchorFruit,
      Block stem,
      Material fruitMaterial,
      BlockFace forwardFace,
      BlockFace sideFace,
      int actionLimit,
      List<Block> harvestable,
      Set<String> harvestedKeys
  ) {
    while (harvestable.size() < actionLimit) {
      // A fruit directly ahead of the stem that lies outside both strips ends the walk before any
      // fruit around this stem is collected.
      Block forwardCell = stem.getRelative(forwardFace);
      if (forwardCell.getType() == fruitMaterial
          && !isInAllowedStrips(forwardCell, stripAnchorFruit, forwardFace, sideFace)) {
        break;
      }
      tryHarvestAdjacentFruit(stem, stripAnchorFruit, fruitMaterial, forwardFace, sideFace, actionLimit, harvestable, harvestedKeys);
      // The walk moves one block forward and stops at the first non-stem block, so a fruit ahead
      // inside the strips is collected first and then ends the chain.
      stem = stem.getRelative(forwardFace);
      if (!isStemMaterial(stem.getType(), fruitMaterial)) {
        break;
      }
    }
  }

  private static void tryHarvestAdjacentFruit(
      Block stem,
      Block stripAnchorFruit,
      Material fruitMaterial,
      BlockFace forwardFace,
      BlockFace sideFace,
      int actionLimit,
      List<Block> harvestable,
      Set<String> harvestedKeys
  ) {
    // Checks the stem's four horizontal neighbours, stopping early once the limit is met.
    for (int i = 0; i < CARDINAL_HORIZONTAL.length && harvestable.size() < actionLimit; i++) {
      BlockFace branchFace = CARDINAL_HORIZONTAL[i];
      Block neighbor = stem.getRelative(branchFace);
      addEligibleFruit(neighbor, stripAnchorFruit, fruitMaterial, forwardFace, sideFace, actionLimit, harvestable, harvestedKeys);
    }
  }

  private static void addEligibleFruit(
      Block block,
      Block stripAnchorFruit,
      Material fruitMaterial,
      BlockFace forwardFace,
      BlockFace sideFace,
      int actionLimit,
      List<Block> harvestable,
      Set<String> harvestedKeys
  ) {
    // Requiring the anchor's height keeps selection on one layer; worlds are compared by
    // reference.
    if (harvestable.size() >= actionLimit
        || block.getWorld() != stripAnchorFruit.getWorld()
        || block.getType() != fruitMaterial
        || block.getY() != stripAnchorFruit.getY()) {
      return;
    }
    if (!isInAllowedStrips(block, stripAnchorFruit, forwardFace, sideFace)) {
      return;
    }
    // Set.add returns false for a key already seen, so a fruit reached from both strips or from
    // two stems is listed once.
    if (harvestedKeys.add(blockKey(block))) {
      harvestable.add(block);
    }
  }

  /**
   * Example: with forward NORTH, side EAST and the anchor at x=10, blocks at x=10 and x=11 pass at
   * any z.
   */
  private static boolean isInAllowedStrips(Block candidate, Block stripAnchorFruit, BlockFace forwardFace, BlockFace sideFace) {
    if (candidate.getWorld() != stripAnchorFruit.getWorld()) {
      return false;
    }
    int lateralCandidate = lateralCoordinate(candidate, forwardFace);
    int lateralAnchor = lateralCoordinate(stripAnchorFruit, forwardFace);
    int lateralSideStrip = lateralCoordinate(stripAnchorFruit.getRelative(sideFace), forwardFace);
    return lateralCandidate == lateralAnchor || lateralCandidate == lateralSideStrip;
  }

  /**
   * For east or west travel the strips run along X, so Z tells them apart; for other faces X does.
   */
  private static int lateralCoordinate(Block block, BlockFace forwardFace) {
    if (forwardFace == BlockFace.EAST || forwardFace == BlockFace.WEST) {
      return block.getZ();
    }
    return block.getX();
  }

  /**
   * Prefers the stem behind the fruit, then the one ahead, then either side; the first stem-type
   * neighbour in that order wins, or null if there is none.
   */
  private static Block findCanonicalStem(Block fruit, Material fruitMaterial, BlockFace forwardFace, BlockFace sideFace) {
    BlockFace[] scanOrder = {
        forwardFace.getOppositeFace(),
        forwardFace,
        sideFace,
        sideFace.getOppositeFace()
    };
    return Arrays.stream(scanOrder)
        .map(fruit::getRelative)
        .filter(neighbor -> isStemMaterial(neighbor.getType(), fruitMaterial))
        .findFirst()
        .orElse(null);
  }

  private static boolean hasHorizontalAdjacentStem(Block fruit, Material fruitMaterial) {
    return Arrays.stream(CARDINAL_HORIZONTAL)
        .anyMatch(face -> isStemMaterial(fruit.getRelative(face).getType(), fruitMaterial));
  }

  /**
   * The plain and the attached stem of the given fruit both count.
   */
  private static boolean isStemMaterial(Material blockType, Material fruitMaterial) {
    if (fruitMaterial == Material.MELON) {
      return blockType == Material.MELON_STEM || blockType == ATTACHED_MELON_STEM;
    }
    if (fruitMaterial == Material.PUMPKIN) {
      return blockType == Material.PUMPKIN_STEM || blockType == ATTACHED_PUMPKIN_STEM;
    }
    return false;
  }

  private static Material materialByName(String name) {
    try {
      return Material.valueOf(name);
    } catch (IllegalArgumentException ignored) {
      return null;
    }
  }

  /**
   * The key combines the world UID with block coordinates, so equal positions in different worlds
   * stay distinct.
   */
  private static String blockKey(Block block) {
    return block.getWorld().getUID()
        + ":" + block.getX()
        + ":" + block.getY()
        + ":" + block.getZ();
  }
}
