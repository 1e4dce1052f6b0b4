// Stand-in for SoloCraft (learned skills): ability names kept in the player's variables.
package net.solocraft.api.skill;

import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.solocraft.network.SololevelingModVariables;

public final class HunterSkills {
    private HunterSkills() {
    }

    public static Set<String> learned(Player player) {
        return Set.copyOf(SololevelingModVariables.get(player).skills);
    }

    public static boolean hasLearned(Player player, String ability) {
        return SololevelingModVariables.get(player).skills.contains(ability);
    }

    public static void learn(Player player, String ability) {
        SololevelingModVariables.PlayerVariables vars = SololevelingModVariables.get(player);
        vars.skills.add(ability);
        vars.syncPlayerVariables(player);
    }
}
