/*
 * Finds sugar-cane spots along a waterline with a breadth-first search over shore blocks, meaning
 * blocks with water on one of their four horizontal sides, starting from the clicked block.
 * Planting keeps the search on the clicked block's bank: it picks a primary water face from the
 * traversal direction and rejects shore blocks that touch water on the opposite side. Harvesting
 * accepts any shore block and returns the cane blocks at the same height above their base as the
 * clicked cane. The search stops when the action limit is reached, the queue empties, or the scan
 * cap is hit, and it visits each position at most once.
 */
package nl.ralvolix.farmassistant.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.function.Predicate;

import nl.ralvolix.farmassistant.constants.FarmingConstants;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public final class SugarCaneShorelinePattern {
    /**
     * Water adjacency is only tested on these four sides.
     */
    private static final BlockFace[] CARDINAL_FACES = new BlockFace[] {
            BlockFace.NORTH,
            BlockFace.EAST,
            BlockFace.SOUTH,
            BlockFace.WEST
    };
    /**
     * The search grows across all eight horizontal neighbours. Diagonals let it follow a shoreline
     * round corners, and it never changes height.
     */
    private static final BlockFace[] SHORE_FACES = new BlockFace[] {
            BlockFace.NORTH,
            BlockFace.NORTH_EAST,
            BlockFace.EAST,
            BlockFace.SOUTH_EAST,
            BlockFace.SOUTH,
            BlockFace.SOUTH_WEST,
            BlockFace.WEST,
            BlockFace.NORTH_WEST
    };

    /**
     * SAME_BANK keeps planting on the clicked block's side of the water, while ANY_BANK accepts
     * any block that touches water.
     */
    private enum BankRestriction {
        SAME_BANK,
        ANY_BANK
    }

    private SugarCaneShorelinePattern() {
    }

    /**
     * A block counts as traversable if it is plantable or already carries cane, so the search
     * walks through planted spots to reach gaps further along. Only plantable blocks are returned,
     * in the order found, nearest first.
     */
    public static List<Block> findPlantableBlocks(int actionLimit, Block clickedBlock, Predicate<Block> isPlantable, RowTraversalDirection direction) {
        return findActionableShoreBlocks(
                actionLimit,
                clickedBlock,
                isPlantable,
                shoreBlock -> isPlantable.test(shoreBlock) || hasSugarCaneBaseAbove(shoreBlock),
                direction,
                BankRestriction.SAME_BANK
        );
    }

    public static List<Block> findHarvestableBlocks(int actionLimit, Block clickedSugarCane) {
        Block clickedBase = getSugarCaneBase(clickedSugarCane);
        Block clickedShoreBlock = clickedBase.getRelative(BlockFace.DOWN);
        // Example: base at y=64 on a shore block at y=63, clicked cane at y=66, gives a height of
        // 2. The returned block is then y=63+3=66, the same level as the click on every other
        // stalk.
        int clickedHeightAboveBase = clickedSugarCane.getY() - clickedBase.getY();

        List<Block> shoreBlocks = findActionableShoreBlocks(
                actionLimit,
                clickedShoreBlock,
                shoreBlock -> hasSugarCaneAtHeight(shoreBlock, clickedHeightAboveBase),
                SugarCaneShorelinePattern::hasSugarCaneBaseAbove,
                null,
                BankRestriction.ANY_BANK
        );

        List<Block> harvestableBlocks = new ArrayList<>();
        for (Block shoreBlock : shoreBlocks) {
            // Each shore block found passed hasSugarCaneAtHeight, so the block at this offset is
            // sugar cane.
            harvestableBlocks.add(shoreBlock.getRelative(BlockFace.UP, clickedHeightAboveBase + 1));
        }
        return harvestableBlocks;
    }

    /**
     * Gives an empty list when actionLimit is 0 or less, when the start block is not traversable,
     * or when it has no water on a cardinal side. Otherwise it returns up to actionLimit blocks in
     * breadth-first order.
     */
    private static List<Block> findActionableShoreBlocks(int actionLimit, Block clickedShoreBlock, Predicate<Block> isActionable, Predicate<Block> isTraversable, RowTraversalDirection direction, BankRestriction bankRestriction) {
        List<Block> actionableBlocks = new ArrayList<>();
        if (actionLimit <= 0 || !isTraversable.test(clickedShoreBlock)) {
            return actionableBlocks;
        }

        List<BlockFace> clickedWaterFaces = getAdjacentWaterFaces(clickedShoreBlock);
        if (clickedWaterFaces.isEmpty()) {
            return actionableBlocks;
        }

        Set<BlockFace> disallowedWaterFaces = new HashSet<>();
        List<BlockFace> allowedWaterFaces = new ArrayList<>();
        // direction is only read in this branch, so it may be null only when ANY_BANK is used.
        if (bankRestriction == BankRestriction.SAME_BANK) {
            BlockFace primaryWaterFace = getPrimaryWaterFace(clickedWaterFaces, direction);
            disallowedWaterFaces = getDisallowedWaterFaces(primaryWaterFace, clickedWaterFaces);
            allowedWaterFaces = getAllowedWaterFaces(disallowedWaterFaces, direction);
        }

        Queue<Block> shoreQueue = new ArrayDeque<>();
        Set<String> visitedShoreBlocks = new HashSet<>();
        shoreQueue.add(clickedShoreBlock);
        // Positions are marked at enqueue time, so a block reached from several neighbours sits in
        // the queue only once.
        visitedShoreBlocks.add(getBlockKey(clickedShoreBlock));

        int scannedShoreBlocks = 0;
        // At most 256 shore blocks are examined per search
        while (!shoreQueue.isEmpty() && actionableBlocks.size() < actionLimit && scannedShoreBlocks < FarmingConstants.MAX_SUGAR_CANE_SHORELINE_SCAN_BLOCKS) {
            Block shoreBlock = shoreQueue.remove();
            // Rejected blocks count toward the scan cap too, so the cap bounds the work even when
            // most dequeued blocks fail.
            scannedShoreBlocks++;

            // Rejected blocks are not expanded, so the search spreads only through valid shore on
            // the chosen bank.
            if (!isTraversable.test(shoreBlock) || !isValidBank(shoreBlock, allowedWaterFaces, disallowedWaterFaces, bankRestriction)) {
                continue;
            }

            if (isActionable.test(shoreBlock)) {
                actionableBlocks.add(shoreBlock);
            }

            queueAdjacentShoreBlocks(shoreBlock, shoreQueue, visitedShoreBlocks);
        }

        return actionableBlocks;
    }

    private static boolean isValidBank(Block shoreBlock, List<BlockFace> allowedWaterFaces, Set<BlockFace> disallowedWaterFaces, BankRestriction bankRestriction) {
        if (bankRestriction == BankRestriction.ANY_BANK) {
            return hasAdjacentWater(shoreBlock);
        }
        return isOnAllowedBank(shoreBlock, allowedWaterFaces, disallowedWaterFaces);
    }

    private static void queueAdjacentShoreBlocks(Block shoreBlock, Queue<Block> shoreQueue, Set<String> visitedShoreBlocks) {
        for (BlockFace face : SHORE_FACES) {
            queueBlock(shoreBlock.getRelative(face), shoreQueue, visitedShoreBlocks);
        }
    }

    private static void queueBlock(Block block, Queue<Block> queue, Set<String> visitedBlocks) {
        if (visitedBlocks.add(getBlockKey(block))) {
            queue.add(block);
        }
    }

    /**
     * A block that touches water on a disallowed face is rejected, even if it also touches allowed
     * water. Otherwise it needs water on at least one allowed face.
     */
    private static boolean isOnAllowedBank(Block shoreBlock, List<BlockFace> allowedWaterFaces, Set<BlockFace> disallowedWaterFaces) {
        boolean hasAllowedWater = false;
        for (BlockFace face : CARDINAL_FACES) {
            if (shoreBlock.getRelative(face).getType() != Material.WATER) {
                continue;
            }

            if (disallowedWaterFaces.contains(face)) {
                return false;
            }
            if (allowedWaterFaces.contains(face)) {
                hasAllowedWater = true;
            }
        }
        return hasAllowedWater;
    }

    private static List<BlockFace> getAdjacentWaterFaces(Block shoreBlock) {
        List<BlockFace> waterFaces = new ArrayList<>();
        for (BlockFace face : CARDINAL_FACES) {
            if (shoreBlock.getRelative(face).getType() == Material.WATER) {
                waterFaces.add(face);
            }
        }
        return waterFaces;
    }

    private static boolean hasAdjacentWater(Block shoreBlock) {
        for (BlockFace face : CARDINAL_FACES) {
            if (shoreBlock.getRelative(face).getType() == Material.WATER) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first face in priority order that has water. Example: forward NORTH and side
     * EAST give the order [NORTH, EAST, WEST, SOUTH], so clicked water on EAST and WEST makes EAST
     * primary. If no priority face has water, it falls back to the first clicked water face.
     */
    private static BlockFace getPrimaryWaterFace(List<BlockFace> clickedWaterFaces, RowTraversalDirection direction) {
        List<BlockFace> waterFacePriority = getWaterFacePriority(direction);
        for (BlockFace face : waterFacePriority) {
            if (clickedWaterFaces.contains(face)) {
                return face;
            }
        }
        return clickedWaterFaces.get(0);
    }

    /**
     * Only the face opposite the primary is disallowed, and only when the clicked block has no
     * water there. Example: with primary EAST and water on WEST as well, the set ends up empty.
     */
    private static Set<BlockFace> getDisallowedWaterFaces(BlockFace primaryWaterFace, List<BlockFace> clickedWaterFaces) {
        Set<BlockFace> disallowedWaterFaces = new HashSet<>();
        disallowedWaterFaces.add(primaryWaterFace.getOppositeFace());
        disallowedWaterFaces.removeAll(clickedWaterFaces);
        return disallowedWaterFaces;
    }

    /**
     * Collects every cardinal face that is not disallowed, with no duplicates. Because callers
     * only use contains, the resulting order has no effect.
     */
    private static List<BlockFace> getAllowedWaterFaces(Set<BlockFace> disallowedWaterFaces, RowTraversalDirection direction) {
        List<BlockFace> allowedWaterFaces = new ArrayList<>();
        for (BlockFace face : getWaterFacePriority(direction)) {
            addIfAllowedWaterFace(face, disallowedWaterFaces, allowedWaterFaces);
        }
        for (BlockFace face : CARDINAL_FACES) {
            addIfAllowedWaterFace(face, disallowedWaterFaces, allowedWaterFaces);
        }
        return allowedWaterFaces;
    }

    /**
     * Gives the order forward, side, opposite side, backward. Non-cardinal faces and repeats are
     * dropped, so the list can hold fewer than four faces.
     */
    private static List<BlockFace> getWaterFacePriority(RowTraversalDirection direction) {
        List<BlockFace> waterFacePriority = new ArrayList<>();
        addIfCardinal(direction.getForwardFace(), waterFacePriority);
        addIfCardinal(direction.getSideFace(), waterFacePriority);
        addIfCardinal(direction.getSideFace().getOppositeFace(), waterFacePriority);
        addIfCardinal(direction.getForwardFace().getOppositeFace(), waterFacePriority);
        return waterFacePriority;
    }

    private static void addIfAllowedWaterFace(BlockFace face, Set<BlockFace> disallowedWaterFaces, List<BlockFace> allowedWaterFaces) {
        if (!isCardinal(face) || disallowedWaterFaces.contains(face) || allowedWaterFaces.contains(face)) {
            return;
        }
        allowedWaterFaces.add(face);
    }

    private static void addIfCardinal(BlockFace face, List<BlockFace> faces) {
        if (isCardinal(face) && !faces.contains(face)) {
            faces.add(face);
        }
    }

    private static boolean isCardinal(BlockFace face) {
        for (BlockFace cardinalFace : CARDINAL_FACES) {
            if (cardinalFace == face) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks down while the block below is sugar cane, and returns the lowest cane block of the
     * stalk.
     */
    private static Block getSugarCaneBase(Block sugarCane) {
        Block currentBlock = sugarCane;
        while (currentBlock.getRelative(BlockFace.DOWN).getType() == Material.SUGAR_CANE) {
            currentBlock = currentBlock.getRelative(BlockFace.DOWN);
        }
        return currentBlock;
    }

    /**
     * Requires cane directly above the shore block and cane heightAboveBase+1 blocks above it, so
     * stalks shorter than the clicked height are skipped.
     */
    private static boolean hasSugarCaneAtHeight(Block shoreBlock, int heightAboveBase) {
        return hasSugarCaneBaseAbove(shoreBlock)
                && shoreBlock.getRelative(BlockFace.UP, heightAboveBase + 1).getType() == Material.SUGAR_CANE;
    }

    private static boolean hasSugarCaneBaseAbove(Block shoreBlock) {
        Block sugarCaneBase = shoreBlock.getRelative(BlockFace.UP);
        return sugarCaneBase.getType() == Material.SUGAR_CANE;
    }

    /**
     * Builds a key from the world name and coordinates, so different Block objects for the same
     * position count as one visit.
     */
    private static String getBlockKey(Block block) {
        return block.getWorld().getName() + ":" + block.getX() + ":" + block.getY() + ":" + block.getZ();
    }
}
