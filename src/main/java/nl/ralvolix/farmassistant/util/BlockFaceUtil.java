/*
 * Turns a yaw angle into compass BlockFaces: an eight-way facing, a clockwise successor, and a
 * RowTraversalDirection that pairs the nearest cardinal with the side face the yaw leans toward.
 * Yaw 0 maps to SOUTH, and rising yaw turns through WEST, NORTH and EAST.
 */
package nl.ralvolix.farmassistant.util;

import org.bukkit.block.BlockFace;

/**
 * Utility class for BlockFace operations
 */
public class BlockFaceUtil {

    /**
     * Converts a yaw angle (0-360) to the nearest BlockFace
     *
     * @param yaw The player's yaw angle
     * @return The BlockFace direction
     */
    public static BlockFace getBlockFaceFromYaw(float yaw) {
        // Java's % keeps the dividend's sign, so -90 stays -90 after the first %, then becomes 270
        // after adding 360; the second % folds values such as 400 back to 40.
        yaw = ((yaw % 360) + 360) % 360;

        if (yaw >= 337.5f || yaw < 22.5f) {
            return BlockFace.SOUTH;
        }
        if (yaw >= 22.5f && yaw < 67.5f) {
            return BlockFace.SOUTH_WEST;
        }
        if (yaw >= 67.5f && yaw < 112.5f) {
            return BlockFace.WEST;
        }
        if (yaw >= 112.5f && yaw < 157.5f) {
            return BlockFace.NORTH_WEST;
        }
        if (yaw >= 157.5f && yaw < 202.5f) {
            return BlockFace.NORTH;
        }
        if (yaw >= 202.5f && yaw < 247.5f) {
            return BlockFace.NORTH_EAST;
        }
        if (yaw >= 247.5f && yaw < 292.5f) {
            return BlockFace.EAST;
        }
        if (yaw >= 292.5f && yaw < 337.5f) {
            return BlockFace.SOUTH_EAST;
        }

        // Reached only for NaN or infinite input, since every comparison with NaN is false.
        return BlockFace.SOUTH;
    }

    /**
     * Yaw 30 gives forward SOUTH (centred at 0) and an offset of +30, so the side is WEST; yaw 330
     * gives an offset of -30 and side EAST; an offset of exactly 0 picks the non-negative branch.
     */
    public static RowTraversalDirection getRowTraversalDirectionFromYaw(float yaw) {
        yaw = ((yaw % 360) + 360) % 360;

        BlockFace forwardFace = getCardinalBlockFaceFromYaw(yaw);
        float centeredYaw = getYawForBlockFace(forwardFace);
        boolean useRightSide = getSignedYawDifference(yaw, centeredYaw) >= 0;

        return new RowTraversalDirection(
            forwardFace,
            getSideBlockFace(forwardFace, useRightSide)
        );
    }

    /**
     * Gets the next compass direction when rotating clockwise
     * This cycles through all 8 compass directions
     *
     * @param current The current direction
     * @return The next direction in the rotation sequence
     */
    public static BlockFace getNextBlockFace(BlockFace current) {
        return switch (current) {
            case SOUTH -> BlockFace.SOUTH_WEST;
            case SOUTH_WEST -> BlockFace.WEST;
            case WEST -> BlockFace.NORTH_WEST;
            case NORTH_WEST -> BlockFace.NORTH;
            case NORTH -> BlockFace.NORTH_EAST;
            case NORTH_EAST -> BlockFace.EAST;
            case EAST -> BlockFace.SOUTH_EAST;
            case SOUTH_EAST -> BlockFace.SOUTH;
            // UP, DOWN and the sixteen-way faces fall back to SOUTH.
            default -> BlockFace.SOUTH;
        };
    }

    /**
     * Splits the circle into 90-degree sectors centred on each cardinal and expects yaw already
     * folded into 0..360.
     */
    private static BlockFace getCardinalBlockFaceFromYaw(float yaw) {
        if (yaw >= 45 && yaw < 135) {
            return BlockFace.WEST;
        }
        if (yaw >= 135 && yaw < 225) {
            return BlockFace.NORTH;
        }
        if (yaw >= 225 && yaw < 315) {
            return BlockFace.EAST;
        }
        return BlockFace.SOUTH;
    }

    private static float getYawForBlockFace(BlockFace blockFace) {
        return switch (blockFace) {
            case SOUTH -> 0f;
            case WEST -> 90f;
            case NORTH -> 180f;
            case EAST -> 270f;
            default -> 0f;
        };
    }

    private static float getSignedYawDifference(float yaw, float centeredYaw) {
        // Adding 540 keeps the sum positive for inputs in 0..360, giving a result in -180..180;
        // yaw 350 against 0 yields (890 % 360) - 180 = -10.
        return ((yaw - centeredYaw + 540) % 360) - 180;
    }

    /**
     * For a non-negative offset this picks the cardinal the yaw is turning toward, for example
     * SOUTH at yaw 30 leans toward WEST at 90.
     */
    private static BlockFace getSideBlockFace(BlockFace forwardFace, boolean useRightSide) {
        return switch (forwardFace) {
            case SOUTH -> useRightSide ? BlockFace.WEST : BlockFace.EAST;
            case WEST -> useRightSide ? BlockFace.NORTH : BlockFace.SOUTH;
            case NORTH -> useRightSide ? BlockFace.EAST : BlockFace.WEST;
            case EAST -> useRightSide ? BlockFace.SOUTH : BlockFace.NORTH;
            default -> BlockFace.EAST;
        };
    }
}
