package com.galteren.android.core.newarchitecture.data.entity.contracts.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base for entities that can stand in as a "null object"; isEmpty reports whether this instance
 * was built as the NULL instance type.
 */
public abstract class Model {
    public static String IRRELEVANT_VALUE = "";

    /**
     * instance types for any child Model subtype
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InstanceType {
        /**
         * a fake implementation of entity, returned in cases where actual
         * entity is unknown
         */
        int NULL = 0;
    }

    private boolean isNull;

    /**
     * Leaves isNull false, so every subclass built through this constructor counts as a real,
     * non-empty entity.
     */
    public Model() {   //child classes default call to super() will set it to false
    }

    public Model(@InstanceType int instanceType) {
        // Only InstanceType.NULL changes state; any other int leaves isNull false.
        switch (instanceType) {
            case InstanceType.NULL:
                isNull = true;
                break;
        }
    }

    public boolean isEmpty() {
        return isNull;
    }
}
