// Stands in for the Play in-app billing sample helper's IabException (billing service client).
package com.galteren.android.core.billing.util;

/**
 * A failed billing operation, carrying its result.
 */
public class IabException extends Exception {
    private final IabResult result;

    public IabException(IabResult result) {
        super(result.getMessage());
        this.result = result;
    }

    public IabResult getResult() {
        return result;
    }
}
