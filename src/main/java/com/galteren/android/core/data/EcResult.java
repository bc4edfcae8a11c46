package com.galteren.android.core.data;

/**
 * Result of a background task: its value, or the exception that stopped it.
 */
public class EcResult<R, E> {

    private final R result;
    private final E exception;

    public EcResult(R result) {
        this(result, null);
    }

    public EcResult(R result, E exception) {
        this.result = result;
        this.exception = exception;
    }

    public R getResult() {
        return result;
    }

    public E getException() {
        return exception;
    }
}
