// Stands in for Minecraft's item stacks, items folded in: the item in a slot, none in an empty one.
package net.minecraft.world.item;

public record ItemStack(Object getItem) {
    public static final ItemStack EMPTY = new ItemStack(null);
}
