/*
 * An empty public class that declares no fields, constants or methods.
 */
package com.galteren.android.core.newdesign.util;

public class EcFlavorConstants {

}
