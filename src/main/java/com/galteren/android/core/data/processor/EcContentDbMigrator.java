package com.galteren.android.core.data.processor;

/**
 * Migrator for the content database; migration classes are resolved by
 * name from the class name prefix.
 * 
 */
public class EcContentDbMigrator extends EcDbMigrator {

    /**
     * Appending a version number gives the migration class name, for example the prefix plus "8"
     * names EcContentDbMigrationVersion8; renaming or moving a migration class breaks this lookup.
     */
    private static final String CLASSNAME_PREFIX =
            "com.galteren.android.core.data.processor"
                    + ".EcContentDbMigrationVersion";

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getClassnamePrefix() {
        return CLASSNAME_PREFIX;
    }
}
