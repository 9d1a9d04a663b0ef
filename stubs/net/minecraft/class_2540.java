// Stand-in for Minecraft 1.21.1's PacketByteBuf (intermediary class_2540): bytes written in order
// and read back in the same order. Reading past the end throws.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void put(long value, int size) {
        if (writerIndex + size > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + size));
        for (int i = size - 1; i >= 0; i--) bytes[writerIndex++] = (byte) (value >>> (8 * i));
    }

    private long take(int size) {
        if (readerIndex + size > writerIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        long value = 0;
        for (int i = 0; i < size; i++) value = (value << 8) | (bytes[readerIndex++] & 0xFF);
        return value;
    }

    public class_2540 method_53002(int value) {
        put(value, 4);
        return this;
    }

    public int readInt() {
        return (int) take(4);
    }

    public class_2540 method_10797(UUID uuid) {
        put(uuid.getMostSignificantBits(), 8);
        put(uuid.getLeastSignificantBits(), 8);
        return this;
    }

    public UUID method_10790() {
        return new UUID(take(8), take(8));
    }

    /**
     * Writes the length as a four-byte int and checks no maximum, unlike Minecraft, which writes a
     * VarInt and limits the string to 32767 characters.
     */
    public class_2540 method_10814(String string) {
        byte[] utf8 = string.getBytes(StandardCharsets.UTF_8);
        method_53002(utf8.length);
        for (byte b : utf8) put(b, 1);
        return this;
    }

    public String method_19772() {
        byte[] utf8 = new byte[readInt()];
        for (int i = 0; i < utf8.length; i++) utf8[i] = (byte) take(1);
        return new String(utf8, StandardCharsets.UTF_8);
    }
}
