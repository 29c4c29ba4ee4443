// Stands in for Minecraft's player entity: a name, a UUID, the states a renderer checks and the chest slot.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Player {
    public final String name;
    public boolean invisible;
    public boolean spectator;
    public ItemStack chest = ItemStack.EMPTY;
    private final UUID uuid;

    // The UUID follows from the name, so it stays the same across restarts.
    public Player(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUUID() {
        return uuid;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.CHEST ? chest : ItemStack.EMPTY;
    }
}
