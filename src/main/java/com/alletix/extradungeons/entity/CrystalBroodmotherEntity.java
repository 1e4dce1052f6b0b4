/*
 * Boss arachnid that, on each server AI step, keeps a purple boss bar in step with its health,
 * calls a wave of minions at two health thresholds, and fires timed web volleys and venom pulses
 * while it has a target. Each summoned minion's UUID is kept in the brood list. That list and the
 * two threshold flags are saved and restored, so a reload does not re-summon a wave or lose track
 * of minions. On death, every recorded minion that is still loaded and alive is discarded. The
 * bar's viewers follow the entity's tracking players, and its name is refreshed on load and on
 * rename.
 */
package com.alletix.extradungeons.entity;

import com.alletix.extradungeons.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.solocraft.entity.SpiderWebEntity;

public final class CrystalBroodmotherEntity extends CrystalArachnidEntity {
    /**
     * Cooldowns are counted in AI steps. customServerAiStep lowers each counter by one per step,
     * but only while a target exists.
     */
    private static final int WEB_VOLLEY_COOLDOWN = 105;
    private static final int VENOM_PULSE_COOLDOWN = 155;
    private static final double VENOM_RADIUS = 8.0D;

    /**
     * The bar has twelve notches and darkens the screen. Its name is taken from the display name
     * here and again whenever that name can change.
     */
    private final ServerBossEvent bossEvent = (ServerBossEvent) new ServerBossEvent(
        this.getDisplayName(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_12
    ).setDarkenScreen(true);
    /**
     * UUIDs are stored instead of entity references so the list can be written to NBT. They are
     * resolved back to entities only in die().
     */
    private final List<UUID> brood = new ArrayList<>();
    /**
     * The first volley comes 60 steps after a target is acquired, and the first pulse after 155 -
     * 45 = 110 steps, both sooner than the full periods.
     */
    private int webVolleyCooldown = 60;
    private int venomPulseCooldown = VENOM_PULSE_COOLDOWN - 45;
    /**
     * Each flag latches, so its wave is summoned at most once per boss, even across save and load.
     */
    private boolean firstBroodCalled;
    private boolean finalBroodCalled;

    public CrystalBroodmotherEntity(EntityType<? extends CrystalBroodmotherEntity> type, Level level) {
        // The superclass gets the same 390 health and 18 damage that createAttributes sets below.
        super(type, level, 390.0D, 18.0D);
        this.xpReward = 575;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return arachnidAttributes()
            .add(Attributes.MAX_HEALTH, 390.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.285D)
            .add(Attributes.ATTACK_DAMAGE, 18.0D)
            .add(Attributes.ATTACK_KNOCKBACK, 1.6D)
            .add(Attributes.ARMOR, 16.0D)
            .add(Attributes.ARMOR_TOUGHNESS, 7.0D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.72D)
            .add(Attributes.FOLLOW_RANGE, 64.0D);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // Progress is updated before the server and alive guard, so the bar also tracks health on
        // the step the boss dies.
        this.bossEvent.setProgress(this.getHealth() / this.getMaxHealth());
        if (!(this.level() instanceof ServerLevel level) || !this.isAlive()) return;

        // Example: at 265 of 390 health the ratio is about 0.679, which is at or below 0.68, so
        // the first wave fires. A single hit that drops the ratio from above 0.68 to below 0.34
        // fires both waves in the same step, normal wave first.
        float healthRatio = this.getHealth() / this.getMaxHealth();
        if (!this.firstBroodCalled && healthRatio <= 0.68F) {
            this.firstBroodCalled = true;
            summonBrood(level, false);
        }
        if (!this.finalBroodCalled && healthRatio <= 0.34F) {
            this.finalBroodCalled = true;
            summonBrood(level, true);
            // A duration of -1 makes the effects last indefinitely. Amplifier 1 gives Speed II and
            // amplifier 0 gives Strength I, both without particles.
            this.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, -1, 1, false, false));
            this.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, -1, 0, false, false));
        }

        // The attack cooldowns below are only decremented past this point, so they pause while the
        // boss has no target.
        LivingEntity target = this.getTarget();
        if (target == null) return;

        // Pre-decrement then reset. After the first volley, volleys repeat every 105 steps while a
        // target remains.
        if (--this.webVolleyCooldown <= 0) {
            fireWebVolley(level, target);
            this.webVolleyCooldown = WEB_VOLLEY_COOLDOWN;
        }
        if (--this.venomPulseCooldown <= 0) {
            releaseVenomPulse(level);
            this.venomPulseCooldown = VENOM_PULSE_COOLDOWN;
        }
    }

    /**
     * One web goes at the current target. Then each other non-creative, non-spectator player
     * within 18 blocks of the bounding box gets one. The filter leaves out the target so it is not
     * shot twice. If the target is not a player, every nearby qualifying player is shot.
     */
    private void fireWebVolley(ServerLevel level, LivingEntity target) {
        SpiderWebEntity.shoot(this, target);
        for (Player player : level.getEntitiesOfClass(
            Player.class,
            this.getBoundingBox().inflate(18.0D),
            candidate -> candidate != target && !candidate.isCreative() && !candidate.isSpectator()
        )) {
            SpiderWebEntity.shoot(this, player);
        }
        level.playSound(null, this.blockPosition(), SoundEvents.SPIDER_AMBIENT,
            SoundSource.HOSTILE, 1.8F, 0.55F);
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.COBWEB.defaultBlockState()),
            this.getX(), this.getEyeY(), this.getZ(), 45, 1.8D, 0.8D, 1.8D, 0.08D);
    }

    /**
     * The area is the bounding box grown by 8 blocks, not a sphere, so players at its corners are
     * reached from farther away. Poison II for 120 ticks, Slowness II for 70 ticks and knockback
     * away from the boss are applied only when the 9 magic damage actually lands.
     */
    private void releaseVenomPulse(ServerLevel level) {
        level.playSound(null, this.blockPosition(), SoundEvents.BREEZE_WIND_CHARGE_BURST.value(),
            SoundSource.HOSTILE, 1.5F, 0.65F);
        level.sendParticles(ParticleTypes.WITCH, this.getX(), this.getY() + 0.6D, this.getZ(),
            110, 4.5D, 0.8D, 4.5D, 0.08D);
        for (Player player : level.getEntitiesOfClass(
            Player.class,
            this.getBoundingBox().inflate(VENOM_RADIUS),
            candidate -> !candidate.isCreative() && !candidate.isSpectator()
        )) {
            // A false result from hurt, for example during a player's invulnerability frames,
            // skips the effects and knockback for that player.
            if (!player.hurt(this.damageSources().indirectMagic(this, this), 9.0F)) continue;
            player.addEffect(new MobEffectInstance(MobEffects.POISON, 120, 1), this);
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 70, 1), this);
            player.knockback(1.0D, this.getX() - player.getX(), this.getZ() - player.getZ());
        }
    }

    /**
     * Three minions appear at fixed horizontal offsets around the boss, and the elite wave adds a
     * fourth. The elite wave's shriek uses a lower pitch, 0.7 against 0.9.
     */
    private void summonBrood(ServerLevel level, boolean eliteWave) {
        summon(level, ModEntities.CRYSTALBACK_SPIDER.get(), -3.5D, -2.0D);
        summon(level, ModEntities.WEBSPITTER.get(), 3.5D, -2.0D);
        summon(level, ModEntities.CRYSTALBACK_SPIDER.get(), 0.0D, 3.5D);
        if (eliteWave) summon(level, ModEntities.TUNNEL_STALKER.get(), -4.0D, 3.0D);

        level.playSound(null, this.blockPosition(), SoundEvents.SCULK_SHRIEKER_SHRIEK,
            SoundSource.HOSTILE, 1.0F, eliteWave ? 0.7F : 0.9F);
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, this.getX(), this.getY() + 0.6D, this.getZ(),
            70, 3.5D, 0.5D, 3.5D, 0.12D);
    }

    /**
     * If create returns null, nothing is spawned. The minion gets a random yaw and a summoned-type
     * spawn finalisation, is kept from despawning, and inherits the boss's current target, which
     * may be null. Its UUID is recorded only if the level accepted the entity.
     */
    private <T extends Mob> void summon(ServerLevel level, EntityType<T> type, double xOffset, double zOffset) {
        T minion = type.create(level);
        if (minion == null) return;
        minion.moveTo(this.getX() + xOffset, this.getY(), this.getZ() + zOffset,
            this.random.nextFloat() * 360.0F, 0.0F);
        minion.finalizeSpawn(level, level.getCurrentDifficultyAt(minion.blockPosition()),
            MobSpawnType.MOB_SUMMONED, null);
        minion.setPersistenceRequired();
        minion.setTarget(this.getTarget());
        if (level.addFreshEntity(minion)) this.brood.add(minion.getUUID());
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        boolean hurt = super.doHurtTarget(target);
        // Successful melee hits on a living target add Poison II for 120 ticks, the same as the
        // venom pulse.
        if (hurt && target instanceof LivingEntity living) {
            living.addEffect(new MobEffectInstance(MobEffects.POISON, 120, 1), this);
        }
        return hurt;
    }

    @Override
    public void die(DamageSource source) {
        // Minions that are not loaded make getEntity return null, so they are skipped and survive.
        super.die(source);
        if (!(this.level() instanceof ServerLevel level)) return;
        for (UUID id : this.brood) {
            Entity minion = level.getEntity(id);
            if (minion != null && minion.isAlive()) minion.discard();
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The key names must match those read in readAdditionalSaveData. Missing keys read back as
        // false.
        tag.putBoolean("FirstBroodCalled", this.firstBroodCalled);
        tag.putBoolean("FinalBroodCalled", this.finalBroodCalled);
        ListTag broodTag = new ListTag();
        for (UUID id : this.brood) {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("UUID", id);
            broodTag.add(entry);
        }
        tag.put("Brood", broodTag);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.firstBroodCalled = tag.getBoolean("FirstBroodCalled");
        this.finalBroodCalled = tag.getBoolean("FinalBroodCalled");
        // The list is cleared first so that loading replaces entries instead of appending to them.
        // A missing Brood list reads as empty.
        this.brood.clear();
        for (Tag entry : tag.getList("Brood", Tag.TAG_COMPOUND)) this.brood.add(((CompoundTag) entry).getUUID("UUID"));
        // The boss bar was built from the display name at construction, before any saved custom
        // name was loaded, so it is refreshed here.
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
        this.bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossEvent.removePlayer(player);
    }
}
