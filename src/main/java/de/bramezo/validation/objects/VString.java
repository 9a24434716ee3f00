package de.bramezo.validation.objects;

import de.bramezo.validation.ValidateableObject;

/**
 * A text field with a maximum length and a content type.
 */
public class VString extends ValidateableObject<String>
{
    private static final long serialVersionUID = 1L;
    /**
     * Content type of a field that holds digits only.
     */
    public static final int NUMERIC = 1;
    private final int maxLength;
    private final int type;

    public VString(int maxLength)
    {
        this(maxLength, 0);
    }

    public VString(int maxLength, int type)
    {
        super(null);
        this.maxLength = maxLength;
        this.type = type;
    }

    /**
     * Null and "" are empty.
     */
    public boolean isEmpty()
    {
        return getValue() == null || getValue().isEmpty();
    }

    public boolean isNotEmpty()
    {
        return !isEmpty();
    }
}
