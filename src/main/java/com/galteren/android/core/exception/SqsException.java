/*
 * Checked exception that carries either a message or a wrapped cause, depending on which
 * constructor is used.
 */
package com.galteren.android.core.exception;

public class SqsException extends Exception {

    private static final long serialVersionUID = -6195404884003070102L;

    public SqsException(String message) {
        super(message);
    }

    public SqsException(Throwable innerException) {
        super(innerException);
    }

}
