/*
 * Holds one bank account's identity and its validated fields, each a length-limited VString, and
 * exposes them to the validation framework. Equality and hash code rest only on the GUID, so two
 * accounts with identical field values but different ids are not equal. The collector is built
 * lazily on the first validation query and registers this object as its container, while this
 * class supplies its fields through the CollectorHelper methods. Collector and listener list are
 * transient, so after deserialization both are null and are rebuilt on demand.
 */
package de.bramezo.banking;

import de.bramezo.util.GUID;
import de.bramezo.validation.ValidateableCollector;
import de.bramezo.validation.ValidateableObject;
import de.bramezo.validation.ValidateableObjectContainer;
import de.bramezo.validation.ValidateableObjectListener;
import de.bramezo.validation.objects.VString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Account implements ValidateableObjectContainer, ValidateableCollector.CollectorHelper, Serializable
{
    private static final long serialVersionUID = 3856912352567221L;
    private GUID id;
    private VString name;
    private VString number;
    private VString bankCode;
    private VString bankName;
    private VString accountOwner;
    private VString iban;
    private VString bic;
    /**
     * Not serialized; initCollector recreates it the first time a validation query needs it.
     */
    private transient ValidateableCollector collector;
    /**
     * Stays null until the first listener is added, which is why removal checks for null before
     * touching it.
     */
    private transient List<ValidateableObjectListener> listeners;
    
    public Account()
    {
        id = new GUID();
        name = new VString(100);
        // At most ten numeric characters; the DTAUS generator pads shorter numbers with leading
        // zeros.
        number = new VString(10, VString.NUMERIC);
        bankCode = new VString(8, VString.NUMERIC);
        bankName = new VString(100);
        accountOwner = new VString(100);
        // 34 characters, room for the longest IBAN; the BIC field below allows 11.
        iban = new VString(34);
        bic = new VString(11);
    }
    
    /**
     * Identity short-cuts first, then the GUIDs decide; null or a non-Account gives false because
     * instanceof fails for both.
     */
    public boolean equals(Object other) {
        boolean eq = other == this;
        if(!eq && other instanceof Account) {
            eq = id.equals(((Account) other).id);
        }
        return eq;
    }

    /**
     * Uses only id, matching equals, so accounts stay findable in hash sets after their fields are
     * edited.
     */
    public int hashCode() {
        return id.hashCode();
    }

    public GUID getId()
    {
        return id;
    }
    
    public VString getName()
    {
        return name;
    }

    public VString getNumber()
    {
        return number;
    }

    public VString getBankCode()
    {
        return bankCode;
    }

    public VString getBankName()
    {
        return bankName;
    }

    public VString getAccountOwner()
    {
        return accountOwner;
    }

    /**
     * Protected so a subclass can replace it; each call discards any earlier collector and builds
     * a fresh one around this container.
     */
    protected void initCollector() {
        collector = new ValidateableCollector();
        collector.addValidateableObjectContainer(this);
    }
    
    @Override
    public List<ValidateableObject<?>> getValidateableObjects()
    {
        // The lazy check also covers deserialized instances, whose transient collector starts out
        // null.
        if(collector == null) {
            initCollector();
        }
        return collector.getValidateableObjects();
    }

    @Override
    public List<ValidateableObjectContainer> getValidateableObjectContainers(boolean innerContainers)
    {
        if(collector == null) {
            initCollector();
        }
        return collector.getValidateableObjectContainers(innerContainers);
    }
    
    @Override
    public void addValidateableObjectListener(ValidateableObjectListener listener)
    {
        if(listeners == null) {
            listeners = new ArrayList<ValidateableObjectListener>();
        }
        listeners.add(listener);
    }

    @Override
    public void removeValidateableObjectListener(ValidateableObjectListener listener)
    {
        if(listeners != null) {
            listeners.remove(listener);
        }
    }

    public VString getIBAN()
    {
        return iban;
    }

    public VString getBIC()
    {
        return bic;
    }

    @Override
    public List<ValidateableObjectContainer> getValidateableObjectContainersForCollector(boolean innerContainers)
    {
        // An account holds no nested containers, so the collector gets a new empty list on every
        // call.
        return new ArrayList<ValidateableObjectContainer>();
    }

    @Override
    public List<ValidateableObject<?>> getValidateableObjectsForCollector()
    {
        // A fresh mutable list on each call lets DebitNote append its own fields to the result of
        // this method.
        List<ValidateableObject<?>> list = new ArrayList<ValidateableObject<?>>();
        list.add(name);
        list.add(number);
        list.add(bankCode);
        list.add(bankName);
        list.add(accountOwner);
        list.add(iban);
        list.add(bic);
        return list;
    }
}
