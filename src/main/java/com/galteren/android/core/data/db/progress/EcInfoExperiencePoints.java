/*
 * Holds one row of experience-point counters: a Long key plus one nullable Integer per activity.
 * EcInfoExperiencePointsDao builds instances from a cursor, through the nine-argument constructor
 * or the setters, and reads the getters back when it binds a statement. After an insert, the DAO
 * writes the SQLite row id into the key field. Instances are Serializable and compare by value
 * through EqualsBuilder and HashCodeBuilder.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

public class EcInfoExperiencePoints implements Serializable {
	/**
	 * Fixed version id: changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 670288464611888693L;
	/**
	 * Table key; leaving it null before an insert lets SQLite assign one, which the DAO's
	 * updateKeyAfterInsert then stores here.
	 */
	private Long infoExperiencePointsId;
    /**
     * Each counter is boxed so a NULL column survives a round trip as null instead of turning into
     * 0.
     */
    private Integer watch;
    private Integer learn;
    private Integer speak;
    private Integer sharing;
    private Integer levelTest;
    private Integer goLive;
    private Integer levelUpTest;
    private Integer openTalk;

    public EcInfoExperiencePoints() {
    }

    public EcInfoExperiencePoints(Long infoExperiencePointsId) {
        this.infoExperiencePointsId = infoExperiencePointsId;
    }

    /**
     * Argument order matches the DAO's column order 0 to 8, which readEntity relies on when it
     * passes cursor values by position.
     */
    public EcInfoExperiencePoints(Long infoExperiencePointsId, Integer watch, Integer learn, Integer speak, Integer sharing, Integer levelTest, Integer goLive, Integer levelUpTest, Integer openTalk) {
        this.infoExperiencePointsId = infoExperiencePointsId;
        this.watch = watch;
        this.learn = learn;
        this.speak = speak;
        this.sharing = sharing;
        this.levelTest = levelTest;
        this.goLive = goLive;
        this.levelUpTest = levelUpTest;
        this.openTalk = openTalk;
    }

    public Long getInfoExperiencePointsId() {
        return infoExperiencePointsId;
    }

    public void setInfoExperiencePointsId(Long infoExperiencePointsId) {
    	this.infoExperiencePointsId = infoExperiencePointsId;
    }

    public Integer getWatch() {
        return watch;
    }

    public void setWatch(Integer watch) {
        this.watch = watch;
    }

    public Integer getLearn() {
        return learn;
    }

    public void setLearn(Integer learn) {
        this.learn = learn;
    }

    public Integer getSpeak() {
        return speak;
    }

    public void setSpeak(Integer speak) {
        this.speak = speak;
    }

    public Integer getSharing() {
        return sharing;
    }

    public void setSharing(Integer sharing) {
        this.sharing = sharing;
    }

    public Integer getLevelTest() {
        return levelTest;
    }

    public void setLevelTest(Integer levelTest) {
        this.levelTest = levelTest;
    }

    public Integer getGoLive() {
        return goLive;
    }

    public void setGoLive(Integer goLive) {
        this.goLive = goLive;
    }

    public Integer getLevelUpTest() {
        return levelUpTest;
    }

    public void setLevelUpTest(Integer levelUpTest) {
        this.levelUpTest = levelUpTest;
    }

	/**
	 * @return the openTalk
	 */
	public Integer getOpenTalk() {
		return openTalk;
	}

	/**
	 * @param openTalk the openTalk to set
	 */
	public void setOpenTalk(Integer openTalk) {
		this.openTalk = openTalk;
	}
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        // Requiring the exact same runtime class, not just instanceof, means an instance never
        // equals a subclass instance, so the relation stays symmetric.
        boolean result = false;
        if (obj != null) {
            if (obj == this) {
                result = true;
            } else if ((obj instanceof EcInfoExperiencePoints) && (obj.getClass() == this.getClass())) {
            	EcInfoExperiencePoints infoPoints = (EcInfoExperiencePoints) obj;
                result = new EqualsBuilder().append(infoExperiencePointsId, infoPoints.infoExperiencePointsId)
						.append(watch, infoPoints.watch).append(learn, infoPoints.learn).append(speak, infoPoints.speak)
						.append(sharing, infoPoints.sharing).append(levelTest, infoPoints.levelTest)
						.append(goLive, infoPoints.goLive).append(levelUpTest, infoPoints.levelUpTest)
						 .isEquals();
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the same fields, in the same order, as equals, so instances that compare equal
        // produce equal hash codes.
        return new HashCodeBuilder().append(infoExperiencePointsId).append(watch).append(learn).append(speak).append(sharing).append(levelTest)
        		.append(goLive).append(levelUpTest).toHashCode();
    }

}
