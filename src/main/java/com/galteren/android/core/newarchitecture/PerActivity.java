/*
 * Runtime-retained javax.inject scope; bindings marked with it keep one instance per scoped
 * component.
 */
package com.galteren.android.core.newarchitecture;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {

}
