/*
 * Plain crystal arachnid with no behaviour of its own. It passes 54 health and 8 damage to the
 * superclass, repeats those values in its attribute set with lighter armour and a 34-block follow
 * range than the broodmother, and rewards 34 experience.
 */
package com.alletix.extradungeons.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public final class CrystalbackSpiderEntity extends CrystalArachnidEntity {
    public CrystalbackSpiderEntity(EntityType<? extends CrystalbackSpiderEntity> type, Level level) {
        super(type, level, 54.0D, 8.0D);
        this.xpReward = 34;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return arachnidAttributes()
            .add(Attributes.MAX_HEALTH, 54.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.29D)
            .add(Attributes.ATTACK_DAMAGE, 8.0D)
            .add(Attributes.ARMOR, 9.0D)
            .add(Attributes.ARMOR_TOUGHNESS, 3.0D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.35D)
            .add(Attributes.FOLLOW_RANGE, 34.0D);
    }
}
