/*
 * Holds one value plus the listeners that plausibility checks register. A change of value notifies
 * them synchronously, in the order they were added, on the caller's thread. The listener list is
 * serialized with the field.
 */
package de.bramezo.validation;

import de.bramezo.util.AttributeChangeEvent;
import de.bramezo.util.AttributeChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A field holding one value. Its listeners are told whenever setValue really changes the value.
 */
public class ValidateableObject<T> implements Serializable
{
    private static final long serialVersionUID = 1L;
    private T value;
    private List<AttributeChangeListener> listeners = new ArrayList<AttributeChangeListener>();

    /**
     * Setting the initial value here fires no event.
     */
    protected ValidateableObject(T value)
    {
        this.value = value;
    }

    public T getValue()
    {
        return value;
    }

    public void setValue(T value)
    {
        // Equal values, including null to null, send no event, so repeating the same value never
        // triggers revalidation.
        if(!Objects.equals(this.value, value)) {
            this.value = value;
            // One event object is shared by all listeners.
            AttributeChangeEvent event = new AttributeChangeEvent(this, AttributeChangeEvent.Type.TEMPORARY_CHANGE);
            for(AttributeChangeListener listener : listeners) {
                listener.attributeChanged(event);
            }
        }
    }

    public boolean isNotNull()
    {
        return value != null;
    }

    public void addAttributeChangedListener(AttributeChangeListener listener)
    {
        // Adding the same listener twice makes it run twice per change.
        listeners.add(listener);
    }
}
