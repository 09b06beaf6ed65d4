/*
 * Selects bamboo blocks that rest on other bamboo by passing a bamboo classifier to
 * LawnmowerPattern, which supplies the row order, row count and action limit.
 */
package nl.ralvolix.farmassistant.util;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * Layer-based helper for selecting bamboo blocks that stand on top of other bamboo.
 */
public final class BambooLayerHarvestPattern {

  private BambooLayerHarvestPattern() {
  }

  public static List<Block> findHarvestableBlocks(
      int actionLimit,
      Block clickedBlock,
      RowTraversalDirection direction
  ) {
    return LawnmowerPattern.findActionableBlocks(actionLimit, clickedBlock, direction, createRowClassifier());
  }

  private static LawnmowerPattern.RowPositionClassifier createRowClassifier() {
    return (block, context) -> {
      // Air, and bamboo whose lower neighbour is not bamboo, return SKIP rather than STOP, so they
      // still count toward the row length but are never selected, which leaves each stalk's bottom
      // block in place.
      if (block.getType() == Material.AIR) {
        return LawnmowerPattern.RowPositionDecision.SKIP;
      }
      if (block.getType() != Material.BAMBOO) {
        return LawnmowerPattern.RowPositionDecision.STOP;
      }
      if (block.getRelative(BlockFace.DOWN).getType() != Material.BAMBOO) {
        return LawnmowerPattern.RowPositionDecision.SKIP;
      }
      return LawnmowerPattern.RowPositionDecision.ACTIONABLE;
    };
  }
}
