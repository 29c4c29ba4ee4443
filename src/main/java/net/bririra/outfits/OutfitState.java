/*
 * Keeps every player's outfit for the world as saved data, holding entries only for outfits other
 * than EMPTY. Changes go through set, which marks the data dirty so that it is written out. save
 * and read convert to and from an NBT compound keyed by UUID string, with designs stored by their
 * string id.
 */
package net.bririra.outfits;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public final class OutfitState extends SavedData {
    public static final SavedData.Factory<OutfitState> TYPE = new SavedData.Factory<>(OutfitState::new, OutfitState::read, null);

    private final Map<UUID, Outfit> outfits = new HashMap<>();

    public Outfit get(UUID player) {
        return outfits.getOrDefault(player, Outfit.EMPTY);
    }

    public boolean set(UUID player, Outfit outfit) {
        // Returns false and skips setDirty when nothing changes.
        if (get(player).equals(outfit)) return false;
        // EMPTY is represented by absence, so the map and the file only hold players with a real
        // outfit.
        if (outfit.equals(Outfit.EMPTY)) outfits.remove(player); else outfits.put(player, outfit);
        setDirty();
        return true;
    }

    public static OutfitState read(CompoundTag nbt, HolderLookup.Provider registries) {
        OutfitState state = new OutfitState();
        CompoundTag players = nbt.getCompound("players");
        for (String key : players.getAllKeys()) {
            try {
                CompoundTag entry = players.getCompound(key);
                Outfit outfit = new Outfit(
                        Design.fromId(entry.getString("pin")).orElse(Design.NONE),
                        Design.fromId(entry.getString("patch")).orElse(Design.NONE));
                // UUID.fromString throws IllegalArgumentException for a malformed key, which is
                // caught below.
                if (!outfit.equals(Outfit.EMPTY)) state.outfits.put(UUID.fromString(key), outfit);
            } catch (IllegalArgumentException ignored) {
                // Drop one malformed player entry without rejecting the file.
            }
        }
        return state;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider registries) {
        CompoundTag players = new CompoundTag();
        outfits.forEach((uuid, outfit) -> {
            CompoundTag entry = new CompoundTag();
            entry.putString("pin", outfit.pin().id());
            entry.putString("patch", outfit.patch().id());
            players.put(uuid.toString(), entry);
        });
        nbt.put("players", players);
        nbt.putInt("schema", 1);
        return nbt;
    }
}
