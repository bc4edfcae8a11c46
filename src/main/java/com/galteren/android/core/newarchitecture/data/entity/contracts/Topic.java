/*
 * Minimal contract for a topic, exposing a primitive id and a name, both readable and writable.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface Topic extends NullChecker {

    public long getId();

    public void setId(long id);

    public String getName();

    public void setName(String name);
}
