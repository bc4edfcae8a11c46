/*
 * Experience points for one record, split by activity: level tests, watch, learn, speak, go-live
 * and sharing. Every value is a nullable Integer, so unboxing an unset value throws
 * NullPointerException.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface ExperiencePoints extends NullChecker {

    Long getInfoExperiencePointsId();

    void setInfoExperiencePointsId(Long infoExperiencePointsId);

    Integer getLevelTest();

    void setLevelTest(Integer levelTest);

    Integer getLevelUpTest();

    void setLevelUpTest(Integer levelUpTest);

    Integer getWatch();

    void setWatch(Integer watch);

    Integer getLearn();

    void setLearn(Integer learn);

    Integer getSpeak();

    void setSpeak(Integer speak);

    Integer getGoLive();

    void setGoLive(Integer goLive);

    Integer getSharing();

    void setSharing(Integer sharing);
}
