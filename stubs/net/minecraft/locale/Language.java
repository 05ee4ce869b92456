// Stand-in for the game: the one language table, English, that the game's keys and the mods' lang files fill.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TABLE = new HashMap<>();

    static {
        String[] roman = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        for (int level = 1; level <= roman.length; level++) {
            register("enchantment.level." + level, roman[level - 1]);
        }
    }

    private Language() {}

    public static void register(String key, String text) {
        TABLE.put(key, text);
    }

    /** An unknown key reads as the key itself, as in the game. */
    public static String getOrDefault(String key) {
        return TABLE.getOrDefault(key, key);
    }
}
