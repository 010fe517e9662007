/*
 * Wraps two fixed-texture skull items in ItemBuilder objects so callers can customize them
 * further, each obtained from SkullCreator by a texture URL.
 */
package de.dratelor.challenges.utils.items.heads;

import de.dratelor.challenges.utils.items.ItemBuilder;

public class HeadBuilder {
    /**
     * Every call returns a new ItemBuilder, built from whatever SkullCreator gives for that URL.
     */
    public static ItemBuilder getBackSkull(){
        return new ItemBuilder(SkullCreator.itemFromUrl("http://textures.minecraft.net/texture/8652e2b936ca8026bd28651d7c9f2819d2e923697734d18dfdb13550f8fdad5f"));
    }

    public static ItemBuilder getForwardSkull(){
        return new ItemBuilder(SkullCreator.itemFromUrl("http://textures.minecraft.net/texture/2a3b8f681daad8bf436cae8da3fe8131f62a162ab81af639c3e0644aa6abac2f"));
    }
}
