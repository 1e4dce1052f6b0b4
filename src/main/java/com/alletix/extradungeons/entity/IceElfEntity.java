/*
 * Every ice elf subclass passes its health, damage and optional weapon to the one constructor
 * here. The stats are scaled through the dungeon config at once, while the weapon is stored until
 * the spawn equipment step puts it in the hand. The other overrides change the footstep sound to
 * the stray's and turn off the daylight check.
 */
package com.alletix.extradungeons.entity;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The Frozen Outpost's elves: skeleton-bodied Red Gate enemies that never burn; no blade means the skeleton's bow. */
public abstract class IceElfEntity extends AbstractSkeleton implements RedGateEnemy {
    @Nullable
    private final Item blade;

    protected IceElfEntity(EntityType<? extends IceElfEntity> type, Level level,
            double health, double damage, @Nullable Item blade) {
        super(type, level);
        this.blade = blade;
        DungeonMobScaling.apply(this, health, damage);
    }

    /**
     * Runs during spawn setup, after construction, so the blade field is already set. A blade
     * fills only the main hand and skips the random armour the default path can add;
     * AbstractSkeleton then picks melee or bow attack goals from the held item.
     */
    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        if (this.blade == null) {
            super.populateDefaultEquipmentSlots(random, difficulty);
        } else {
            this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(this.blade));
        }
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
