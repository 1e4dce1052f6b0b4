/*
 * Registers every item of the alletix_extra_dungeons namespace through one NeoForge
 * DeferredRegister and places each item in one of two vanilla creative tabs. Each public constant
 * is a DeferredItem handle. Its supplier runs only when the item registry event fires, so spawn
 * eggs, block items and class-locked runestones can refer to entities, blocks and hunter classes
 * that are themselves resolved late. All relic tiers go through one private helper that builds a
 * HunterRelicItem from a kind and a tier. addCreativeTabItems listens for tab building and adds
 * these handles to the spawn-egg tab or the ingredients tab in a fixed order.
 */
package com.alletix.extradungeons.registry;

import com.alletix.extradungeons.item.ClassLockedRunestoneItem;
import com.alletix.extradungeons.item.ForgeRecallSigilItem;
import com.alletix.extradungeons.item.HunterContractLedgerItem;
import com.alletix.extradungeons.item.HunterRelicItem;
import com.alletix.extradungeons.item.MineRecallRuneItem;
import com.alletix.extradungeons.item.OutpostRecallCrystalItem;
import com.alletix.extradungeons.item.ProgressionMaterialItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solocraft.api.hunter.HunterClassRegistry;

/**
 * Holds only static registration handles. Static fields are initialised in textual order, so ITEMS
 * must stay first: every later field, including those built through relic, calls ITEMS while the
 * class loads.
 */
public final class ModItems {
    /**
     * All items share this one register, so each id becomes namespace:path under
     * alletix_extra_dungeons; for example hunter_contract_ledger becomes
     * alletix_extra_dungeons:hunter_contract_ledger. NeoForge rejects a second registration of the
     * same path on one register, so every id below must be unique.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("alletix_extra_dungeons");

    /**
     * The constructor reference leaves item properties to HunterContractLedgerItem itself. The
     * ledger object is created when the registry event runs, not when this class loads.
     */
    public static final DeferredItem<HunterContractLedgerItem> HUNTER_CONTRACT_LEDGER = ITEMS.register(
            "hunter_contract_ledger",
            HunterContractLedgerItem::new);

    /**
     * Each spawn egg gets the entity holder from ModEntities rather than a resolved entity type,
     * so the egg can be built before the entity is looked up. The two ints are the egg's base
     * colour and spot colour, in that order.
     */
    public static final DeferredItem<DeferredSpawnEggItem> ICE_ELF_SCOUT_SPAWN_EGG = ITEMS.register(
            "ice_elf_scout_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.ICE_ELF_SCOUT, 0xD7ECF4, 0x39566B, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> ICE_ELF_ARCHER_SPAWN_EGG = ITEMS.register(
            "ice_elf_archer_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.ICE_ELF_ARCHER, 0xC8E2EE, 0x274759, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> ICE_ELF_ASSASSIN_SPAWN_EGG = ITEMS.register(
            "ice_elf_assassin_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.ICE_ELF_ASSASSIN, 0xA9C9D8, 0x172C38, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> ELITE_ICE_ELF_SPAWN_EGG = ITEMS.register(
            "elite_ice_elf_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.ELITE_ICE_ELF, 0xE4F7FF, 0x6A2345, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> FROST_HOUND_SPAWN_EGG = ITEMS.register(
            "frost_hound_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FROST_HOUND, 0xE6F5FA, 0x577989, new Item.Properties()));
    /**
     * Like the other eggs, this one passes the holder itself; calling get() on it here would
     * resolve the entity while this class is still loading.
     */
    public static final DeferredItem<DeferredSpawnEggItem> FROSTBOUND_WARDEN_SPAWN_EGG = ITEMS.register(
            "frostbound_warden_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FROSTBOUND_WARDEN, 0x162744, 0x7FF4FF, new Item.Properties()));
    /**
     * A plain Item with no behaviour of its own. fireResistant keeps the dropped item from burning
     * in fire or lava, and EPIC rarity only changes the colour of its displayed name.
     */
    public static final DeferredItem<Item> WARDEN_CORE = ITEMS.register(
            "warden_core",
            () -> new Item(new Item.Properties().fireResistant().rarity(Rarity.EPIC)));
    /**
     * This drop is RARE but has no fireResistant, so unlike WARDEN_CORE it can be destroyed by
     * fire or lava.
     */
    public static final DeferredItem<Item> FROZEN_SIGIL = ITEMS.register(
            "frozen_sigil",
            () -> new Item(new Item.Properties().rarity(Rarity.RARE)));
    /**
     * All behaviour and properties of the crystal live in OutpostRecallCrystalItem; registration
     * here only fixes its id.
     */
    public static final DeferredItem<OutpostRecallCrystalItem> OUTPOST_RECALL_CRYSTAL = ITEMS.register(
            "outpost_recall_crystal",
            OutpostRecallCrystalItem::new);
    /**
     * ModBlocks.OUTPOST_RETURN_ANCHOR.get() must stay inside the supplier. NeoForge registers
     * blocks before items, so the block exists by the time this runs, but calling get() in the
     * field initialiser would run too early.
     */
    public static final DeferredItem<BlockItem> OUTPOST_RETURN_ANCHOR = ITEMS.register(
            "outpost_return_anchor",
            () -> new BlockItem(ModBlocks.OUTPOST_RETURN_ANCHOR.get(), new Item.Properties()));

    /**
     * Declaration order does not decide where an item shows in a tab; only the order of accept
     * calls in addCreativeTabItems does.
     */
    public static final DeferredItem<DeferredSpawnEggItem> CRYSTALBACK_SPIDER_SPAWN_EGG = ITEMS.register(
            "crystalback_spider_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.CRYSTALBACK_SPIDER, 0x1D2433, 0x55DDE0, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> WEBSPITTER_SPAWN_EGG = ITEMS.register(
            "webspitter_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.WEBSPITTER, 0x352440, 0xE7E0F2, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> TUNNEL_STALKER_SPAWN_EGG = ITEMS.register(
            "tunnel_stalker_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.TUNNEL_STALKER, 0x100F16, 0x9C3E65, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> CRYSTAL_BROODMOTHER_SPAWN_EGG = ITEMS.register(
            "crystal_broodmother_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.CRYSTAL_BROODMOTHER, 0x24152C, 0x62FFF0, new Item.Properties()));
    public static final DeferredItem<Item> CRYSTALLINE_SILK = ITEMS.register(
            "crystalline_silk",
            () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final DeferredItem<Item> BROODMOTHER_CARAPACE = ITEMS.register(
            "broodmother_carapace",
            () -> new Item(new Item.Properties().fireResistant().rarity(Rarity.EPIC)));
    /**
     * stacksTo(1) gives each fang its own inventory slot. The carapace above keeps the default
     * stack size, though it shares fire resistance and EPIC rarity.
     */
    public static final DeferredItem<Item> BROODMOTHER_FANG = ITEMS.register(
            "broodmother_fang",
            () -> new Item(new Item.Properties().fireResistant().stacksTo(1).rarity(Rarity.EPIC)));
    /**
     * Like the outpost crystal, the rune's behaviour is defined entirely by its own class.
     */
    public static final DeferredItem<MineRecallRuneItem> MINE_RECALL_RUNE = ITEMS.register(
            "mine_recall_rune",
            MineRecallRuneItem::new);
    /**
     * This uses the same deferred block lookup as the outpost anchor. The item path matches the
     * block handle's name here, but nothing in this class enforces that match.
     */
    public static final DeferredItem<BlockItem> MINE_RETURN_ANCHOR = ITEMS.register(
            "mine_return_anchor",
            () -> new BlockItem(ModBlocks.MINE_RETURN_ANCHOR.get(), new Item.Properties()));
    /**
     * Each runestone receives a display label, a class id from HunterClassRegistry and a class
     * label. RANGER.id() is read only when the supplier runs. Both labels are plain literals, so
     * renaming a class in the registry does not update them.
     */
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_PIERCING_SHOT = ITEMS.register(
            "runestone_piercing_shot",
            () -> new ClassLockedRunestoneItem("Piercing Shot", HunterClassRegistry.RANGER.id(), "Ranger"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_GRAPPLING_ARROW = ITEMS.register(
            "runestone_grappling_arrow",
            () -> new ClassLockedRunestoneItem("Grappling Arrow", HunterClassRegistry.RANGER.id(), "Ranger"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_SUPPRESSION_VOLLEY = ITEMS.register(
            "runestone_suppression_volley",
            () -> new ClassLockedRunestoneItem("Suppression Volley", HunterClassRegistry.RANGER.id(), "Ranger"));
    /**
     * Runestones come in groups of three per class. Six classes give eighteen runestones, and all
     * eighteen are accepted into the ingredients tab.
     */
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_FROSTWIRE_SNARE = ITEMS.register(
            "runestone_frostwire_snare",
            () -> new ClassLockedRunestoneItem("Frostwire Snare", HunterClassRegistry.ASSASSIN.id(), "Assassin"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_SHATTERPOINT = ITEMS.register(
            "runestone_shatterpoint",
            () -> new ClassLockedRunestoneItem("Shatterpoint", HunterClassRegistry.ASSASSIN.id(), "Assassin"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_WHITEOUT_RUSH = ITEMS.register(
            "runestone_whiteout_rush",
            () -> new ClassLockedRunestoneItem("Whiteout Rush", HunterClassRegistry.ASSASSIN.id(), "Assassin"));
    /**
     * The Tanker group follows the same three-argument pattern; only the label, the registry
     * constant and the class label change.
     */
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_COUNTERGUARD = ITEMS.register(
            "runestone_counterguard",
            () -> new ClassLockedRunestoneItem("Counterguard", HunterClassRegistry.TANKER.id(), "Tanker"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_AEGIS_RELAY = ITEMS.register(
            "runestone_aegis_relay",
            () -> new ClassLockedRunestoneItem("Aegis Relay", HunterClassRegistry.TANKER.id(), "Tanker"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_BULWARK_ADVANCE = ITEMS.register(
            "runestone_bulwark_advance",
            () -> new ClassLockedRunestoneItem("Bulwark Advance", HunterClassRegistry.TANKER.id(), "Tanker"));
    /**
     * The class label "Support Mage" and the constant SUPPORT_MAGE are linked only by being
     * written side by side here, so a change to one must be copied to the other by hand.
     */
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_REVERSAL_SIGIL = ITEMS.register(
            "runestone_reversal_sigil",
            () -> new ClassLockedRunestoneItem("Reversal Sigil", HunterClassRegistry.SUPPORT_MAGE.id(), "Support Mage"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_SIPHON_SEAL = ITEMS.register(
            "runestone_siphon_seal",
            () -> new ClassLockedRunestoneItem("Siphon Seal", HunterClassRegistry.SUPPORT_MAGE.id(), "Support Mage"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_MERCY_RECALL = ITEMS.register(
            "runestone_mercy_recall",
            () -> new ClassLockedRunestoneItem("Mercy Recall", HunterClassRegistry.SUPPORT_MAGE.id(), "Support Mage"));
    /**
     * The second argument is a fixed English sentence, not a translation key. Between material
     * items, only the rarity and this text differ.
     */
    public static final DeferredItem<ProgressionMaterialItem> RUNIC_ESSENCE = ITEMS.register(
            "runic_essence",
            () -> new ProgressionMaterialItem(
                    Rarity.UNCOMMON,
                    "Recovered from duplicate Hunter Arsenal runestones; used for relics and exact runestone recipes."));

    /**
     * The Fighter and Combat Mage runestones are declared after RUNIC_ESSENCE, but in the tab they
     * come after the Support Mage runestones and before the essence.
     */
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_FORGE_RHYTHM = ITEMS.register(
            "runestone_forge_rhythm",
            () -> new ClassLockedRunestoneItem("Forge Rhythm", HunterClassRegistry.FIGHTER.id(), "Fighter"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_FLANKING_STEP = ITEMS.register(
            "runestone_flanking_step",
            () -> new ClassLockedRunestoneItem("Flanking Step", HunterClassRegistry.FIGHTER.id(), "Fighter"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_FAULTLINE_BRAND = ITEMS.register(
            "runestone_faultline_brand",
            () -> new ClassLockedRunestoneItem("Faultline Brand", HunterClassRegistry.FIGHTER.id(), "Fighter"));
    /**
     * Combat Mage uses the same pattern as the other classes, with its own registry constant and
     * literal label.
     */
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_EMBER_LEDGER = ITEMS.register(
            "runestone_ember_ledger",
            () -> new ClassLockedRunestoneItem("Ember Ledger", HunterClassRegistry.COMBAT_MAGE.id(), "Combat Mage"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_STASIS_LATTICE = ITEMS.register(
            "runestone_stasis_lattice",
            () -> new ClassLockedRunestoneItem("Stasis Lattice", HunterClassRegistry.COMBAT_MAGE.id(), "Combat Mage"));
    public static final DeferredItem<ClassLockedRunestoneItem> RUNESTONE_MANA_AEGIS = ITEMS.register(
            "runestone_mana_aegis",
            () -> new ClassLockedRunestoneItem("Mana Aegis", HunterClassRegistry.COMBAT_MAGE.id(), "Combat Mage"));
    /**
     * The two conquest emblems share RARE rarity and differ only in their id and description text.
     */
    public static final DeferredItem<ProgressionMaterialItem> FROZEN_CONQUEST_EMBLEM = ITEMS.register(
            "frozen_conquest_emblem",
            () -> new ProgressionMaterialItem(
                    Rarity.RARE,
                    "Guaranteed proof of defeating the Frostbound Warden; enables deterministic runestone crafting."));
    public static final DeferredItem<ProgressionMaterialItem> BROOD_CONQUEST_EMBLEM = ITEMS.register(
            "brood_conquest_emblem",
            () -> new ProgressionMaterialItem(
                    Rarity.RARE,
                    "Guaranteed proof of defeating the Crystal Broodmother; enables deterministic runestone crafting."));

    public static final DeferredItem<HunterRelicItem> VEILFANG_CHARM_I = relic(
            "veilfang_charm_i",
            HunterRelicItem.RelicKind.VEILFANG,
            1);

    public static final DeferredItem<HunterRelicItem> VEILFANG_CHARM_II = relic(
            "veilfang_charm_ii",
            HunterRelicItem.RelicKind.VEILFANG,
            2);

    public static final DeferredItem<HunterRelicItem> VEILFANG_CHARM_III = relic(
            "veilfang_charm_iii",
            HunterRelicItem.RelicKind.VEILFANG,
            3);

    /**
     * Ids carry roman numerals while the tier argument is an int. The two are kept in step only by
     * hand: arcane_prism_iii is paired with 3.
     */
    public static final DeferredItem<HunterRelicItem> ARCANE_PRISM_I = relic(
            "arcane_prism_i",
            HunterRelicItem.RelicKind.ARCANE_PRISM,
            1);

    public static final DeferredItem<HunterRelicItem> ARCANE_PRISM_II = relic(
            "arcane_prism_ii",
            HunterRelicItem.RelicKind.ARCANE_PRISM,
            2);

    public static final DeferredItem<HunterRelicItem> ARCANE_PRISM_III = relic(
            "arcane_prism_iii",
            HunterRelicItem.RelicKind.ARCANE_PRISM,
            3);

    /**
     * Each kind gets tiers 1 to 3 in this block, declared in ascending order.
     */
    public static final DeferredItem<HunterRelicItem> TITAN_KNUCKLE_I = relic(
            "titan_knuckle_i",
            HunterRelicItem.RelicKind.TITAN_KNUCKLE,
            1);

    public static final DeferredItem<HunterRelicItem> TITAN_KNUCKLE_II = relic(
            "titan_knuckle_ii",
            HunterRelicItem.RelicKind.TITAN_KNUCKLE,
            2);

    public static final DeferredItem<HunterRelicItem> TITAN_KNUCKLE_III = relic(
            "titan_knuckle_iii",
            HunterRelicItem.RelicKind.TITAN_KNUCKLE,
            3);

    public static final DeferredItem<HunterRelicItem> WARDEN_BULWARK_I = relic(
            "warden_bulwark_i",
            HunterRelicItem.RelicKind.WARDEN_BULWARK,
            1);

    public static final DeferredItem<HunterRelicItem> WARDEN_BULWARK_II = relic(
            "warden_bulwark_ii",
            HunterRelicItem.RelicKind.WARDEN_BULWARK,
            2);

    public static final DeferredItem<HunterRelicItem> WARDEN_BULWARK_III = relic(
            "warden_bulwark_iii",
            HunterRelicItem.RelicKind.WARDEN_BULWARK,
            3);

    /**
     * The enum constant here is LIFEBLOOM while the id prefix is lifebloom_seal. The id is not
     * derived from the enum name.
     */
    public static final DeferredItem<HunterRelicItem> LIFEBLOOM_SEAL_I = relic(
            "lifebloom_seal_i",
            HunterRelicItem.RelicKind.LIFEBLOOM,
            1);

    public static final DeferredItem<HunterRelicItem> LIFEBLOOM_SEAL_II = relic(
            "lifebloom_seal_ii",
            HunterRelicItem.RelicKind.LIFEBLOOM,
            2);

    public static final DeferredItem<HunterRelicItem> LIFEBLOOM_SEAL_III = relic(
            "lifebloom_seal_iii",
            HunterRelicItem.RelicKind.LIFEBLOOM,
            3);

    public static final DeferredItem<HunterRelicItem> WINDEYE_LENS_I = relic(
            "windeye_lens_i",
            HunterRelicItem.RelicKind.WINDEYE,
            1);

    public static final DeferredItem<HunterRelicItem> WINDEYE_LENS_II = relic(
            "windeye_lens_ii",
            HunterRelicItem.RelicKind.WINDEYE,
            2);

    public static final DeferredItem<HunterRelicItem> WINDEYE_LENS_III = relic(
            "windeye_lens_iii",
            HunterRelicItem.RelicKind.WINDEYE,
            3);

    /**
     * All six Forge eggs share the spot colour 0xFFAD45 and differ only in base colour.
     */
    public static final DeferredItem<DeferredSpawnEggItem> FORGE_SENTINEL_SPAWN_EGG = ITEMS.register(
            "forge_sentinel_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FORGE_SENTINEL, 0x43464C, 0xFFAD45, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> FURNACE_CRAWLER_SPAWN_EGG = ITEMS.register(
            "furnace_crawler_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FURNACE_CRAWLER, 0x3A231C, 0xFFAD45, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> CINDER_ACOLYTE_SPAWN_EGG = ITEMS.register(
            "cinder_acolyte_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.CINDER_ACOLYTE, 0x493150, 0xFFAD45, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> ANVILBREAKER_SPAWN_EGG = ITEMS.register(
            "anvilbreaker_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.ANVILBREAKER, 0x766255, 0xFFAD45, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> CRUCIBLE_KEEPER_SPAWN_EGG = ITEMS.register(
            "crucible_keeper_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.CRUCIBLE_KEEPER, 0x67382A, 0xFFAD45, new Item.Properties()));
    public static final DeferredItem<DeferredSpawnEggItem> FORGE_WARDEN_SPAWN_EGG = ITEMS.register(
            "forge_warden_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FORGE_WARDEN, 0x231D2B, 0xFFAD45, new Item.Properties()));
    /**
     * The four Forge materials that follow are all RARE ProgressionMaterialItems, built inline
     * with a single-line constructor call.
     */
    public static final DeferredItem<ProgressionMaterialItem> TEMPERED_ALLOY = ITEMS.register(
            "tempered_alloy",
            () -> new ProgressionMaterialItem(Rarity.RARE, "Salvaged from Forge constructs and caches; used to temper relics."));
    /**
     * The two hearts differ only in id and description text; both texts name Tier IV relics.
     */
    public static final DeferredItem<ProgressionMaterialItem> ANVIL_HEART = ITEMS.register(
            "anvil_heart",
            () -> new ProgressionMaterialItem(Rarity.RARE, "Taken from the Anvilbreaker; required for Tier IV relics."));
    public static final DeferredItem<ProgressionMaterialItem> CRUCIBLE_HEART = ITEMS.register(
            "crucible_heart",
            () -> new ProgressionMaterialItem(Rarity.RARE, "Taken from the Crucible Keeper; required for Tier IV relics."));
    public static final DeferredItem<ProgressionMaterialItem> FORGE_CONQUEST_EMBLEM = ITEMS.register(
            "forge_conquest_emblem",
            () -> new ProgressionMaterialItem(Rarity.RARE, "Proof of defeating the Forge Warden; required for Tier IV relics."));
    /**
     * Like the other recall items, the sigil supplies its own properties through its constructor.
     */
    public static final DeferredItem<ForgeRecallSigilItem> FORGE_RECALL_SIGIL = ITEMS.register(
            "forge_recall_sigil",
            ForgeRecallSigilItem::new);
    /**
     * The Forge anchor repeats the deferred block lookup; FORGE_RETURN_ANCHOR in ModBlocks must be
     * registered for get() to succeed when this supplier runs.
     */
    public static final DeferredItem<BlockItem> FORGE_RETURN_ANCHOR = ITEMS.register(
            "forge_return_anchor",
            () -> new BlockItem(ModBlocks.FORGE_RETURN_ANCHOR.get(), new Item.Properties()));

    public static final DeferredItem<HunterRelicItem> VEILFANG_CHARM_IV = relic(
            "veilfang_charm_iv",
            HunterRelicItem.RelicKind.VEILFANG,
            4);

    public static final DeferredItem<HunterRelicItem> ARCANE_PRISM_IV = relic(
            "arcane_prism_iv",
            HunterRelicItem.RelicKind.ARCANE_PRISM,
            4);

    public static final DeferredItem<HunterRelicItem> TITAN_KNUCKLE_IV = relic(
            "titan_knuckle_iv",
            HunterRelicItem.RelicKind.TITAN_KNUCKLE,
            4);

    public static final DeferredItem<HunterRelicItem> WARDEN_BULWARK_IV = relic(
            "warden_bulwark_iv",
            HunterRelicItem.RelicKind.WARDEN_BULWARK,
            4);

    public static final DeferredItem<HunterRelicItem> LIFEBLOOM_SEAL_IV = relic(
            "lifebloom_seal_iv",
            HunterRelicItem.RelicKind.LIFEBLOOM,
            4);

    public static final DeferredItem<HunterRelicItem> WINDEYE_LENS_IV = relic(
            "windeye_lens_iv",
            HunterRelicItem.RelicKind.WINDEYE,
            4);

    /**
     * The private constructor blocks instantiation; the class is only a container for static
     * handles.
     */
    private ModItems() {
    }

    /**
     * This helper is shared by all 24 relic constants: six kinds times four tiers. It is static
     * because static initialisers call it, and it works only because ITEMS is assigned before any
     * field that calls it.
     */
    private static DeferredItem<HunterRelicItem> relic(
            String id,
            HunterRelicItem.RelicKind kind,
            int tier
    ) {
        // kind and tier are captured by the lambda, so each supplier builds its own
        // HunterRelicItem with exactly those values when the registry fires. Nothing here checks
        // the tier range; the calls in this class pass only 1 to 4.
        return ITEMS.register(id, () -> new HunterRelicItem(kind, tier));
    }

    /**
     * The event fires once per creative tab being built. This method picks two vanilla tabs by key
     * and ignores all others. Every item registered in this class is accepted into exactly one of
     * the two tabs, so a new item needs its own accept call here or it will appear in no creative
     * tab. accept takes the DeferredItem handle directly because a DeferredItem is an ItemLike.
     */
    public static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        // These are two separate if blocks, but an event carries a single tab key, so at most one
        // branch runs per call.
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            // Accept order is display order within the tab. The Forge eggs come first, then the
            // ice elf group, then the spider group, which differs from declaration order.
            event.accept(FORGE_SENTINEL_SPAWN_EGG);
            event.accept(FURNACE_CRAWLER_SPAWN_EGG);
            event.accept(CINDER_ACOLYTE_SPAWN_EGG);
            event.accept(ANVILBREAKER_SPAWN_EGG);
            event.accept(CRUCIBLE_KEEPER_SPAWN_EGG);
            event.accept(FORGE_WARDEN_SPAWN_EGG);
            event.accept(ICE_ELF_SCOUT_SPAWN_EGG);
            event.accept(ICE_ELF_ARCHER_SPAWN_EGG);
            event.accept(ICE_ELF_ASSASSIN_SPAWN_EGG);
            event.accept(ELITE_ICE_ELF_SPAWN_EGG);
            event.accept(FROST_HOUND_SPAWN_EGG);
            // All sixteen spawn eggs declared above are listed in this branch and nowhere else.
            event.accept(FROSTBOUND_WARDEN_SPAWN_EGG);
            event.accept(CRYSTALBACK_SPIDER_SPAWN_EGG);
            event.accept(WEBSPITTER_SPAWN_EGG);
            event.accept(TUNNEL_STALKER_SPAWN_EGG);
            event.accept(CRYSTAL_BROODMOTHER_SPAWN_EGG);
        }

        // This branch holds every item that is not a spawn egg: materials, recall items, anchors,
        // runestones and relics of all four tiers.
        if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            // The ledger leads the tab, followed by the Forge materials and recall items, so the
            // newest group appears first.
            event.accept(HUNTER_CONTRACT_LEDGER);
            event.accept(TEMPERED_ALLOY);
            event.accept(ANVIL_HEART);
            event.accept(CRUCIBLE_HEART);
            event.accept(FORGE_CONQUEST_EMBLEM);
            event.accept(FORGE_RECALL_SIGIL);
            event.accept(FORGE_RETURN_ANCHOR);
            event.accept(VEILFANG_CHARM_IV);
            event.accept(ARCANE_PRISM_IV);
            event.accept(TITAN_KNUCKLE_IV);
            event.accept(WARDEN_BULWARK_IV);
            event.accept(LIFEBLOOM_SEAL_IV);
            event.accept(WINDEYE_LENS_IV);
            // The ice elf drops and their recall items come next, followed by the spider drops and
            // the mine items.
            event.accept(WARDEN_CORE);
            event.accept(FROZEN_SIGIL);
            event.accept(OUTPOST_RECALL_CRYSTAL);
            event.accept(OUTPOST_RETURN_ANCHOR);
            event.accept(CRYSTALLINE_SILK);
            event.accept(BROODMOTHER_CARAPACE);
            event.accept(BROODMOTHER_FANG);
            event.accept(MINE_RECALL_RUNE);
            event.accept(MINE_RETURN_ANCHOR);
            // Runestones keep their declaration order here: class by class, three each.
            event.accept(RUNESTONE_PIERCING_SHOT);
            event.accept(RUNESTONE_GRAPPLING_ARROW);
            event.accept(RUNESTONE_SUPPRESSION_VOLLEY);
            event.accept(RUNESTONE_FROSTWIRE_SNARE);
            event.accept(RUNESTONE_SHATTERPOINT);
            event.accept(RUNESTONE_WHITEOUT_RUSH);
            event.accept(RUNESTONE_COUNTERGUARD);
            event.accept(RUNESTONE_AEGIS_RELAY);
            event.accept(RUNESTONE_BULWARK_ADVANCE);
            event.accept(RUNESTONE_REVERSAL_SIGIL);
            event.accept(RUNESTONE_SIPHON_SEAL);
            event.accept(RUNESTONE_MERCY_RECALL);
            event.accept(RUNESTONE_FORGE_RHYTHM);
            event.accept(RUNESTONE_FLANKING_STEP);
            event.accept(RUNESTONE_FAULTLINE_BRAND);
            event.accept(RUNESTONE_EMBER_LEDGER);
            event.accept(RUNESTONE_STASIS_LATTICE);
            event.accept(RUNESTONE_MANA_AEGIS);
            // The essence and both emblems come after the runestones, matching their place between
            // runestones and relics.
            event.accept(RUNIC_ESSENCE);
            event.accept(FROZEN_CONQUEST_EMBLEM);
            event.accept(BROOD_CONQUEST_EMBLEM);
            event.accept(VEILFANG_CHARM_I);
            event.accept(VEILFANG_CHARM_II);
            event.accept(VEILFANG_CHARM_III);
            event.accept(ARCANE_PRISM_I);
            event.accept(ARCANE_PRISM_II);
            event.accept(ARCANE_PRISM_III);
            event.accept(TITAN_KNUCKLE_I);
            event.accept(TITAN_KNUCKLE_II);
            event.accept(TITAN_KNUCKLE_III);
            event.accept(WARDEN_BULWARK_I);
            event.accept(WARDEN_BULWARK_II);
            event.accept(WARDEN_BULWARK_III);
            event.accept(LIFEBLOOM_SEAL_I);
            event.accept(LIFEBLOOM_SEAL_II);
            event.accept(LIFEBLOOM_SEAL_III);
            event.accept(WINDEYE_LENS_I);
            event.accept(WINDEYE_LENS_II);
            event.accept(WINDEYE_LENS_III);
        }
    }
}
