/*
 * Declares a final class that has no fields, methods or constructors.
 */
package com.vellavel.datecar;

public final class Constants {
}
