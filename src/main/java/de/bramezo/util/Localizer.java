package de.bramezo.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Texts of one properties bundle on the classpath, read as UTF-8.
 */
public class Localizer
{
    private static final Map<String, Localizer> INSTANCES = new ConcurrentHashMap<String, Localizer>();
    private final Properties texts = new Properties();

    private Localizer(String bundle)
    {
        try(InputStream in = Localizer.class.getResourceAsStream(bundle + ".properties"))
        {
            texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @param bundle classpath path of the properties file without ".properties"
     */
    public static Localizer getInstance(String bundle)
    {
        return INSTANCES.computeIfAbsent(bundle, Localizer::new);
    }

    /**
     * The text for key with the parameters put into {0}, {1}, ...; the key itself when the bundle
     * lacks it.
     */
    public String getString(String key, String... parameters)
    {
        return MessageFormat.format(texts.getProperty(key, key), (Object[]) parameters);
    }
}
