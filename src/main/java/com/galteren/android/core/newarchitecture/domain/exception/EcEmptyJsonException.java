/*
 * Unchecked exception that carries only a caller-supplied message and no cause.
 */
package com.galteren.android.core.newarchitecture.domain.exception;

public class EcEmptyJsonException extends RuntimeException {

    public EcEmptyJsonException(String message) {
        super(message);
    }
}
