package com.galteren.android.core.data.processor;

/**
 * Locates migration steps by appending a version number to the class name prefix, so renaming or
 * moving a step class breaks lookup.
 */
public class EcProgressDbMigrator extends EcDbMigrator {

    private static final String CLASSNAME_PREFIX = "com.galteren.android.core.data.processor.EcProgressDbMigrationVersion";

    /**
     * Fully qualified class name prefix of the versioned progress migration
     * steps, so they can be looked up by name.
     */
    @Override
    protected String getClassnamePrefix() {
        return CLASSNAME_PREFIX;
    }
}
