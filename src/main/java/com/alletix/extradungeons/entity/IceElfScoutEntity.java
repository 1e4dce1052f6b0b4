/*
 * The entry-level sword elf. It carries a stone sword and is built with 40 health and 7 damage
 * before config scaling. It drops 18 experience and moves at 0.31, and its table adds 4 armour and
 * a 32-block follow range.
 */
package com.alletix.extradungeons.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class IceElfScoutEntity extends IceElfEntity {
    public IceElfScoutEntity(EntityType<? extends IceElfScoutEntity> type, Level level) {
        super(type, level, 40.0D, 7.0D, Items.STONE_SWORD);
        this.xpReward = 18;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 40.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.31D)
            .add(Attributes.ATTACK_DAMAGE, 7.0D)
            .add(Attributes.ARMOR, 4.0D)
            .add(Attributes.FOLLOW_RANGE, 32.0D);
    }
}
