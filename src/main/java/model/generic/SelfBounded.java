/*
 * Marker type whose parameter must itself be a SelfBounded subtype.
 */
package model.generic;

public interface SelfBounded<T extends SelfBounded<T>> {
}
