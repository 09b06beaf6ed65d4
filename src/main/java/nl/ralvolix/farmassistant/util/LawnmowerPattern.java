/*
 * Collects blocks in a back-and-forth rectangle: the first row runs forward from the clicked block
 * until the classifier returns STOP, and its length sets the width of every later row. Later rows
 * step one block further along the side face each time and alternate direction, and every
 * classifier call gets a RowScanContext. The scan ends at the action limit, at the row cap, or
 * when a row comes up shorter than the first.
 */
package nl.ralvolix.farmassistant.util;

import java.util.ArrayList;
import java.util.List;

import nl.ralvolix.farmassistant.constants.FarmingConstants;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * Generic rectangular scan helper for finding actionable blocks in a player's current facing direction.
 */
public final class LawnmowerPattern {

  private LawnmowerPattern() {
  }

  public static List<Block> findActionableBlocks(
      int actionLimit,
      Block clickedBlock,
      RowTraversalDirection direction,
      RowPositionClassifier rowPositionClassifier
  ) {
    List<Block> actionableBlocks = new ArrayList<>();
    if (actionLimit <= 0) {
      return actionableBlocks;
    }

    // The first row is capped at actionLimit positions, so its length, and with it the rectangle
    // width, never exceeds the limit.
    RowScanResult firstRowResult = scanRow(
        actionLimit,
        clickedBlock,
        direction.getForwardFace(),
        actionLimit,
        true,
        rowPositionClassifier
    );
    actionableBlocks.addAll(firstRowResult.getActionableBlocks());

    int firstRowLength = firstRowResult.getRowLength();
    // A row of zero or one position gives no width to sweep, so no side rows are scanned.
    if (firstRowLength <= 1) {
      return actionableBlocks;
    }

    for (int row = 1; actionableBlocks.size() < actionLimit && row <= FarmingConstants.MAX_SCAN_ROWS; row++) {
      // Only the first row's CONTINUE_PATTERN flag is read; it flips the parity so that row 1
      // keeps the forward direction instead of reversing.
      boolean reverseRow = shouldReverseRow(row, firstRowResult.continuesExistingPattern());
      Block rowStart = getRowStart(clickedBlock, direction, row, firstRowLength, reverseRow);
      BlockFace rowForwardFace = reverseRow ? direction.getForwardFace().getOppositeFace() : direction.getForwardFace();

      // Later rows get only the remaining budget, so the combined list never exceeds actionLimit.
      RowScanResult rowResult = scanRow(
          actionLimit - actionableBlocks.size(),
          rowStart,
          rowForwardFace,
          firstRowLength,
          false,
          rowPositionClassifier
      );
      actionableBlocks.addAll(rowResult.getActionableBlocks());

      // A shorter row means the classifier stopped early; the size check keeps a row that was cut
      // short by the used-up budget from counting as one.
      if (rowResult.getRowLength() < firstRowLength && actionableBlocks.size() < actionLimit) {
        break;
      }
    }

    return actionableBlocks;
  }

  private static RowScanResult scanRow(
      int actionLimit,
      Block rowStart,
      BlockFace forwardFace,
      int maxRowLength,
      boolean firstRow,
      RowPositionClassifier rowPositionClassifier
  ) {
    List<Block> actionableBlocks = new ArrayList<>();
    int rowLength = 0;
    boolean continuesExistingPattern = false;

    // rowLength counts every position before STOP, SKIP ones included, so skipped gaps still widen
    // the row.
    for (int column = 0; actionableBlocks.size() < actionLimit && column < maxRowLength; column++) {
      Block currentBlock = rowStart.getRelative(forwardFace, column);
      RowPositionDecision positionDecision = rowPositionClassifier.classify(
          currentBlock,
          new RowScanContext(firstRow, column, maxRowLength, forwardFace)
      );
      if (!positionDecision.isPartOfRow()) {
        break;
      }

      rowLength++;
      if (positionDecision.isActionable()) {
        actionableBlocks.add(currentBlock);
      }
      if (positionDecision.continuesPattern()) {
        continuesExistingPattern = true;
      }
    }

    return new RowScanResult(actionableBlocks, rowLength, continuesExistingPattern);
  }

  private static boolean shouldReverseRow(int row, boolean continuesExistingPattern) {
    return continuesExistingPattern ? row % 2 == 0 : row % 2 == 1;
  }

  /**
   * Example with firstRowLength 5 and reverseRow: row 1 starts one block to the side and four
   * blocks forward, then walks back toward the clicked block's column.
   */
  private static Block getRowStart(
      Block clickedBlock,
      RowTraversalDirection direction,
      int row,
      int firstRowLength,
      boolean reverseRow
  ) {
    Block rowStart = clickedBlock.getRelative(direction.getSideFace(), row);
    if (reverseRow) {
      rowStart = rowStart.getRelative(direction.getForwardFace(), firstRowLength - 1);
    }
    return rowStart;
  }

  /**
   * STOP ends the row without counting the position; SKIP counts it without selecting it;
   * ACTIONABLE counts and selects it; CONTINUE_PATTERN counts it and, in the first row, changes
   * which rows reverse.
   */
  public enum RowPositionDecision {
    STOP,
    SKIP,
    ACTIONABLE,
    CONTINUE_PATTERN;

    private boolean isActionable() {
      return this == ACTIONABLE;
    }

    private boolean isPartOfRow() {
      return this != STOP;
    }

    private boolean continuesPattern() {
      return this == CONTINUE_PATTERN;
    }
  }

  /**
   * forwardFace is the face the current row walks along, so on reversed rows it is the opposite of
   * the traversal's forward face.
   */
  public static class RowScanContext {

    private final boolean firstRow;
    private final int column;
    private final int maxRowLength;
    private final BlockFace forwardFace;

    public boolean isFirstRow() {
      return firstRow;
    }

    public int getColumn() {
      return column;
    }

    public int getMaxRowLength() {
      return maxRowLength;
    }

    public BlockFace getForwardFace() {
      return forwardFace;
    }

    private RowScanContext(boolean firstRow, int column, int maxRowLength, BlockFace forwardFace) {
      this.firstRow = firstRow;
      this.column = column;
      this.maxRowLength = maxRowLength;
      this.forwardFace = forwardFace;
    }
  }

  private static class RowScanResult {
    private final List<Block> actionableBlocks;
    private final int rowLength;
    private final boolean continuesExistingPattern;

    private RowScanResult(List<Block> actionableBlocks, int rowLength, boolean continuesExistingPattern) {
      this.actionableBlocks = actionableBlocks;
      this.rowLength = rowLength;
      this.continuesExistingPattern = continuesExistingPattern;
    }

    private List<Block> getActionableBlocks() {
      return actionableBlocks;
    }

    private int getRowLength() {
      return rowLength;
    }

    private boolean continuesExistingPattern() {
      return continuesExistingPattern;
    }
  }

  @FunctionalInterface
  public interface RowPositionClassifier {
    RowPositionDecision classify(Block block, RowScanContext context);
  }
}
