/*
 * Keeps four kinds of timed, per-player combat effects in static maps keyed by player UUID: a
 * melee rhythm, an ember ledger on marked targets, a stasis ring and a mana aegis. The begin
 * methods create or replace an entry, and the event handlers drive it from there. An attack
 * records a swing. The incoming-damage handler adds the rhythm bonus and lets the aegis absorb
 * part of a hit, and the post-damage handler confirms the rhythm step and banks ledger damage. The
 * player tick expires entries, detonates ledgers and fires ring crossings, while logout, dimension
 * change, clone, death and server stop discard the state.
 */
package com.alletix.extradungeons.ability;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.solocraft.api.HunterMana;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.util.MageCombatHelper;

@EventBusSubscriber(modid = "alletix_extra_dungeons")
public final class ForgeArsenalRuntime{private static final Map<UUID,Rhythm> RHYTHMS=new HashMap<>();
private static final Map<UUID,Ledger> LEDGERS=new HashMap<>();
private static final Map<UUID,Lattice> LATTICES=new HashMap<>();
private static final Map<UUID,Aegis> AEGISES=new HashMap<>();
private ForgeArsenalRuntime(){}
/**
 * An entry stays usable only while the player is alive, not spectating, in the dimension it
 * started in, before the expiry tick, and still of the given hunter class under the sololeveling
 * namespace. Started at game time 1000 with duration 160, it is valid through tick 1159 and fails
 * at 1160.
 */
private static class Window{final ResourceKey<Level> dimension;final long expires;final String hunterClass;Window(ServerPlayer p,int duration,String hunterClass){dimension=p.level().dimension();expires=p.level().getGameTime()+duration;this.hunterClass=hunterClass;}boolean valid(ServerPlayer p){return p.isAlive()&&!p.isSpectator()&&dimension.equals(p.level().dimension())&&p.level().getGameTime()<expires&&HunterClassRegistry.of(p).id().getPath().equals(hunterClass)&&HunterClassRegistry.of(p).id().getNamespace().equals("sololeveling");}}
// A swing only counts for the same target in the same game tick.
private static final class Swing{final UUID target;final long time;boolean bonusApplied;boolean completed;Swing(LivingEntity target,long time){this.target=target.getUUID();this.time=time;}boolean matches(ServerPlayer p,LivingEntity target){return time==p.level().getGameTime()&&this.target.equals(target.getUUID());}}
/**
 * Forge rhythm window of 160 ticks for fighters. landed counts confirmed hits, lastHit holds the
 * game time of the last one and starts at -1, and swing is the latest qualifying swing waiting to
 * be scored.
 */
private static final class Rhythm extends Window{int landed;long lastHit=-1;Swing swing;Rhythm(ServerPlayer p){super(p,160,"fighter");}}
/**
 * Ember ledger window of 100 ticks for combat mages. Only the first four listed targets get a bank
 * entry, each starting at 0.0 and kept in list order; a repeated target reuses its key, so fewer
 * entries result. The per-target cap is fixed from magePower when the ledger starts.
 */
private static final class Ledger extends Window{final Map<UUID,Double> bank=new LinkedHashMap<>();final float cap;Ledger(ServerPlayer p,List<LivingEntity> targets){super(p,100,"combat_mage");cap=ForgeArsenalCombat.magePower(p,8,16);targets.stream().limit(4).forEach(e->bank.put(e.getUUID(),0.0));}}
/**
 * Stasis ring of 120 ticks. The constructor stores whether each entity already near the centre is
 * inside, so the first sampled tick compares against a real prior state rather than the default of
 * outside.
 */
private static final class Lattice extends Window{final Vec3 center;final Map<UUID,Boolean> inside=new HashMap<>();final Set<UUID> triggered=new HashSet<>();Lattice(ServerPlayer p,Vec3 center){super(p,120,"combat_mage");this.center=center;for(LivingEntity e:ForgeArsenalCombat.visibleAround(p,center,6,8))inside.put(e.getUUID(),within(e));}
/**
 * Inside means within 4 blocks horizontally and 3 vertically of the centre: dx 3 and dz 3 give 18,
 * above 16, so that entity is outside.
 */
boolean within(LivingEntity e){double dx=e.getX()-center.x,dz=e.getZ()-center.z;return dx*dx+dz*dz<=16&&Math.abs(e.getY()-center.y)<=3;}}
/**
 * Absorbs part of up to three attacks within 120 ticks.
 */
private static final class Aegis extends Window{int hits=3;Aegis(ServerPlayer p){super(p,120,"combat_mage");}}
/**
 * Each begin call overwrites the player's existing entry of that kind, restarting its timer and
 * progress, so a recast resets rather than stacks.
 */
public static void beginRhythm(ServerPlayer p){RHYTHMS.put(p.getUUID(),new Rhythm(p));}public static void beginLedger(ServerPlayer p,List<LivingEntity> targets){LEDGERS.put(p.getUUID(),new Ledger(p,targets));}public static void beginLattice(ServerPlayer p,Vec3 center){LATTICES.put(p.getUUID(),new Lattice(p,center));}public static void beginAegis(ServerPlayer p){AEGISES.put(p.getUUID(),new Aegis(p));}
/**
 * Runs after listeners of higher priority. It records a swing only when the attack charge is at
 * least 0.8, a rhythm is running and the target is valid.
 */
@SubscribeEvent(priority=EventPriority.LOWEST)public static void onWeaponSwing(AttackEntityEvent event){if(event.getEntity() instanceof ServerPlayer p&&event.getTarget() instanceof LivingEntity target){Rhythm r=RHYTHMS.get(p.getUUID());
// A new swing replaces any earlier one, discarding its bonus and completion flags.
if(r!=null&&r.valid(p)&&p.getAttackStrengthScale(0)>=.8f&&MageCombatHelper.isValidTarget(p,target))r.swing=new Swing(target,p.level().getGameTime());}}
/**
 * Non-positive damage leaves both the rhythm bonus and the aegis untouched.
 */
@SubscribeEvent(priority=EventPriority.NORMAL)public static void onDamage(LivingIncomingDamageEvent event){if(event.getAmount()<=0)return;if(event.getSource().getEntity() instanceof ServerPlayer p&&ForgeArsenalCombat.isMelee(event.getSource())){Rhythm r=RHYTHMS.get(p.getUUID());
// The bonus applies once per swing, and only to the recorded target in the same tick. The step
// comes from landed, lastHit and the current tick, and the cap is cut to 65% against players.
if(r!=null&&r.valid(p)&&r.swing!=null&&!r.swing.bonusApplied&&r.swing.matches(p,event.getEntity())&&MageCombatHelper.isValidTarget(p,event.getEntity())){int step=ArsenalRules.rhythmStep(r.landed,r.lastHit,p.level().getGameTime());float cap=ForgeArsenalCombat.fighterPower(p,3,9)*(event.getEntity() instanceof Player?.65f:1);
event.setAmount(event.getAmount()+ArsenalRules.rhythmBonus(event.getAmount(),step,cap));r.swing.bonusApplied=true;}}
// The aegis reacts only to damage caused by a living entity that is not tagged as bypassing
// invulnerability.
if(event.getEntity() instanceof ServerPlayer victim&&event.getSource().getEntity() instanceof LivingEntity&&!event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)){Aegis aegis=AEGISES.get(victim.getUUID());
// Mana for the prevented amount is spent before any reduction. If it cannot be paid, the aegis
// ends and the hit goes through unreduced.
if(aegis!=null&&aegis.valid(victim)&&aegis.hits>0){float prevented=ArsenalRules.preventDamage(event.getAmount());int mana=ArsenalRules.shieldMana(HunterMana.maximum(victim),prevented);if(!HunterMana.spend(victim,mana)){AEGISES.remove(victim.getUUID());
// Damage is reduced but clamped at zero, and the entry is removed once its third absorbed hit is
// used.
victim.displayClientMessage(Component.literal("Mana Aegis faded: not enough mana."),true);return;}event.setAmount(Math.max(0,event.getAmount()-prevented));ArsenalMilestones.grant(victim,"trigger_mana_aegis");if(--aegis.hits==0)AEGISES.remove(victim.getUUID());
victim.serverLevel().sendParticles(ParticleTypes.ENCHANT,victim.getX(),victim.getY()+1,victim.getZ(),16,.55,.8,.55,.06);
victim.serverLevel().playSound(null,victim.blockPosition(),SoundEvents.AMETHYST_BLOCK_CHIME,SoundSource.PLAYERS,.65f,1.5f);}}}
/**
 * Runs after damage has landed and skips zero damage, self-hits and allies, so a swing whose
 * damage was reduced to nothing does not advance the rhythm.
 */
@SubscribeEvent public static void onLandedDamage(LivingDamageEvent.Post event){if(event.getNewDamage()<=0||!(event.getSource().getEntity() instanceof ServerPlayer p)||event.getEntity()==p||MageCombatHelper.areAllied(p,event.getEntity()))return;
Rhythm r=RHYTHMS.get(p.getUUID());
// completed limits each swing to one step. lastHit changes only here and the tick is the same, so
// rhythmStep gets the same inputs as when the bonus was computed and the counted step matches the
// bonus step. Crit particles grow with the count: 12 at one hit, 20 at three.
if(r!=null&&r.valid(p)&&r.swing!=null&&r.swing.bonusApplied&&!r.swing.completed&&r.swing.matches(p,event.getEntity())&&ForgeArsenalCombat.isMelee(event.getSource())){r.swing.completed=true;r.landed=ArsenalRules.rhythmStep(r.landed,r.lastHit,p.level().getGameTime())+1;r.lastHit=p.level().getGameTime();p.displayClientMessage(Component.literal("Forge Rhythm: "+r.landed+" / 3"),true);p.serverLevel().sendParticles(ParticleTypes.CRIT,event.getEntity().getX(),event.getEntity().getY()+1,event.getEntity().getZ(),8+r.landed*4,.35,.5,.35,.05);
// Three landed hits end the window and grant the milestone.
if(r.landed>=3){RHYTHMS.remove(p.getUUID());ArsenalMilestones.grant(p,"complete_forge_rhythm");}}
// Only targets marked when the ledger began accumulate damage, merged into their bank by
// bankDamage under the fixed cap.
Ledger l=LEDGERS.get(p.getUUID());if(l!=null&&l.valid(p)&&l.bank.containsKey(event.getEntity().getUUID()))l.bank.computeIfPresent(event.getEntity().getUUID(),(id,b)->ArsenalRules.bankDamage(b,event.getNewDamage(),l.cap));}
/**
 * Rhythm and aegis entries that no longer pass valid() are dropped on every player tick.
 */
@SubscribeEvent public static void onPlayerTick(PlayerTickEvent.Post event){if(!(event.getEntity() instanceof ServerPlayer p))return;UUID id=p.getUUID();long now=p.level().getGameTime();Rhythm r=RHYTHMS.get(id);if(r!=null&&!r.valid(p))RHYTHMS.remove(id);Aegis aegis=AEGISES.get(id);if(aegis!=null&&!aegis.valid(p))AEGISES.remove(id);
// On expiry the banked damage is dealt back to each marked target.
Ledger l=LEDGERS.get(id);if(l!=null){if(now>=l.expires){LEDGERS.remove(id);if(p.isAlive()&&!p.isSpectator()&&l.dimension.equals(p.level().dimension())&&HunterClassRegistry.of(p).id().equals(HunterClassRegistry.COMBAT_MAGE.id())){int hit=0;for(var e:l.bank.entrySet()){Entity target=p.serverLevel().getEntity(e.getKey());if(target instanceof LivingEntity t&&e.getValue()>0&&t.distanceToSqr(p)<=1024&&ForgeArsenalCombat.hurtMage(p,t,e.getValue().floatValue())){hit++;p.serverLevel().sendParticles(ParticleTypes.SOUL_FIRE_FLAME,t.getX(),t.getY()+1,t.getZ(),24,.5,.7,.5,.035);}}
// Expiry is checked before valid(), which fails once time runs out. Detonation rechecks the
// player, needs the exact combat mage id, and hits only positive banks on living targets within 32
// blocks. The milestone is granted if at least one hurtMage call succeeds. Before expiry, an
// invalid ledger is dropped without detonating, and a live one marks its targets with particles
// every 10 ticks.
if(hit>0)ArsenalMilestones.grant(p,"detonate_ember_ledger");}}else if(!l.valid(p))LEDGERS.remove(id);
else if(p.tickCount%10==0)for(UUID targetId:l.bank.keySet()){Entity target=p.serverLevel().getEntity(targetId);if(target!=null&&target.isAlive()&&p.distanceToSqr(target)<=1024)p.serverLevel().sendParticles(ParticleTypes.ENCHANT,target.getX(),target.getY()+1.4,target.getZ(),3,.2,.2,.2,.02);}}
// The ring ends when it becomes invalid, when the player is more than 32 blocks from its centre,
// or once eight targets have triggered.
Lattice lat=LATTICES.get(id);if(lat==null)return;if(!lat.valid(p)||p.distanceToSqr(lat.center)>1024||lat.triggered.size()>=8){LATTICES.remove(id);return;}
// Drawing and crossing checks run on every fifth player tick, so each target's inside state is
// compared between samples five ticks apart. New targets stop being tracked once 64 are recorded,
// and each target triggers at most once.
if(p.tickCount%5!=0)return;
// 32 points spaced by pi/16 draw a full circle of radius 4, matching the boundary used by within.
for(int i=0;i<32;i++){double angle=i*Math.PI/16;p.serverLevel().sendParticles(ParticleTypes.END_ROD,lat.center.x+Math.cos(angle)*4,lat.center.y+.15,lat.center.z+Math.sin(angle)*4,1,0,.015,0,0);}
// Targets crossing the ring edge are slowed and weakened once each.
for(LivingEntity t:ForgeArsenalCombat.visibleAround(p,lat.center,6,8)){boolean inside=lat.within(t);boolean was=lat.inside.getOrDefault(t.getUUID(),false);if(lat.inside.size()<64||lat.inside.containsKey(t.getUUID()))lat.inside.put(t.getUUID(),inside);if(lat.triggered.size()<8&&ArsenalRules.crossed(was,inside)&&lat.triggered.add(t.getUUID())){t.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,t instanceof Player?15:30,t instanceof Player?1:2,false,true),p);t.addEffect(new MobEffectInstance(MobEffects.WEAKNESS,t instanceof Player?30:60,0,false,true),p);ArsenalMilestones.grant(p,"trigger_stasis_lattice");p.serverLevel().sendParticles(ParticleTypes.ENCHANTED_HIT,t.getX(),t.getY()+.5,t.getZ(),12,.4,.5,.4,.04);}}
}
/**
 * Removes every kind of entry for one player.
 */
private static void clear(UUID id){RHYTHMS.remove(id);LEDGERS.remove(id);LATTICES.remove(id);AEGISES.remove(id);}
/**
 * Logging out or changing dimension discards all running effects for the player.
 */
@SubscribeEvent public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e){clear(e.getEntity().getUUID());} @SubscribeEvent public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent e){clear(e.getEntity().getUUID());}
/**
 * A respawn clone or the player's death discards them as well.
 */
@SubscribeEvent public static void onClone(PlayerEvent.Clone e){clear(e.getEntity().getUUID());} @SubscribeEvent public static void onDeath(LivingDeathEvent e){if(e.getEntity() instanceof ServerPlayer p)clear(p.getUUID());}
/**
 * Clears all state when the server stops, so nothing carries into a later server session in the
 * same process.
 */
@SubscribeEvent public static void onServerStop(ServerStoppedEvent e){RHYTHMS.clear();LEDGERS.clear();LATTICES.clear();AEGISES.clear();}}
