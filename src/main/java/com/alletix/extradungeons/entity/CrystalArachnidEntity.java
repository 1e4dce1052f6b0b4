/*
 * Shared base for the crystal spider monsters. Each subclass passes its own health and damage,
 * which are scaled by the dungeon config during construction, and all of them share one
 * leap-and-bite AI that hunts players. Subclasses stack their attribute values on top of
 * arachnidAttributes() and may add behaviour in later AI hooks, as the web-spitting spider does.
 */
package com.alletix.extradungeons.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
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

public abstract class CrystalArachnidEntity extends Monster implements RedGateEnemy {
    protected CrystalArachnidEntity(EntityType<? extends CrystalArachnidEntity> type, Level level,
            double health, double damage) {
        super(type, level);
        // Runs after super so the attribute instances exist; the base values from the registered
        // table are replaced by these arguments times the config multipliers.
        DungeonMobScaling.apply(this, health, damage);
    }

    protected static AttributeSupplier.Builder arachnidAttributes() {
        return Monster.createMonsterAttributes();
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win. Floating keeps it from drowning, and the leap and melee goals outrank
        // idle strolling and looking. The true flag on the melee goal keeps it chasing after it
        // loses sight of the target.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new LeapAtTargetGoal(this, 0.4F));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, true));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Hitting back at whatever hurt it takes priority over picking the nearest visible player.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
