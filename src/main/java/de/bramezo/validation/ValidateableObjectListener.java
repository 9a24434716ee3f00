package de.bramezo.validation;

/**
 * Listens to a ValidateableObjectContainer.
 */
public interface ValidateableObjectListener
{
}
