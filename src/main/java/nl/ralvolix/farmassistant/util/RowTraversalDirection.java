/*
 * Immutable pair of a forward face and a side face, which the shoreline search reads to rank the
 * water faces to prefer.
 */
package nl.ralvolix.farmassistant.util;

import org.bukkit.block.BlockFace;

public class RowTraversalDirection {
    private final BlockFace forwardFace;
    private final BlockFace sideFace;

    public RowTraversalDirection(BlockFace forwardFace, BlockFace sideFace) {
        this.forwardFace = forwardFace;
        this.sideFace = sideFace;
    }

    public BlockFace getForwardFace() {
        return forwardFace;
    }

    public BlockFace getSideFace() {
        return sideFace;
    }
}
