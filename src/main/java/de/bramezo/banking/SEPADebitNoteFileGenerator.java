/*
 * Builds a SEPA direct debit XML document in the pain.008.001.02 namespace from a list of
 * accounting entries and writes it to a file when an output file is set. Callers set the receiver
 * data and entries through the setters, and may also set the execution date and output file, then
 * call execute. execute builds the group header, then one payment block with sequence type FRST
 * and one with RCUR, then one transaction per usable entry in the block that matches its first-use
 * flag. After that it fills in the counts and control sums and removes any empty block. Entries
 * with bad bank data or a negative amount are collected as FailedEntry objects instead of being
 * written.
 */
package de.bramezo.banking;

import de.bramezo.banking.sepa.SEPAUtils;
import de.bramezo.log.Log;
import de.bramezo.util.GUID;
import de.bramezo.util.Utilities;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** 
 * Generates a SEPA direct debit file (pain.008.001.02).
 */
public class SEPADebitNoteFileGenerator
{
    private Document doc;
    private GregorianCalendar cal;

    /**
     * Sums and counts start at zero only at construction and execute never resets them, so they
     * cover every transaction appended by this instance.
     */
    private List<AccountingEntry> accountingEntries;
    private double summeEURO_FirstTrans = 0d;
    private double summeEURO_FollowUpTrans = 0d;
    private int count_FirstTrans = 0;
    private int count_FollowUpTrans = 0;

    /**
     * These values are written into every payment block. The bank name is stored but not written
     * into the document.
     */
    private String receiverBankCode;
    private String receiverBankName;
    private String receiverAccountNumber;
    private String receiverName;
    private String receiverCreditorIdentifier;
    /**
     * Replaced in the constructor by a date five days ahead. setExecutionDate can override it.
     */
    private Date executionDate = new Date();
    /**
     * The getter returns this same list, so callers see the entries that createTransaction adds.
     */
    private List<FailedEntry> failedEntries = new ArrayList<FailedEntry>();
    private File outputFile;
    private File infoFile;

    private DOMImplementation domimpl;
    /**
     * Created by createHeader. createPaymentInfo appends to it, so the header must be built before
     * either payment block.
     */
    private Element CstmrDrctDbtInitn;
    /**
     * These elements are created empty. execute gives them text only after all transactions are
     * summed.
     */
    private Element CtrlSum_Total, CtrlSum_FirstTrans, CtrlSum_FollowUpTrans;
    /**
     * createTransaction appends each entry to one of these two blocks. execute removes a block
     * that received no transaction.
     */
    private Element PmtInf_FollowUpTransaction;
    private Element PmtInf_FirstTransaction;
    private Element NbOfTxs_FirstTrans;
    private Element NbOfTxs_FollowUpTrans;
    private Element NbOfTxs_Total;

    /**
     * The default collection date is the current time plus five calendar days. For example,
     * construction on a Monday yields the following Saturday.
     */
    public SEPADebitNoteFileGenerator()
    {
        cal = new GregorianCalendar();
        cal.setTime(new Date());
        cal.add( Calendar.DATE, 5 );
        executionDate = cal.getTime();
    }

    public void setExecutionDate(Date executionDate)
    {
        this.executionDate = executionDate;
    }

    /**
     * The order of the create calls matters: header, then the FRST block, then the RCUR block,
     * then the transactions, because each step appends to elements made by the one before it.
     */
    public void execute() throws Exception
    {
        // The cleaned name is reused as Cdtr/Nm in both blocks and as InitgPty/Nm. A null name
        // throws a NullPointerException inside makeValid before any XML is built.
        receiverName = makeValid(receiverName);
        if ( receiverName.length() > 70 )
            receiverName = receiverName.substring(0, 70);
        
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docbuilder = docFactory.newDocumentBuilder();
        domimpl = docbuilder.getDOMImplementation();
        doc = domimpl.createDocument("urn:iso:std:iso:20022:tech:xsd:pain.008.001.02", "Document", null);
        doc.getDocumentElement().setAttribute("xmlns", "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02");
        doc.getDocumentElement().setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        doc.getDocumentElement().setAttribute("xsi:schemaLocation", "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02 pain.008.001.02.xsd");

        createHeader();
        createPaymentInfo(true);
        createPaymentInfo(false);
        createTransactions();
        
        // US locale, no grouping and at most two fraction digits: 1234.5 becomes "1234.5", 1000.0
        // becomes "1000" and 19.999 becomes "20".
        NumberFormat instance = DecimalFormat.getNumberInstance( Locale.US );
        instance.setGroupingUsed(false);
        instance.setMaximumFractionDigits(2);
        CtrlSum_FirstTrans.setTextContent( instance.format( summeEURO_FirstTrans ) );
        CtrlSum_FollowUpTrans.setTextContent( instance.format( summeEURO_FollowUpTrans ) );
        // The total is the sum of the two block sums. For example, FRST entries of 10 and 20 and
        // one RCUR entry of 5 give block sums "30" and "5" and a total of "35".
        CtrlSum_Total.setTextContent( instance.format( summeEURO_FirstTrans + summeEURO_FollowUpTrans ) );

        // This overwrites the provisional header count from createHeader, so failed and
        // zero-amount entries are not counted. For example, 5 entries with one failed and one zero
        // give 3.
        NbOfTxs_FirstTrans.setTextContent( "" + count_FirstTrans );
        NbOfTxs_FollowUpTrans.setTextContent( "" + count_FollowUpTrans );
        NbOfTxs_Total.setTextContent( "" + (count_FollowUpTrans + count_FirstTrans) );

        // If both counts are zero, both blocks are removed and only the group header remains, with
        // NbOfTxs "0" and CtrlSum "0".
        if ( count_FirstTrans == 0 )
        {
            PmtInf_FirstTransaction.getParentNode().removeChild(PmtInf_FirstTransaction);
        }
        if ( count_FollowUpTrans == 0 )
        {
            PmtInf_FollowUpTransaction.getParentNode().removeChild(PmtInf_FollowUpTransaction);
        }
        
        createFile();
    }

    /**
     * Entries are processed in list order, and that order is the order of the transactions within
     * each block.
     */
    private void createTransactions()
    {
        for( int i = 0; i < accountingEntries.size(); i++  )
        {
            AccountingEntry ae = accountingEntries.get(i);
            createTransaction(ae);
        }
    }

    /**
     * Appends one DrctDbtTxInf to the FRST or RCUR block and adds the entry's amount to that
     * block's running sum and count.
     */
    private void createTransaction(AccountingEntry ae)
    {
        String iban = ae.getDebitNote().getIBAN().getValue();
        // A missing or failing IBAN, an empty BIC or a negative amount records the entry under
        // this error text and adds nothing to the document or the totals.
        if (iban == null || !SEPAUtils.checkIBAN(iban) || ae.getDebitNote().getBIC().isEmpty() || ae.getAmount() < 0.0 )
        {
            FailedEntry fe = new FailedEntry();
            fe.entry = ae;
            fe.error = "IBAN und/oder BIC fehlerhaft";
            failedEntries.add(fe);
            return;
        }
        // A zero amount is dropped silently: it is neither written, counted nor recorded as
        // failed.
        if ( ae.getAmount() == 0d )
            return;

        Element pmtInf = PmtInf_FollowUpTransaction;
        boolean firstUse = ae.getDebitNote().getFirstUse().isTrue();
        if (firstUse)
            pmtInf = PmtInf_FirstTransaction;
        
        Element DrctDbtTxInf = doc.createElement("DrctDbtTxInf");
        pmtInf.appendChild(DrctDbtTxInf);
        
        Element PmtId = doc.createElement("PmtId");
        DrctDbtTxInf.appendChild(PmtId);

        Element EndToEndId = doc.createElement("EndToEndId");
        PmtId.appendChild(EndToEndId);
        // The mandate id serves both as EndToEndId here and as MndtId below.
        EndToEndId.setTextContent( ae.getDebitNote().getMandateId() );

        Element InstdAmt = doc.createElement("InstdAmt");
        DrctDbtTxInf.appendChild(InstdAmt);
        InstdAmt.setAttribute("Ccy", "EUR" );
        NumberFormat instance = DecimalFormat.getNumberInstance( Locale.US );
        instance.setGroupingUsed(false);
        instance.setMaximumFractionDigits(2);
        // This uses the same formatting as the control sums in execute, so each written amount
        // matches what is summed. For example, 49.9 is written as "49.9".
        InstdAmt.setTextContent( instance.format( ae.getAmount()) );
        
        // Summing happens only after the element is appended, so the block sums equal the written
        // transactions exactly.
        if (firstUse)
        {
            summeEURO_FirstTrans += ae.getAmount();
            count_FirstTrans++;
        }
        else
        {
            summeEURO_FollowUpTrans += ae.getAmount();
            count_FollowUpTrans++;
        }
        
        Element DrctDbtTx = doc.createElement("DrctDbtTx");
        DrctDbtTxInf.appendChild(DrctDbtTx);

        Element MndtRltdInf = doc.createElement("MndtRltdInf");
        DrctDbtTx.appendChild(MndtRltdInf);

        Element MndtId = doc.createElement("MndtId");
        MndtRltdInf.appendChild(MndtId);
        MndtId.setTextContent( ae.getDebitNote().getMandateId() );
        Element DtOfSgntr = doc.createElement("DtOfSgntr");
        MndtRltdInf.appendChild(DtOfSgntr);
        // The signature date is always the current day at generation time, not a value read from
        // the debit note.
        DtOfSgntr.setTextContent( new SimpleDateFormat("yyyy-MM-dd").format( new Date() ) );

        // AmdmntInd is appended before its value is known, so it comes before any AmdmntInfDtls.
        // Its text is set after the comparisons below.
        Element AmdmntInd = doc.createElement("AmdmntInd");
        MndtRltdInf.appendChild(AmdmntInd);
        boolean amdmntInd = false;
        if ( ae.getPaymentHistoryValue() != null )
        {
            PaymentHistoryValue paymentHistoryValue = ae.getPaymentHistoryValue();
            // Report mandate changes compared to the previous debit note
            {
                // The details element is built detached and attached only when a change is found,
                // so no empty AmdmntInfDtls is ever written.
                Element AmdmntInfDtls = doc.createElement("AmdmntInfDtls");
                DebitNote debitNote = paymentHistoryValue.getDebitNote();
                if ( false == debitNote.getMandateId().equals(ae.getDebitNote().getMandateId()) )
                {
                    amdmntInd = true;
                    Element OrgnlMndtId = doc.createElement("OrgnlMndtId");
                    AmdmntInfDtls.appendChild(OrgnlMndtId);
                    OrgnlMndtId.setTextContent( debitNote.getMandateId() );
                }

                // An account change is reported only when the BIC is unchanged. If the BIC and the
                // IBAN both differ and the mandate id is the same, AmdmntInd stays "false".
                if ( debitNote.getBIC().getValue().equals( ae.getDebitNote().getBIC().getValue() ) &&
                        false == debitNote.getIBAN().getValue().equals( ae.getDebitNote().getIBAN().getValue() ))
                {
                    amdmntInd = true;
                    Element OrgnlDbtrAcct = doc.createElement("OrgnlDbtrAcct");
                    AmdmntInfDtls.appendChild(OrgnlDbtrAcct);
                    Element Id = doc.createElement("Id");
                    OrgnlDbtrAcct.appendChild(Id);
                    Element IBAN = doc.createElement("IBAN");
                    Id.appendChild(IBAN);
                    IBAN.setTextContent( debitNote.getIBAN().getValue() );
                }

                if ( amdmntInd )
                {
                    MndtRltdInf.appendChild( AmdmntInfDtls );
                }
            }
        }
        // This writes "true" or "false" from the Java boolean.
        AmdmntInd.setTextContent( ""+amdmntInd );

        Element DbtrAgt = doc.createElement("DbtrAgt");
        DrctDbtTxInf.appendChild(DbtrAgt);

        Element FinInstnId = doc.createElement("FinInstnId");
        DbtrAgt.appendChild(FinInstnId);
        
        Element BIC = doc.createElement("BIC");
        FinInstnId.appendChild(BIC);
        BIC.setTextContent( ae.getDebitNote().getBIC().getValue() );
        
        Element Dbtr = doc.createElement("Dbtr");
        DrctDbtTxInf.appendChild(Dbtr);

        Element Nm = doc.createElement("Nm");
        Dbtr.appendChild(Nm);
        // The account owner is used when it is present, otherwise the ultimate debtor's value
        // becomes the debtor name.
        String accountOwner = "";
        if ( ae.getDebitNote().getAccountOwner().isNotEmpty() )
        {
            accountOwner = ae.getDebitNote().getAccountOwner().getValue();
        }
        else
        {
            accountOwner = ae.getDebitNote().getUltimateDebitor().getValue();
        }
        // Cut to 70 characters after makeValid, as for UltmtDbtr below.
        accountOwner = makeValid(accountOwner);
        if ( accountOwner.length() > 70 )
            accountOwner = accountOwner.substring(0, 70);
        Nm.setTextContent( accountOwner );

        Element DbtrAcct = doc.createElement("DbtrAcct");
        DrctDbtTxInf.appendChild(DbtrAcct);

        Element DbtrAcctId = doc.createElement("Id");
        DbtrAcct.appendChild(DbtrAcctId);

        Element IBAN = doc.createElement("IBAN");
        DbtrAcctId.appendChild(IBAN);
        IBAN.setTextContent( ae.getDebitNote().getIBAN().getValue() );
        
        // UltmtDbtr is added only when an owner exists and differs from the ultimate debtor. When
        // the owner is empty, the ultimate debtor already went into Dbtr/Nm above.
        if (ae.getDebitNote().getAccountOwner().isNotEmpty() 
                && false == Utilities.equals( ae.getDebitNote().getAccountOwner().getValue(), ae.getDebitNote().getUltimateDebitor().getValue()) 
        )
        {
            Element UltmtDbtr = doc.createElement("UltmtDbtr");
            DrctDbtTxInf.appendChild(UltmtDbtr);
            Element ultmtDbtrNm = doc.createElement("Nm");
            UltmtDbtr.appendChild(ultmtDbtrNm);
            String ultmtDbtrNmStr = makeValid( ae.getDebitNote().getUltimateDebitor().getValue() );
            if ( ultmtDbtrNmStr.length() > 70 )
                ultmtDbtrNmStr = ultmtDbtrNmStr.substring(0, 70 );
            ultmtDbtrNm.setTextContent( ultmtDbtrNmStr );
        }
        Element RmtInf = doc.createElement("RmtInf");
        DrctDbtTxInf.appendChild(RmtInf);
        
        Element Ustrd = doc.createElement("Ustrd");
        RmtInf.appendChild(Ustrd);
        // The remittance text is cleaned with makeValid but, unlike the names, is not cut to any
        // length.
        Ustrd.setTextContent( makeValid( ae.getDebitNote().getDesignatedUse().getValue()) );
    }


    /**
     * Builds one payment block and stores it, together with its NbOfTxs and CtrlSum placeholders,
     * in the fields chosen by the flag. true selects FRST and false selects RCUR.
     */
    private void createPaymentInfo(boolean isFirstTransaction)
    {
        Element PmtInf = doc.createElement("PmtInf");
        if (isFirstTransaction)
            PmtInf_FirstTransaction = PmtInf;
        else
            PmtInf_FollowUpTransaction = PmtInf;
        CstmrDrctDbtInitn.appendChild(PmtInf);

        Element PmtInfId = doc.createElement("PmtInfId");
        PmtInf.appendChild(PmtInfId);
        
        // Each block gets its own PmtInfId from a new GUID, independent of the MsgId in the
        // header.
        PmtInfId.setTextContent( new GUID().toBase36() );

        Element PmtMtd = doc.createElement("PmtMtd");
        PmtInf.appendChild(PmtMtd);
        PmtMtd.setTextContent("DD");

        // These are left empty here and filled by execute once the transactions are counted.
        if (isFirstTransaction)
        {
            NbOfTxs_FirstTrans = doc.createElement("NbOfTxs");
            PmtInf.appendChild(NbOfTxs_FirstTrans);
            CtrlSum_FirstTrans = doc.createElement("CtrlSum");
            PmtInf.appendChild(CtrlSum_FirstTrans);
        }
        else
        {
            NbOfTxs_FollowUpTrans = doc.createElement("NbOfTxs");
            PmtInf.appendChild(NbOfTxs_FollowUpTrans);
            CtrlSum_FollowUpTrans = doc.createElement("CtrlSum");
            PmtInf.appendChild(CtrlSum_FollowUpTrans);
        }

        Element PmtTpInf = doc.createElement("PmtTpInf");
        PmtInf.appendChild(PmtTpInf);
        
        Element SvcLvl = doc.createElement("SvcLvl");
        PmtTpInf.appendChild(SvcLvl);
        {
            Element Cd = doc.createElement("Cd");
            SvcLvl.appendChild(Cd);
            Cd.setTextContent("SEPA");
        }
        Element LclInstrm = doc.createElement("LclInstrm");
        PmtTpInf.appendChild(LclInstrm);
        {
            Element Cd = doc.createElement("Cd");
            LclInstrm.appendChild(Cd);
            Cd.setTextContent("CORE");
        }
        Element SeqTp = doc.createElement("SeqTp");
        PmtTpInf.appendChild(SeqTp);
        if (isFirstTransaction)
            SeqTp.setTextContent("FRST");
        else
            SeqTp.setTextContent("RCUR");

        Element ReqdColltnDt = doc.createElement("ReqdColltnDt");
        PmtInf.appendChild(ReqdColltnDt);
        // Both blocks share this collection date, formatted in the default time zone.
        ReqdColltnDt.setTextContent( new SimpleDateFormat("yyyy-MM-dd").format(executionDate ) );
        
        Element Cdtr = doc.createElement("Cdtr");
        PmtInf.appendChild(Cdtr);

        Element Nm = doc.createElement("Nm");
        Cdtr.appendChild(Nm);
        Nm.setTextContent( receiverName );

        Element CdtrAcct = doc.createElement("CdtrAcct");
        PmtInf.appendChild(CdtrAcct);

        Element CdtrAcctId = doc.createElement("Id");
        CdtrAcct.appendChild(CdtrAcctId);

        Element IBAN = doc.createElement("IBAN");
        CdtrAcctId.appendChild(IBAN);
        // The receiver account number and bank code are written unchanged, without the IBAN check
        // or makeValid applied to debtor data.
        IBAN.setTextContent(receiverAccountNumber);

        Element CdtrAgt = doc.createElement("CdtrAgt");
        PmtInf.appendChild(CdtrAgt);
        
        Element CdtrFinInstnId = doc.createElement("FinInstnId");
        CdtrAgt.appendChild(CdtrFinInstnId);

        Element BIC = doc.createElement("BIC");
        CdtrFinInstnId.appendChild(BIC);
        BIC.setTextContent(receiverBankCode);

        Element ChrgBr = doc.createElement("ChrgBr");
        PmtInf.appendChild(ChrgBr);
        ChrgBr.setTextContent("SLEV");

        Element CdtrSchmeId = doc.createElement("CdtrSchmeId");
        PmtInf.appendChild(CdtrSchmeId);
        {
            Element CSId = doc.createElement("Id");
            CdtrSchmeId.appendChild(CSId);
            Element PrvtId = doc.createElement("PrvtId");
            CSId.appendChild(PrvtId);
            Element Othr = doc.createElement("Othr");
            PrvtId.appendChild(Othr);

            Element OthrId = doc.createElement("Id");
            Othr.appendChild(OthrId);
            OthrId.setTextContent(receiverCreditorIdentifier);

            Element SchmeNm = doc.createElement("SchmeNm");
            Othr.appendChild(SchmeNm);
            Element Prtry = doc.createElement("Prtry");
            SchmeNm.appendChild(Prtry);
            Prtry.setTextContent("SEPA");
        }
    }

    /**
     * Creates CstmrDrctDbtInitn under the root with a group header, and keeps the header's NbOfTxs
     * and CtrlSum elements for execute to fill.
     */
    private void createHeader()
    {
        Element documentElement = doc.getDocumentElement();
        CstmrDrctDbtInitn = doc.createElement("CstmrDrctDbtInitn");
        documentElement.appendChild(CstmrDrctDbtInitn);

        Element GrpHdr = doc.createElement("GrpHdr");
        CstmrDrctDbtInitn.appendChild(GrpHdr);

        {
            Element MsgId = doc.createElement("MsgId");
            GrpHdr.appendChild(MsgId);
            MsgId.setTextContent( new GUID().toBase36() );
        }
        {
            Element CreDtTm = doc.createElement("CreDtTm");
            GrpHdr.appendChild(CreDtTm);
            // The creation time is formatted in UTC with a literal Z and milliseconds, for example
            // 2024-01-31T13:05:07.123Z as a pattern of that shape.
            SimpleDateFormat createdFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            createdFormat.setTimeZone( TimeZone.getTimeZone("UTC") );
            String createdString = createdFormat.format( new Date() );
            CreDtTm.setTextContent( createdString );
        }
        {
            NbOfTxs_Total = doc.createElement("NbOfTxs");
            GrpHdr.appendChild(NbOfTxs_Total);
            CtrlSum_Total = doc.createElement("CtrlSum");
            GrpHdr.appendChild(CtrlSum_Total);

            // This count is provisional and is replaced in execute. accountingEntries must be set
            // before execute, or size() throws a NullPointerException here.
            NbOfTxs_Total.setTextContent("" + accountingEntries.size() );
        }
        {
            Element InitgPty = doc.createElement("InitgPty");
            GrpHdr.appendChild(InitgPty);
            Element Nm = doc.createElement("Nm");
            InitgPty.appendChild(Nm);
            Nm.setTextContent(receiverName);
        }
    }

    private void createFile() throws Exception
    {
        // Without an output file, the document is built but never written. Write errors are logged
        // and rethrown, so execute fails.
        if ( this.outputFile != null )
        {
            try 
            { 
                // write the document to the output file
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.transform( new DOMSource(doc), new StreamResult(outputFile) ); 
            }
            catch (Exception ex)
            { 
                Log.getRootLogger().error(ex);
                throw ex;
            } 
        }
    }

    /**
     * Reduces text to ASCII letters and digits plus ? - , / ( ) + and a period. German umlauts
     * become two letters and ß becomes "SS", so the result can be longer than the input. Every
     * other character becomes a space. For example, "Müller & Söhne" becomes "Mueller   Soehne",
     * and the callers then cut it to 70 characters.
     */
    private String makeValid(String string)
    {
        StringBuffer sb = new StringBuffer();
        for( int i = 0; i < string.length(); i++ )
        {
            char c = string.charAt(i);
            // Character.isDigit also accepts non-ASCII Unicode digits, so these pass through
            // unchanged.
            if (Character.isDigit( c ))
            {
                sb.append(c);
            }
            else if ('A' <= c && c <= 'Z')
            {
                sb.append(c);
            }
            else if ('a' <= c && c <= 'z')
            {
                sb.append(c);
            }
            else if (c == '?' || c == '-' || c==',' || c=='/' || c=='(' || c==')' || c=='+' || c=='.' )
            {
                sb.append(c);
            }
            else
            {
                // Umlaute
                if (c == 'Ä'){
                    sb.append("AE");
                } else if(c == 'Ö'){
                    sb.append("OE");
                } else if(c == 'Ü'){
                    sb.append("UE");
                } else if(c == 'ä'){
                    sb.append("ae");
                } else if(c == 'ö'){
                    sb.append("oe");
                } else if(c == 'ü'){
                    sb.append("ue");
                } else if(c == 'ß'){
                    sb.append("SS");
                } else {
                    // A space in the input also ends up here and is therefore kept as a space.
                    sb.append(' ');
                }
            }
        }
        return sb.toString();
    }

    public List<AccountingEntry> getAccountingEntries()
    {
        return accountingEntries;
    }

    public void setAccountingEntries(
            List<AccountingEntry> accountingEntries)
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

    public List<FailedEntry> getFailedEntries()
    {
        return failedEntries;
    }

    public File getOutputFile()
    {
        return outputFile;
    }

    public void setOutputFile(File outputFile)
    {
        this.outputFile = outputFile;
    }

    public File getInfoFile()
    {
        return infoFile;
    }

    public String getReceiverCreditorIdentifier()
    {
        return receiverCreditorIdentifier;
    }

    public void setReceiverCreditorIdentifier(String receiverCreditorIdentifier)
    {
        this.receiverCreditorIdentifier = receiverCreditorIdentifier;
    }

    /**
     * This is an inner, non-static class. Its fields are assigned directly by createTransaction
     * and are read-only for callers through the getters.
     */
    public class FailedEntry
    {
        private AccountingEntry entry;
        private String error;
        
        public AccountingEntry getEntry()
        {
            return entry;
        }
        
        public String getError()
        {
            return error;
        }
    }
}
