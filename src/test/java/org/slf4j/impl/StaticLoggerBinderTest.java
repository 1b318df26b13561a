/*
 * Checks that the SLF4J binder is a singleton whose one no-op logger factory is reused, reported
 * by class name and returned by LoggerFactory.
 */
package org.slf4j.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.NOPLoggerFactory;

public class StaticLoggerBinderTest {
    @Test
    public void binderHandsOutOneFactoryAndNamesItsClass() {
        StaticLoggerBinder binder = StaticLoggerBinder.getSingleton();
        assertSame(binder, StaticLoggerBinder.getSingleton());
        // Repeated calls give the same factory instance rather than a new one each time.
        assertSame(binder.getLoggerFactory(), binder.getLoggerFactory());
        assertTrue(binder.getLoggerFactory() instanceof NOPLoggerFactory);
        assertEquals(binder.getLoggerFactory().getClass().getName(), binder.getLoggerFactoryClassStr());
        // SLF4J finds the binder by its name.
        assertSame(binder.getLoggerFactory(), LoggerFactory.getILoggerFactory());
    }
}
