// Stand-in for Minecraft 1.21.1 (ServerAdvancementManager): stand-in static register() and all().
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    /**
     * Static, so all managers share one set; the game loads advancements per server from data.
     */
    private static final Map<ResourceLocation, AdvancementHolder> ADVANCEMENTS = new LinkedHashMap<>();

    public static void register(ResourceLocation id, Set<String> criteria) {
        ADVANCEMENTS.put(id, new AdvancementHolder(id, new Advancement(AdvancementRequirements.allOf(criteria))));
    }

    public static Collection<AdvancementHolder> all() { return Collections.unmodifiableCollection(ADVANCEMENTS.values()); }
    public AdvancementHolder get(ResourceLocation id) { return ADVANCEMENTS.get(id); }
}
