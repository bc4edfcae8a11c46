/*
 * Unchecked exception holding just a message, so callers need not declare or catch it.
 */
package com.galteren.android.core.newarchitecture.domain.exception;

public class EcNoDataException extends RuntimeException {

    public EcNoDataException(String message) {
        super(message);
    }
}
