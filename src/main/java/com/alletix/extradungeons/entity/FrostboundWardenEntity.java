/*
 * The ice dungeon boss: a netherite-sword ice elf with 420 health and 20 damage before scaling,
 * plus a blue notched boss bar. The bar follows the entity's life on the server. Players are added
 * when they start tracking the entity and removed when they stop, and its fill is refreshed each
 * AI step from the health ratio. Its title is reset to the display name after loading or renaming.
 */
package com.alletix.extradungeons.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class FrostboundWardenEntity extends IceElfEntity {
    /**
     * This field is set during construction, before any saved or custom name exists, so its first
     * title is the default display name; the overrides below replace it later.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
        this.getDisplayName(), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_12);

    public FrostboundWardenEntity(EntityType<? extends FrostboundWardenEntity> type, Level level) {
        super(type, level, 420.0D, 20.0D, Items.NETHERITE_SWORD);
        this.xpReward = 600;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 420.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.27D)
            .add(Attributes.ATTACK_DAMAGE, 20.0D)
            .add(Attributes.ATTACK_KNOCKBACK, 1.4D)
            .add(Attributes.ARMOR, 16.0D)
            .add(Attributes.ARMOR_TOUGHNESS, 7.0D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.75D)
            .add(Attributes.FOLLOW_RANGE, 64.0D);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // The fill is health over max health; for example, 210 of a scaled 420 shows half a bar.
        // It changes only when server AI runs.
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A saved custom name is loaded by super, so the title has to be refreshed afterward.
        this.bossEvent.setName(this.getDisplayName());
    }

    @Override
    public void setCustomName(@Nullable Component name) {
        super.setCustomName(name);
        this.bossEvent.setName(this.getDisplayName());
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // Ties who sees the bar to entity tracking, so only players in tracking range see it.
        this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossEvent.removePlayer(player);
    }
}
