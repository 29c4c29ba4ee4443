/*
 * Lists the designs a player can wear in either slot. Each constant's string id is the stable form
 * used by commands, saved data and translation keys. Its ordinal is what network payloads carry.
 */
package net.bririra.outfits;

import java.util.Arrays;
import java.util.Optional;

public enum Design {
    NONE("none"),
    RAINBOW("rainbow"),
    TRANS("trans"),
    NONBINARY("nonbinary"),
    BI("bi"),
    PAN("pan"),
    LESBIAN("lesbian"),
    ACE("ace"),
    GENDERFLUID("genderfluid");

    private final String id;

    Design(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public String translationKey() {
        return "bririra_outfits.design." + id;
    }

    public static Optional<Design> fromId(String id) {
        return Arrays.stream(values()).filter(design -> design.id.equals(id)).findFirst();
    }

    public static Optional<Design> fromWire(int index) {
        // Out-of-range indexes give empty rather than throwing.
        return index >= 0 && index < values().length ? Optional.of(values()[index]) : Optional.empty();
    }
}
