/*
 * Reaches server objects behind Bukkit wrappers by calling their public getHandle method
 * reflectively. A packet is sent by searching the player handle's public fields for a type with a
 * one-argument sendPacket that accepts it.
 */
package de.dratelor.challenges.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Reaches the server's net.minecraft objects behind the Bukkit ones: getHandle() gives the server's
 * world, and the player's connection sends packets through its sendPacket(packet).
 */
public class Reflection {

    public static Object getWorldServer(World world) {
        return getHandle(world);
    }

    public static void sendPacket(Player player, Object packet) {
        try {
            Object handle = getHandle(player);
            // Takes the first public field whose type has a sendPacket accepting this packet's
            // class, and invokes it on that field's value.
            for (Field field : handle.getClass().getFields()) {
                for (Method method : field.getType().getMethods()) {
                    if (method.getName().equals("sendPacket") && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(packet)) {
                        method.invoke(field.get(handle), packet);
                        return;
                    }
                }
            }
            // Reached when no field offers a matching method; like other reflective failures, it
            // is rethrown as an IllegalStateException naming the packet and the player.
            throw new NoSuchMethodException(player.getClass().getName() + ".sendPacket(" + packet.getClass().getName() + ")");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Couldn't send packet " + packet.getClass().getSimpleName() + " to " + player.getName(), e);
        }
    }

    private static Object getHandle(Object bukkitObject) {
        try {
            return bukkitObject.getClass().getMethod("getHandle").invoke(bukkitObject);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Couldn't reach the server object behind " + bukkitObject.getClass().getName(), e);
        }
    }

}
