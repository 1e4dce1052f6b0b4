// Stand-in for SoloCraft (combat helper): parties, target validity and magic damage.
package net.solocraft.util;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.solocraft.network.SololevelingModVariables;

public final class MageCombatHelper {
    private MageCombatHelper() {
    }

    public static void formParty(Player... members) {
        String party = UUID.randomUUID().toString();
        for (Player member : members) {
            SololevelingModVariables.PlayerVariables vars = SololevelingModVariables.get(member);
            vars.party = party;
            vars.syncPlayerVariables(member);
        }
    }

    public static boolean areAllied(Entity first, Entity second) {
        if (!(first instanceof Player a) || !(second instanceof Player b) || a == b) return false;
        String party = SololevelingModVariables.get(a).party;
        return !party.isEmpty() && party.equals(SololevelingModVariables.get(b).party);
    }

    public static boolean isValidTarget(Player player, Entity target) {
        if (target == player || !target.isAlive() || areAllied(player, target)
                || target instanceof Player other && (other.isCreative() || other.isSpectator())) return false;
        UUID owner = ShadowMonarchManager.getShadowOwnerUUID(target);
        return owner == null || !owner.equals(player.getUUID())
                && !areAllied(player, player.getServer().getPlayerList().getPlayer(owner));
    }

    public static boolean hurt(ServerLevel level, Player player, LivingEntity target, float amount) {
        return isValidTarget(player, target) && target.hurt(level.damageSources().indirectMagic(player, player), amount);
    }
}
