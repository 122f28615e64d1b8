/*
 * Runs NfcCardReader against TestCard under Robolectric, where TestCard.Shadow answers IsoDep
 * commands from each test's card data. The tests cover records named by a format 1 or format 2
 * AFL, the track 2 fallback, the GPO data built from a PDOL, the errors for a lost, blocked or
 * non-EMV card, and rejection of malformed TLV.
 */
package com.quavevio.nfccardreader;

import static com.quavevio.nfccardreader.TestCard.hex;
import static com.quavevio.nfccardreader.TestCard.tlv;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavevio.nfccardreader.exception.TlvException;
import com.quavevio.nfccardreader.iso7816emv.TlvUtil;
import com.quavevio.nfccardreader.model.EmvCard;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestCard.Shadow.class)
public class NfcCardReaderTest {

    /**
     * A record template with number, expiry as YYMMDD 290831, and a holder name in LAST/FIRST
     * form.
     */
    private static final byte[] FULL_RECORD = tlv(0x70, tlv(0x5A, hex("4111111111111111")), tlv(0x5F24, hex("290831")),
            tlv(0x5F20, "ROSSI/MARIO".getBytes()));

    private final NfcCardReader reader = new NfcCardReader();

    @Test
    public void readsTheRecordsThatAFormat1AflNames() {
        TestCard card = new TestCard();
        // The first record holds no card data, so the number only appears if the second record,
        // the last one the AFL names, is read as well.
        card.records = new byte[][]{tlv(0x70, tlv(0x9F42, hex("0978"))), FULL_RECORD};

        EmvCard emvCard = reader.readCard(card.tap()).getEmvCard();

        assertEquals("VISA DEBIT", emvCard.getApplicationLabel());
        assertEquals("4111111111111111", emvCard.getCardNumber());
        assertEquals("08/29", emvCard.getExpireDate());
        assertEquals("MARIO", emvCard.getHolderFirstname());
        assertEquals("ROSSI", emvCard.getHolderLastname());
    }

    @Test
    public void takesNumberAndExpiryFromTrack2WhenThePanIsMissing() {
        TestCard card = new TestCard();
        card.format2 = true;
        // A format 2 GPO and no 5A: number and expiry come from track 2, split at the D after 16
        // digits, and YYMM 2512 becomes 12/25.
        card.records = new byte[][]{tlv(0x70, tlv(0x57, hex("5413330089010434D2512201000000000F")))};

        EmvCard emvCard = reader.readCard(card.tap()).getEmvCard();

        assertEquals("5413330089010434", emvCard.getCardNumber());
        assertEquals("12/25", emvCard.getExpireDate());
        assertNull(emvCard.getHolderFirstname());
    }

    @Test
    public void fillsThePdolInGetProcessingOptions() {
        TestCard card = new TestCard();
        // Four PDOL entries asking for 4 + 6 + 4 + 2 = 16 bytes.
        card.pdol = hex("9F66049F02069F37045F2A02");
        card.records = new byte[][]{FULL_RECORD};

        assertEquals("4111111111111111", reader.readCard(card.tap()).getEmvCard().getCardNumber());
        byte[] command = card.lastGpoCommand;
        // Lc 0x12 is the 16 data bytes plus 83 and its length byte 0x10.
        assertArrayEquals(hex("80A8000012" + "8310"), Arrays.copyOf(command, 7));
        assertEquals(4 + 6 + 4 + 2 + 8, command.length);
        // 5F2A's value follows the 7-byte header and the 4, 6 and 4 bytes before it, at offsets 21
        // and 22.
        assertArrayEquals(hex("0978"), Arrays.copyOfRange(command, 21, 23));
    }

    @Test
    public void reportsWhyTheCardCouldNotBeRead() {
        TestCard lost = new TestCard();
        lost.records = new byte[][]{FULL_RECORD};
        // Three answers (both SELECTs and the GPO) come back; the first READ RECORD throws
        // TagLostException.
        lost.commandsUntilLost = 3;
        assertEquals(NfcCardError.DONOT_MOVE_CARD_SO_FAST, reader.readCard(lost.tap()).getError());

        TestCard blocked = new TestCard();
        blocked.applicationStatus = hex("6283");
        assertEquals(NfcCardError.CARD_LOCKED_WITH_NFC, reader.readCard(blocked.tap()).getError());

        TestCard noEmv = new TestCard();
        noEmv.ppseStatus = hex("6A82");
        assertEquals(NfcCardError.UNKNOWN_EMV_CARD, reader.readCard(noEmv.tap()).getError());
    }

    @Test
    public void rejectsMalformedTlv() {
        // In turn: length 8 with 3 bytes left, a two-byte tag cut after one byte, length byte
        // 0x80, and length byte 0x85 above 0x84.
        byte[][] malformed = {hex("5A08411111"), hex("5F"), hex("5A80"), hex("5A850000000001")};
        for (byte[] data : malformed) {
            try {
                TlvUtil.getValue(data, 0x5A);
                throw new AssertionError("accepted " + Arrays.toString(data));
            } catch (TlvException expected) {
                // malformed
            }
        }

        TestCard card = new TestCard();
        // A template declaring 16 bytes but holding 5 makes readCard report an unknown card
        // instead of throwing.
        card.records = new byte[][]{hex("7010" + "5A08411111")};
        assertEquals(NfcCardError.UNKNOWN_EMV_CARD, reader.readCard(card.tap()).getError());
    }
}
