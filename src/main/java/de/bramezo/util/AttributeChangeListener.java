package de.bramezo.util;

import java.io.Serializable;

/**
 * Told when a field's value changes. Serializable, so a saved object keeps its listeners.
 */
public interface AttributeChangeListener extends Serializable
{
    void attributeChanged(AttributeChangeEvent event);
}
