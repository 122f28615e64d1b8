package com.quavevio.nfccardreader.iso7816emv;

import com.quavevio.nfccardreader.exception.TlvException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BER-TLV as EMV uses it: tags of one or more bytes, lengths of one byte or 0x81 to 0x84 followed
 * by that many bytes. Tags are read as ints, 0x9F38 for the PDOL.
 */
public final class TlvUtil {

    private TlvUtil() {
    }

    /**
     * The value of the first object with the tag, searched through the constructed objects in
     * order; null when no object has it.
     *
     * @throws TlvException when the data is no well-formed TLV
     */
    public static byte[] getValue(byte[] data, int tag) {
        int[] pos = {0};
        while (pos[0] < data.length) {
            if (data[pos[0]] == 0x00 || data[pos[0]] == (byte) 0xFF) {
                pos[0]++; // padding between objects
                continue;
            }
            boolean constructed = (data[pos[0]] & 0x20) != 0;
            int objectTag = readTag(data, pos);
            int length = readLength(data, pos);
            if (length > data.length - pos[0]) {
                throw new TlvException("Length " + length + " runs past the end of the data");
            }
            byte[] value = Arrays.copyOfRange(data, pos[0], pos[0] + length);
            pos[0] += length;
            if (objectTag == tag) {
                return value;
            }
            if (constructed) {
                byte[] inner = getValue(value, tag);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * The entries of a Data Object List: tags and lengths without values.
     */
    public static List<TagAndLength> parseTagAndLength(byte[] dol) {
        List<TagAndLength> list = new ArrayList<>();
        int[] pos = {0};
        while (pos[0] < dol.length) {
            list.add(new TagAndLength(readTag(dol, pos), readLength(dol, pos)));
        }
        return list;
    }

    private static int readTag(byte[] data, int[] pos) {
        int tag = next(data, pos);
        if ((tag & 0x1F) == 0x1F) {
            int b;
            do {
                b = next(data, pos);
                tag = (tag << 8) | b;
            } while ((b & 0x80) != 0);
        }
        return tag;
    }

    private static int readLength(byte[] data, int[] pos) {
        int length = next(data, pos);
        if (length > 0x80 && length <= 0x84) {
            int count = length & 0x7F;
            length = 0;
            for (int i = 0; i < count; i++) {
                length = (length << 8) | next(data, pos);
            }
            if (length < 0) {
                throw new TlvException("Length out of range");
            }
        } else if (length >= 0x80) {
            throw new TlvException("Invalid length byte " + Integer.toHexString(length));
        }
        return length;
    }

    private static int next(byte[] data, int[] pos) {
        if (pos[0] >= data.length) {
            throw new TlvException("Data ends inside a TLV object");
        }
        return data[pos[0]++] & 0xFF;
    }
}
