package org.slf4j.impl;

/**
 * The logger factory that the binder creates once.
 */
public class oo implements org.slf4j.oo {
}
