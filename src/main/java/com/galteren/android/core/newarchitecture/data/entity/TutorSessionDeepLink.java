/*
 * Carries one tutor session id as a deep link whose getType reports the fixed value 3.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.newarchitecture.data.entity.contracts.DeepLink;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class TutorSessionDeepLink extends Model implements DeepLink.TutorSessionLink {

    /**
     * Set once by the constructor; no setter changes it afterwards.
     */
    private long sessionId;

    public TutorSessionDeepLink(long sessionId){
        this.sessionId = sessionId;
    }

    @Override
    public long getSessionId() {
        return sessionId;
    }

    @Override
    public int getType() {
        return 3;
    }
}
