// Stands in for Minecraft's server level: its game time, and its saved data, one Java-serialized file a name.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class ServerLevel {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    public long gameTime;
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public ServerLevel(Path folder) {
        this.folder = folder;
    }

    public long getGameTime() {
        return gameTime;
    }

    /**
     * The level is its own data storage here; Minecraft hands out a separate storage object.
     */
    public ServerLevel getDataStorage() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = folder.resolve(key + ".dat");
            if (!Files.exists(file)) return factory.constructor().get();
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return factory.deserializer().apply((CompoundTag) in.readObject(), REGISTRIES);
            } catch (IOException | ClassNotFoundException e) {
                // A read failure throws here; Minecraft logs it and starts from fresh data.
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    public void save() throws IOException {
        Files.createDirectories(folder);
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            if (!entry.getValue().isDirty()) continue;
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                out.writeObject(entry.getValue().save(new CompoundTag(), REGISTRIES));
            }
            entry.getValue().setDirty(false);
        }
    }
}
