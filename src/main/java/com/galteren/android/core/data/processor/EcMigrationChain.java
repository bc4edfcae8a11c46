/*
 * Declares one migration step that can run itself and link to the next step.
 */
package com.galteren.android.core.data.processor;

public interface EcMigrationChain {

    public void executeChain();
    public void migrate();
    public EcMigrationChain getNextChain();

}
