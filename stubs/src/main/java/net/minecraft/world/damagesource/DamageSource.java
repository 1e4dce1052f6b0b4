// Stand-in for Minecraft 1.21.1 (DamageSource).
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    /**
     * Knows one tag with two fixed members; the game reads damage-type tags from data, so other
     * tags never match here.
     */
    private static final Map<TagKey<DamageType>, Set<ResourceKey<DamageType>>> TAGS =
            Map.of(DamageTypeTags.BYPASSES_INVULNERABILITY, Set.of(DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC_KILL));
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }

    public boolean is(ResourceKey<DamageType> key) {
        return type instanceof Holder.Reference<DamageType> reference && reference.key().equals(key);
    }

    public boolean is(TagKey<DamageType> tag) { return TAGS.getOrDefault(tag, Set.of()).stream().anyMatch(this::is); }
}
