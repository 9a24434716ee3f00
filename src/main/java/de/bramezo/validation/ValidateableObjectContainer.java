package de.bramezo.validation;

import java.util.List;

/**
 * An object made of validateable fields and, possibly, nested containers.
 */
public interface ValidateableObjectContainer
{
    List<ValidateableObject<?>> getValidateableObjects();

    List<ValidateableObjectContainer> getValidateableObjectContainers(boolean innerContainers);

    void addValidateableObjectListener(ValidateableObjectListener listener);

    void removeValidateableObjectListener(ValidateableObjectListener listener);
}
