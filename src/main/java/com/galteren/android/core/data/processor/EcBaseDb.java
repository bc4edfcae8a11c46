/*
 * Declares an empty public class with no fields or methods.
 */
package com.galteren.android.core.data.processor;

public class EcBaseDb {
}
