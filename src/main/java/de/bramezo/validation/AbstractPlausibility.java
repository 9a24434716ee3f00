package de.bramezo.validation;

import de.bramezo.util.AttributeChangeEvent;
import de.bramezo.util.AttributeChangeListener;

/**
 * A check over one or more fields. It validates again whenever one of them changes value. The
 * constructor does not validate: subclasses call validate() once their own fields are set.
 */
public abstract class AbstractPlausibility implements AttributeChangeListener
{
    private static final long serialVersionUID = 1L;
    private boolean ok = true;
    private String errorMessage;

    public AbstractPlausibility(ValidateableObject<?>[] objects)
    {
        for(ValidateableObject<?> object : objects) {
            object.addAttributeChangedListener(this);
        }
    }

    @Override
    public void attributeChanged(AttributeChangeEvent event)
    {
        validate();
    }

    /**
     * Sets the state to ok, then lets doValidate set an error.
     */
    public void validate()
    {
        setOk();
        doValidate();
    }

    public abstract void doValidate();

    public void setError()
    {
        ok = false;
    }

    public void setOk()
    {
        ok = true;
    }

    public boolean isOk()
    {
        return ok;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
