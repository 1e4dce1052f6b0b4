// Stand-in for Minecraft 1.21.1 (Advancement): requirements only.
package net.minecraft.advancements;

public record Advancement(AdvancementRequirements requirements) {
}
