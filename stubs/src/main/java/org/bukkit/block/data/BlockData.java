// Stand-in for the Bukkit API: the state of a placed block beyond its material.
package org.bukkit.block.data;

public interface BlockData {
}
