/*
 * Holds a player's two cosmetic slots as an immutable pair that never contains null. with returns
 * a copy with slot 0 (pin) or slot 1 (patch) replaced.
 */
package net.bririra.outfits;

import java.util.Objects;

public record Outfit(Design pin, Design patch) {
    public static final Outfit EMPTY = new Outfit(Design.NONE, Design.NONE);

    public Outfit {
        Objects.requireNonNull(pin);
        Objects.requireNonNull(patch);
    }

    public Outfit with(int slot, Design design) {
        return switch (slot) {
            case 0 -> new Outfit(design, patch);
            case 1 -> new Outfit(pin, design);
            default -> throw new IllegalArgumentException("Unknown outfit slot: " + slot);
        };
    }
}
