/*
 * The ranged ice elf. It passes no blade, so the base class keeps the skeleton's default
 * equipment, which gives it a bow. It is built with 34 health and 6 damage scaled by the config
 * and drops 20 experience, with light armour and a 36-block follow range.
 */
package com.alletix.extradungeons.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public final class IceElfArcherEntity extends IceElfEntity {
    public IceElfArcherEntity(EntityType<? extends IceElfArcherEntity> type, Level level) {
        super(type, level, 34.0D, 6.0D, null);
        this.xpReward = 20;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 34.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.28D)
            .add(Attributes.ATTACK_DAMAGE, 6.0D)
            .add(Attributes.ARMOR, 3.0D)
            .add(Attributes.FOLLOW_RANGE, 36.0D);
    }
}
