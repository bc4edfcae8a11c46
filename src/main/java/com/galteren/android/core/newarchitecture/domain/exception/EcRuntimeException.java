/*
 * Unchecked exception that carries an int code and its own copy of the message, so handlers can
 * branch on getCode. Different constructors set a code, a message, a cause, or a mix of these.
 * Whatever is not set keeps its default: the code stays 0 and the message stays null.
 */
package com.galteren.android.core.newarchitecture.domain.exception;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EcRuntimeException extends RuntimeException {

    public static final String NO_ACTIVE_LOGIN_MSG = "No Active Login!";
    public static final String LOGIN_FB_FAILED_MSG = "Unable to verify identity with facebook!";
    public static final String INVALID_ACCESS_TOKEN_MSG = "Invalid Access Token!";

    /**
     * SOURCE retention means the IntDef is only checked by lint when compiling, so the
     * constructors still accept any int at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Code.NO_CACHED_DATA
            , Code.NOT_FOUND
            , Code.EMPTY_RESPONSE
            , Code.NO_ACTIVE_LOGIN
            , Code.LOGIN_FB_FAILED
            , Code.INVALID_ACCESS_TOKEN
            , Code.UNHANDLED
    })
    public @interface Code {
        int NO_CACHED_DATA = 405;
        int NOT_FOUND = 404;
        int EMPTY_RESPONSE = 0;
        int NO_ACTIVE_LOGIN= 1;
        // LOGIN_FB_FAILED and INVALID_ACCESS_TOKEN share the value 401, so getCode alone cannot
        // tell them apart; only the message constants above can.
        int LOGIN_FB_FAILED= 401;
        int INVALID_ACCESS_TOKEN= 401;
        int UNHANDLED= 500;
    }

    /**
     * This is 0 unless a code-taking constructor sets it, so an exception built from only a
     * message or a cause reads as EMPTY_RESPONSE.
     */
    private int code;
    /**
     * Set by the constructors taking a String message; every other constructor leaves it null.
     */
    private String message;

    public EcRuntimeException(int code) {
        this.code = code;
    }

    public EcRuntimeException(int code, String message) {
        // Delegating first passes the message to Throwable as well, so the stack trace shows it.
        this(message);
        this.code = code;
        this.message = message;
    }

    public EcRuntimeException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    /**
     * The cause is kept, but the message field stays null, so getMessage returns null here even
     * though Throwable alone would describe the cause.
     */
    public EcRuntimeException(Throwable throwable) {
        super(throwable);
    }

    public EcRuntimeException(int code, Throwable throwable) {
        this(throwable);
        this.code = code;
    }

    public EcRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }

    public int getCode() {
        return code;
    }

    /**
     * Overrides Throwable.getMessage with the local field only, which the constructors taking a
     * String message set.
     */
    public String getMessage() {
        return message;
    }
}
