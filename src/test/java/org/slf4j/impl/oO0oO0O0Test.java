package org.slf4j.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class oO0oO0O0Test {
    @Test
    public void binderHandsOutOneFactoryAndNamesItsClass() {
        oO0oO0O0 binder = oO0oO0O0.oOOO000o();
        assertSame(binder, oO0oO0O0.oOOO000o());
        assertSame(binder.oo(), binder.oo());
        assertTrue(binder.oo() instanceof oo);
        assertEquals(binder.oo().getClass().getName(), binder.oO0oO0O0());
    }
}
