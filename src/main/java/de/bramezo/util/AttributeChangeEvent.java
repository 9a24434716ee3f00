package de.bramezo.util;

import java.util.EventObject;

/**
 * A change of a field's value; the source is the field.
 */
public class AttributeChangeEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    public enum Type
    {
        /**
         * The value was changed by setValue.
         */
        TEMPORARY_CHANGE
    }

    private final Type type;

    public AttributeChangeEvent(Object source, Type type)
    {
        super(source);
        this.type = type;
    }

    public Type getType()
    {
        return type;
    }
}
