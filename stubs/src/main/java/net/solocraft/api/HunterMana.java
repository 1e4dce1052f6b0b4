// Stand-in for SoloCraft (hunter mana): the MP in the player's variables; spend refuses what cannot be paid.
package net.solocraft.api;

import net.minecraft.world.entity.player.Player;
import net.solocraft.network.SololevelingModVariables;

public final class HunterMana {
    private HunterMana() {
    }

    public static double current(Player player) {
        return SololevelingModVariables.get(player).MP;
    }

    public static double maximum(Player player) {
        return SololevelingModVariables.get(player).maxMP;
    }

    public static boolean spend(Player player, double amount) {
        SololevelingModVariables.PlayerVariables vars = SololevelingModVariables.get(player);
        if (vars.MP < amount) return false;
        vars.MP -= amount;
        vars.syncPlayerVariables(player);
        return true;
    }

    public static void set(Player player, double current, double maximum) {
        SololevelingModVariables.PlayerVariables vars = SololevelingModVariables.get(player);
        vars.MP = current;
        vars.maxMP = maximum;
        vars.syncPlayerVariables(player);
    }
}
