/*
 * Checked exception for IBAN-related failures, with the four standard constructors that combine an
 * optional message and cause.
 */
package de.bramezo.banking.sepa;

public class IBANException extends Exception
{
    public IBANException()
    {
        super();
    }

    public IBANException(final String message)
    {
        super(message);
    }

    public IBANException(final Throwable cause)
    {
        super(cause);
    }

    public IBANException(final String message, final Throwable cause)
    {
        super(message, cause);
    }
}
