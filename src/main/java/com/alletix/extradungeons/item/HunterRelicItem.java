/*
 * Defines an unstackable, fire-resistant relic item tied to one RelicKind and a tier from 1 to 4.
 * The constructor fixes the rarity and the stored tier. isFoil adds the enchant glint from tier 3
 * up. appendHoverText builds a four-line tooltip by asking the kind for its benefit and drawback
 * text at the stored tier. RelicKind holds each kind's class identifier and names, and maps a tier
 * to its numbers through percent and decimal.
 */
package com.alletix.extradungeons.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

public final class HunterRelicItem extends Item {
    private final RelicKind kind;
    private final int tier;

    public HunterRelicItem(RelicKind kind, int tier) {
        // Rarity is chosen from the raw argument, before clamping: 1 gives UNCOMMON, 2 gives RARE,
        // and every other value, including 3, 4, 0 or 7, gives EPIC.
        super(new Properties()
                .stacksTo(1)
                .fireResistant()
                .rarity(switch (tier) {
                    case 1 -> Rarity.UNCOMMON;
                    case 2 -> Rarity.RARE;
                    default -> Rarity.EPIC;
                }));
        this.kind = kind;
        // The stored tier is kept within 1 to 4, so a constructor tier of 0 reads back as 1 and 9
        // as 4; tier(), isFoil and the tooltip all use this clamped value.
        this.tier = Math.clamp(tier, 1, 4);
    }

    public RelicKind kind() {
        return kind;
    }

    public int tier() {
        return tier;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Glint shows for tiers 3 and 4 only.
        return tier >= 3;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Lines are added in a fixed order: class name and roman tier in gray, benefit in aqua,
        // drawback in red after a Trade-off prefix, then a fixed dark-gray note; a tier-2
        // TITAN_KNUCKLE reads Fighter relic - Tier II, then Melee damage +10%.
        tooltip.add(Component.literal(kind.className() + " relic - Tier " + roman(tier))
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(kind.benefit(tier))
                .withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.literal("Trade-off: " + kind.drawback(tier))
                .withStyle(ChatFormatting.RED));
        tooltip.add(Component.literal("Active anywhere in your inventory; only the highest matching tier works.")
                .withStyle(ChatFormatting.DARK_GRAY));
    }

    /**
     * Because the stored tier is clamped, only 4 reaches the default branch.
     */
    private static String roman(int tier) {
        return switch (tier) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            default -> "IV";
        };
    }

    /**
     * Each constant fixes its class id, class name and display name; benefit and drawback switch
     * over every constant with no default, so a new constant will not compile until both switches
     * cover it.
     */
    public enum RelicKind {
        VEILFANG("assassin", "Assassin", "Veilfang Charm"),
        ARCANE_PRISM("combat_mage", "Combat Mage", "Arcane Prism"),
        TITAN_KNUCKLE("fighter", "Fighter", "Titan Knuckle"),
        WARDEN_BULWARK("tanker", "Tanker", "Warden Bulwark"),
        LIFEBLOOM("support_mage", "Support Mage", "Lifebloom Seal"),
        WINDEYE("ranger", "Ranger", "Windeye Lens");

        private final ResourceLocation classId;
        private final String className;
        private final String displayName;

        RelicKind(String classPath, String className, String displayName) {
            // The id sits in the sololeveling namespace with the given path, so VEILFANG becomes
            // sololeveling:assassin.
            this.classId = ResourceLocation.fromNamespaceAndPath("sololeveling", classPath);
            this.className = className;
            this.displayName = displayName;
        }

        public ResourceLocation classId() {
            return classId;
        }

        public String className() {
            return className;
        }

        public String displayName() {
            return displayName;
        }

        public String benefit(int tier) {
            return switch (this) {
                case VEILFANG -> "Melee damage +" + percent(tier, 5, 8, 12, 15) + "% and permanent combat speed.";
                // The picked number is divided by 100.0, so the text shows a fraction of a
                // percent: tier 2 gives 70 / 100.0 = 0.7, and tier 3 gives 1.0.
                case ARCANE_PRISM -> "Restores mana every five seconds (" + percent(tier, 45, 70, 100, 130) / 100.0 + "% maximum).";
                case TITAN_KNUCKLE -> "Melee damage +" + percent(tier, 6, 10, 15, 18) + "%.";
                case WARDEN_BULWARK -> "Incoming damage -" + percent(tier, 6, 9, 13, 16) + "%.";
                // A double always prints with a decimal point, so tier 3 reads 4.0 and tier 1
                // reads 1.5.
                case LIFEBLOOM -> "Every five seconds, heals the most injured nearby ally by " + decimal(tier, 1.5, 2.5, 4.0, 5.0) + ".";
                case WINDEYE -> "Projectile damage +" + percent(tier, 7, 11, 16, 20) + "%.";
            };
        }

        public String drawback(int tier) {
            return switch (this) {
                case VEILFANG -> "damage taken +" + percent(tier, 3, 5, 7, 9) + "%.";
                case ARCANE_PRISM -> "melee damage -" + percent(tier, 4, 6, 8, 10) + "%.";
                case TITAN_KNUCKLE -> "projectile damage taken +" + percent(tier, 4, 6, 8, 10) + "%.";
                case WARDEN_BULWARK -> "outgoing damage -" + percent(tier, 4, 6, 8, 10) + "%.";
                // Two tables are read at the same tier: tier 3 gives healing costs 10 MP and
                // outgoing damage is reduced by 8%.
                case LIFEBLOOM -> "healing costs " + percent(tier, 6, 8, 10, 12) + " MP and outgoing damage is reduced by " + percent(tier, 4, 6, 8, 10) + "%.";
                case WINDEYE -> "melee damage taken +" + percent(tier, 3, 5, 7, 9) + "%.";
            };
        }

        /**
         * Returns the value for tier 1, 2 or 3, and the fourth value for any other tier, so 0 and
         * 9 both yield the tier-4 number; decimal below does the same for doubles.
         */
        private static int percent(int tier, int first, int second, int third, int fourth) {
            return switch (tier) {
                case 1 -> first;
                case 2 -> second;
                case 3 -> third;
                default -> fourth;
            };
        }

        private static double decimal(int tier, double first, double second, double third, double fourth) {
            return switch (tier) {
                case 1 -> first;
                case 2 -> second;
                case 3 -> third;
                default -> fourth;
            };
        }
    }
}
