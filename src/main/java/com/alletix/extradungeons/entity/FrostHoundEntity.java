/*
 * A fast melee hound for the dungeon. It is built with 48 health and 9 damage scaled by the config
 * and drops 22 experience. It uses the same leap-and-bite goals as the crystal spiders, but it
 * attacks at a higher speed. It is a plain Monster, not an ice elf, so it gets no weapon from
 * spawn equipment and no skeleton bow AI.
 */
package com.alletix.extradungeons.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class FrostHoundEntity extends Monster implements RedGateEnemy {
    public FrostHoundEntity(EntityType<? extends FrostHoundEntity> type, Level level) {
        super(type, level);
        this.xpReward = 22;
        // The table's 48 and 9 are replaced here by the multiplied values; for example, 9 damage
        // with a damage multiplier of 2.0 becomes 18.
        DungeonMobScaling.apply(this, 48.0D, 9.0D);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 48.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.34D)
            .add(Attributes.ATTACK_DAMAGE, 9.0D)
            .add(Attributes.ARMOR, 5.0D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.2D)
            .add(Attributes.FOLLOW_RANGE, 36.0D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new LeapAtTargetGoal(this, 0.4F));
        // The 1.2 multiplies movement speed while chasing, so the hound closes in at about 0.34 ×
        // 1.2 ≈ 0.41. The true flag keeps it pursuing a target that has left its sight.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2D, true));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Retaliation comes first; otherwise it picks the nearest player it can see.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
