// Stand-in for SoloCraft (hunter classes): the class kept in the player's variables; of() answers the same instances.
package net.solocraft.api.hunter;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.solocraft.network.SololevelingModVariables;

public final class HunterClassRegistry {
    private static final Map<String, HunterClass> BY_ID = new HashMap<>();
    public static final HunterClass UNAWAKENED = make("unawakened");
    public static final HunterClass RANGER = make("ranger");
    public static final HunterClass ASSASSIN = make("assassin");
    public static final HunterClass TANKER = make("tanker");
    public static final HunterClass SUPPORT_MAGE = make("support_mage");
    public static final HunterClass FIGHTER = make("fighter");
    public static final HunterClass COMBAT_MAGE = make("combat_mage");

    private HunterClassRegistry() {
    }

    private static HunterClass make(String path) {
        HunterClass hunterClass = new HunterClass(ResourceLocation.fromNamespaceAndPath("sololeveling", path));
        BY_ID.put(hunterClass.id().toString(), hunterClass);
        return hunterClass;
    }

    public static HunterClass of(Player player) {
        return BY_ID.getOrDefault(SololevelingModVariables.get(player).hunterClass, UNAWAKENED);
    }

    public static void assign(Player player, HunterClass hunterClass) {
        SololevelingModVariables.PlayerVariables vars = SololevelingModVariables.get(player);
        vars.hunterClass = hunterClass.id().toString();
        vars.syncPlayerVariables(player);
    }
}
