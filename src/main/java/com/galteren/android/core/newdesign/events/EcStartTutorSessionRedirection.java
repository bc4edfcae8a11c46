/*
 * Holds no state; the constructor only calls the superclass constructor.
 */
package com.galteren.android.core.newdesign.events;

public class EcStartTutorSessionRedirection extends EcBaseEvent{
    public EcStartTutorSessionRedirection(){
        super();
    }
}
