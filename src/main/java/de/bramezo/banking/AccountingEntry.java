/*
 * Pairs a debit note with the amount to collect and the payment history value recorded for it.
 */
package de.bramezo.banking;

public class AccountingEntry
{
    private DebitNote debitNote;
    /**
     * Amount in currency units with decimals; the file generator rounds amount*100 to whole cents.
     */
    private double amount;
    private PaymentHistoryValue paymentHistoryValue;
    
    public DebitNote getDebitNote()
    {
        return debitNote;
    }
    public void setDebitNote(DebitNote debitNote)
    {
        this.debitNote = debitNote;
    }
    public double getAmount()
    {
        return amount;
    }
    public void setAmount(double amount)
    {
        this.amount = amount;
    }
    public PaymentHistoryValue getPaymentHistoryValue()
    {
        return paymentHistoryValue;
    }
    public void setPaymentHistoryValue(PaymentHistoryValue paymentHistoryValue)
    {
        this.paymentHistoryValue = paymentHistoryValue;
    }
}
