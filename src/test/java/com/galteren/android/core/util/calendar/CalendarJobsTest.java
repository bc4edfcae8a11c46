package com.galteren.android.core.util.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.galteren.android.core.R;
import com.galteren.android.core.data.db.progress.EcTutorSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {

    /** The device's calendar store: visible calendars given by the test, events and reminders kept. */
    public static class DeviceCalendar extends ContentProvider {
        final List<Object[]> calendars = new ArrayList<>();
        final List<ContentValues> events = new ArrayList<>();
        final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] calendar : calendars) {
                cursor.addRow(calendar);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> table = uri.equals(CalendarContract.Reminders.CONTENT_URI) ? reminders : events;
            table.add(values);
            return ContentUris.withAppendedId(uri, table.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private LessonSavedOnCalendarEvent saved;

    public void onEvent(LessonSavedOnCalendarEvent event) {
        saved = event;
    }

    @Test
    public void saveLessonToChosenCalendar() {
        DeviceCalendar device = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        device.calendars.add(new Object[]{7L, "Personal", "me@example.com", "local"});
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EcTutorSession session = new EcTutorSession();
        session.setSessionType("OT");
        Date start = new Date(1893456000000L);
        EventBus.getDefault().register(this);

        new CalendarUtil(activity, start, 30, session);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertEquals(1, device.events.size());
        ContentValues event = device.events.get(0);
        assertEquals(activity.getString(R.string.galteren_open_talk), event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(start.getTime(), (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(start.getTime() + 30 * 60000L, (long) event.getAsLong(CalendarContract.Events.DTEND));
        assertEquals(1, device.reminders.size());
        assertEquals(1L, (long) device.reminders.get(0).getAsLong(CalendarContract.Reminders.EVENT_ID));

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        assertNotNull(saved);
    }

    @Test
    public void deviceWithoutCalendarSaysSo() {
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new CalendarUtil(activity, new Date(), 30);

        assertEquals(activity.getString(R.string.your_calendar_is_not_supported), ShadowToast.getTextOfLatestToast());
    }
}
