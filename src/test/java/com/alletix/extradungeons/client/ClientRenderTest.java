/*
 * Boots the host with the client flag and checks that every entity type in the mod's namespace has
 * a mob renderer, an existing texture unique to that type, an eyes layer whose texture exists, and
 * a model that can run setupAnim for an aggressive mob. The final count shows there are exactly 16
 * such types.
 */
package com.alletix.extradungeons.client;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import java.util.*;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.neoforged.fml.loading.StandInServer;
import org.junit.jupiter.api.Test;

class ClientRenderTest {
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void clientBootGivesEveryTypeRendererModelTextureAndEyes() {
        // The true flag is what makes the renderer table available to look up below.
        StandInServer.boot(true);
        ServerLevel level = TestHost.server().overworld();
        Set<ResourceLocation> textures = new HashSet<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(t -> BuiltInRegistries.ENTITY_TYPE.getKey(t).getNamespace().equals("alletix_extra_dungeons")).toList()) {
            MobRenderer<Mob, EntityModel<Mob>> renderer = (MobRenderer) EntityRenderers.renderers().get(type);
            Mob mob = TestHost.spawn(level, (EntityType<Mob>) type, 0, 1, 0);
            ResourceLocation texture = renderer.getTextureLocation(mob);
            // Adding to the set fails on a repeated texture, so two types sharing a texture would
            // fail here.
            assertTrue(exists(texture) && textures.add(texture), texture.toString());
            String eyes = ((EyesLayer<?, ?>) renderer.layers().stream().filter(l -> l instanceof EyesLayer).findFirst().orElseThrow())
                    .renderType().toString();
            // Reads the texture id from the render type's string form by dropping its first five
            // characters and its last one, which only works while that string keeps this shape.
            assertTrue(exists(ResourceLocation.parse(eyes.substring(5, eyes.length() - 1))), eyes);
            mob.setAggressive(true);
            // Sets the mob aggressive first so the animation code also runs its attacking branch,
            // with fixed limb, age and head angles.
            renderer.getModel().setupAnim(mob, 1.5F, 0.7F, 20F, 30F, 10F);
        }
        // Every add had to succeed, so 16 distinct textures means exactly 16 mod entity types.
        assertEquals(16, textures.size());
    }

    private static boolean exists(ResourceLocation texture) {
        // Looks the texture up on the test classpath under /assets/<namespace>/<path>, and a null
        // result means the file is not there.
        return ClientRenderTest.class.getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()) != null;
    }
}
