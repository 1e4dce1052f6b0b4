// Stand-in for Minecraft 1.21.1 (Language): the translations from the loaded lang files; inject(map) is the
// stand-in loader's way to add them.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }
    public static void inject(Map<String, String> entries) { INSTANCE.entries.putAll(entries); }
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
    public boolean has(String key) { return entries.containsKey(key); }
}
