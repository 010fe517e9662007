// Stand-in for the Minecraft server: the skin and cape URLs of a player profile.
package standin;

import java.net.URL;
import java.util.Objects;

import org.bukkit.profile.PlayerTextures;

public class StandInPlayerTextures implements PlayerTextures {
    private URL skin;
    private URL cape;

    @Override
    public boolean isEmpty() {
        return skin == null && cape == null;
    }

    @Override
    public void clear() {
        skin = null;
        cape = null;
    }

    @Override
    public URL getSkin() {
        return skin;
    }

    @Override
    public void setSkin(URL skinUrl) {
        this.skin = skinUrl;
    }

    @Override
    public URL getCape() {
        return cape;
    }

    @Override
    public void setCape(URL capeUrl) {
        this.cape = capeUrl;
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
