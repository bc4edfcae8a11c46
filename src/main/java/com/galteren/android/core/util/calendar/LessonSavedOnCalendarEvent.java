package com.galteren.android.core.util.calendar;

//event so the caller of CalendarUtil can know when the lesson has been saved on their calendar
public class LessonSavedOnCalendarEvent {

    /**
     * Carries no data; posting it is the whole signal.
     */
    public LessonSavedOnCalendarEvent() {
    }
}
