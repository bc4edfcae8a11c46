/*
 * Empty EcBaseEvent subclass, so subscribers act on its type alone.
 */
package com.galteren.android.core.newdesign.events;

public class EcExperienceLessonDetailsEvent extends EcBaseEvent {
}
