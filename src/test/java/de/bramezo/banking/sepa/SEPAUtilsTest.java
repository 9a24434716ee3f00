/*
 * Checks IBAN and creditor-id validation against valid values, changed check digits, wrong length,
 * null and foreign characters.
 */
package de.bramezo.banking.sepa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SEPAUtilsTest
{
    @Test
    public void checksGermanIbanAndCreditorId()
    {
        assertTrue(SEPAUtils.checkIBAN("DE89370400440532013000"));
        // This changes only the check digits.
        assertFalse(SEPAUtils.checkIBAN("DE88370400440532013000"));
        // This is one digit short of the 22 characters a German IBAN has.
        assertFalse(SEPAUtils.checkIBAN("DE8937040044053201300"));
        assertFalse(SEPAUtils.checkIBAN(null));
        assertTrue(SEPAUtils.checkGlaeubigerID("DE98ZZZ09999999999"));
        // This changes only the check digits of the creditor id.
        assertFalse(SEPAUtils.checkGlaeubigerID("DE97ZZZ09999999999"));
        assertFalse(SEPAUtils.checkGlaeubigerID("DE98ZZZ"));
        assertFalse(SEPAUtils.checkGlaeubigerID(null));
    }

    @Test
    public void convertsLettersInAccountPart()
    {
        // These are valid IBANs with letters in the account part.
        assertTrue(SEPAUtils.checkIBAN("GB82WEST12345698765432"));
        assertTrue(SEPAUtils.checkIBAN("NL91ABNA0417164300"));
        // Only the last digit differs here, so the failure must come from the checksum.
        assertFalse(SEPAUtils.checkIBAN("GB82WEST12345698765431"));
        // A space, like a '+' below, replacing a letter must make the check fail.
        assertFalse(SEPAUtils.checkIBAN("GB82WEST 2345698765432"));
        assertFalse(SEPAUtils.checkIBAN("GB82+EST12345698765432"));
    }
}
