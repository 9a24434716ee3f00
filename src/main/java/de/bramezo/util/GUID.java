package de.bramezo.util;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.UUID;

/**
 * Random unique identifier. Two GUIDs are equal when they hold the same value.
 */
public class GUID implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final UUID value = UUID.randomUUID();

    /**
     * The 128 bits as base-36 text, at most 25 characters.
     */
    public String toBase36()
    {
        return new BigInteger(value.toString().replace("-", ""), 16).toString(36);
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof GUID && value.equals(((GUID) other).value);
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }
}
