/*
 * Shared 64-bit markers that RequestWriter writes before the header, each data block and the end
 * of the stream.
 */
package com.galteren.android.core.audio.request;

public abstract class RequestBase {
    static final long EOF  = -559030611L;// END_OF_FILE
    static final long HEAD = 0x48454144L;// HEADER
    static final long DATA = 0x44415441L;// DATA
}
