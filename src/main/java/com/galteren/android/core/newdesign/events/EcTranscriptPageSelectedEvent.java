/*
 * Carries one page number, set by the only constructor and read through getPageSelected, with no
 * range check.
 */
package com.galteren.android.core.newdesign.events;

public class EcTranscriptPageSelectedEvent extends EcBaseEvent{
    private int pageSelected;

    public int getPageSelected(){
        return pageSelected;
    }

    public EcTranscriptPageSelectedEvent(int pageSelected){
        this.pageSelected = pageSelected;
    }
}
