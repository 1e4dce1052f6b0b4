// Stand-in for Minecraft 1.21.1 (ServerPlayer): stand-in constructor, receivedMessages() and useItem(hand), the host's
// right click with an item (ServerPlayerGameMode.useItem in the real host).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final List<Component> receivedMessages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public PlayerAdvancements getAdvancements() { return server.getPlayerList().getPlayerAdvancements(this); }

    /**
     * Only stores the mode; the game also posts NeoForge's cancellable game-mode change and
     * updates abilities.
     */
    public boolean setGameMode(GameType gameMode) {
        if (this.gameMode == gameMode) return false;
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    @Override
    public void displayClientMessage(Component message, boolean overlay) { receivedMessages.add(message); }
    @Override
    public void sendSystemMessage(Component message) { receivedMessages.add(message); }
    public List<Component> receivedMessages() { return receivedMessages; }

    @Override
    public void tick() {
        super.tick();
        if (containerMenu == null) return;
        containerMenu.broadcastChanges();
        if (!containerMenu.stillValid(this)) closeContainer();
    }

    /**
     * Calls the item directly, with no spectator or cooldown check and no RightClickItem event as
     * in the game's useItem.
     */
    public InteractionResult useItem(InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = getItemInHand(hand).getItem().use(level(), this, hand);
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND,
                result.getObject().isEmpty() ? ItemStack.EMPTY : result.getObject());
        return result.getResult();
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        // A null menu still gets an id and no open event is posted; the game answers empty for
        // null and posts PlayerContainerEvent.Open.
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        return OptionalInt.of(containerCounter);
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ResourceKey<Level> from = level().dimension();
        if (level == level()) {
            moveTo(x, y, z, yRot, xRot);
            return;
        }
        serverLevel().removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
        unsetRemoved();
        setLevel(level);
        moveTo(x, y, z, yRot, xRot);
        level.addNewPlayer(this);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, level.dimension()));
    }
}
