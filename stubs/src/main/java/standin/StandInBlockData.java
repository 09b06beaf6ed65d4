// Stand-in for the Minecraft server: a placed block's material and state; crops age, cocoa faces a log.
package standin;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;

public class StandInBlockData implements BlockData {
    private final Material material;

    StandInBlockData(Material material) {
        this.material = material;
    }

    /** The data a block of this material has when it is placed. */
    static StandInBlockData of(Material material) {
        return switch (material) {
            case WHEAT, CARROTS, POTATOES -> new Crop(material, 7);
            case BEETROOTS, NETHER_WART -> new Crop(material, 3);
            case COCOA -> new Facing(material);
            default -> new StandInBlockData(material);
        };
    }

    public Material getMaterial() {
        return material;
    }

    /** A crop placed at age 0; setAge grows it. */
    public static class Crop extends StandInBlockData implements Ageable {
        private final int maximumAge;
        private int age;

        Crop(Material material, int maximumAge) {
            super(material);
            this.maximumAge = maximumAge;
        }

        @Override
        public int getAge() {
            return age;
        }

        @Override
        public void setAge(int age) {
            // There is no range check here; the server's setAge rejects an age outside 0 to the
            // maximum.
            this.age = age;
        }

        @Override
        public int getMaximumAge() {
            return maximumAge;
        }
    }

    public static class Facing extends StandInBlockData implements Directional {
        private BlockFace facing = BlockFace.NORTH;

        Facing(Material material) {
            super(material);
        }

        @Override
        public BlockFace getFacing() {
            return facing;
        }

        @Override
        public void setFacing(BlockFace facing) {
            this.facing = facing;
        }
    }
}
