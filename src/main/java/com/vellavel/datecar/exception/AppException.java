/*
 * Checked exception that only carries a message, passed to Exception.
 */
package com.vellavel.datecar.exception;

public class AppException extends Exception {
    public AppException(String msg) {
        super(msg);
    }
}
