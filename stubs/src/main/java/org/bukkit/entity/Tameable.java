// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.entity;

public interface Tameable extends LivingEntity {
    boolean isTamed();
    void setTamed(boolean tame);
    void setOwner(AnimalTamer tamer);
}
