// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {

    int getDamage();

    void setDamage(int damage);

    @Override
    Damageable clone();
}
