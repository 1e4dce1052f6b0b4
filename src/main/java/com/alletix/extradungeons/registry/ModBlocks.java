/*
 * Registers the three return-anchor blocks under the alletix_extra_dungeons namespace through one
 * deferred block register, with each block built by its own class's constructor.
 */
package com.alletix.extradungeons.registry;

import com.alletix.extradungeons.block.ForgeReturnAnchorBlock;
import com.alletix.extradungeons.block.MineReturnAnchorBlock;
import com.alletix.extradungeons.block.OutpostReturnAnchorBlock;

import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * The entries are created only after this register is attached to the mod event bus; until
     * then, the DeferredBlock handles below cannot be resolved.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("alletix_extra_dungeons");
    public static final DeferredBlock<OutpostReturnAnchorBlock> OUTPOST_RETURN_ANCHOR =
            BLOCKS.register("outpost_return_anchor", OutpostReturnAnchorBlock::new);
    public static final DeferredBlock<MineReturnAnchorBlock> MINE_RETURN_ANCHOR =
            BLOCKS.register("mine_return_anchor", MineReturnAnchorBlock::new);
    public static final DeferredBlock<ForgeReturnAnchorBlock> FORGE_RETURN_ANCHOR =
            BLOCKS.register("forge_return_anchor", ForgeReturnAnchorBlock::new);

    /**
     * Private, so this holder of static registrations is never instantiated.
     */
    private ModBlocks() {
    }
}
