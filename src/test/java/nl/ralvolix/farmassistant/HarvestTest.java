/*
 * Checks the harvest listener by building small fields with fill and wheatField, breaking one
 * block through breakBlock, and then counting what still stands, what was dropped and what reached
 * the inventory. When the listener takes a break it cancels the event, so breakBlock skips the
 * natural break and the plug-in removes the crops itself. When the event is not cancelled, the
 * server breaks only that one block. Settings change through the same commands that players and
 * the console use.
 */
package nl.ralvolix.farmassistant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Jobs 10 to 13: breaking one ripe crop harvests the crops around it. */
class HarvestTest extends PluginTestBase {

    @Test
    void aRipeFieldIsHarvestedToTheGroundOrTheInventoryUpToTheLimit() {
        run(player, "farmassistant toInventory false");
        wheatField(7);
        player.getMessages().clear();
        // A cancelled event means the plug-in handled the break instead of the server.
        assertTrue(breakBlock(player, block(0, 1, 0)).isCancelled());
        assertEquals(0, count(Material.WHEAT, 1));
        // The 3 by 2 field gives six drops, one for each wheat crop.
        assertEquals(6, world.getDroppedItems().size());
        for (Item item : world.getDroppedItems()) {
            assertEquals(Material.WHEAT, item.getItemStack().getType());
            // Each drop lies at crop height, y 1, not at the farmland below.
            assertEquals(1, (int) item.getLocation().getY());
        }
        assertEquals("[FarmAssistant] Harvested 6 Wheat.", text(player));

        run(player, "farmassistant toInventory true");
        // wheatField replants the field and clears earlier drops, so each step counts only its
        // own.
        wheatField(7);
        breakBlock(player, block(0, 1, 0));
        assertEquals(6, player.getInventory().count(Material.WHEAT));
        assertEquals(0, world.getDroppedItems().size());

        // With a limit of 3, three of the six crops are taken and three stay; the inventory then
        // holds 6 from before plus 3, which is 9.
        run(server.getConsoleSender(), "farmassistant admin harvestLimit 3");
        wheatField(7);
        breakBlock(player, block(0, 1, 0));
        assertEquals(3, count(Material.WHEAT, 1));
        assertEquals(9, player.getInventory().count(Material.WHEAT));
    }

    @Test
    void whatDoesNotFitInTheInventoryIsDroppedAtTheCrop() {
        // The dirt fills the inventory, so all six wheat items fall to the ground instead.
        player.getInventory().addItem(new ItemStack(Material.DIRT, 36 * 64));
        wheatField(7);
        breakBlock(player, block(0, 1, 0));
        assertEquals(0, count(Material.WHEAT, 1));
        assertEquals(6, world.getDroppedItems().size());
    }

    @Test
    void unripeWheatIsLeftStanding() {
        wheatField(7);
        ((Ageable) block(1, 1, 0).getBlockData()).setAge(3);
        // One crop at age 3 is below ripeness, so five are taken and that one stays.
        breakBlock(player, block(0, 1, 0));
        assertEquals(1, count(Material.WHEAT, 1));
        assertEquals(Material.WHEAT, block(1, 1, 0).getType());

        // an unripe crop that is broken is left to the server
        wheatField(6);
        // At age 6 nothing is ripe, so the event goes through and the server breaks only the
        // clicked crop, which leaves 5.
        assertFalse(breakBlock(player, block(0, 1, 0)).isCancelled());
        assertEquals(5, count(Material.WHEAT, 1));
    }

    @Test
    void sugarCaneIsHarvestedAtTheBrokenHeightAlongTheShore() {
        // Water runs along z 1, sand along z 0, and cane three blocks tall stands on the sand.
        fill(Material.WATER, 0, 3, 0, 1, 1);
        fill(Material.SAND, 0, 3, 0, 0, 0);
        for (int y = 1; y <= 3; y++) {
            fill(Material.SUGAR_CANE, 0, 3, y, 0, 0);
        }

        // The break is at height 2 in column x 1.
        breakBlock(player, block(1, 2, 0));

        // All four columns keep their bottom block at y 1 and lose y 2 and y 3: 4 columns times 2
        // blocks makes 8.
        assertEquals(4, count(Material.SUGAR_CANE, 1));
        assertEquals(0, count(Material.SUGAR_CANE, 2));
        // each column from the broken height up goes into the inventory
        assertEquals(8, player.getInventory().count(Material.SUGAR_CANE));
    }

    @Test
    void melonsAreHarvestedAlongTheirStems() {
        // Stems stand on farmland along z 0, with a melon beside each one at z 1.
        fill(Material.FARMLAND, 0, 3, 0, 0, 0);
        fill(Material.MELON_STEM, 0, 3, 1, 0, 0);
        fill(Material.MELON, 0, 3, 1, 1, 1);
        run(player, "farmassistant toInventory false");

        breakBlock(player, block(0, 1, 1));

        // All four melons go and the stems stay for the next growth.
        assertEquals(0, count(Material.MELON, 1));
        assertEquals(4, count(Material.MELON_STEM, 1));
        // Each melon gives one slice in this setup, listed in drop order.
        assertEquals(List.of(Material.MELON_SLICE, Material.MELON_SLICE, Material.MELON_SLICE, Material.MELON_SLICE),
                world.getDroppedItems().stream().map(item -> item.getItemStack().getType()).toList());
    }

    @Test
    void bambooAboveTheBottomBlocksIsHarvested() {
        fill(Material.GRASS_BLOCK, 0, 3, 0, 0, 0);
        for (int y = 1; y <= 3; y++) {
            fill(Material.BAMBOO, 0, 3, y, 0, 0);
        }

        breakBlock(player, block(0, 2, 0));

        // Only the bottom bamboo stays. Eight blocks are taken, yet the message counts 4, one for
        // each column.
        assertEquals(4, count(Material.BAMBOO, 1));
        assertEquals(0, count(Material.BAMBOO, 2) + count(Material.BAMBOO, 3));
        assertEquals(8, player.getInventory().count(Material.BAMBOO));
        assertEquals("[FarmAssistant] Harvested 4 Bamboo.", text(player));
    }

    @Test
    void harvestingFollowsMessagesPermissionsPlayerSettingsAndTheServersSwitch() {
        StandInPlayer unpermitted = join("Jens");
        unpermitted.setPermission("farmassistant.harvest.wheat", false);
        wheatField(7);
        // Without the crop's permission the event goes through and only the broken crop goes, so 6
        // becomes 5.
        assertFalse(breakBlock(unpermitted, block(0, 1, 0)).isCancelled());
        assertEquals(5, count(Material.WHEAT, 1));

        run(player, "farmassistant harvest wheat false");
        // The player's own harvest switch for wheat being off also leaves the break to the server,
        // so 5 becomes 4.
        assertFalse(breakBlock(player, block(1, 1, 0)).isCancelled());
        assertEquals(4, count(Material.WHEAT, 1));

        run(player, "farmassistant harvest wheat true");
        run(server.getConsoleSender(), "farmassistant admin sendMessages false");
        player.getMessages().clear();
        // With messages off, three of the four remaining crops are taken and nothing is sent.
        breakBlock(player, block(0, 1, 1));
        assertEquals(1, count(Material.WHEAT, 1));
        assertEquals("", text(player));

        run(server.getConsoleSender(), "farmassistant admin sendMessages true");
        wheatField(7);
        // Clears x 1 to 2, which leaves only the two crops at x 0. The break is still cancelled,
        // but no message comes.
        fill(Material.AIR, 1, 2, 1, 0, 1);
        player.getMessages().clear();
        assertTrue(breakBlock(player, block(0, 1, 0)).isCancelled());
        assertEquals("", text(player));

        run(server.getConsoleSender(), "farmassistant admin harvest false");
        wheatField(7);
        // With the server's harvest switch off, the break is left to the server, so 6 becomes 5.
        assertFalse(breakBlock(player, block(0, 1, 0)).isCancelled());
        assertEquals(5, count(Material.WHEAT, 1));
    }

    /** Two rows of three ripe-or-not wheat, east from (0, 1, 0), on farmland. */
    private void wheatField(int age) {
        world.getDroppedItems().clear();
        // Farmland at y 0 and wheat at y 1, each 3 wide along x and 2 deep along z.
        fill(Material.FARMLAND, 0, 2, 0, 0, 1);
        fill(Material.WHEAT, 0, 2, 1, 0, 1);
        for (int x = 0; x <= 2; x++) {
            for (int z = 0; z <= 1; z++) {
                ((Ageable) block(x, 1, z).getBlockData()).setAge(age);
            }
        }
    }

    /** How many blocks of the type stand at height y in the area the tests use. */
    private int count(Material type, int y) {
        int count = 0;
        // Scans one block beyond every field the tests build, at a single height.
        for (int x = -1; x <= 4; x++) {
            for (int z = -1; z <= 2; z++) {
                Block block = block(x, y, z);
                count += block.getType() == type ? 1 : 0;
            }
        }
        return count;
    }
}
