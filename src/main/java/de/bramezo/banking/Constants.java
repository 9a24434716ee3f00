/*
 * Holds the banking plugin's identifier string.
 */
package de.bramezo.banking;

public interface Constants
{
	public static final String PLUGIN_ID = "de.bramezo.banking";
}
