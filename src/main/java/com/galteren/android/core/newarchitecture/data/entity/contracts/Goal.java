/*
 * Read-only goal definition with a row id, a goal id, site language, title, summary, and video and
 * skill flags.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface Goal extends NullChecker {


    Long getId();

    Long getGoalId();

    String getSiteLanguage();

    String getTitle();

    String getSummary();

    boolean isVideoEnabled();

    boolean isSkillGoal();
}
