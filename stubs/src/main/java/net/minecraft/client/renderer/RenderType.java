// Stand-in for Minecraft 1.21.1 (render type): named render types, one per texture as the game memoizes them.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<ResourceLocation, RenderType> EYES = new HashMap<>();
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType eyes(ResourceLocation location) {
        return EYES.computeIfAbsent(location, texture -> new RenderType("eyes[" + texture + "]"));
    }

    @Override
    public String toString() {
        return name;
    }
}
