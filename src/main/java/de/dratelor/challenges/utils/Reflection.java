package de.dratelor.challenges.utils;

import java.lang.reflect.Method;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Reaches the server's net.minecraft objects behind the Bukkit ones: getHandle() gives the server's
 * world or player, whose connection "b" sends packets through "a(packet)".
 */
public class Reflection {

    public static Object getWorldServer(World world) {
        return getHandle(world);
    }

    public static void sendPacket(Player player, Object packet) {
        Object handle = getHandle(player);
        try {
            Object connection = handle.getClass().getField("b").get(handle);
            for (Method method : connection.getClass().getMethods()) {
                if (method.getName().equals("a") && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(packet)) {
                    method.invoke(connection, packet);
                    return;
                }
            }
            throw new NoSuchMethodException(connection.getClass().getName() + ".a(" + packet.getClass().getName() + ")");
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
