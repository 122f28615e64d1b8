/*
 * Acts as the card side of an EMV read for tests. tap stores the card in Shadow.card and returns a
 * mock ISO-DEP tag, and the shadow's transceive forwards each command to answer. answer dispatches
 * on the INS byte to build SELECT, GPO and READ RECORD replies from the public fields, which tests
 * set before tap. Only one card is live at a time, since the shadow keeps it in a static field.
 */
package com.quavevio.nfccardreader;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/**
 * A contactless EMV card for tests, answering a reader's commands from its own data: one
 * application, its records in SFI 1. Fields left as they are give a well-formed card.
 */
public class TestCard {

    public static final byte[] AID = hex("A0000000031010");

    /**
     * IsoDep of the tapped tag, connected to the current card.
     */
    @Implements(IsoDep.class)
    public static class Shadow extends ShadowIsoDep {
        /**
         * Set by tap; a later tap replaces it for every IsoDep.
         */
        public static TestCard card;

        @Implementation
        protected byte[] transceive(byte[] command) throws IOException {
            return card.answer(command);
        }
    }

    public String label = "VISA DEBIT";
    public byte[] pdol;
    public boolean format2;
    public byte[][] records = {};
    public byte[] ppseStatus = hex("9000");
    public byte[] applicationStatus = hex("9000");
    /**
     * Set by each GPO so tests can inspect the exact command.
     */
    public byte[] lastGpoCommand;
    /**
     * Commands answered before the card is taken away; -1 to stay.
     */
    public int commandsUntilLost = -1;

    public Tag tap() {
        Shadow.card = this;
        return Tag.createMockTag(hex("01020304"), new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
    }

    byte[] answer(byte[] command) throws IOException {
        // Post-decrement: with 3, calls one to three are answered and the fourth throws; -1 only
        // moves further below zero.
        if (commandsUntilLost-- == 0) {
            throw new android.nfc.TagLostException();
        }
        int ins = command[1] & 0xFF;
        if (ins == 0xA4) {
            // Lc gives the name's length in a SELECT.
            byte[] name = Arrays.copyOfRange(command, 5, 5 + command[4]);
            if (Arrays.equals(name, "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII))) {
                // PPSE reply: FCI 6F with the name in 84 and one directory entry 61 holding AID
                // and label, followed by ppseStatus.
                return concat(tlv(0x6F, tlv(0x84, name), tlv(0xA5, tlv(0xBF0C, tlv(0x61, tlv(0x4F, AID), tlv(0x50, label.getBytes()))))), ppseStatus);
            }
            // Any other name is answered as the application, whatever the AID; 9F38 is added only
            // when pdol is set.
            return concat(tlv(0x6F, tlv(0x84, name), tlv(0xA5, tlv(0x50, label.getBytes()), pdol == null ? new byte[0] : tlv(0x9F38, pdol))), applicationStatus);
        }
        if (ins == 0xA8) {
            lastGpoCommand = command;
            // AFL entry 08 means SFI 1, records 1 through records.length; with no records the last
            // is 0 and the reader reads none.
            byte[] afl = {0x08, 1, (byte) records.length, 0};
            byte[] aip = hex("1980");
            return concat(format2 ? tlv(0x77, tlv(0x82, aip), tlv(0x94, afl)) : tlv(0x80, aip, afl), hex("9000"));
        }
        // P2 0x0C is SFI 1 read by record number; other SFIs or record numbers outside the list
        // get 6A83.
        if (ins == 0xB2 && command[3] == 0x0C && command[2] >= 1 && command[2] <= records.length) {
            return concat(records[command[2] - 1], hex("9000"));
        }
        return hex("6A83");
    }

    public static byte[] tlv(int tag, byte[]... values) {
        byte[] value = concat(values);
        // Tags above 0xFF are written as two bytes, others as one.
        byte[] head = tag > 0xFF ? new byte[]{(byte) (tag >> 8), (byte) tag} : new byte[]{(byte) tag};
        // Values over 127 bytes take the 81 form with one length byte.
        byte[] length = value.length > 0x7F ? new byte[]{(byte) 0x81, (byte) value.length} : new byte[]{(byte) value.length};
        return concat(head, length, value);
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    public static byte[] hex(String hex) {
        return NfcCardReader.bytes(hex);
    }
}
