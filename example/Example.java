/*
 * The generators take their receiver, entries and output file through setters and do all the work
 * in execute(). Only after execute() do their failed-entry lists hold the entries that were
 * skipped. The one entry list is handed to both generators, and each judges it by its own fields:
 * bank code and account number for DTAUS, IBAN and BIC for SEPA.
 */
import de.bramezo.banking.AccountingEntry;
import de.bramezo.banking.DebitNote;
import de.bramezo.banking.DebitNoteFileGenerator;
import de.bramezo.banking.SEPADebitNoteFileGenerator;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Writes a DTAUS file and a SEPA pain.008.001.02 file for three debit notes into the folder
 * given as the first argument, then prints the entries each generator refused.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        // args[0] must be given, or this throws ArrayIndexOutOfBoundsException. The result of
        // mkdirs is ignored, so a folder that cannot be created only shows up as a failure when a
        // file is written.
        File outDir = new File(args[0]);
        outDir.mkdirs();
        // The third entry has no account number, which the DTAUS tests expect to fail, and an IBAN
        // with check digits 00, which the SEPA tests expect to fail.
        List<AccountingEntry> entries = Arrays.asList(
                entry("Anna Maier", "DE89370400440532013000", "COBADEFFXXX", "37040044", "532013000", "M-1", true, 19.99),
                entry("Jürgen Müller", "DE02120300000000202051", "BYLADEM1001", "12030000", "202051", "M-2", false, 8.20),
                entry("Bert Falsch", "DE00370400440532013000", "COBADEFFXXX", "37040044", null, "M-3", true, 5));

        // DTAUS names the receiver by German bank code and account number.
        DebitNoteFileGenerator dtaus = new DebitNoteFileGenerator();
        dtaus.setReceiverName("Sportverein Größe");
        dtaus.setReceiverBankCode("37040044");
        dtaus.setReceiverAccountNumber("532013000");
        dtaus.setAccountingEntries(entries);
        dtaus.setOutputFile(new File(outDir, "DTAUS0"));
        dtaus.execute();

        SEPADebitNoteFileGenerator sepa = new SEPADebitNoteFileGenerator();
        sepa.setReceiverName("Sportverein Größe");
        // SEPA reuses the account-number and bank-code setters for the receiver's IBAN and BIC.
        sepa.setReceiverAccountNumber("DE89370400440532013000");
        sepa.setReceiverBankCode("COBADEFFXXX");
        sepa.setReceiverCreditorIdentifier("DE98ZZZ09999999999");
        sepa.setAccountingEntries(entries);
        sepa.setOutputFile(new File(outDir, "pain.008.xml"));
        sepa.execute();

        // DTAUS reports only the failed entries, with no reason.
        for(AccountingEntry failed : dtaus.getFailedEntries()) {
            System.out.println("DTAUS failed: " + failed.getDebitNote().getAccountOwner().getValue());
        }
        // SEPA wraps each failed entry together with its error text.
        for(SEPADebitNoteFileGenerator.FailedEntry failed : sepa.getFailedEntries()) {
            System.out.println("SEPA failed: " + failed.getEntry().getDebitNote().getAccountOwner().getValue()
                    + " (" + failed.getError() + ")");
        }
        System.out.println("Written: " + new File(outDir, "DTAUS0") + ", " + new File(outDir, "pain.008.xml"));
    }

    private static AccountingEntry entry(String owner, String iban, String bic, String bankCode, String number,
            String mandateId, boolean firstUse, double amount)
    {
        DebitNote debitNote = new DebitNote();
        debitNote.getAccountOwner().setValue(owner);
        debitNote.getUltimateDebitor().setValue(owner);
        debitNote.getDesignatedUse().setValue("Jahresbeitrag 2027");
        debitNote.getIBAN().setValue(iban);
        debitNote.getBIC().setValue(bic);
        debitNote.getBankCode().setValue(bankCode);
        debitNote.getNumber().setValue(number);
        debitNote.setMandateId(mandateId);
        // This is set after the BIC because DebitNoteTest shows that changing the BIC sets first
        // use to true, which would override an earlier value.
        debitNote.getFirstUse().setValue(firstUse);
        AccountingEntry entry = new AccountingEntry();
        entry.setDebitNote(debitNote);
        // The DTAUS tests expect 19.99 and 8.20 to come out as 1999 and 820 cents.
        entry.setAmount(amount);
        return entry;
    }
}
