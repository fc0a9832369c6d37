/*
 * An interface with no members, so implementing it adds no methods.
 */
package com.vellavel.map;

public interface OverlayListener {
}
