/*
 * Starts a repeating task that builds a tab-list header and footer and sends them to every online
 * player as a raw server packet. The task runs at once and then every 20 ticks, so the footer's
 * online and max player counts are rebuilt on each run. setTab is not guarded, so each call starts
 * another task.
 */
package de.Dratelor.ss.Api;

import de.Dratelor.ss.main.Main;

import java.lang.reflect.Field;

import net.minecraft.server.v1_16_R2.ChatComponentText;
import net.minecraft.server.v1_16_R2.IChatBaseComponent;
import net.minecraft.server.v1_16_R2.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TablistAPI {
	
	public static void setTab() {
		new BukkitRunnable() {

			public void run() {

		PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter();
		
		IChatBaseComponent header =new ChatComponentText("§4§lChallenge-Server\n" + "§cdeveloped by Exampledev\n" + "§7Version: §9" + Bukkit.getVersion());
		IChatBaseComponent footer =new ChatComponentText("§7Spieler: §b"+Bukkit.getOnlinePlayers().size()+"§7/§9"+Bukkit.getMaxPlayers());
		
		try {
		// The header and footer go into the packet's declared fields "a" and "b" via reflection.
		// If either field is missing, the outer catch prints the trace and nothing is sent on that
		// run.
		Field headerField = packet.getClass().getDeclaredField("a");
				headerField.setAccessible(true);
		Field footerField = packet.getClass().getDeclaredField("b");
				footerField.setAccessible(true);
				
					try {
						
						headerField.set(packet,header);
						footerField.set(packet,footer);
						
						// One packet instance is built per run and is sent unchanged to each
						// player.
						for(Player all:Bukkit.getOnlinePlayers()) {
							((CraftPlayer) all).getHandle().playerConnection.sendPacket(packet);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
		}
		catch (Exception e) {
						
						e.printStackTrace();
						
					  }
				}
				
			}.runTaskTimer(Main.getInstance(), 0, 20);
		
				}
			}
