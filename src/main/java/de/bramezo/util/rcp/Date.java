package de.bramezo.util.rcp;

import java.text.SimpleDateFormat;

/**
 * A date that prints itself as dd.MM.yyyy.
 */
public class Date extends java.util.Date
{
    private static final long serialVersionUID = 1L;

    @Override
    public String toString()
    {
        return new SimpleDateFormat("dd.MM.yyyy").format(this);
    }
}
