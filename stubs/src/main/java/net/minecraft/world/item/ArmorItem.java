// Stands in for Minecraft's armour items.
package net.minecraft.world.item;

public class ArmorItem {
}
