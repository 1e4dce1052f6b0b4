// Stand-in for SoloCraft (hunter stats): read from the player's variables; set() is the stand-in's way to change them.
package net.solocraft.api;

import net.minecraft.world.entity.player.Player;
import net.solocraft.network.SololevelingModVariables;

public final class HunterStats {
    private HunterStats() {
    }

    public static double strength(Player player) {
        return SololevelingModVariables.get(player).strength;
    }

    public static double agility(Player player) {
        return SololevelingModVariables.get(player).agility;
    }

    public static double perception(Player player) {
        return SololevelingModVariables.get(player).perception;
    }

    public static double vitality(Player player) {
        return SololevelingModVariables.get(player).vitality;
    }

    public static double intelligence(Player player) {
        return SololevelingModVariables.get(player).intelligence;
    }

    public static void set(Player player, double strength, double agility, double perception, double vitality, double intelligence) {
        SololevelingModVariables.PlayerVariables vars = SololevelingModVariables.get(player);
        vars.strength = strength;
        vars.agility = agility;
        vars.perception = perception;
        vars.vitality = vitality;
        vars.intelligence = intelligence;
        vars.syncPlayerVariables(player);
    }
}
