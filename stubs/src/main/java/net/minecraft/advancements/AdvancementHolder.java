// Stand-in for Minecraft 1.21.1 (AdvancementHolder).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Advancement value) {
}
