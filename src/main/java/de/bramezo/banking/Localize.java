/*
 * Looks up localized banking texts by key through the Localizer for the banking resource path,
 * passing any parameters along.
 */
package de.bramezo.banking;

import de.bramezo.util.Localizer;

public class Localize
{
    public static final String getString(String key, String... parameters)
    {
        return Localizer.getInstance("/localization/de.bramezo.banking").getString(key, parameters);
    }

}
