/*
 * Checks the planting listeners by laying soil with fill, firing a right click through rightClick
 * with a stack in the main hand, and reading back what stands above the soil with cropsAbove, one
 * text segment per row. The player faces east, so a row runs east from the clicked block and the
 * next row lies to the south. A handled click is cancelled and uses one item from the hand for
 * each crop, except in creative mode.
 */
package nl.ralvolix.farmassistant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Jobs 5 to 9: a right click with seeds plants a row, a shoreline or a tree. */
class PlantingTest extends PluginTestBase {

    @Test
    void wheatIsPlantedOnAFieldInLawnmowerOrder() {
        fill(Material.FARMLAND, 0, 4, 0, 0, 1);
        ItemStack seeds = new ItemStack(Material.WHEAT_SEEDS, 8);

        // The click is on the top face of the westmost farmland of the first row.
        assertTrue(rightClick(player, block(0, 0, 0), BlockFace.UP, seeds).isCancelled());

        // the first row east, then back west along the second, until the seeds run out
        assertEquals("WHEAT WHEAT WHEAT WHEAT WHEAT / AIR AIR WHEAT WHEAT WHEAT", cropsAbove(0, 4, 0, 0, 1));
        // Eight seeds fill all five spots of the first row and three of the second, from x 4 back
        // to x 2. The hand ends empty and the message counts 8.
        assertEquals(0, player.getInventory().getItemInMainHand().getAmount());
        assertEquals("[FarmAssistant] Planted 8 Wheat.", text(player));

        fill(Material.AIR, 0, 4, 1, 0, 1);
        player.setGameMode(GameMode.CREATIVE);
        ItemStack creativeSeeds = new ItemStack(Material.WHEAT_SEEDS, 8);
        rightClick(player, block(0, 0, 0), BlockFace.UP, creativeSeeds);
        // In creative mode the stack in hand keeps its amount.
        assertEquals(8, creativeSeeds.getAmount());
    }

    @Test
    void netherWartIsPlantedOnSoulSand() {
        fill(Material.SOUL_SAND, 0, 2, 0, 0, 0);
        rightClick(player, block(0, 0, 0), BlockFace.UP, new ItemStack(Material.NETHER_WART, 5));
        assertEquals("NETHER_WART NETHER_WART NETHER_WART", cropsAbove(0, 2, 0, 0, 0));
        // Three soul sand blocks take three of the five warts, which leaves 2.
        assertEquals(2, player.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void sugarCaneIsPlantedOnlyOnTheSandBesideTheWater() {
        fill(Material.WATER, 0, 3, 0, 1, 1);
        fill(Material.SAND, 0, 3, 0, -1, 0);
        rightClick(player, block(0, 0, 0), BlockFace.UP, new ItemStack(Material.SUGAR_CANE, 10));
        // Only the sand row at z 0 touches water, so four of the ten canes are used and the z -1
        // row stays bare.
        assertEquals("AIR AIR AIR AIR / SUGAR_CANE SUGAR_CANE SUGAR_CANE SUGAR_CANE", cropsAbove(0, 3, 0, -1, 0));
    }

    @Test
    void bambooPassesOverSoilThatAlreadyCarriesBamboo() {
        fill(Material.GRASS_BLOCK, 0, 1, 0, 0, 0);
        fill(Material.DIRT, 2, 3, 0, 0, 0);
        block(2, 1, 0).setType(Material.BAMBOO);
        rightClick(player, block(0, 0, 0), BlockFace.UP, new ItemStack(Material.BAMBOO, 4));
        // Bamboo is placed as BAMBOO_SAPLING on x 0, 1 and 3. The x 2 spot already carries bamboo,
        // so three are used and one is left.
        assertEquals("BAMBOO_SAPLING BAMBOO_SAPLING BAMBOO BAMBOO_SAPLING", cropsAbove(0, 3, 0, 0, 0));
        assertEquals(1, player.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void cocoaBeansHangAroundTheTrunkFacingTheirLog() {
        for (int y = 0; y <= 2; y++) {
            block(0, y, 0).setType(Material.JUNGLE_LOG);
        }
        // The click is on the north face of the middle log of a three-log trunk.
        rightClick(player, block(0, 1, 0), BlockFace.NORTH, new ItemStack(Material.COCOA_BEANS, 5));

        int pods = 0;
        for (int y = 0; y <= 2; y++) {
            for (BlockFace side : new BlockFace[] {BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST}) {
                Block pod = block(0, y, 0).getRelative(side);
                if (pod.getType() == Material.COCOA) {
                    pods++;
                    // Each pod faces its log, so a pod on the north side faces south.
                    assertEquals(side.getOppositeFace(), ((Directional) pod.getBlockData()).getFacing());
                }
            }
        }
        // Five beans give five pods out of twelve possible spots, one of them on the clicked north
        // face.
        assertEquals(5, pods);
        assertEquals(Material.COCOA, block(0, 1, -1).getType());
        assertEquals("[FarmAssistant] Planted 5 Cocoa Beans.", text(player));
    }

    @Test
    void plantingFollowsThePlayersSettingsThePermissionAndTheServersSwitch() {
        fill(Material.FARMLAND, 0, 2, 0, 0, 0);
        StandInPlayer other = join("Steve");
        run(player, "farmassistant plant wheat false");
        // With the player's own wheat switch off, the click is not handled and nothing grows,
        // because rightClick only fires the event.
        assertFalse(rightClick(player, block(0, 0, 0), BlockFace.UP, new ItemStack(Material.WHEAT_SEEDS, 3)).isCancelled());
        assertEquals("AIR AIR AIR", cropsAbove(0, 2, 0, 0, 0));

        StandInPlayer unpermitted = join("Jens");
        unpermitted.setPermission("farmassistant.plant.wheat", false);
        rightClick(unpermitted, block(0, 0, 0), BlockFace.UP, new ItemStack(Material.WHEAT_SEEDS, 3));
        assertEquals("AIR AIR AIR", cropsAbove(0, 2, 0, 0, 0));

        run(server.getConsoleSender(), "farmassistant admin plant false");
        PlayerInteractEvent click = rightClick(other, block(0, 0, 0), BlockFace.UP, new ItemStack(Material.WHEAT_SEEDS, 3));
        // With the server's switch off, even a player with default settings is not handled.
        assertFalse(click.isCancelled());
        assertEquals("AIR AIR AIR", cropsAbove(0, 2, 0, 0, 0));

        run(server.getConsoleSender(), "farmassistant admin plant true");
        rightClick(other, block(0, 0, 0), BlockFace.UP, new ItemStack(Material.WHEAT_SEEDS, 3));
        assertEquals("WHEAT WHEAT WHEAT", cropsAbove(0, 2, 0, 0, 0));
    }

    @Test
    void aWaterChannelIsCrossedForWheatButNotForMelons() {
        fill(Material.FARMLAND, 0, 6, 0, 0, 0);
        block(3, 0, 0).setType(Material.WATER);
        rightClick(player, block(0, 0, 0), BlockFace.UP, new ItemStack(Material.WHEAT_SEEDS, 7));
        // Wheat crosses the water at x 3 and carries on to x 6, using six seeds.
        assertEquals("WHEAT WHEAT WHEAT AIR WHEAT WHEAT WHEAT", cropsAbove(0, 6, 0, 0, 0));

        fill(Material.AIR, 0, 6, 1, 0, 0);
        rightClick(player, block(0, 0, 0), BlockFace.UP, new ItemStack(Material.MELON_SEEDS, 7));
        // Melons stop at the water, so only three stems are planted.
        assertEquals("MELON_STEM MELON_STEM MELON_STEM AIR AIR AIR AIR", cropsAbove(0, 6, 0, 0, 0));
    }

    /** What stands at y 1 from x1 to x2, row by row from z1 to z2. */
    private String cropsAbove(int x1, int x2, int y, int z1, int z2) {
        // Rows are joined with " / " and blocks with spaces, and each block is read one above y.
        StringBuilder rows = new StringBuilder();
        for (int z = z1; z <= z2; z++) {
            rows.append(z > z1 ? " / " : "");
            for (int x = x1; x <= x2; x++) {
                rows.append(x > x1 ? " " : "").append(block(x, y + 1, z).getType());
            }
        }
        return rows.toString();
    }
}
