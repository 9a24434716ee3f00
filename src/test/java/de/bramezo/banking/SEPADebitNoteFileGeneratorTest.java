/*
 * Generates pain.008 XML, parses it back and checks counts, sums, sequence types, name handling
 * and amendment data.
 */
package de.bramezo.banking;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;

import org.junit.Test;
import org.w3c.dom.Element;

public class SEPADebitNoteFileGeneratorTest
{
    private final SEPADebitNoteFileGenerator generator = new SEPADebitNoteFileGenerator();

    /**
     * Setting the BIC marks the note as first use, so a note stays in the FRST block unless first
     * use is cleared afterwards.
     */
    static DebitNote debitNote(String iban, String bic, String mandateId)
    {
        DebitNote debitNote = new DebitNote();
        debitNote.getIBAN().setValue(iban);
        debitNote.getBIC().setValue(bic);
        debitNote.getAccountOwner().setValue("Anna Maier");
        debitNote.getUltimateDebitor().setValue("Anna Maier");
        debitNote.getDesignatedUse().setValue("Beitrag");
        debitNote.setMandateId(mandateId);
        return debitNote;
    }

    static AccountingEntry entry(DebitNote debitNote, double amount)
    {
        AccountingEntry entry = new AccountingEntry();
        entry.setDebitNote(debitNote);
        entry.setAmount(amount);
        return entry;
    }

    /**
     * The default DocumentBuilderFactory is not namespace aware, so tags are matched by their
     * names as written.
     */
    private Element run(AccountingEntry... entries) throws Exception
    {
        File output = File.createTempFile("pain", ".xml");
        output.deleteOnExit();
        generator.setReceiverName("Verein");
        generator.setReceiverAccountNumber("DE89370400440532013000");
        generator.setReceiverBankCode("COBADEFFXXX");
        generator.setReceiverCreditorIdentifier("DE98ZZZ09999999999");
        generator.setAccountingEntries(Arrays.asList(entries));
        generator.setOutputFile(output);
        generator.execute();
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(output).getDocumentElement();
    }

    private static String text(Element parent, String tag, int index)
    {
        // getElementsByTagName searches every descendant in document order. A missing index yields
        // null and throws NullPointerException here.
        return parent.getElementsByTagName(tag).item(index).getTextContent();
    }

    @Test
    public void writesFirstAndRecurrentBlocks() throws Exception
    {
        DebitNote recurrent = debitNote("DE02120300000000202051", "BYLADEM1001", "M2");
        recurrent.getFirstUse().setValue(false);
        recurrent.getAccountOwner().setValue("Ä".repeat(40));
        AccountingEntry badIban = entry(debitNote("DE00370400440532013000", "COBADEFFXXX", "M3"), 5);
        AccountingEntry noBic = entry(debitNote("DE89370400440532013000", "", "M4"), 5);
        // Five entries go in. The bad IBAN and the empty BIC fail, and the zero amount is neither
        // written nor reported as failed, so two transactions remain.
        Element document = run(entry(debitNote("DE89370400440532013000", "COBADEFFXXX", "M1"), 10.5),
                entry(recurrent, 20), badIban, noBic, entry(debitNote("DE89370400440532013000", "COBADEFFXXX", "M5"), 0));

        Element header = (Element) document.getElementsByTagName("GrpHdr").item(0);
        assertEquals("2", text(header, "NbOfTxs", 0));
        // 10.5 + 20 = 30.5.
        assertEquals("30.5", text(header, "CtrlSum", 0));
        assertEquals(2, document.getElementsByTagName("PmtInf").getLength());
        Element first = (Element) document.getElementsByTagName("PmtInf").item(0);
        assertEquals("FRST", text(first, "SeqTp", 0));
        assertEquals("1", text(first, "NbOfTxs", 0));
        assertEquals("10.5", text(first, "CtrlSum", 0));
        assertEquals("M1", text(first, "MndtId", 0));
        Element follow = (Element) document.getElementsByTagName("PmtInf").item(1);
        assertEquals("RCUR", text(follow, "SeqTp", 0));
        assertEquals("1", text(follow, "NbOfTxs", 0));
        assertEquals("20", text(follow, "CtrlSum", 0));
        // Item 0 inside the block is the creditor's IBAN, so the debtor's is item 1.
        assertEquals("DE02120300000000202051", text(follow, "IBAN", 1));
        // With no payment history the entry is written as unamended.
        assertEquals("false", text(follow, "AmdmntInd", 0));
        // 40 × "Ä" becomes 80 characters as "AE" pairs, cut to 70, which is 35 pairs.
        assertEquals("AE".repeat(35), text(follow, "Nm", 1));
        assertEquals(2, generator.getFailedEntries().size());
        // Failed entries keep their input order.
        assertEquals(badIban, generator.getFailedEntries().get(0).getEntry());
        assertEquals(noBic, generator.getFailedEntries().get(1).getEntry());
    }

    @Test(expected = TransformerException.class)
    public void unwritableOutputFails() throws Exception
    {
        generator.setReceiverName("Verein");
        generator.setAccountingEntries(Arrays.asList(entry(debitNote("DE89370400440532013000", "COBADEFFXXX", "M1"), 1)));
        // The directory as output makes writing fail, and the failure surfaces as a
        // TransformerException.
        generator.setOutputFile(Files.createTempDirectory("pain").toFile());
        generator.execute();
    }

    @Test
    public void reportsAmendmentsAgainstPaymentHistory() throws Exception
    {
        DebitNote newMandate = debitNote("DE89370400440532013000", "COBADEFFXXX", "OLD");
        AccountingEntry first = entry(newMandate, 1);
        // The history snapshot is taken before the mandate id changes, so the old id survives in
        // it.
        first.setPaymentHistoryValue(new PaymentHistoryValue(null, newMandate, 1));
        newMandate.setMandateId("NEW");
        DebitNote newIban = debitNote("DE89370400440532013000", "COBADEFFXXX", "M");
        AccountingEntry second = entry(newIban, 2);
        second.setPaymentHistoryValue(new PaymentHistoryValue(null, newIban, 2));
        // Here the IBAN changes after the snapshot instead of the mandate id.
        newIban.getIBAN().setValue("DE02100500000054540402");

        Element document = run(first, second);
        Element mandate = (Element) document.getElementsByTagName("MndtRltdInf").item(0);
        assertEquals("true", text(mandate, "AmdmntInd", 0));
        assertEquals("OLD", text(mandate, "OrgnlMndtId", 0));
        // Only the changed part is reported, so a mandate change carries no original debtor
        // account.
        assertEquals(0, mandate.getElementsByTagName("OrgnlDbtrAcct").getLength());
        Element account = (Element) document.getElementsByTagName("MndtRltdInf").item(1);
        assertEquals("true", text(account, "AmdmntInd", 0));
        // The amendment carries the IBAN from the snapshot, not the new one.
        assertEquals("DE89370400440532013000", text(account, "IBAN", 0));
        assertEquals(0, account.getElementsByTagName("OrgnlMndtId").getLength());
    }
}
