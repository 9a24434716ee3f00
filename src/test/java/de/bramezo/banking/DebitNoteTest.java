/*
 * Checks the side effects of editing a debit note, copying it, taking a payment-history snapshot
 * and serializing it. The flags are reset before each edit so an assertion sees only that one
 * edit.
 */
package de.bramezo.banking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;

import de.bramezo.validation.objects.VString;

public class DebitNoteTest
{
    /**
     * Both flags are cleared so the next edit's effect can be seen on its own.
     */
    private static void clearFlags(DebitNote debitNote)
    {
        debitNote.getPrenotificationNeeded().setValue(false);
        debitNote.getFirstUse().setValue(false);
    }

    @Test
    public void editingSetsPrenotificationAndFirstUse()
    {
        DebitNote debitNote = new DebitNote();
        // Each field gets "1" once. A field already holding "1" would fire no event, and the test
        // would then fail.
        for(VString field : Arrays.asList(debitNote.getIBAN(), debitNote.getBankCode(), debitNote.getNumber(),
                debitNote.getDesignatedUse())) {
            clearFlags(debitNote);
            field.setValue("1");
            assertTrue(debitNote.getPrenotificationNeeded().isTrue());
            assertFalse(debitNote.getFirstUse().isTrue());
        }
        clearFlags(debitNote);
        // Unlike the fields above, a BIC change also marks the note as first use.
        debitNote.getBIC().setValue("COBADEFFXXX");
        assertTrue(debitNote.getPrenotificationNeeded().isTrue());
        assertTrue(debitNote.getFirstUse().isTrue());

        clearFlags(debitNote);
        debitNote.setPreNoteListenerEnabled(false);
        // A different BIC from the one set before is used, so a missing event cannot explain the
        // unchanged flags; only the disabled listener does.
        debitNote.getBIC().setValue("BYLADEM1001");
        assertFalse(debitNote.getPrenotificationNeeded().isTrue());
        assertFalse(debitNote.getFirstUse().isTrue());

        // Twelve fields with a fixed order: name at 0, number at 1, active at 7. A debit note has
        // no nested containers.
        assertEquals(12, debitNote.getValidateableObjects().size());
        assertEquals(debitNote.getName(), debitNote.getValidateableObjects().get(0));
        assertEquals(debitNote.getNumber(), debitNote.getValidateableObjects().get(1));
        assertEquals(debitNote.getActive(), debitNote.getValidateableObjects().get(7));
        assertTrue(debitNote.getValidateableObjectContainers(true).isEmpty());
    }

    @Test
    public void copyAndPaymentHistoryKeepData()
    {
        DebitNote original = new DebitNote();
        original.getIBAN().setValue("DE89370400440532013000");
        original.setMandateId("M1");
        clearFlags(original);
        // The copy takes over field values, both flags and the mandate id.
        DebitNote copy = new DebitNote(original);
        assertEquals("DE89370400440532013000", copy.getIBAN().getValue());
        assertFalse(copy.getPrenotificationNeeded().isTrue());
        assertFalse(copy.getFirstUse().isTrue());
        assertEquals("M1", copy.getMandateId());
        // Same values still make a copy unequal, so equality does not rest on field values alone.
        assertNotEquals(original, copy);

        // The null is the recording user.
        PaymentHistoryValue history = new PaymentHistoryValue(null, original, 5);
        original.getIBAN().setValue("DE02120300000000202051");
        // The history keeps the IBAN from when it was created, while getCurrentDebitNote still
        // returns the live note.
        assertEquals("DE89370400440532013000", history.getDebitNote().getIBAN().getValue());
        assertEquals(original, history.getCurrentDebitNote());
    }

    @Test
    public void serializedDebitNoteKeepsDataAndListener() throws Exception
    {
        DebitNote original = new DebitNote();
        original.getIBAN().setValue("DE89370400440532013000");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(original);
        }
        DebitNote read = (DebitNote) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The deserialized note equals the original, unlike a copy.
        assertEquals(original, read);
        assertEquals("DE89370400440532013000", read.getIBAN().getValue());
        assertEquals(12, read.getValidateableObjects().size());

        read.getPrenotificationNeeded().setValue(false);
        read.setPreNoteListenerEnabled(true);
        // The listener still reacts after deserialization and sets prenotification again.
        read.getIBAN().setValue("DE02120300000000202051");
        assertTrue(read.getPrenotificationNeeded().isTrue());
    }
}
