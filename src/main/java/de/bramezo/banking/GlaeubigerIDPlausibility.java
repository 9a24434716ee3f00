/*
 * Checks that a VString holding a Glaeubiger id is not null and passes
 * SEPAUtils.checkGlaeubigerID, registering the field with the base class, setting a localized
 * error text and validating once at construction.
 */
package de.bramezo.banking;

import de.bramezo.banking.sepa.SEPAUtils;
import de.bramezo.validation.AbstractPlausibility;
import de.bramezo.validation.ValidateableObject;
import de.bramezo.validation.objects.VString;

public class GlaeubigerIDPlausibility extends AbstractPlausibility
{
    private VString glaeubigerID;

    public GlaeubigerIDPlausibility(VString glaeubigerID)
    {
        super(new ValidateableObject[] {glaeubigerID});
        this.glaeubigerID = glaeubigerID;
        setErrorMessage(Localize.getString("GlaeubigerID.plausibility.text"));
        validate();
    }

    @Override
    public void doValidate()
    {
        // Starts in the error state and switches to ok only when a value is present and accepted,
        // so a null value counts as an error.
        setError();
        if(glaeubigerID.isNotNull()) {
            if(SEPAUtils.checkGlaeubigerID(glaeubigerID.getValue())) {
                setOk();
            }
        }
    }

}
