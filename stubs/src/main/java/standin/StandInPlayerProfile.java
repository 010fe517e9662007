// Stand-in for the Minecraft server: a player profile (id, name, skin) as skull items carry it.
package standin;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public class StandInPlayerProfile implements PlayerProfile {
    private final UUID uniqueId;
    private final String name;
    private StandInPlayerTextures textures = new StandInPlayerTextures();

    /** At least one of id and name; a name is at most 16 characters. */
    public StandInPlayerProfile(UUID uniqueId, String name) {
        if (uniqueId == null && (name == null || name.trim().isEmpty())) {
            throw new IllegalArgumentException("uniqueId is null or name is blank");
        }
        if (name != null && name.length() > 16) {
            throw new IllegalArgumentException("The name of the profile is longer than 16 characters");
        }
        this.uniqueId = uniqueId;
        this.name = name;
    }

    @Override
    public PlayerTextures getTextures() {
        return textures;
    }

    public void setTextures(PlayerTextures textures) {
        this.textures = new StandInPlayerTextures();
        if (textures != null) {
            this.textures.setSkin(textures.getSkin());
            this.textures.setCape(textures.getCape());
        }
    }

    @Override
    public StandInPlayerProfile clone() {
        StandInPlayerProfile copy = new StandInPlayerProfile(uniqueId, name);
        copy.setTextures(textures);
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StandInPlayerProfile)) {
            return false;
        }
        StandInPlayerProfile other = (StandInPlayerProfile) obj;
        return Objects.equals(uniqueId, other.uniqueId) && Objects.equals(name, other.name) && textures.equals(other.textures);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uniqueId, name, textures);
    }

    @Override
    public String toString() {
        return "PlayerProfile" + serialize();
    }

    /**
     * Skin and cape are written as URL text under the keys skin and cape, unlike the server's
     * profile, which stores its textures as encoded entries under properties.
     */
    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        if (uniqueId != null) {
            map.put("uniqueId", uniqueId.toString());
        }
        if (name != null) {
            map.put("name", name);
        }
        if (textures.getSkin() != null) {
            map.put("skin", textures.getSkin().toExternalForm());
        }
        if (textures.getCape() != null) {
            map.put("cape", textures.getCape().toExternalForm());
        }
        return map;
    }

    /**
     * Reads only the uniqueId, name, skin and cape keys, so a map in the server's format loads
     * without its textures.
     */
    public static StandInPlayerProfile deserialize(Map<String, Object> map) {
        Object id = map.get("uniqueId");
        Object name = map.get("name");
        StandInPlayerProfile profile = new StandInPlayerProfile(id == null ? null : UUID.fromString(id.toString()),
                name == null ? null : name.toString());
        try {
            if (map.get("skin") != null) {
                profile.textures.setSkin(new URL(map.get("skin").toString()));
            }
            if (map.get("cape") != null) {
                profile.textures.setCape(new URL(map.get("cape").toString()));
            }
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Invalid texture URL", e);
        }
        return profile;
    }
}
