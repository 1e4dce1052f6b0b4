// Stand-in for Minecraft 1.21.1 (DamageTypes): bootstrap fills a Registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> GENERIC_KILL = create("generic_kill");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("out_of_world");
    ResourceKey<DamageType> INDIRECT_MAGIC = create("indirect_magic");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> MOB_ATTACK_NO_AGGRO = create("mob_attack_no_aggro");
    ResourceKey<DamageType> MOB_PROJECTILE = create("mob_projectile");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    static void bootstrap(Registry<DamageType> registry) {
        registry.register(GENERIC.location(), new DamageType("generic", 0.0F));
        registry.register(GENERIC_KILL.location(), new DamageType("genericKill", 0.0F));
        registry.register(FELL_OUT_OF_WORLD.location(), new DamageType("outOfWorld", 0.0F));
        registry.register(INDIRECT_MAGIC.location(), new DamageType("indirectMagic", 0.0F));
        registry.register(MOB_ATTACK.location(), new DamageType("mob", 0.1F));
        registry.register(MOB_ATTACK_NO_AGGRO.location(), new DamageType("mob", 0.1F));
        // Given message id "mob" here; Minecraft's bootstrap gives this type "arrow".
        registry.register(MOB_PROJECTILE.location(), new DamageType("mob", 0.1F));
        registry.register(PLAYER_ATTACK.location(), new DamageType("player", 0.1F));
        // Not a vanilla type; registering it here lets lookups of this key through the registry
        // find it.
        registry.register(ResourceLocation.fromNamespaceAndPath("sololeveling", "fighter"), new DamageType("fighter", 0.1F));
    }
}
