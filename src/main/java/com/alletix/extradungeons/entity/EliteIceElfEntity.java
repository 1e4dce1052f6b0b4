/*
 * The strongest regular ice elf. It carries a diamond sword and is built with 150 health and 15
 * damage before config scaling, and it drops 120 experience. Its table also adds heavy armour,
 * toughness, half knockback resistance and a 40-block follow range, which the scaling does not
 * touch.
 */
package com.alletix.extradungeons.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class EliteIceElfEntity extends IceElfEntity {
    public EliteIceElfEntity(EntityType<? extends EliteIceElfEntity> type, Level level) {
        super(type, level, 150.0D, 15.0D, Items.DIAMOND_SWORD);
        this.xpReward = 120;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 150.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.30D)
            .add(Attributes.ATTACK_DAMAGE, 15.0D)
            .add(Attributes.ARMOR, 12.0D)
            .add(Attributes.ARMOR_TOUGHNESS, 4.0D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.5D)
            .add(Attributes.FOLLOW_RANGE, 40.0D);
    }
}
