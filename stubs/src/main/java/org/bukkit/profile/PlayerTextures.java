// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {

    URL getSkin();

    /** Null removes the skin. @throws IllegalArgumentException unless the URL is http://textures.minecraft.net/... */
    void setSkin(URL skinUrl);

    URL getCape();
}
