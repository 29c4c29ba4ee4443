// Stands in for Minecraft's packet buffer: bytes written in order and read back in the same order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.UUID;

public class RegistryFriendlyByteBuf {
    private final ByteBuffer bytes = ByteBuffer.allocate(256);
    private int read;

    // Seven bits a byte, low bits first; the top bit says that more follow.
    public RegistryFriendlyByteBuf writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) bytes.put((byte) (value & 0x7F | 0x80));
        bytes.put((byte) value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte next = bytes.get(take(1));
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) return value;
        }
    }

    public RegistryFriendlyByteBuf writeUUID(UUID uuid) {
        bytes.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID readUUID() {
        return new UUID(bytes.getLong(take(8)), bytes.getLong(take(8)));
    }

    private int take(int count) {
        if (read + count > bytes.position()) throw new IndexOutOfBoundsException("Read past the end of the payload");
        read += count;
        return read - count;
    }
}
