// Stand-in for the Bukkit API: block data of a crop that grows through ages.
package org.bukkit.block.data;

public interface Ageable extends BlockData {
    int getAge();

    void setAge(int age);

    int getMaximumAge();
}
