/*
 * A fast iron-sword ice elf, built with 44 health and 11 damage before config scaling. It drops 26
 * experience. Its 0.34 speed is the highest among the elves, and its table adds 4 armour and a
 * 32-block follow range.
 */
package com.alletix.extradungeons.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class IceElfAssassinEntity extends IceElfEntity {
    public IceElfAssassinEntity(EntityType<? extends IceElfAssassinEntity> type, Level level) {
        super(type, level, 44.0D, 11.0D, Items.IRON_SWORD);
        this.xpReward = 26;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 44.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.34D)
            .add(Attributes.ATTACK_DAMAGE, 11.0D)
            .add(Attributes.ARMOR, 4.0D)
            .add(Attributes.FOLLOW_RANGE, 32.0D);
    }
}
