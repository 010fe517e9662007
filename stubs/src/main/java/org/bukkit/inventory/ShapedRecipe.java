// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

/** A crafting recipe with a shape of up to 3x3 characters, each standing for an ingredient. */
public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack output;
    private String[] rows;
    private Map<Character, ItemStack> ingredients = new HashMap<Character, ItemStack>();

    /** Gets a random key in the bukkit namespace. */
    @Deprecated
    public ShapedRecipe(ItemStack result) {
        this(new NamespacedKey(NamespacedKey.BUKKIT, UUID.randomUUID().toString()), result);
    }

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        if (key == null) {
            throw new IllegalArgumentException("key");
        }
        if (result == null || result.getType().isAir()) {
            throw new IllegalArgumentException("Recipe must have non-AIR result.");
        }
        this.key = key;
        this.output = new ItemStack(result);
    }

    /**
     * Sets 1 to 3 rows of 1 to 3 characters, all of the same length. Characters already mapped
     * keep their ingredient; the rest start empty.
     */
    public ShapedRecipe shape(String... shape) {
        if (shape == null || shape.length < 1 || shape.length > 3) {
            throw new IllegalArgumentException("Crafting recipes should be 1, 2 or 3 rows");
        }
        int lastLen = -1;
        for (String row : shape) {
            if (row == null) {
                throw new IllegalArgumentException("Shape cannot have null rows");
            }
            if (row.length() < 1 || row.length() > 3) {
                throw new IllegalArgumentException("Crafting rows should be 1, 2, or 3 characters, not " + row.length());
            }
            if (lastLen != -1 && lastLen != row.length()) {
                throw new IllegalArgumentException("Crafting recipes must be rectangular");
            }
            lastLen = row.length();
        }
        this.rows = shape.clone();

        Map<Character, ItemStack> newIngredients = new HashMap<Character, ItemStack>();
        for (String row : shape) {
            for (char c : row.toCharArray()) {
                newIngredients.put(c, ingredients.get(c));
            }
        }
        this.ingredients = newIngredients;
        return this;
    }

    /** @throws IllegalArgumentException if the character is not in the shape */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        if (!ingredients.containsKey(key)) {
            throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
        }
        ingredients.put(key, new ItemStack(ingredient, 1));
        return this;
    }

    public ItemStack getResult() {
        return output.clone();
    }

    public NamespacedKey getKey() {
        return key;
    }
}
