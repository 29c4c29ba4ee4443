// Stands in for Minecraft's stream codecs: a value written to a buffer and read back from it.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    static <B, V> StreamCodec<B, V> ofMember(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            public void encode(B buffer, V value) {
                encoder.accept(value, buffer);
            }

            public V decode(B buffer) {
                return decoder.apply(buffer);
            }
        };
    }
}
