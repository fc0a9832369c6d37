/*
 * Declares an empty entity type with no fields or methods.
 */
package com.vellavel.datecar.entity;

public class DateUser {
}
