package org.slf4j.impl;

import org.slf4j.ILoggerFactory;
import org.slf4j.helpers.NOPLoggerFactory;

public class StaticLoggerBinder
{

    private static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();

    /**
     * Declare the version of the SLF4J API this implementation is compiled against.
     */
    public static String REQUESTED_API_VERSION = "1.6.99"; //$NON-NLS-1$

    private StaticLoggerBinder()
    {
    }

    public static StaticLoggerBinder getSingleton()
    {
        return SINGLETON;
    }

    private static final String loggerFactoryClassStr = NOPLoggerFactory.class.getName(); //$NON-NLS-1$

    /**
     * The factory instance returned by {@link #getLoggerFactory()}; always the same object.
     */
    private final ILoggerFactory loggerFactory = new NOPLoggerFactory();

    /**
     * @return the class name of the {@link NOPLoggerFactory} factory.
     */
    public String getLoggerFactoryClassStr()
    {
        return loggerFactoryClassStr;
    }

    public ILoggerFactory getLoggerFactory()
    {
        return loggerFactory;
    }
}
