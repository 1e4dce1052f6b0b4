// Stand-in for SoloCraft (dungeon instances): saved in the overworld's data storage. create() and enter() are the
// stand-in's way to open an instance and put a player in it; spawn() adds a mob for an encounter as the host does.
package net.solocraft.dungeon.runtime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.saveddata.SavedData;

public final class DungeonInstanceSavedData extends SavedData {
    private static final SavedData.Factory<DungeonInstanceSavedData> FACTORY =
            new SavedData.Factory<>(DungeonInstanceSavedData::new, DungeonInstanceSavedData::load);
    private static final String INSTANCE_TAG = "slr_dungeon_instance";
    private static final String RETURN = "slr_dungeon_return";
    private final Map<UUID, Instance> instances = new LinkedHashMap<>();

    public static DungeonInstanceSavedData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, "sololeveling_dungeon_instances");
    }

    public static DungeonInstanceSavedData get(ServerLevel level) {
        return get(level.getServer());
    }

    public Optional<Instance> getInstance(UUID id) {
        return Optional.ofNullable(instances.get(id));
    }

    public Instance create(ResourceLocation dungeonId, ResourceKey<Level> dimension, BlockPos playerStart,
                           List<PlacedRoom> rooms, List<EncounterState> encounters) {
        return add(new Instance(UUID.randomUUID(), dungeonId, dimension, new LinkedHashSet<>(), Optional.ofNullable(playerStart),
                List.copyOf(rooms), List.copyOf(encounters)));
    }

    private Instance add(Instance instance) {
        instance.encounters().forEach(encounter -> encounter.owner = this);
        instances.put(instance.id(), instance);
        setDirty();
        return instance;
    }

    public void enter(ServerPlayer player, Instance instance) {
        CompoundTag back = new CompoundTag();
        back.putDouble("X", player.getX());
        back.putDouble("Y", player.getY());
        back.putDouble("Z", player.getZ());
        player.getPersistentData().put(RETURN, back);
        player.getPersistentData().putString(INSTANCE_TAG, instance.id().toString());
        instance.participants().add(player.getUUID());
        setDirty();
        BlockPos start = instance.playerStart().orElse(player.blockPosition());
        player.teleportTo(player.server.createLevel(instance.dimension()), start.getX() + 0.5D, start.getY(), start.getZ() + 0.5D,
                player.getYRot(), player.getXRot());
    }

    public CompoundTag leave(ServerPlayer player) {
        instances.values().forEach(instance -> instance.participants().remove(player.getUUID()));
        player.getPersistentData().remove(INSTANCE_TAG);
        setDirty();
        return player.getPersistentData().getCompound(RETURN);
    }

    public record Instance(UUID id, ResourceLocation dungeonId, ResourceKey<Level> dimension, Set<UUID> participants,
                           Optional<BlockPos> playerStart, List<PlacedRoom> rooms, List<EncounterState> encounters) {
        public Optional<EncounterState> encounter(String encounterId) {
            return encounters.stream().filter(e -> e.id().equals(encounterId)).findFirst();
        }

        public boolean spawn(ServerLevel level, EncounterState encounter, Entity mob) {
            CompoundTag tag = mob.getPersistentData();
            tag.putBoolean("slr_dungeon_spawned", true);
            tag.putString(INSTANCE_TAG, id.toString());
            tag.putString("slr_dungeon_encounter", encounter.id());
            if (!level.addFreshEntity(mob)) return false;
            encounter.started = true;
            encounter.tracked.add(mob.getUUID());
            encounter.owner.setDirty();
            return true;
        }
    }

    public record PlacedRoom(ResourceLocation structureId, Rotation rotation, Bounds bounds) {
    }

    public record Bounds(BlockPos min, int sizeX, int sizeY, int sizeZ) {
        public boolean contains(BlockPos pos) {
            return pos.getX() >= min.getX() && pos.getX() < min.getX() + sizeX && pos.getY() >= min.getY()
                    && pos.getY() < min.getY() + sizeY && pos.getZ() >= min.getZ() && pos.getZ() < min.getZ() + sizeZ;
        }
    }

    public record EncounterMarker(String id, String role, BlockPos position) {
    }

    public static final class EncounterState {
        private final String id;
        private final Map<String, EncounterMarker> markers = new LinkedHashMap<>();
        private final Set<UUID> tracked = new LinkedHashSet<>();
        private boolean started;
        private boolean completed;
        private DungeonInstanceSavedData owner;

        public EncounterState(String id, List<EncounterMarker> markers) {
            this.id = id;
            markers.forEach(m -> this.markers.put(m.id(), m));
        }

        public String id() {
            return id;
        }

        public boolean started() {
            return started;
        }

        public boolean completed() {
            return completed;
        }

        public Set<UUID> trackedMobs() {
            return Set.copyOf(tracked);
        }

        public List<EncounterMarker> markers() {
            return List.copyOf(markers.values());
        }

        public boolean removeMarker(String markerId) {
            owner.setDirty();
            return markers.remove(markerId) != null;
        }

        public boolean addMarker(String markerId, String role, BlockPos position) {
            if (markers.containsKey(markerId) || markers.values().stream().anyMatch(m -> m.position().equals(position))) return false;
            markers.put(markerId, new EncounterMarker(markerId, role, position));
            owner.setDirty();
            return true;
        }

        public boolean addMarker(EncounterMarker marker) {
            return addMarker(marker.id(), marker.role(), marker.position());
        }

        public void setProgress(boolean started, boolean completed) {
            this.started = started;
            this.completed = completed;
            owner.setDirty();
        }

        public void resetProgress() {
            tracked.clear();
            setProgress(false, false);
        }
    }

    public static DungeonInstanceSavedData load(CompoundTag root, HolderLookup.Provider registries) {
        DungeonInstanceSavedData data = new DungeonInstanceSavedData();
        ListTag list = root.getList("Instances", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            List<PlacedRoom> rooms = new ArrayList<>();
            ListTag roomTags = t.getList("Rooms", Tag.TAG_COMPOUND);
            for (int r = 0; r < roomTags.size(); r++) {
                CompoundTag room = roomTags.getCompound(r);
                rooms.add(new PlacedRoom(ResourceLocation.parse(room.getString("Structure")), Rotation.valueOf(room.getString("Rotation")),
                        new Bounds(pos(room.getCompound("Min")), room.getInt("SizeX"), room.getInt("SizeY"), room.getInt("SizeZ"))));
            }
            List<EncounterState> encounters = new ArrayList<>();
            ListTag encounterTags = t.getList("Encounters", Tag.TAG_COMPOUND);
            for (int e = 0; e < encounterTags.size(); e++) {
                CompoundTag et = encounterTags.getCompound(e);
                List<EncounterMarker> markers = new ArrayList<>();
                ListTag markerTags = et.getList("Markers", Tag.TAG_COMPOUND);
                for (int m = 0; m < markerTags.size(); m++) {
                    CompoundTag mt = markerTags.getCompound(m);
                    markers.add(new EncounterMarker(mt.getString("Id"), mt.getString("Role"), pos(mt.getCompound("Pos"))));
                }
                EncounterState encounter = new EncounterState(et.getString("Id"), markers);
                encounter.started = et.getBoolean("Started");
                encounter.completed = et.getBoolean("Completed");
                encounter.tracked.addAll(readUuids(et.getList("Tracked", Tag.TAG_COMPOUND)));
                encounters.add(encounter);
            }
            data.add(new Instance(t.getUUID("Id"), ResourceLocation.parse(t.getString("Dungeon")),
                    ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(t.getString("Dimension"))),
                    new LinkedHashSet<>(readUuids(t.getList("Participants", Tag.TAG_COMPOUND))),
                    t.contains("Start") ? Optional.of(pos(t.getCompound("Start"))) : Optional.empty(), rooms, encounters));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag root, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Instance instance : instances.values()) {
            CompoundTag t = new CompoundTag();
            t.putUUID("Id", instance.id());
            t.putString("Dungeon", instance.dungeonId().toString());
            t.putString("Dimension", instance.dimension().location().toString());
            t.put("Participants", uuids(instance.participants()));
            instance.playerStart().ifPresent(start -> t.put("Start", pos(start)));
            ListTag rooms = new ListTag();
            for (PlacedRoom room : instance.rooms()) {
                CompoundTag rt = new CompoundTag();
                rt.putString("Structure", room.structureId().toString());
                rt.putString("Rotation", room.rotation().name());
                rt.put("Min", pos(room.bounds().min()));
                rt.putInt("SizeX", room.bounds().sizeX());
                rt.putInt("SizeY", room.bounds().sizeY());
                rt.putInt("SizeZ", room.bounds().sizeZ());
                rooms.add(rt);
            }
            t.put("Rooms", rooms);
            ListTag encounters = new ListTag();
            for (EncounterState encounter : instance.encounters()) {
                CompoundTag et = new CompoundTag();
                et.putString("Id", encounter.id());
                et.putBoolean("Started", encounter.started);
                et.putBoolean("Completed", encounter.completed);
                et.put("Tracked", uuids(encounter.tracked));
                ListTag markers = new ListTag();
                for (EncounterMarker marker : encounter.markers.values()) {
                    CompoundTag mt = new CompoundTag();
                    mt.putString("Id", marker.id());
                    mt.putString("Role", marker.role());
                    mt.put("Pos", pos(marker.position()));
                    markers.add(mt);
                }
                et.put("Markers", markers);
                encounters.add(et);
            }
            t.put("Encounters", encounters);
            list.add(t);
        }
        root.put("Instances", list);
        return root;
    }

    private static CompoundTag pos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("X", pos.getX());
        tag.putInt("Y", pos.getY());
        tag.putInt("Z", pos.getZ());
        return tag;
    }

    private static BlockPos pos(CompoundTag tag) {
        return new BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"));
    }

    private static ListTag uuids(Collection<UUID> ids) {
        ListTag list = new ListTag();
        for (UUID id : ids) {
            CompoundTag tag = new CompoundTag();
            tag.putUUID("Id", id);
            list.add(tag);
        }
        return list;
    }

    private static List<UUID> readUuids(ListTag list) {
        List<UUID> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) ids.add(list.getCompound(i).getUUID("Id"));
        return ids;
    }
}
