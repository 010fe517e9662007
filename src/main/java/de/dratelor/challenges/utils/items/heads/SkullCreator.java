package de.dratelor.challenges.utils.items.heads;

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
 * Builds player heads that wear a skin texture. A URL that can't be parsed gives a plain head.
 */
public class SkullCreator {

    public static ItemStack itemFromUrl(String url) {
        return itemFromUrl(url, null);
    }

    /**
     * The profile's id comes from the URL, so the same texture always gives the same profile.
     */
    public static ItemStack itemFromUrl(String url, String name) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)), name);
        try {
            profile.getTextures().setSkin(new URL(url));
        } catch (MalformedURLException e) {
            return item;
        }
        meta.setOwnerProfile(profile);
        item.setItemMeta(meta);
        return item;
    }

}
