/*
 * Extends an account with direct-debit data: an active flag, purpose text, ultimate debitor,
 * mandate id, signature date, last use, and two flags saying whether a prenotification is needed
 * and whether this is the first use. An inner listener watches purpose, bank code, BIC, IBAN and
 * account number; on a temporary change it sets prenotificationNeeded, and for a BIC change also
 * firstUse. The copy constructor turns this listener off while copying so the copied flags
 * survive, then turns it back on. The enabling flag is transient, so a deserialized note holds
 * false until re-enabled.
 */
package de.bramezo.banking;

import de.bramezo.util.AttributeChangeEvent;
import de.bramezo.util.AttributeChangeListener;
import de.bramezo.validation.ValidateableObject;
import de.bramezo.validation.objects.VBoolean;
import de.bramezo.validation.objects.VString;

import java.util.Date;
import java.util.List;

public class DebitNote extends Account
{
    private VBoolean active;
    private VString designatedUse;
    private VString ultimateDebitor;
    private VBoolean prenotificationNeeded;
    private VBoolean firstUse;
    
    private String mandateId;
    private Date dateOfSignature;
    private Date lastUsed;
    /**
     * Transient, so after deserialization it is false and the listener ignores changes until
     * setPreNoteListenerEnabled(true) is called.
     */
    private transient boolean preNoteListenerEnabled = true;
    
    public DebitNote()
    {
        active = new VBoolean(true);
        designatedUse = new VString(100);
        ultimateDebitor = new VString(100);
        prenotificationNeeded = new VBoolean(true);
        firstUse = new VBoolean(true);
        // One listener instance serves all five watched fields; name, owner, bank name and
        // ultimate debitor are not watched, so editing them sets no flag.
        PreNoteListener listener = new PreNoteListener();
        designatedUse.addAttributeChangedListener(listener);
        getBankCode().addAttributeChangedListener(listener);
        getBIC().addAttributeChangedListener(listener);
        getIBAN().addAttributeChangedListener(listener);
        getNumber().addAttributeChangedListener(listener);
   }

    public DebitNote(DebitNote other)
    {
        // this() gives the copy its own new GUID, so by equals the copy never matches the source
        // note.
        this();
        // The listener stays off while copying, so the copied flags are not overwritten.
        preNoteListenerEnabled = false;
        // Dates are mutable, so new Date objects keep later changes to the source's dates out of
        // the copy.
        if(other.lastUsed != null) {
            lastUsed = new Date(other.lastUsed.getTime());
        }
        if(other.dateOfSignature != null) {
            dateOfSignature = new Date(other.dateOfSignature.getTime());
        }
        ultimateDebitor.setValue(other.ultimateDebitor.getValue());
        mandateId  = other.mandateId;
        prenotificationNeeded.setValue(other.prenotificationNeeded.getValue());
        firstUse.setValue(other.firstUse.getValue());
        designatedUse.setValue(other.designatedUse.getValue());
        active.setValue(other.active.getValue());
        getName().setValue(other.getName().getValue());
        getAccountOwner().setValue(other.getAccountOwner().getValue());
        getBankCode().setValue(other.getBankCode().getValue());
        getBankName().setValue(other.getBankName().getValue());
        getBIC().setValue(other.getBIC().getValue());
        getIBAN().setValue(other.getIBAN().getValue());
        getNumber().setValue(other.getNumber().getValue());
        // Turned back on only after every field is set; if a setValue call throws, the copy keeps
        // the listener off.
        preNoteListenerEnabled = true;
   }
    
    @Override
    public List<ValidateableObject<?>> getValidateableObjectsForCollector()
    {
        // Builds on the list Account returns, giving the seven account fields followed by these
        // five.
        List<ValidateableObject<?>> list = super.getValidateableObjectsForCollector();
        list.add(active);
        list.add(designatedUse);
        list.add(ultimateDebitor);
        list.add(prenotificationNeeded);
        list.add(firstUse);
        return list;
    }
    
    public VBoolean getActive()
    {
        return active;
    }
    
    public VString getDesignatedUse()
    {
        return designatedUse;
    }

    /**
     * Non-static inner class, so it reads the enclosing note's enable flag and field getters.
     */
    class PreNoteListener implements AttributeChangeListener
    {
        @Override
        public void attributeChanged(AttributeChangeEvent event)
        {
            // Only temporary changes count; every other event type leaves the flags alone.
            if(event.getType().equals(AttributeChangeEvent.Type.TEMPORARY_CHANGE)) {
                if(preNoteListenerEnabled) {
                    // Compares by identity with this note's own BIC object; a BIC change also
                    // marks first use, while the other watched fields only request a
                    // prenotification.
                    if(event.getSource() == getBIC()) {
                        getFirstUse().setValue(true);
                    }
                    getPrenotificationNeeded().setValue(true);
                }
            }
        }
    }

    public String getMandateId()
    {
        return mandateId;
    }

    public void setMandateId(String mandateId)
    {
        this.mandateId = mandateId;
    }

    public Date getDateOfSignature()
    {
        return dateOfSignature;
    }

    public void setDateOfSignature(Date dateOfSignature)
    {
        this.dateOfSignature = dateOfSignature;
    }

    public VString getUltimateDebitor()
    {
        return ultimateDebitor;
    }
    public Date getLastUsed()
    {
        return lastUsed;
    }
    public void setLastUsed(Date lastUsed)
    {
        this.lastUsed = lastUsed;
    }
    public VBoolean getPrenotificationNeeded()
    {
        return prenotificationNeeded;
    }

    public VBoolean getFirstUse()
    {
        return firstUse;
    }

    /**
     * Switches the automatic flag updates off or on for later temporary changes.
     */
    public void setPreNoteListenerEnabled(boolean preNoteListenerEnabled)
    {
        this.preNoteListenerEnabled = preNoteListenerEnabled;
    }
}
