// Stands in for NeoForge's payload registration event: its registrars write into the game's table.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    private final Map<ResourceLocation, PayloadRegistrar.Registration> registered;

    public RegisterPayloadHandlersEvent(Map<ResourceLocation, PayloadRegistrar.Registration> registered) {
        this.registered = registered;
    }

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(registered, version);
    }
}
