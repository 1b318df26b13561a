/*
 * Declares an empty class with no members or behaviour.
 */
package com.quavafen.stepaward.business.drawable;

public class EmptyDrawableMarker {
}
