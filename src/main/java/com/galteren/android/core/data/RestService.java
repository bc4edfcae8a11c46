/*
 * Declares an empty class with no fields or methods.
 */
package com.galteren.android.core.data;

public class RestService {

}
