/*
 * Holds nothing and, unlike most classes here, extends only Object.
 */
package com.galteren.android.core.newdesign.events;

public class EcShowDetailedExperienceEvent {
    public EcShowDetailedExperienceEvent(){
        super();
    }
}
