/*
 * Drives an EMV read over an IsoDep link. readCard connects and hands read a function that sends
 * one command APDU and returns the card's answer. read walks the selection, GET PROCESSING OPTIONS
 * and record steps, and readCardData folds each answer's TLV into one EmvCard. Each step checks
 * the two trailing status bytes through sw and parses only the bytes before them through data.
 * Malformed TLV or a lost link becomes an NfcCardError, and the link is closed on every exit.
 */
package com.quavevio.nfccardreader;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import com.quavevio.nfccardreader.exception.CommunicationException;
import com.quavevio.nfccardreader.exception.TlvException;
import com.quavevio.nfccardreader.iso7816emv.TagAndLength;
import com.quavevio.nfccardreader.iso7816emv.TlvUtil;
import com.quavevio.nfccardreader.model.EmvCard;
import com.quavevio.nfccardreader.parser.IProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Reads a contactless EMV card over ISO-DEP, as a payment terminal does: SELECT of the PPSE, SELECT
 * of the application it lists, GET PROCESSING OPTIONS with the PDOL's data, then READ RECORD of
 * each record that the AFL names.
 */
public class NfcCardReader {

    private static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII);
    /**
     * Status word of a successful command; sw returns -1 for answers too short to hold one, so
     * those never match.
     */
    private static final int SW_OK = 0x9000;
    /**
     * SELECT's answer for an application that the issuer has blocked (selected file invalidated).
     */
    private static final int SW_BLOCKED = 0x6283;

    /**
     * Returns either a card holding a card number or an error; malformed TLV and link failures
     * become errors rather than exceptions.
     */
    public NfcCardResponse readCard(Tag tag) {
        IsoDep isoDep = IsoDep.get(tag);
        // A tag that offers no ISO-DEP is reported as an unknown card without connecting.
        if (isoDep == null) {
            return new NfcCardResponse(NfcCardError.UNKNOWN_EMV_CARD);
        }
        try {
            isoDep.connect();
            return read(command -> {
                try {
                    return isoDep.transceive(command);
                } catch (IOException e) {
                    // Wrapped with the IOException as its cause, so a TagLostException stays
                    // visible through getCause.
                    throw (CommunicationException) new CommunicationException(e.getMessage()).initCause(e);
                }
            });
        } catch (IOException e) {
            // A TagLostException, thrown directly or as the cause, means the card left the field
            // mid-read and the user is asked to hold it still; any other link error reports an
            // unknown card.
            boolean lost = e instanceof TagLostException || e.getCause() instanceof TagLostException;
            return new NfcCardResponse(lost ? NfcCardError.DONOT_MOVE_CARD_SO_FAST : NfcCardError.UNKNOWN_EMV_CARD);
        } catch (TlvException e) {
            return new NfcCardResponse(NfcCardError.UNKNOWN_EMV_CARD);
        } finally {
            // Runs on every exit, including read's early error returns; a failing close is
            // ignored.
            try {
                isoDep.close();
            } catch (IOException e) {
                // the card is gone already
            }
        }
    }

    private NfcCardResponse read(IProvider provider) throws CommunicationException {
        byte[] ppse = provider.transceive(select(PPSE));
        // Only the first 4F found in the PPSE answer is used, searched through nested templates; a
        // non-OK status or no 4F ends the read as an unknown card.
        byte[] aid = sw(ppse) == SW_OK ? TlvUtil.getValue(data(ppse), 0x4F) : null;
        if (aid == null) {
            return new NfcCardResponse(NfcCardError.UNKNOWN_EMV_CARD);
        }
        byte[] app = provider.transceive(select(aid));
        // 6283 is tested before the general status check so a blocked application gets its own
        // error.
        if (sw(app) == SW_BLOCKED) {
            return new NfcCardResponse(NfcCardError.CARD_LOCKED_WITH_NFC);
        }
        if (sw(app) != SW_OK) {
            return new NfcCardResponse(NfcCardError.UNKNOWN_EMV_CARD);
        }
        EmvCard card = new EmvCard();
        // The label from the application's own SELECT answer wins; the PPSE entry's label is the
        // fallback.
        byte[] label = TlvUtil.getValue(data(app), 0x50);
        if (label == null) {
            label = TlvUtil.getValue(data(ppse), 0x50);
        }
        if (label != null) {
            card.setApplicationLabel(new String(label, StandardCharsets.ISO_8859_1).trim());
        }
        // The PDOL (9F38) from the application's answer decides the GPO data; without one the
        // command carries an empty 83 template.
        byte[] gpo = provider.transceive(getProcessingOptions(TlvUtil.getValue(data(app), 0x9F38)));
        if (sw(gpo) != SW_OK) {
            return new NfcCardResponse(NfcCardError.UNKNOWN_EMV_CARD);
        }
        // response format 1: AIP and AFL in one value; format 2: a template with AFL as 94
        byte[] gpoData = data(gpo);
        byte[] format1 = TlvUtil.getValue(gpoData, 0x80);
        // Format 1 holds the two-byte AIP followed by the AFL, so the AFL starts at offset 2; a
        // value shorter than two bytes gives an empty AFL.
        byte[] afl = format1 != null ? Arrays.copyOfRange(format1, Math.min(2, format1.length), format1.length)
                : TlvUtil.getValue(gpoData, 0x94);
        readCardData(card, gpoData);
        // Each AFL entry is four bytes: SFI byte, first record, last record, and a fourth byte
        // this loop ignores; a trailing partial entry is skipped.
        for (int i = 0; afl != null && i + 3 < afl.length; i += 4) {
            // The SFI sits in the top five bits; keeping it in place and setting 0x04 forms READ
            // RECORD's P2 directly, e.g. entry byte 0x08 (SFI 1) gives P2 0x0C.
            int sfi = afl[i] & 0xF8;
            // Records run from first to last inclusive; if first exceeds last none is read. A
            // record answering with a non-OK status is skipped without ending the read.
            for (int record = afl[i + 1] & 0xFF; record <= (afl[i + 2] & 0xFF); record++) {
                byte[] answer = provider.transceive(new byte[]{0x00, (byte) 0xB2, (byte) record, (byte) (sfi | 0x04), 0x00});
                if (sw(answer) == SW_OK) {
                    readCardData(card, data(answer));
                }
            }
        }
        // Without a card number, any other data read is discarded and the card counts as unknown.
        if (card.getCardNumber() == null) {
            return new NfcCardResponse(NfcCardError.UNKNOWN_EMV_CARD);
        }
        return new NfcCardResponse(card);
    }

    /**
     * Card number (5A, else track 2 equivalent data 57), expiry (5F24, else track 2) and holder
     * name (5F20, "LAST/FIRST"), each kept from the first place it is found.
     */
    private void readCardData(EmvCard card, byte[] data) {
        byte[] track2 = TlvUtil.getValue(data, 0x57);
        // Track 2 is handled as hex digits, where D separates the card number from YYMM; e.g.
        // 5413330089010434D2512... gives separator 16, number 5413330089010434 and YYMM 2512.
        String t2 = track2 != null ? hex(track2) : "";
        int separator = t2.indexOf('D');
        if (card.getCardNumber() == null) {
            byte[] pan = TlvUtil.getValue(data, 0x5A);
            if (pan != null) {
                // Trailing F nibbles that fill out the last byte are cut off.
                card.setCardNumber(hex(pan).replaceAll("F+$", ""));
            } else if (separator > 0) {
                // separator > 0 also excludes a D at position 0, which would give an empty number.
                card.setCardNumber(t2.substring(0, separator));
            }
        }
        if (card.getExpireDate() == null) {
            byte[] expiry = TlvUtil.getValue(data, 0x5F24);
            // Both sources start with YYMM: 5F24 needs at least two bytes, track 2 at least four
            // digits after the D.
            String yymm = expiry != null && expiry.length >= 2 ? hex(expiry)
                    : separator > 0 && t2.length() >= separator + 5 ? t2.substring(separator + 1) : null;
            if (yymm != null) {
                // YYMM becomes MM/YY, e.g. 290831 gives 08/29.
                card.setExpireDate(yymm.substring(2, 4) + "/" + yymm.substring(0, 2));
            }
        }
        byte[] name = TlvUtil.getValue(data, 0x5F20);
        // Only the first name object is kept, judged by the last name still being null; text
        // before the first slash is the last name and the rest the first name, so a name without a
        // slash sets only the last name.
        if (name != null && card.getHolderLastname() == null) {
            String[] parts = new String(name, StandardCharsets.ISO_8859_1).trim().split("/", 2);
            card.setHolderLastname(parts[0].trim());
            if (parts.length > 1) {
                card.setHolderFirstname(parts[1].trim());
            }
        }
    }

    private static byte[] select(byte[] name) {
        // SELECT by name: CLA 00, INS A4, P1 04, P2 00, Lc, the name, and a trailing Le 00 left
        // from the zeroed array.
        byte[] command = new byte[name.length + 6];
        command[1] = (byte) 0xA4;
        command[2] = 0x04;
        command[4] = (byte) name.length;
        System.arraycopy(name, 0, command, 5, name.length);
        return command;
    }

    /**
     * GET PROCESSING OPTIONS with the values that the card's PDOL asks for, as a terminal fills them.
     */
    private static byte[] getProcessingOptions(byte[] pdol) {
        ByteArrayOutputStream values = new ByteArrayOutputStream();
        if (pdol != null) {
            for (TagAndLength tagAndLength : TlvUtil.parseTagAndLength(pdol)) {
                // Each value is zero-filled to the PDOL's length and the known terminal value
                // copied left-aligned, cut at that length; e.g. 9F02 with length 6 sends six zero
                // bytes.
                byte[] value = new byte[tagAndLength.getLength()];
                byte[] known = terminalValue(tagAndLength.getTag());
                System.arraycopy(known, 0, value, 0, Math.min(known.length, value.length));
                values.write(value, 0, value.length);
            }
        }
        byte[] data = values.toByteArray();
        // Layout is 80 A8 00 00, Lc, 83, data length, data, Le 00; Lc counts 83 and its length
        // byte, so 16 data bytes give Lc 0x12 and 24 bytes in all.
        byte[] command = new byte[data.length + 8];
        command[0] = (byte) 0x80;
        command[1] = (byte) 0xA8;
        command[4] = (byte) (data.length + 2);
        command[5] = (byte) 0x83;
        command[6] = (byte) data.length;
        System.arraycopy(data, 0, command, 7, data.length);
        return command;
    }

    private static byte[] terminalValue(int tag) {
        switch (tag) {
            case 0x9F66: // terminal transaction qualifiers: contactless EMV, online PIN, signature
                return new byte[]{0x36, 0x00, 0x00, 0x00};
            case 0x5F2A: // transaction currency: EUR (978)
                return new byte[]{0x09, 0x78};
            case 0x9F1A: // terminal country: Italy (380)
                return new byte[]{0x03, (byte) 0x80};
            case 0x9A: // transaction date, YYMMDD
                // The date digits are parsed as hex pairs, so each two decimal digits become one
                // BCD byte, three bytes in all.
                return bytes(new SimpleDateFormat("yyMMdd").format(new Date()));
            case 0x9F37: // unpredictable number
                byte[] random = new byte[4];
                new SecureRandom().nextBytes(random);
                return random;
            // Any other tag is sent as zeros of the requested length.
            default:
                return new byte[0];
        }
    }

    /**
     * The last two bytes read as a big-endian int.
     */
    private static int sw(byte[] answer) {
        return answer == null || answer.length < 2 ? -1
                : ((answer[answer.length - 2] & 0xFF) << 8) | (answer[answer.length - 1] & 0xFF);
    }

    /**
     * The answer without its status word; fewer than two bytes give an empty array.
     */
    private static byte[] data(byte[] answer) {
        return Arrays.copyOf(answer, Math.max(0, answer.length - 2));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * Package-private; TestCard.hex also uses it. An odd last character is dropped and a non-hex
     * pair throws NumberFormatException.
     */
    static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
