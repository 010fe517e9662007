// Stand-in for the Minecraft server: the skin and cape URLs of a player profile.
package standin;

import java.net.URL;
import java.util.Objects;

import org.bukkit.profile.PlayerTextures;

public class StandInPlayerTextures implements PlayerTextures {
    private URL skin;
    private URL cape;

    @Override
    public URL getSkin() {
        return skin;
    }

    @Override
    public void setSkin(URL skinUrl) {
        validate(skinUrl);
        this.skin = skinUrl;
    }

    @Override
    public URL getCape() {
        return cape;
    }

    public void setCape(URL capeUrl) {
        validate(capeUrl);
        this.cape = capeUrl;
    }

    /** The server only takes textures from Minecraft's texture host, over http. */
    private static void validate(URL url) {
        if (url == null) {
            return;
        }
        if (!"textures.minecraft.net".equals(url.getHost())) {
            throw new IllegalArgumentException("Expected host 'textures.minecraft.net' but got '" + url.getHost() + "'");
        }
        if (!"http".equals(url.getProtocol())) {
            throw new IllegalArgumentException("Expected protocol 'http' but got '" + url.getProtocol() + "'");
        }
    }

    // URLs are compared by their text, so comparing never resolves a host.
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StandInPlayerTextures)) {
            return false;
        }
        StandInPlayerTextures other = (StandInPlayerTextures) obj;
        return Objects.equals(text(skin), text(other.skin)) && Objects.equals(text(cape), text(other.cape));
    }

    @Override
    public int hashCode() {
        return Objects.hash(text(skin), text(cape));
    }

    private static String text(URL url) {
        return url == null ? null : url.toExternalForm();
    }
}
