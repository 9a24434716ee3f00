/*
 * Builds a direct-debit collection file in fixed-width DTAUS form from the receiver's bank data
 * and a list of accounting entries, plus a text cover sheet. execute normalizes the receiver name
 * and pads the receiver bank code and account number, then appends a header record A, one record C
 * per accepted entry and a trailer record E to one buffer and writes it out. Record C accumulates
 * the count and the control sums of account numbers, bank codes and cents that record E and the
 * cover sheet print, so all C records must be built before E. Entries rejected in createSatzC are
 * gathered for getFailedEntries.
 */
package de.bramezo.banking;

import de.bramezo.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DebitNoteFileGenerator
{
    private StringBuilder buffer;
    private GregorianCalendar cal;
    private List<AccountingEntry> accountingEntries;
    /**
     * Number of C records written; rejected entries are not counted.
     */
    private int countC = 0;
    private long summeDM = 0;
    /**
     * Sum of the account numbers parsed as longs; leading-zero padding does not change this value.
     */
    private long summeKontonummern = 0;
    private long summeBankleitzahlen = 0;
    private long summeEURO = 0;

    private String receiverBankCode;
    private String receiverBankName;
    private String receiverAccountNumber;
    private String receiverName;
    /**
     * Entries rejected by createSatzC; getFailedEntries returns this same list.
     */
    private List<AccountingEntry> ungueltig = new ArrayList<AccountingEntry>();
    private File outputFile;
    private File infoFile;

    /**
     * receiverName, receiverBankCode, receiverAccountNumber and accountingEntries must be set,
     * otherwise a NullPointerException is thrown. The name is cut or padded to 27 characters
     * after makeValid.
     */
    public void execute() throws IOException
    {
        //alle Namen mit gleicher Länge
        receiverName = makeValid(receiverName);
        // Too long a name is cut to 27 characters here, a short one padded with spaces below, so
        // record A always gets exactly 27 name characters.
        if (receiverName.length() > 27)
        {
            receiverName = receiverName.substring(0, 27);
        }
        while(receiverName.length() < 27) {
            receiverName += " ";
        }
        
        //alle Kontonummern und Bankleitzahlen mit gleicher Länge 
        while(receiverBankCode.length() < 8)
        {
            // A receiver bank code of 1234567 becomes 01234567; a code longer than 8 is left as it
            // is.
            receiverBankCode = "0" + receiverBankCode;
        }
        // Same left padding to 10 digits: account 98765 becomes 0000098765.
        while(receiverAccountNumber.length() < 10)
        {
            receiverAccountNumber = "0" + receiverAccountNumber;
        }
        
        buffer = new StringBuilder();
         
        // The creation date printed in record A is the date execute runs.
        cal = new GregorianCalendar();
        cal.setTime(new Date());
        createSatzA();
        createSaetzeC();
        createSatzE();
        createFile();
    }
    
    private void createSatzA()
    {
        buffer.append("0128"); //Satzlänge
        buffer.append("A"); //Abschnittskennzeichen
        buffer.append("LK");
        buffer.append(receiverBankCode); //Bankleitzahl des Auftraggebers
        buffer.append("00000000");
        buffer.append(receiverName); //Name Auftraggeber
        
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH)+1;
        int year = cal.get(Calendar.YEAR);
        // A single-digit day or month gets a leading zero, so each part takes two characters.
        String dayString = day < 10 ? "0"+day : ""+day;
        String monthString = month < 10 ? "0"+month : ""+month;
        // Characters 3 and 4 of the four-digit year, that is its last two digits.
        String yearString = (""+year).substring(2, 4);
        //Erzeugungsdatum (ttmmjj)
        buffer.append(dayString+monthString+yearString);
        
        buffer.append("    ");
        
        //Kontonummer Auftraggeber
        buffer.append(receiverAccountNumber);
        
        buffer.append("0000000000");
        
        //freibleiben
        buffer.append("               ");
        
        //freibleiben
        buffer.append("        ");
        
        //freibleiben
        buffer.append("                        ");
        
        //Währungskennzeichen
        buffer.append("1");
    }

    private void createSaetzeC()
    {
        // Records appear in the order of the entry list; rejected entries leave no gap and no
        // record.
        for (int i = 0; i < accountingEntries.size(); i++)
        {
            AccountingEntry entry = accountingEntries.get(i);
            createSatzC(entry);
		}
    }
    
    private void createSatzC(AccountingEntry entry)
    {
        DebitNote debitNote = entry.getDebitNote(); 
        // ""+value turns a null value into "null", which makeValid uppercases to "NULL", so the
        // check below can catch unset fields.
        String bankCode = makeValid(""+debitNote.getBankCode().getValue());
        String accountNumber = makeValid(""+debitNote.getNumber().getValue());
        double amount = entry.getAmount();
        
        // Entries whose bank code or account number is unset ("NULL" after makeValid), empty, too
        // long or exactly "0" go to the failed list and produce no record and no totals.
        if("NULL".equals(accountNumber) || accountNumber.length() == 0 || accountNumber.length() > 10
                || "NULL".equals(bankCode) || bankCode.length() == 0 || bankCode.length() > 8 ||
                "0".equals(bankCode) || "0".equals(accountNumber)) {
            ungueltig.add(entry);
            return;
        }
        // Counted only once the entry has passed every check above.
        countC++;
        // Parses the raw values, not the padded copies; an account number of 1234 adds 1234 to the
        // sum.
        summeKontonummern += Long.parseLong(debitNote.getNumber().getValue());
        summeBankleitzahlen += Long.parseLong(debitNote.getBankCode().getValue());
        
        buffer.append("0187");
        buffer.append("C");
        buffer.append(receiverBankCode);
        
        // Bank code 5000 becomes 00005000 before it is appended.
        while(bankCode.length() < 8) {
            bankCode = "0"+bankCode;
        }
        //Bankleitzahl des Zahlungspflichtigen
        buffer.append(bankCode);
        while(accountNumber.length() < 10) {
            accountNumber = "0"+accountNumber;
        }
        //Kontonummer des Zahlungspflichtigen
        buffer.append(accountNumber);
        buffer.append("0000000000000");
        //Textschlüssel
        buffer.append("05000");
        buffer.append(" ");
        
        buffer.append("00000000000");
        // Rounded to whole cents, so 19.99 gives 1999. The total uses the same rounded value as
        // the record amount, so both agree.
        summeEURO += Math.round(amount*100);
        //Bankleitzahl des Auftraggebers
        buffer.append(receiverBankCode);
        //Kontonummer des Auftraggebers
        buffer.append(receiverAccountNumber);
        
        //Betrag in Cent
        String euroAmount = ""+Math.round(amount*100);
        // Cents padded to 11 digits: 19.99 gives 1999 and then 00000001999.
        while(euroAmount.length() < 11) {
            euroAmount = "0"+euroAmount;
        }
        buffer.append(euroAmount);
        buffer.append("   ");
        // The owner and purpose values must be non-null Strings. Each is trimmed and made valid,
        // then padded or cut to 27 characters.
        String name = makeValid(debitNote.getAccountOwner().getValue().trim());
        // Pads first; a name that is already longer skips this loop and is cut to 27 by the check
        // that follows.
        while(name.length() < 27) {
            name += " ";
        }
        if(name.length() > 27) {
            name = name.substring(0, 27);
        }
        buffer.append(name);
        
        buffer.append("        ");
        buffer.append(receiverName);
        // The purpose text goes through the same trim, makeValid, pad and cut steps as the owner
        // name.
        String usage = makeValid(debitNote.getDesignatedUse().getValue().trim());
        while(usage.length() < 27) {
            usage += " ";
        }
        if(usage.length() > 27) {
            usage = usage.substring(0, 27);
        }
        buffer.append(usage);
        buffer.append("1");
        buffer.append("  ");
        buffer.append("00");
        // 69 blanks fill out the rest of the C record.
        for(int i = 0; i < 69; i++) {
            buffer.append(" ");
        }
	}
    
    private void createSatzE()
    {
        buffer.append("0128"); //Satzlänge
        buffer.append("E"); //Abschnittskennzeichen
        
        buffer.append("     "); //Freibleiben
        // The count is padded to 7 digits: three accepted entries give 0000003.
        String countCString = ""+countC;
        while(countCString.length() < 7)
        {
            countCString = "0"+countCString;
        }
        buffer.append(countCString); //Anzahl der Datensätze C
        
        String summeDMString = ""+summeDM;
        while(summeDMString.length() < 13)
        {
            summeDMString = "0"+summeDMString;
        }
        buffer.append(summeDMString); //Summe DM
        // Control sums are padded to 17 digits; a sum with more digits is written in full and
        // makes the record longer.
        String summeKontonummernString = ""+summeKontonummern;
        while(summeKontonummernString.length() < 17)
        {
            summeKontonummernString = "0"+summeKontonummernString;
        }
        buffer.append(summeKontonummernString); //Summe der Kontonummern
        String summeBankleitzahlenString = ""+summeBankleitzahlen;
        while(summeBankleitzahlenString.length() < 17)
        {
            summeBankleitzahlenString = "0"+summeBankleitzahlenString;
        }
        buffer.append(summeBankleitzahlenString); //Summe der Bankleitzahlen
        // The cent total is padded to 13 digits: 123456 cents give 0000000123456.
        String summeEuroString = ""+summeEURO;
        while(summeEuroString.length() < 13)
        {
             summeEuroString = "0"+summeEuroString;
        }
        buffer.append(summeEuroString); //Summe der Euro-Beträge
        // 51 trailing blanks finish the E record.
        for(int i = 0; i < 51; i++)
        {
            buffer.append(" "); //Freibleiben
        }
	}
    
    /**
     * Nothing is written when no output file is set, and infoFile then stays null. Exceptions are
     * logged and rethrown, so execute fails.
     */
    private void createFile() throws IOException {
        if(outputFile != null) {
            FileOutputStream out = null;
            try
            {
                out = new FileOutputStream(outputFile);
                // getBytes without an argument encodes with the platform default charset.
                out.write(buffer.toString().getBytes());
                out.close();
                // The cover sheet goes to a temporary file that is deleted when the JVM exits, so
                // callers must read it through getInfoFile before then.
                infoFile = File.createTempFile("dta", ".txt");
                out = new FileOutputStream(infoFile);
                out.write("Diskettenbegleitzettel - Belegloser Datenträgeraustausch\n".getBytes());
                out.write("Sammel-Einzugsauftrag\n\n".getBytes());
                out.write("Empfänger: \n".getBytes());
                out.write(("BLZ: "+receiverBankCode+"\n").getBytes());
                out.write("Format: 3 1/2 Zoll - 1.44MB - 80 Spuren\n".getBytes());
                out.write("Nummer: \n".getBytes());
                out.write("Dateiname: DTAUS0\n".getBytes());
                out.write(("Anzahl: "+countC+"\n").getBytes());
                // Integer division drops the cents: 123456 cents print as 1234.
                out.write(("Betrag: "+summeEURO/100+"\n").getBytes());
                out.write("Kontrollsummen: \n".getBytes());
                out.write(("Kontonr.: "+summeKontonummern+"\n").getBytes());
                out.write(("BLZ: "+summeBankleitzahlen+"\n").getBytes());
                out.write(("Verwendungszweck: Jahresbeitrag "+receiverName+"\n").getBytes());
                out.write(("Auftraggeber: "+receiverName+"\n").getBytes());
                out.write(("Kontonummer: "+receiverAccountNumber+"\n").getBytes());
                out.write(("Erstellungsdatum: "+new de.bramezo.util.rcp.Date().toString()+"\n").getBytes());
                out.close();
                infoFile.deleteOnExit();
            }
            catch (Exception e)
            {
                Log.getRootLogger().error(e);
                // Rethrowing the caught Exception compiles because the try block can only throw
                // IOException or unchecked exceptions.
                throw e;
            }
            finally
            {
                // Closes the stream left open when a write fails; closing twice does no harm.
                if(out != null) {
                    out.close();
                }
            }
        }
    }
    
    /**
     * Uppercases the text and keeps only A to Z and digits; Ä, Ö and Ü become two letters, and
     * every other character becomes a single space. For example, "Grün & Söhne" gives "GRUEN
     * SOEHNE". The result can be longer than the input, so callers pad or cut it afterwards, and a
     * null argument throws a NullPointerException.
     */
    private String makeValid(String s) {
        s = s.toUpperCase();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (Character.isDigit(c) || (c >= 'A' && c <= 'Z'))
            {
                buffer.append(c);
            } 
            else if (c == 'Ä')
            {
                buffer.append("AE");
            } 
            else if (c == 'Ö')
            {
                buffer.append("OE");
            } 
            else if (c == 'Ü')
            {
                buffer.append("UE");
            } 
            else if (c == 'ß')
            {
                buffer.append("SS");
            }
            else
            {
                buffer.append(' ');
            }
        }
        return buffer.toString();
    }

    public List<AccountingEntry> getAccountingEntries()
    {
        return accountingEntries;
    }

    public void setAccountingEntries(List<AccountingEntry> accountingEntries)
    {
        this.accountingEntries = accountingEntries;
    }

    public String getReceiverBankCode()
    {
        return receiverBankCode;
    }

    public void setReceiverBankCode(String receiverBankCode)
    {
        this.receiverBankCode = receiverBankCode;
    }

    public String getReceiverBankName()
    {
        return receiverBankName;
    }

    public void setReceiverBankName(String receiverBankName)
    {
        this.receiverBankName = receiverBankName;
    }

    public String getReceiverAccountNumber()
    {
        return receiverAccountNumber;
    }

    public void setReceiverAccountNumber(String receiverAccountNumber)
    {
        this.receiverAccountNumber = receiverAccountNumber;
    }

    public String getReceiverName()
    {
        return receiverName;
    }

    public void setReceiverName(String receiverName)
    {
        this.receiverName = receiverName;
    }

    /**
     * Filled during execute and returned as the live list, not a copy.
     */
    public List<AccountingEntry> getFailedEntries()
    {
        return ungueltig;
    }

    public File getOutputFile()
    {
        return outputFile;
    }

    public void setOutputFile(File outputFile)
    {
        this.outputFile = outputFile;
    }

    /**
     * Null until createFile has run with an output file set.
     */
    public File getInfoFile()
    {
        return infoFile;
    }

}
