package com.alletix.extradungeons.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Armed with AbstractSkeleton's default bow. */
public final class IceElfArcherEntity extends AbstractSkeleton implements RedGateEnemy {
    public IceElfArcherEntity(EntityType<? extends IceElfArcherEntity> type, Level level) {
        super(type, level);
        this.xpReward = 20;
        DungeonMobScaling.apply(this, 34.0D, 6.0D);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 34.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.28D)
            .add(Attributes.ATTACK_DAMAGE, 6.0D)
            .add(Attributes.ARMOR, 3.0D)
            .add(Attributes.FOLLOW_RANGE, 36.0D);
    }

    @Override
    protected SoundEvent getStepSound() {
        return SoundEvents.STRAY_STEP;
    }

    @Override
    protected boolean isSunBurnTick() {
        return false;
    }
}
