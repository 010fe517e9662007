package de.dratelor.challenges.utils.items.heads;

import org.bukkit.inventory.ItemStack;

public class Head {

    private static final String textureUrl = "http://textures.minecraft.net/texture/";

    /**
     * The texture string ends with the texture hash after its padding, e.g. "...fX0=2a3b8f...",
     * and the head is built from that hash. The id names the head's profile.
     */
    public static ItemStack createSkull(String texture, String id) {
        String hash = texture.substring(texture.lastIndexOf('=') + 1);
        return SkullCreator.itemFromUrl(textureUrl + hash, id);
    }

}
