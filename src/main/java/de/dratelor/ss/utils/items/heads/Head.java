package de.Dratelor.ss.utils.items.heads;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

/**
 * Player heads with a skin texture, for the page arrows and the mob overview.
 */
public class Head {

	private static final String TEXTURE_URL = "http://textures.minecraft.net/texture/";
	private static final String FORWARD = TEXTURE_URL + "2a3b8f681daad8bf436cae8da3fe8131f62a162ab81af639c3e0644aa6abac2f";
	private static final String BACKWARD = TEXTURE_URL + "8652e2b936ca8026bd28651d7c9f2819d2e923697734d18dfdb13550f8fdad5f";

	/**
	 * A new arrow head for "forward" or "backward"; any other name gives a plain player head.
	 */
	public static ItemStack getUHead(String name) {
		if (name.equalsIgnoreCase("forward"))
			return createSkull(FORWARD, "forward");
		if (name.equalsIgnoreCase("backward"))
			return createSkull(BACKWARD, "backward");
		return new ItemStack(Material.PLAYER_HEAD);
	}

	/**
	 * The head item of the entity type with this name where the game has one, e.g. ZOMBIE_HEAD
	 * for ZOMBIE, else a plain player head.
	 */
	public static ItemStack getMobHead(String entityTypeName) {
		switch (entityTypeName) {
			case "ZOMBIE":
				return new ItemStack(Material.ZOMBIE_HEAD);
			case "SKELETON":
				return new ItemStack(Material.SKELETON_SKULL);
			case "WITHER_SKELETON":
				return new ItemStack(Material.WITHER_SKELETON_SKULL);
			case "CREEPER":
				return new ItemStack(Material.CREEPER_HEAD);
			case "ENDER_DRAGON":
				return new ItemStack(Material.DRAGON_HEAD);
			default:
				return new ItemStack(Material.PLAYER_HEAD);
		}
	}

	/**
	 * A player head wearing the skin at the texture URL; id names the head's profile. A texture
	 * that is no URL but ends with a texture hash (as in Heads) uses that hash. Anything else
	 * gives a plain player head.
	 */
	public static ItemStack createSkull(String texture, String id) {
		ItemStack head = new ItemStack(Material.PLAYER_HEAD);
		URL url;
		try {
			url = new URL(texture);
		} catch (MalformedURLException e) {
			if (!texture.matches(".*[0-9a-f]{64}"))
				return head;
			try {
				url = new URL(TEXTURE_URL + texture.substring(texture.length() - 64));
			} catch (MalformedURLException e1) {
				return head;
			}
		}
		PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(url.toString().getBytes(StandardCharsets.UTF_8)), id);
		try {
			// The server refuses skins it can't use, e.g. from another host.
			profile.getTextures().setSkin(url);
		} catch (IllegalArgumentException e) {
			return head;
		}
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		meta.setOwnerProfile(profile);
		head.setItemMeta(meta);
		return head;
	}

}
