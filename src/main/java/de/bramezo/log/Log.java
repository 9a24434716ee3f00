/*
 * Wraps a java.util.logging Logger and gives only error logging.
 */
package de.bramezo.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger that hands on to java.util.logging.
 */
public class Log
{
    private final Logger logger;

    private Log(Logger logger)
    {
        this.logger = logger;
    }

    public static Log getLogger(Class<?> clazz)
    {
        return new Log(Logger.getLogger(clazz.getName()));
    }

    public static Log getRootLogger()
    {
        // The empty name selects the java.util.logging root logger.
        return new Log(Logger.getLogger(""));
    }

    public void error(Throwable throwable)
    {
        // The message may be null; the stack trace is logged with it.
        logger.log(Level.SEVERE, throwable.getMessage(), throwable);
    }
}
