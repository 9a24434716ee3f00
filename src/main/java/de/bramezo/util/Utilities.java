package de.bramezo.util;

import java.util.Objects;

public class Utilities
{
    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not.
     */
    public static boolean equals(Object a, Object b)
    {
        return Objects.equals(a, b);
    }
}
