/*
 * Restricts contact-method strings to three lowercase values, checked by lint at build time only.
 */
package com.galteren.android.core.newarchitecture.constants;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        ContactType.SKYPE,
        ContactType.PHONE,
        ContactType.GCM
})
@Retention(RetentionPolicy.SOURCE)
public @interface ContactType {
    String SKYPE = "skype";
    String PHONE = "phone";
    // GCM's value is "android", not the constant's name, so comparisons must use the constant
    // rather than its name.
    String GCM = "android";
}
