// Stand-in for SoloCraft (ability definitions): abilities declared by data/<modid>/sololeveling/abilities/*.json,
// and the host's cast of one by name.
package net.solocraft.api.skill;

import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.solocraft.api.HunterMana;

public final class AbilityDefinitions {
    private static final Map<String, Definition> BY_NAME = new LinkedHashMap<>();

    private AbilityDefinitions() {
    }

    public enum Cost {
        NOMINAL(5), LOW(10), MEDIUM(20), HIGH(35), APEX(60);

        public final int mana;

        Cost(int mana) {
            this.mana = mana;
        }
    }

    public record Definition(ResourceLocation id, String name, String summary, String accent, Cost cost, int cooldownTicks,
                             AbilityExecutor executor) {
    }

    public record CastResult(String refused, boolean noEffect, int acceptedTargets, int stage, int manaSpent) {
        public boolean ran() {
            return refused == null;
        }
    }

    public static void register(ResourceLocation fileId, JsonObject json) {
        String executor = json.get("executor").getAsString();
        try {
            Definition definition = new Definition(fileId, json.get("name").getAsString(), json.get("summary").getAsString(),
                    json.get("accent").getAsString(), Cost.valueOf(json.get("cost").getAsString()),
                    json.get("cooldown_ticks").getAsInt(),
                    (AbilityExecutor) Class.forName(executor).getDeclaredConstructor().newInstance());
            BY_NAME.put(definition.name(), definition);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build executor " + executor + " of ability " + fileId, e);
        }
    }

    public static Collection<Definition> all() {
        return Collections.unmodifiableCollection(BY_NAME.values());
    }

    public static CastResult cast(ServerPlayer player, String abilityName) {
        Definition definition = BY_NAME.get(abilityName);
        if (definition == null) return refuse("unknown");
        if (!HunterSkills.hasLearned(player, abilityName)) return refuse("not_learned");
        String cooldownKey = "slr_cooldown." + abilityName;
        long now = player.server.overworld().getGameTime();
        if (now < player.getPersistentData().getLong(cooldownKey)) return refuse("cooldown");
        int cost = definition.cost().mana;
        if (HunterMana.current(player) < cost) return refuse("mana");
        AbilityExecutor.AbilityContext context = new AbilityExecutor.AbilityContext(player);
        definition.executor().execute(context);
        if (context.isNoEffect()) return new CastResult(null, true, context.acceptedTargets(), context.stage(), 0);
        player.getPersistentData().putLong(cooldownKey, now + definition.cooldownTicks());
        int spent = HunterMana.spend(player, cost) ? cost : 0;
        return new CastResult(null, false, context.acceptedTargets(), context.stage(), spent);
    }

    private static CastResult refuse(String reason) {
        return new CastResult(reason, false, 0, 0, 0);
    }
}
