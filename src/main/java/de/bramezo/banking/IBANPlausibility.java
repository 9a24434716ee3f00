/*
 * Checks an IBAN VString with SEPAUtils.checkIBAN, registering the field, setting a localized
 * error text and validating once at construction.
 */
package de.bramezo.banking;

import de.bramezo.banking.sepa.SEPAUtils;
import de.bramezo.validation.AbstractPlausibility;
import de.bramezo.validation.ValidateableObject;
import de.bramezo.validation.objects.VString;

public class IBANPlausibility extends AbstractPlausibility
{
    private VString iban;

    public IBANPlausibility(VString iban)
    {
        super(new ValidateableObject[] {iban});
        this.iban = iban;
        setErrorMessage(Localize.getString("IBAN.plausibility.text"));
        validate();
    }

    @Override
    public void doValidate()
    {
        // An empty value is not checked at all; only a non-empty value that fails the check sets
        // an error, and this method never calls setOk itself.
        if(iban.isNotEmpty()) {
            if(!SEPAUtils.checkIBAN(iban.getValue())) {
                setError();
            }
        }
    }

}
