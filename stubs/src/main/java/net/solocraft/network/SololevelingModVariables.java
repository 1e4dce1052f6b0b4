// Stand-in for SoloCraft (player variables): kept in the entity's persistent data; syncPlayerVariables stores them
// (the real one also sends them to the client). The capability is looked up as entity.getCapability(cap, null).
package net.solocraft.network;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;

public final class SololevelingModVariables {
    private static final String KEY = "sololeveling_player_variables";
    /**
     * Unlike a capability lookup, which can come back empty for an entity that has none attached,
     * this one always gives a present value, built anew from the entity's persistent data on each
     * call.
     */
    public static final Function<Entity, Optional<PlayerVariables>> PLAYER_VARIABLES_CAPABILITY = entity -> Optional.of(get(entity));

    private SololevelingModVariables() {
    }

    public static PlayerVariables get(Entity entity) {
        PlayerVariables vars = new PlayerVariables();
        CompoundTag tag = entity.getPersistentData().getCompound(KEY);
        if (tag.isEmpty()) return vars;
        vars.MP = tag.getDouble("MP");
        vars.maxMP = tag.getDouble("maxMP");
        vars.strength = tag.getDouble("strength");
        vars.agility = tag.getDouble("agility");
        vars.perception = tag.getDouble("perception");
        vars.vitality = tag.getDouble("vitality");
        vars.intelligence = tag.getDouble("intelligence");
        vars.hunterClass = tag.getString("hunterClass");
        vars.party = tag.getString("party");
        ListTag skills = tag.getList("skills", Tag.TAG_STRING);
        for (int i = 0; i < skills.size(); i++) vars.skills.add(skills.getString(i));
        return vars;
    }

    public static final class PlayerVariables {
        public double MP = 100, maxMP = 100;
        public double strength = 10, agility = 10, perception = 10, vitality = 10, intelligence = 10;
        public String hunterClass = "", party = "";
        public final Set<String> skills = new LinkedHashSet<>();

        public void syncPlayerVariables(Entity entity) {
            CompoundTag tag = new CompoundTag();
            tag.putDouble("MP", MP);
            tag.putDouble("maxMP", maxMP);
            tag.putDouble("strength", strength);
            tag.putDouble("agility", agility);
            tag.putDouble("perception", perception);
            tag.putDouble("vitality", vitality);
            tag.putDouble("intelligence", intelligence);
            tag.putString("hunterClass", hunterClass);
            tag.putString("party", party);
            ListTag list = new ListTag();
            skills.forEach(skill -> list.add(StringTag.valueOf(skill)));
            tag.put("skills", list);
            entity.getPersistentData().put(KEY, tag);
        }
    }
}
