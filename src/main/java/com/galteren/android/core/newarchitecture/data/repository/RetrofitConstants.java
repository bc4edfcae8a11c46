/*
 * Media type strings for the recognizer repository's multipart request parts.
 */
package com.galteren.android.core.newarchitecture.data.repository;

class RetrofitConstants {
    public static final String MEDIA_TYPE_MULTI_PART_FORM_DATA = "multipart/form-data";
    public static final String MEDIA_TYPE_MULTI_PART_TEXT_PLAIN = "text/plain";
}
