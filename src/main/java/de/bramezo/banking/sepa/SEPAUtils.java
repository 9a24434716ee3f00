/*
 * Checks IBANs and checkGlaeubigerID inputs with a mod-97 checksum, and screens BICs by length
 * alone. checkIBAN first looks up the country code from the first two characters in the static
 * length table and requires an exact length match. Only then does it hand the string to the
 * private check method. checkGlaeubigerID reshapes its input and calls check directly, with no
 * table lookup. The table is filled once in the static initializer and is only read afterwards.
 */
package de.bramezo.banking.sepa;

import de.bramezo.log.Log;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class SEPAUtils
{
    private static final Log LOG = Log.getLogger(SEPAUtils.class);

    // Expected IBAN length per two-letter country code
    private static Map<String, Integer> ibanLengthMap = new HashMap<>();

    /**
     * Keys are uppercase two-letter codes, so checkIBAN finds no entry, and returns false, when
     * the country code is in lowercase.
     */
    static
    {
        ibanLengthMap.put("AL", 28);
        ibanLengthMap.put("AD", 24);
        ibanLengthMap.put("AZ", 28);
        ibanLengthMap.put("BH", 22);
        ibanLengthMap.put("BE", 16);
        ibanLengthMap.put("BA", 20);
        ibanLengthMap.put("BR", 29);
        ibanLengthMap.put("BG", 22);
        ibanLengthMap.put("CR", 21);
        ibanLengthMap.put("DK", 18);
        ibanLengthMap.put("DE", 22);
        ibanLengthMap.put("DO", 28);
        ibanLengthMap.put("EE", 20);
        ibanLengthMap.put("FO", 18);
        ibanLengthMap.put("FI", 18);
        ibanLengthMap.put("FR", 27);
        ibanLengthMap.put("GF", 27);
        ibanLengthMap.put("PF", 27);
        ibanLengthMap.put("TF", 27);
        ibanLengthMap.put("GE", 22);
        ibanLengthMap.put("GI", 23);
        ibanLengthMap.put("GR", 27);
        ibanLengthMap.put("GL", 18);
        ibanLengthMap.put("GP", 27);
        ibanLengthMap.put("GT", 28);
        ibanLengthMap.put("HK", 16);
        ibanLengthMap.put("IE", 22);
        ibanLengthMap.put("IS", 26);
        ibanLengthMap.put("IL", 23);
        ibanLengthMap.put("IT", 27);
        ibanLengthMap.put("VG", 24);
        ibanLengthMap.put("KZ", 20);
        ibanLengthMap.put("HR", 21);
        ibanLengthMap.put("KW", 30);
        ibanLengthMap.put("LV", 21);
        ibanLengthMap.put("LB", 28);
        ibanLengthMap.put("LI", 21);
        ibanLengthMap.put("LT", 20);
        ibanLengthMap.put("LU", 20);
        ibanLengthMap.put("MT", 31);
        ibanLengthMap.put("MA", 24);
        ibanLengthMap.put("MQ", 27);
        ibanLengthMap.put("MR", 27);
        ibanLengthMap.put("MU", 30);
        ibanLengthMap.put("YT", 27);
        ibanLengthMap.put("MK", 19);
        ibanLengthMap.put("MD", 24);
        ibanLengthMap.put("MC", 27);
        ibanLengthMap.put("ME", 22);
        ibanLengthMap.put("NC", 27);
        ibanLengthMap.put("NL", 18);
        ibanLengthMap.put("NO", 15);
        ibanLengthMap.put("AT", 20);
        ibanLengthMap.put("PK", 24);
        ibanLengthMap.put("PS", 29);
        ibanLengthMap.put("PL", 28);
        ibanLengthMap.put("PT", 25);
        ibanLengthMap.put("RE", 27);
        ibanLengthMap.put("RO", 24);
        ibanLengthMap.put("BL", 27);
        ibanLengthMap.put("MF", 27);
        ibanLengthMap.put("SM", 27);
        ibanLengthMap.put("SA", 24);
        ibanLengthMap.put("SE", 24);
        ibanLengthMap.put("CH", 21);
        ibanLengthMap.put("RS", 22);
        ibanLengthMap.put("SK", 24);
        ibanLengthMap.put("SI", 19);
        ibanLengthMap.put("ES", 24);
        ibanLengthMap.put("PM", 27);
        ibanLengthMap.put("CZ", 24);
        ibanLengthMap.put("TN", 24);
        ibanLengthMap.put("TR", 26);
        ibanLengthMap.put("HU", 28);
        ibanLengthMap.put("AE", 23);
        ibanLengthMap.put("GB", 22);
        ibanLengthMap.put("WF", 27);
        ibanLengthMap.put("CY", 28);
    }

    public static boolean checkGlaeubigerID(String id)
    {
        boolean ret = false;
        if (id != null && id.length() > 8)
        {
            // Drops the three characters at indices 4 to 6 and keeps the rest, so an 18-character
            // id becomes 15 characters. Only the checksum decides the result, since no length
            // table is consulted.
            String ibanNum = id.substring(0, 4) + id.substring(7);
            ret = check(ibanNum);
        }
        return ret;
    }

    /**
     * Plain mutable holder for an IBAN and BIC pair; returnCode starts as "00", and nothing in
     * this class changes it.
     */
    public static class IBANBankverbindung
    {
        public String IBAN;
        public String BIC;
        public String returnCode = "00";
    }

    /**
     * Returns true only for a non-null value of exactly 8 or 11 characters; the characters
     * themselves are never examined. Unlike the other checks, this needs an instance.
     */
    public boolean checkBIC(String BIC) throws IBANException
    {
        boolean ret = false;
        if (BIC != null && (BIC.length() == 8 || BIC.length() == 11))
        {
            ret = true;
        }
        return ret;
    }

    /**
     * Moves the country code and check digits behind the account part, with the two country
     * letters turned into numbers, then tests the result modulo 97. For "DE89…", 'D' gives
     * 68-65+10=13 and 'E' gives 14, so "1314" is appended, then "89". Deleting the first four
     * characters leaves the account part followed by "131489". The first two characters must be
     * uppercase letters for that conversion to hold.
     */
    private static boolean check(String iban)
    {
        StringBuilder ibanSB = new StringBuilder(iban);
        //Replace first digit
        ibanSB.append((iban.charAt(0) - 65) + 10);
        //Replace second digit
        ibanSB.append((iban.charAt(1) - 65) + 10);
        //Replace checksum digits
        ibanSB.append(ibanSB.substring(2,4));
        //Remove first four digits
        ibanSB.delete(0,4);
        //Replace letters of the account part (A=10 ... Z=35); any other non-digit gives false
        for (int i = iban.length() - 5; i >= 0; i--)
        {
            // The loop walks backwards over indices 0 to length-5, which is exactly the account
            // part. When a letter at i expands into two digits (e.g. 'B' becomes "11"), only
            // characters already processed shift right.
            char c = ibanSB.charAt(i);
            if (c >= 'A' && c <= 'Z')
            {
                ibanSB.replace(i, i + 1, String.valueOf(c - 55));
            }
            else if (c < '0' || c > '9')
            {
                return false;
            }
        }

        try
        {
            // A non-digit left in the check digits throws here and yields false.
            BigInteger ibanInt = new BigInteger(ibanSB.toString());
            // The rearranged number leaves remainder 1 modulo 97 exactly when the check digits fit
            // the rest of the IBAN.
            if (ibanInt.remainder(new BigInteger("97")).intValue() == 1)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (NumberFormatException ne)
        {
            return false;
        }
    }

    public static boolean checkIBAN(String iban)
    {
        boolean ret = false;
        // 15 is the smallest length in the table ("NO"), so shorter strings could match no country
        // and are rejected before the lookup.
        if (iban != null && iban.length() >= 15)
        {
            String ibanCountryCode = iban.substring(0, 2);
            Integer ibanCountryLength = ibanLengthMap.get(ibanCountryCode);
            // Rejects unknown country codes through the null result. The int length is autoboxed
            // for equals, so a "DE" IBAN passes only at exactly 22 characters.
            if (ibanCountryLength != null && ibanCountryLength.equals(iban.length()))
            {
                ret = check(iban);
            }
        }
        return ret;
    }
}
