// Stand-in for Minecraft 1.20.1's PacketByteBuf (class_2540): a growing byte buffer read in the order written
// (netty left out). A stack is written as a presence flag, its item's raw id and its count.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
    }

    private int readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("read past the end of the buffer");
        }
        return bytes[readerIndex++];
    }

    public class_2540 method_10804(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        int shift = 0;
        int next;
        do {
            next = readByte();
            value |= (next & 127) << shift;
            // No five-byte limit here; the game's readVarInt throws when a VarInt runs longer.
            shift += 7;
        } while ((next & 128) != 0);
        return value;
    }

    public class_2540 method_10793(class_1799 stack) {
        if (stack.method_7960()) {
            writeByte(0);
        } else {
            writeByte(1);
            method_10804(class_1792.method_7880(stack.method_7909()));
            // No NBT follows the count, unlike the game's writeItemStack, so these bytes don't
            // match the game's stack format.
            writeByte(stack.method_7947());
        }
        return this;
    }

    public class_1799 method_10819() {
        if (readByte() == 0) {
            return class_1799.field_8037;
        }
        class_1792 item = class_1792.method_7875(method_10816());
        return new class_1799(item, readByte());
    }

    public <T> void method_34062(Collection<T> collection, class_7462<T> writer) {
        method_10804(collection.size());
        for (T element : collection) {
            writer.accept(this, element);
        }
    }

    public <T> List<T> method_34066(class_7461<T> reader) {
        int size = method_10816();
        List<T> list = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            list.add(reader.apply(this));
        }
        return list;
    }

    @FunctionalInterface
    public interface class_7461<T> extends Function<class_2540, T> {
    }

    @FunctionalInterface
    public interface class_7462<T> extends BiConsumer<class_2540, T> {
    }
}
