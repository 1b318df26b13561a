package org.slf4j.impl;

public class oO0oO0O0
{

    private static final oO0oO0O0 oo = new oO0oO0O0();

    /**
     * Declare the version of the SLF4J API this implementation is compiled against.
     */
    public static String oO0oO0O0 = "1.6.99"; //$NON-NLS-1$

    private oO0oO0O0()
    {
    }

    public static oO0oO0O0 oOOO000o()
    {
        return oo;
    }

    private static final String oOOO000o = oo.class.getName(); //$NON-NLS-1$

    /**
     * The factory instance returned by {@link #oo()}; always the same object.
     */
    private final org.slf4j.oo O0OO00 = new oo();

    /**
     * @return the class name of the {@link oo} factory.
     */
    public String oO0oO0O0()
    {
        return oOOO000o;
    }

    public org.slf4j.oo oo()
    {
        return O0OO00;
    }
}
