package de.bramezo.authentication;

/**
 * The user who recorded a payment (see PaymentHistoryValue).
 */
public class User
{
}
