package org.slf4j;

/**
 * The logger-factory type that the binder hands out.
 */
public interface oo {
}
