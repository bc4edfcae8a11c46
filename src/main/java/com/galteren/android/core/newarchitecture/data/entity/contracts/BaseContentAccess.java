/*
 * Contract for an access record on content: an id, access and paywall flags, and creation and
 * expiry dates. Unlike its neighbours, it does not extend NullChecker.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import java.util.Date;

public interface BaseContentAccess {

    Long getId();

    void setId(Long id);

    boolean hasAccess();

    void setHasAccess(boolean hasAccess);

    boolean isSubjectToPaywall();

    void setSubjectToPaywall(boolean isSubjectToPaywall);

    Date getDateExpires();

    void setDateExpires(Date dateExpires);

    Date getDateCreated();

    void setDateCreated(Date dateCreated);

}
