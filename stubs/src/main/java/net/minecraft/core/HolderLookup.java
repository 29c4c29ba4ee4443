// Stands in for Minecraft's registry lookups, which saved data is handed and the mod never reads.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
