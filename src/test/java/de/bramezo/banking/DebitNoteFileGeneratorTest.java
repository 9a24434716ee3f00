/*
 * Drives the DTAUS generator end to end and checks fixed character offsets in its output. The
 * layout is a 128-character header, 256 characters per accepted entry and a 128-character trailer.
 */
package de.bramezo.banking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class DebitNoteFileGeneratorTest
{
    /**
     * JUnit 4 creates a new instance for each test, so each test gets a fresh generator and an
     * empty failed list.
     */
    private final DebitNoteFileGenerator generator = new DebitNoteFileGenerator();

    /**
     * Sets only the DTAUS fields; IBAN and BIC stay unset.
     */
    static AccountingEntry entry(String bankCode, String number, String owner, double amount)
    {
        DebitNote debitNote = new DebitNote();
        debitNote.getBankCode().setValue(bankCode);
        debitNote.getNumber().setValue(number);
        debitNote.getAccountOwner().setValue(owner);
        debitNote.getDesignatedUse().setValue("Beitrag 2026");
        AccountingEntry entry = new AccountingEntry();
        entry.setDebitNote(debitNote);
        entry.setAmount(amount);
        return entry;
    }

    private String run(String receiverName, AccountingEntry... entries) throws Exception
    {
        File output = File.createTempFile("DTAUS", ".txt");
        output.deleteOnExit();
        generator.setReceiverName(receiverName);
        generator.setReceiverBankCode("37040044");
        generator.setReceiverAccountNumber("532013000");
        generator.setAccountingEntries(Arrays.asList(entries));
        generator.setOutputFile(output);
        generator.execute();
        // The file is read as UTF-8, and lengths are compared in characters.
        return Files.readString(output.toPath());
    }

    @Test
    public void writesRecordsSumsAndInfoSheet() throws Exception
    {
        AccountingEntry bad = entry("0", "123", "Anna", 5);
        String file = run("Verein", entry("10020030", "1234", "Anna Maier", 10), bad, entry("5000", "20", "Bert", 2.5));
        // Bank code "0" is rejected, so two entries remain: 128 + 2 × 256 + 128 = 640.
        assertEquals(128 + 2 * 256 + 128, file.length());
        // The receiver name is upper-cased and padded.
        assertTrue(file.startsWith("0128ALK3704004400000000VEREIN "));
        // The record's own length field reads 0187 although it takes 256 characters. After it come
        // the receiver bank code, the debtor's bank code 10020030 and account number 1234 padded
        // to ten digits.
        assertEquals("0187C370400441002003000000012340000000000000", file.substring(128, 172));
        // The third entry follows right after the first at 128 + 256 = 384, leaving no gap for the
        // rejected one.
        assertEquals("0187C370400440000500000000000200000000000000", file.substring(384, 428));
        // count, DM sum, account numbers, bank codes, cents
        assertEquals("0128E     " + "0000002" + "0000000000000" + "00000000000001254" + "00000000010025030"
                + "0000000001250", file.substring(640, 717));
        assertEquals(Arrays.asList(bad), generator.getFailedEntries());
        String info = Files.readString(generator.getInfoFile().toPath());
        assertTrue(info, info.contains("Anzahl: 2\nBetrag: 12\n"));
        assertTrue(info, info.contains("Kontonr.: 1254\nBLZ: 10025030\n"));
    }

    @Test(expected = IOException.class)
    public void unwritableOutputFails() throws Exception
    {
        generator.setReceiverName("Verein");
        generator.setReceiverBankCode("37040044");
        generator.setReceiverAccountNumber("532013000");
        generator.setAccountingEntries(Arrays.asList(entry("10020030", "1", "Anna", 1)));
        // A directory cannot be opened as a file, so the write throws IOException.
        generator.setOutputFile(Files.createTempDirectory("dtaus").toFile());
        generator.execute();
    }

    @Test
    public void entryWithoutAccountNumberFails() throws Exception
    {
        AccountingEntry unset = entry("10020030", null, "Anna", 5);
        String file = run("Verein", unset);
        assertEquals(Arrays.asList(unset), generator.getFailedEntries());
        // With no accepted entry only the header and trailer remain: 128 + 128.
        assertEquals(256, file.length());
    }

    @Test
    public void amountsRoundToWholeCents() throws Exception
    {
        String file = run("Verein", entry("10020030", "1", "Anna", 19.99), entry("10020030", "2", "Bert", 8.20));
        // The amount sits at offsets 79–90 as 11 digits of cents. A plain cast of 19.99 × 100 to
        // long gives 1998, which is why the test expects rounding to 1999.
        assertEquals("00000001999", file.substring(128 + 79, 128 + 90));
        assertEquals("00000000820", file.substring(384 + 79, 384 + 90));
        // The trailer's cent sum at offset 64 is 1999 + 820 = 2819.
        assertEquals("0000000002819", file.substring(640 + 64, 640 + 77));
    }

    @Test
    public void umlautsKeepRecordWidths() throws Exception
    {
        String file = run("Müller", entry("10020030", "1", "Jürgen Müller", 1));
        assertEquals(128 + 256 + 128, file.length());
        // ü becomes UE, and the padding shrinks so the field stays 27 characters wide.
        assertEquals("MUELLER                    ", file.substring(23, 50));
        assertEquals("JUERGEN MUELLER            ", file.substring(128 + 93, 128 + 120));
        // The trailer begins exactly at 128 + 256, so the widened umlauts did not shift any
        // record.
        assertTrue(file.substring(384).startsWith("0128E"));
    }
}
