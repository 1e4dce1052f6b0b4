// Stand-in for Minecraft 1.21.1 (entity renderers): stand-in boot(modBus) fires the NeoForge renderer events and
// builds every registered renderer; stand-in registerLayerDefinition (NeoForge's ClientHooks), renderers(), layerDefinitions().
package net.minecraft.client.renderer.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> entityType,
            EntityRendererProvider<T> provider) {
        PROVIDERS.put(entityType, provider);
    }

    public static void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) {
        // Calls the supplier at once; NeoForge stores it and calls it when layer definitions load.
        LAYERS.put(layer, supplier.get());
    }

    public static void boot(IEventBus modBus) {
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        // This context carries only layer definitions, unlike the game's, which also holds
        // renderers, models and font.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(LAYERS);
        PROVIDERS.forEach((type, provider) -> RENDERERS.put(type, provider.create(context)));
    }

    public static Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return Collections.unmodifiableMap(RENDERERS);
    }

    public static Map<ModelLayerLocation, LayerDefinition> layerDefinitions() {
        return Collections.unmodifiableMap(LAYERS);
    }
}
