// Stand-in for Minecraft 1.21.1 (SyncedDataHolder): what owns synched entity data.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
}
