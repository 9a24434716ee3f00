/*
 * Records one payment: the user who made it, the amount, its creation time, the live debit note
 * and a frozen copy of that note taken at construction. The private constructor creates the GUID
 * and the creation date, and the public constructor chains to it; equality and hash code rest only
 * on that GUID. The copy has its own GUID and separate field objects, so later edits to the live
 * note do not reach it.
 */
package de.bramezo.banking;

import de.bramezo.authentication.User;
import de.bramezo.log.Log;
import de.bramezo.util.GUID;

import java.util.Date;

public class PaymentHistoryValue
{
    private static final Log LOG = Log.getLogger(PaymentHistoryValue.class);
    private GUID id;
    private DebitNote currentDebitNote;
    private DebitNote debitNote;
    private Double amount;
    private Date creationDate;
    private User modificationUser;

    /**
     * Sets id and creation date; the public constructor chains to it.
     */
    @SuppressWarnings("unused")
    private PaymentHistoryValue() {
        id = new GUID();
        creationDate = new Date();
    }

    public PaymentHistoryValue(User modificationUser, DebitNote currentDebitNote, double amount)
    {
        this();
        this.currentDebitNote = currentDebitNote;
        this.modificationUser = modificationUser;
        this.amount = amount;
        // Snapshot made by the copy constructor; a null note throws a NullPointerException there.
        debitNote = new DebitNote(currentDebitNote);
    }

    public boolean equals(Object other) {
        boolean eq = other == this;
        if(!eq && other instanceof PaymentHistoryValue) {
            eq = id.equals(((PaymentHistoryValue) other).id);
        }
        return eq;
    }

    public int hashCode() {
        return id.hashCode();
    }
    
    /**
     * @return the currentDebitNote
     */
    public DebitNote getCurrentDebitNote()
    {
        return currentDebitNote;
    }

    /**
     * @return the debitNote
     */
    public DebitNote getDebitNote()
    {
        return debitNote;
    }

    /**
     * @return the amount
     */
    public double getAmount()
    {
        // Unboxes the Double; the public constructor always sets it from a double, so after that
        // constructor it is never null.
        return amount;
    }

    /**
     * @return the creationDate
     */
    public Date getCreationDate()
    {
        return creationDate;
    }

    /**
     * @return the modificationUser
     */
    public User getModificationUser()
    {
        return modificationUser;
    }

    /**
     * @return the id
     */
    public GUID getId()
    {
        return id;
    }
}
