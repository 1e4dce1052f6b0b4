/*
 * The heavy crystal spider. It uses the shared arachnid AI with 96 health and 13 damage before
 * config scaling and drops 70 experience. Its table adds 11 armour, 4 toughness, half knockback
 * resistance and a 40-block follow range.
 */
package com.alletix.extradungeons.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public final class TunnelStalkerEntity extends CrystalArachnidEntity {
    public TunnelStalkerEntity(EntityType<? extends TunnelStalkerEntity> type, Level level) {
        super(type, level, 96.0D, 13.0D);
        this.xpReward = 70;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return arachnidAttributes()
            .add(Attributes.MAX_HEALTH, 96.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.33D)
            .add(Attributes.ATTACK_DAMAGE, 13.0D)
            .add(Attributes.ARMOR, 11.0D)
            .add(Attributes.ARMOR_TOUGHNESS, 4.0D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.5D)
            .add(Attributes.FOLLOW_RANGE, 40.0D);
    }
}
