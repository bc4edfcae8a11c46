/*
 * Declares a public class that has no fields or methods.
 */
package com.galteren.android.core.util.aws;

public class SQSAsyncUtil {

}
