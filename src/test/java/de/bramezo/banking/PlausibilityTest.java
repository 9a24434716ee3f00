/*
 * Checks that plausibilities revalidate whenever their watched field changes. An empty IBAN is
 * accepted at construction, while an empty creditor id is already an error.
 */
package de.bramezo.banking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.bramezo.validation.objects.VString;

public class PlausibilityTest
{
    @Test
    public void ibanPlausibilityFollowsField()
    {
        VString iban = new VString(34);
        IBANPlausibility plausibility = new IBANPlausibility(iban);
        assertTrue(plausibility.isOk());
        // This differs from the valid IBAN only in its check digits.
        iban.setValue("DE88370400440532013000");
        assertFalse(plausibility.isOk());
        // The German message comes from the plausibility's text bundle.
        assertEquals("Die IBAN ist nicht gültig.", plausibility.getErrorMessage());
        iban.setValue("DE89370400440532013000");
        assertTrue(plausibility.isOk());
    }

    @Test
    public void glaeubigerIdIsRequired()
    {
        VString glaeubigerID = new VString(35);
        GlaeubigerIDPlausibility plausibility = new GlaeubigerIDPlausibility(glaeubigerID);
        // No setValue has happened yet, so this result comes from the constructor's own
        // validation.
        assertFalse(plausibility.isOk());
        assertEquals("Die Gläubiger-ID ist nicht gültig.", plausibility.getErrorMessage());
        glaeubigerID.setValue("DE98ZZZ09999999999");
        assertTrue(plausibility.isOk());
    }
}
