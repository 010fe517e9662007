package de.Dratelor.ss.utils.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Fluent builder for GUI items. Every setter returns the builder; toItemStack, buildItemStack and
 * build all return the finished stack.
 */
public class ItemBuilder {

	private final ItemStack item;

	public ItemBuilder(Material material) {
		this(material, 1);
	}

	public ItemBuilder(Material material, int amount) {
		this.item = new ItemStack(material, amount);
	}

	/**
	 * Builds on a copy, so the given stack stays unchanged.
	 */
	public ItemBuilder(ItemStack item) {
		this.item = item.clone();
	}

	public ItemBuilder setName(String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return this;
	}

	public ItemBuilder setDisplayName(String name) {
		return setName(name);
	}

	public ItemBuilder addLoreLine(String line) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
		lore.add(line);
		meta.setLore(lore);
		item.setItemMeta(meta);
		return this;
	}

	/**
	 * Replaces the whole lore with the given lines.
	 */
	public ItemBuilder setLore(String... lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setLore(new ArrayList<>(Arrays.asList(lore)));
		item.setItemMeta(meta);
		return this;
	}

	/**
	 * Only has an effect on leather armour.
	 */
	public ItemBuilder setLeatherArmorColor(Color color) {
		ItemMeta meta = item.getItemMeta();
		if (meta instanceof LeatherArmorMeta) {
			((LeatherArmorMeta) meta).setColor(color);
			item.setItemMeta(meta);
		}
		return this;
	}

	public ItemBuilder addItemFlag(ItemFlag flag) {
		ItemMeta meta = item.getItemMeta();
		meta.addItemFlags(flag);
		item.setItemMeta(meta);
		return this;
	}

	public ItemStack toItemStack() {
		return item;
	}

	public ItemStack buildItemStack() {
		return item;
	}

	public ItemStack build() {
		return item;
	}

}
