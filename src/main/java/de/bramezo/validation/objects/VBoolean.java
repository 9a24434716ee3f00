/*
 * Boolean field whose isTrue treats a null value as false.
 */
package de.bramezo.validation.objects;

import de.bramezo.validation.ValidateableObject;

public class VBoolean extends ValidateableObject<Boolean>
{
    private static final long serialVersionUID = 1L;

    public VBoolean(boolean initial)
    {
        super(initial);
    }

    public boolean isTrue()
    {
        return Boolean.TRUE.equals(getValue());
    }
}
