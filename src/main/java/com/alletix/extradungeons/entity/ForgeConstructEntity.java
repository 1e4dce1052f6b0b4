/*
 * One entity class plays six variants chosen by Kind, which supplies stats and selects strike
 * shapes, timings and messages. On each server step with a visible, living target in range, it
 * picks a strike centre and radius, then starts a synced wind-up counter. During the wind-up it
 * stands still and draws flame rings, and when the counter reaches zero, strike damages players
 * inside the ring. The strike fields are shared state: strikeCenter is set before the counter
 * starts and cleared after the strike. The goals and doHurtTarget read the counter to suppress
 * melee during a wind-up. Only champion kinds show their boss bar.
 */
package com.alletix.extradungeons.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Shared implementation for the forge mobs and champions.
 * The kind controls vitals, telegraphed area strikes and boss-bar visibility.
 */
public final class ForgeConstructEntity extends Monster {
    /**
     * health and damage feed both attributes() and the scaling call in the constructor. armor and
     * speed are used only by attributes().
     */
    public enum Kind {
        SENTINEL("forge_sentinel", 100, 13, 14, 0.25, 1.0f),
        CRAWLER("furnace_crawler", 72, 11, 8, 0.31, 1.0f),
        ACOLYTE("cinder_acolyte", 82, 10, 6, 0.24, 1.0f),
        ANVILBREAKER("anvilbreaker", 300, 21, 20, 0.23, 1.35f),
        KEEPER("crucible_keeper", 265, 16, 12, 0.24, 1.20f),
        WARDEN("forge_warden", 640, 26, 24, 0.245, 1.60f);

        public final String id;
        public final double health;
        public final double damage;
        public final double armor;
        public final double speed;
        public final float scale;

        Kind(String id, double health, double damage, double armor, double speed, float scale) {
            this.id = id;
            this.health = health;
            this.damage = damage;
            this.armor = armor;
            this.speed = speed;
            this.scale = scale;
        }

        /**
         * Champions get a visible boss bar, a 45-step wind-up, a 1.15 strike multiplier, tougher
         * armour and knockback resistance, and chat warnings.
         */
        public boolean champion() {
            return this == ANVILBREAKER || this == KEEPER || this == WARDEN;
        }

        /**
         * Casters always strike at the target's position and use a 105-step cooldown.
         */
        public boolean caster() {
            return this == ACOLYTE || this == KEEPER;
        }
    }

    /**
     * A value above zero means a strike is being wound up. It is synced data, so windingUp() also
     * answers on the client.
     */
    private static final EntityDataAccessor<Integer> WINDUP =
        SynchedEntityData.defineId(ForgeConstructEntity.class, EntityDataSerializers.INT);

    private final Kind kind;
    private final ServerBossEvent bossBar;
    /**
     * The first strike can come no sooner than 65 steps after a target is held.
     */
    private int cooldown = 65;
    /**
     * Its parity alternates the Warden between melee and ranged strikes and the Anvilbreaker
     * between plain and ring-shaped strikes.
     */
    private int attackNumber;
    /**
     * Null when no strike is pending. The wind-up branch cancels the strike if it finds this null.
     */
    private Vec3 strikeCenter;
    private double strikeRadius;
    /**
     * A value above zero turns the strike into a ring. Players inside this radius are spared.
     */
    private double safeInnerRadius;

    public ForgeConstructEntity(EntityType<? extends ForgeConstructEntity> type, Level level, Kind kind) {
        super(type, level);
        this.kind = kind;
        // A bar is built for every kind, but startSeenByPlayer adds viewers only for champions.
        this.bossBar = new ServerBossEvent(this.getDisplayName(), BossEvent.BossBarColor.YELLOW,
            kind == Kind.WARDEN ? BossEvent.BossBarOverlay.NOTCHED_12 : BossEvent.BossBarOverlay.PROGRESS);
        this.xpReward = kind == Kind.WARDEN ? 850 : kind.champion() ? 260 : 40;
        this.setPersistenceRequired();
        DungeonMobScaling.apply(this, kind.health, kind.damage);
    }

    public Kind kind() { return this.kind; }
    public boolean windingUp() { return this.entityData.get(WINDUP) > 0; }

    public static AttributeSupplier.Builder attributes(Kind kind) {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, kind.health)
            .add(Attributes.ATTACK_DAMAGE, kind.damage)
            .add(Attributes.ARMOR, kind.armor)
            .add(Attributes.ARMOR_TOUGHNESS, kind.champion() ? 6.0 : 2.0)
            .add(Attributes.KNOCKBACK_RESISTANCE, kind.champion() ? 0.8 : 0.35)
            .add(Attributes.MOVEMENT_SPEED, kind.speed)
            .add(Attributes.FOLLOW_RANGE, 40.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(WINDUP, 0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The anonymous goal reads the outer kind field, so only crawlers leap, and never during a
        // wind-up.
        this.goalSelector.addGoal(1, new LeapAtTargetGoal(this, 0.42f) {
            @Override public boolean canUse() {
                return kind == Kind.CRAWLER && !windingUp() && super.canUse();
            }
        });
        // Blocking both start and continuation stops an ongoing chase as soon as a wind-up begins.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.05, true) {
            @Override public boolean canUse() { return !windingUp() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !windingUp() && super.canContinueToUse(); }
        });
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.7));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 16.0f));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override public boolean fireImmune() { return true; }

    @Override
    public boolean doHurtTarget(Entity target) {
        // This also refuses melee damage that arrives through paths other than the goal while
        // winding up.
        return !this.windingUp() && super.doHurtTarget(target);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Sentinel frontal guard. The dot product of the look vector and the unit direction to the
        // shooter exceeds 0.35 when the shooter is within about 69.5 degrees of where the sentinel
        // faces. Projectile damage from there is cut to 60%, but not during a wind-up.
        if (kind == Kind.SENTINEL
            && !this.windingUp()
            && source.getDirectEntity() instanceof Projectile
            && source.getEntity() != null
            && this.getLookAngle().dot(source.getEntity().position().subtract(this.position()).normalize()) > 0.35) {
            amount *= 0.60f;
        }
        return super.hurt(source, amount);
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        if (!(this.level() instanceof ServerLevel level) || !this.isAlive()) return;
        this.bossBar.setName(this.getDisplayName());
        // The clamp keeps the progress in 0 to 1 even if health ever exceeds max health.
        this.bossBar.setProgress(Math.clamp(this.getHealth() / this.getMaxHealth(), 0.0f, 1.0f));

        LivingEntity target = this.getTarget();
        // During a wind-up, navigation stops and horizontal motion is zeroed, while vertical
        // motion is kept so the construct still falls.
        if (this.windingUp()) {
            this.getNavigation().stop();
            this.setDeltaMovement(0, this.getDeltaMovement().y, 0);
            // The counter is decremented first. A 45-step wind-up therefore warns at 40, 35 and so
            // on down to 0, and at 0 it warns and then strikes in the same step.
            int remaining = this.entityData.get(WINDUP) - 1;
            this.entityData.set(WINDUP, remaining);
            // A lost target cancels the strike and uses a shorter 40-step cooldown instead of the
            // normal one.
            if (target == null || !target.isAlive() || strikeCenter == null) {
                this.entityData.set(WINDUP, 0);
                this.cooldown = 40;
                return;
            }
            if (remaining % 5 == 0) warn(level);
            if (remaining == 0) strike(level);
            return;
        }

        if (target == null || !target.isAlive()) return;
        // The cooldown keeps counting below zero while line of sight is missing, so the strike
        // starts on the first step sight returns.
        if (--cooldown > 0 || !this.hasLineOfSight(target)) return;
        // The Warden's first strike, with attackNumber 0, is melee. Because attackNumber is
        // incremented after this choice, its strikes then alternate ranged and melee.
        boolean ranged = kind.caster() || kind == Kind.CRAWLER || (kind == Kind.WARDEN && attackNumber % 2 == 1);
        // Squared distances are compared: 324 for ranged and 81 for melee. Out of range leaves the
        // cooldown as it is, so the check retries next step.
        if (this.distanceToSqr(target) > (ranged ? 18.0 * 18.0 : 9.0 * 9.0)) return;

        // A ranged strike is locked to where the target stands now, so the target can walk out
        // during the wind-up. Melee strikes centre on the construct.
        strikeCenter = ranged ? target.position() : this.position();
        strikeRadius = kind == Kind.WARDEN ? (ranged ? 4.0 : 7.0)
            : kind == Kind.ANVILBREAKER ? 5.0
            : kind == Kind.KEEPER ? 4.0 : 2.75;
        // The ring shape applies to the Anvilbreaker's odd-numbered strikes and to Warden melee
        // below 30% health. For these, the outer radius is forced to 7 and players within 3 blocks
        // of the centre are spared. Example: the Anvilbreaker's second strike, with attackNumber
        // 1, hits only between 3 and 7 blocks.
        safeInnerRadius = kind == Kind.ANVILBREAKER && attackNumber % 2 == 1
            || kind == Kind.WARDEN && this.getHealth() / this.getMaxHealth() < 0.30 && !ranged
            ? 3.0 : 0.0;
        if (safeInnerRadius > 0) strikeRadius = 7.0;
        this.entityData.set(WINDUP, kind.champion() ? 45 : 35);
        this.attackNumber++;
        // The cooldown only counts once the wind-up ends, because the wind-up branch returns
        // early. Example: a non-caster sentinel waits 35 steps for the strike and then 140 more. A
        // Warden uses 115 steps above 65% health, 90 from 30% to 65%, and 65 below 30%.
        double healthRatio = this.getHealth() / this.getMaxHealth();
        cooldown = kind == Kind.WARDEN
            ? (healthRatio < 0.30 ? 65 : healthRatio < 0.65 ? 90 : 115)
            : kind.caster() ? 105 : 140;
        level.playSound(null, this.blockPosition(), SoundEvents.ANVIL_LAND, SoundSource.HOSTILE, 0.7f, 0.6f);
        // For champions, each server player within 32 blocks of the bounding box gets an
        // action-bar line. The ring-shaped strike's message takes priority over the kind-specific
        // ones.
        if (kind.champion()) {
            for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class,
                    this.getBoundingBox().inflate(32.0))) {
                player.displayClientMessage(Component.literal(
                    safeInnerRadius > 0 ? "Shockwave: move inside the small circle or beyond the outer ring!" :
                        kind == Kind.WARDEN ? "Forge Warden: leave the burning circle!" :
                        kind == Kind.ANVILBREAKER ? "Anvilbreaker raises its hammer!" :
                        "The Crucible Keeper marks the floor!"), true);
            }
        }
        // The first warning is drawn right away, without waiting for the first multiple of five.
        warn(level);
    }

    /**
     * Draws the outer ring, plus the inner safe ring for ring-shaped strikes, and puffs smoke at
     * the construct's eyes.
     */
    private void warn(ServerLevel level) {
        ring(level, strikeRadius);
        if (safeInnerRadius > 0) ring(level, safeInnerRadius);
        level.sendParticles(ParticleTypes.SMOKE, this.getX(), this.getEyeY(), this.getZ(), 3, 0.25, 0.15, 0.25, 0.01);
    }

    /**
     * Places 36 flame particles at 10-degree steps on a horizontal circle just above strikeCenter,
     * so strikeCenter must be non-null.
     */
    private void ring(ServerLevel level, double radius) {
        for (int i = 0; i < 36; i++) {
            double angle = i * Math.PI * 2.0 / 36.0;
            level.sendParticles(ParticleTypes.FLAME,
                strikeCenter.x + Math.cos(angle) * radius, strikeCenter.y + 0.15,
                strikeCenter.z + Math.sin(angle) * radius, 1, 0, 0.02, 0, 0);
        }
    }

    /**
     * The box search covers the strike radius horizontally and 3 blocks vertically. The code then
     * keeps only players inside the exact circle, outside any safe inner circle, and visible from
     * the construct itself rather than from the centre.
     */
    private void strike(ServerLevel level) {
        level.playSound(null, strikeCenter.x, strikeCenter.y, strikeCenter.z,
            SoundEvents.IRON_GOLEM_ATTACK, SoundSource.HOSTILE, 1.4f, 0.6f);
        level.sendParticles(ParticleTypes.LAVA, strikeCenter.x, strikeCenter.y + 0.2, strikeCenter.z,
            30, strikeRadius / 2.0, 0.35, strikeRadius / 2.0, 0.0);
        for (Player player : level.getEntitiesOfClass(Player.class,
                new AABB(strikeCenter, strikeCenter).inflate(strikeRadius, 3.0, strikeRadius),
                p -> !p.isCreative() && !p.isSpectator() && p.isAlive())) {
            double dx = player.getX() - strikeCenter.x;
            double dz = player.getZ() - strikeCenter.z;
            if (dx * dx + dz * dz > strikeRadius * strikeRadius) continue;
            if (safeInnerRadius > 0 && dx * dx + dz * dz < safeInnerRadius * safeInnerRadius) continue;
            if (Math.abs(player.getY() - strikeCenter.y) > 3.0 || !this.hasLineOfSight(player)) continue;
            // Champions deal 1.15 times their attack damage and others 0.85 times. Example: an
            // unmodified Warden attack damage of 26 gives 29.9.
            float damage = (float)(this.getAttributeValue(Attributes.ATTACK_DAMAGE) * (kind.champion() ? 1.15 : 0.85));
            // Negated offsets push the player away from the centre. The 0.01 check skips knockback
            // when the player stands on the centre and has no direction to be pushed.
            if (player.hurt(this.damageSources().mobAttack(this), damage) && Math.abs(dx) + Math.abs(dz) > 0.01) {
                player.knockback(0.7, -dx, -dz);
            }
        }
        // Clearing the centre means a later wind-up without a freshly chosen centre cancels
        // instead of striking a stale spot.
        strikeCenter = null;
    }

    @Override public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        if (kind.champion()) this.bossBar.addPlayer(player);
    }

    /**
     * Removal is unconditional. For non-champions the player was never added, so nothing changes.
     */
    @Override public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossBar.removePlayer(player);
    }
}
