/*
 * Saves a lesson into one of the device's calendars, and the whole flow starts in the constructor.
 * The constructor queries the calendar provider for visible calendars, puts their names in a
 * single-choice list, and shows a chooser dialog. If the query returns no rows, it shows a toast
 * instead. The class is its own listener for that list: a tap maps the chosen name back to a
 * calendar id, inserts an event from the start time to start plus duration, and adds an alert
 * reminder. When both inserts succeed, a summary dialog appears, and only its OK button posts
 * LessonSavedOnCalendarEvent on the default EventBus. The event title comes from the optional
 * tutor session's type, and view() can open the inserted event once save has recorded its id.
 */
package com.galteren.android.core.util.calendar;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.util.EcConstants;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtil implements DialogInterface.OnClickListener {

    /**
     * The dialog reads its rows from this adapter, and onClick reads the tapped name back from it
     * by position.
     */
    final private ArrayAdapter<String> arrayAdapter;
    private Context context;
    private Calendar startSchedule;
    /**
     * The names list and calendarIDs are parallel: index i in one matches index i in the other.
     * Both are filled only when the calendar query returns at least one row.
     */
    private ArrayList<String> calendarNames;
    private ArrayList<Long> calendarIDs;
    /**
     * Holds milliseconds, not minutes, because the constructor converts the value before storing
     * it.
     */
    private int duration;
    /**
     * Null until the user picks a calendar. It is 0L if the picked name matches no stored name.
     */
    private Long chosenCalenderId;
    /**
     * Null until save() inserts an event, and view() does nothing while it is null.
     */
    private Long savedEventId;
    /**
     * May be null, and then generateTitle() returns an empty title.
     */
    private EcTutorSession ecTutorSession;
    /**
     * Written as Reminders.MINUTES, so the alert fires this many minutes before the event starts.
     */
    private final int STANDARD_REMINDER_TIME_IN_MINUTES = 30; //30 minute notice by default
    private final int MILLISECONDS_IN_A_MINUTE = 60000;

    /**
     * Constructing the object runs the query and may show a dialog at once, so the caller makes no
     * further call to start the flow.
     */
    public CalendarUtil(Context context, Date startSchedule, int durationInMinutes, EcTutorSession ecTutorSession) {
        this.context = context;

        this.ecTutorSession = ecTutorSession;
        // The Date is copied into a Calendar whose millis become DTSTART and feed the confirmation
        // text.
        this.startSchedule = Calendar.getInstance();
        this.startSchedule.setTime(startSchedule);

        // For example, 45 minutes gives 45 * 60000 = 2,700,000 ms. The product is an int, so it
        // stays exact only up to 35,791 minutes.
        this.duration = durationInMinutes * MILLISECONDS_IN_A_MINUTE;
        arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_singlechoice);
        // Must run after the adapter is created, because initializeUi() fills it.
        initializeUi();
    }

    /**
     * With no session, every event title and confirmation title is empty.
     */
    public CalendarUtil(Context context, Date startSchedule, int durationInMinutes) {
        this(context, startSchedule, durationInMinutes, null);
    }

    private void initializeUi() {
        //grab list of calendars that are visible
        Cursor cursor = getCalendars();
        // A false result means no visible calendar exists, which leads to the toast branch below.
        if (cursor.moveToFirst()) {
            calendarIDs = new ArrayList<>();
            calendarNames = new ArrayList<>();
            do {
                // Column 0 is _ID and column 1 is NAME, matching the projection order. Rows with a
                // null name are skipped, so the lists and the adapter stay aligned by index.
                final Long id = cursor.getLong(0);
                final String name = cursor.getString(1);
                if (id != null && name != null) {
                    calendarIDs.add(id);
                    calendarNames.add(name);
                    arrayAdapter.add(name);
                }
            } while (cursor.moveToNext());

            //select a calendar to save lesson details
            if (arrayAdapter.getCount() > 0) {
                // If every row had a null name, the adapter stays empty and neither a dialog nor a
                // toast appears.
                displayCalendarChooser();
            }
        } else {
            final String message = getString(R.string.your_calendar_is_not_supported);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private Cursor getCalendars() throws SecurityException {

        // Only indices 0 and 1 are read by initializeUi(). The two account columns are fetched but
        // not used.
        String[] projection = new String[]{
                CalendarContract.Calendars._ID,                           // 0
                CalendarContract.Calendars.NAME,                         // 1
                CalendarContract.Calendars.ACCOUNT_NAME,                  // 2
                CalendarContract.Calendars.ACCOUNT_TYPE

        };

        ContentResolver cr = context.getContentResolver();
        // Keeps only calendars flagged visible. The ascending _ID sort sets the order of the
        // chooser rows. Without calendar read permission the query throws SecurityException, which
        // propagates out of the constructor.
        String selection = CalendarContract.Calendars.VISIBLE + " = 1";

        // Submit the query to get a Cursor
        return cr.query(CalendarContract.Calendars.CONTENT_URI,
                projection,
                selection,
                null,
                CalendarContract.Calendars._ID + " ASC");

    }


    /**
     * The chooser's rows come from arrayAdapter, item taps go to this object's onClick, and Cancel
     * only dismisses.
     */
    private void displayCalendarChooser() {

        //here display a dialog with calendar options
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.select_a_calendar));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Passing this routes the tapped row's position to onClick(DialogInterface, int) below.
        builder.setAdapter(arrayAdapter, this);
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        //set calendarId to the chosen one
        final String calendarName = arrayAdapter.getItem(which);
        // Two calendars with the same name both resolve to the first match, which is the lower ID
        // because of the query's sort.
        chosenCalenderId = getChosenCalenderId(calendarName);

        //make call to save lesson details into calendar
        if (save()) {

            final String dateFormat = getString(R.string.add_to_calendar_date_format);
            final String timeFormat = getString(R.string.add_to_calendar_time_format);

            // Formats use the pattern strings from resources in the default time zone, the same
            // zone written as EVENT_TIMEZONE.
            final String date = new SimpleDateFormat(dateFormat).format(startSchedule.getTime());
            final String time = new SimpleDateFormat(timeFormat).format(startSchedule.getTime());


            // With no session the title is empty, so the message begins with two blank lines.
            final String title = generateTitle() + "\n\n";
            // The date and time resources are used as format strings that receive the formatted
            // values.
            final String messageDate = String.format(getString(R.string.date), date) + "\n";
            final String messageTime = String.format(getString(R.string.time), time) + "\n";
            final String reminder = getString(R.string.reminder) + "\n\n";
            final String savedWhere = getString(R.string.your_lesson_was_saved_on_your_calendar);

            final String message = title + messageDate + messageTime + reminder + savedWhere;


            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setTitle(getString(R.string.lesson_saved));

            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The event is posted when the user taps OK, not when the insert finishes, so
                    // listeners hear nothing if the dialog is dismissed another way.
                    EventBus.getDefault().post(new LessonSavedOnCalendarEvent());
                }
            });
            builder.show();
        }
    }

    /**
     * Linear scan over the parallel lists that stops at the first equal name. It returns 0L when
     * nothing matches.
     */
    private Long getChosenCalenderId(final String calendarName) {
        Long calenderId = 0L;
        for (int i = 0; i < calendarNames.size(); i++) {
            if (calendarNames.get(i).equals(calendarName)) {
                calenderId = calendarIDs.get(i);
                break;
            }
        }
        return calenderId;

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean save() {
        // Stays true only if the event insert and the reminder insert both return URIs.
        boolean isSuccessful = true;
        final ContentResolver cr = context.getContentResolver();
        final ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, generateTitle());
        values.put(CalendarContract.Events.DTSTART, startSchedule.getTimeInMillis());
        // For example, a start of 1,000,000 ms with 2,700,000 ms of duration gives a DTEND of
        // 3,700,000.
        values.put(CalendarContract.Events.DTEND, startSchedule.getTimeInMillis() + duration);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.DESCRIPTION, getString(R.string.reminder));
        values.put(CalendarContract.Events.CALENDAR_ID, chosenCalenderId);
        // HAS_ALARM pairs with the reminder row that setReminder() inserts for this event.
        values.put(CalendarContract.Events.HAS_ALARM, true);

        Uri uriEvent = null;
        try {
            uriEvent = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // A null insert result returns early, so no reminder is attempted.
            if (uriEvent == null) {
                return false;
            }
            // The provider returns a URI ending in the new row's id, for example .../events/57
            // gives 57.
            final Long scheduleId = Long.parseLong(uriEvent.getLastPathSegment());
            // Recorded before the reminder insert, so view() can open the event even if the
            // reminder fails.
            savedEventId = scheduleId;

            //now grab a reminder for the same
            final Uri uriReminder = setReminder(cr, scheduleId);

            // uriEvent is already non-null here, so the result depends on the reminder insert.
            isSuccessful = uriEvent != null && uriReminder != null;


        } catch (SecurityException exception) {
            // A permission denial on the event insert is printed and reported as false.
            exception.printStackTrace();
            isSuccessful = false;
        }

        return isSuccessful;
    }

    /**
     * Inserts one alert reminder for the given event id. It returns null when the provider returns
     * null or when a SecurityException is caught.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private Uri setReminder(ContentResolver cr, Long scheduleEventId) {

        //here set a standard reminder of 30 minutes ahead

        final ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, scheduleEventId);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        values.put(CalendarContract.Reminders.MINUTES, STANDARD_REMINDER_TIME_IN_MINUTES);
        Uri uri = null;
        try {
            uri = cr.insert(CalendarContract.Reminders.CONTENT_URI, values);
        } catch (SecurityException exception) {
            exception.printStackTrace();
        }

        return uri;
    }


    /**
     * Opens the stored event's content URI (events/<id>) with ACTION_VIEW. It is a no-op until
     * save() has set savedEventId.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void view() {

        //opens the calendar app on the chosen entry
        if (savedEventId == null) {
            return;
        }
        final Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, savedEventId);
        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
        context.startActivity(intent);
    }

    /**
     * Resolves a string resource through the constructor's context.
     */
    private String getString(int id) {
        return context.getResources().getString(id);
    }

    /**
     * Maps the session type code to a title. GL gets the dialog title appended, LT, OT and LUT get
     * fixed strings, and any other type gets the generic lesson string.
     */
    private String generateTitle() {
        String title = "";
        if (ecTutorSession == null) {
            title = "";
        } else {

            final EcConstants.SessionType type = EcConstants.SessionType.parseSessionType(ecTutorSession.getSessionType());
            switch (type) {

                case GL:
                    // The result is the resource text followed by either - "Dialog title" or
                    // nothing, depending on getDialogTitle().
                    title = getString(R.string.galteren_golive_lesson)
                            + getDialogTitle(ecTutorSession);

                    break;
                case LT:
                    title = getString(R.string.galteren_free_lesson);
                    break;
                case OT:
                    title = getString(R.string.galteren_open_talk);
                    break;
                case LUT:
                    title = getString(R.string.galteren_level_up_test);
                    break;
                default:
                    title = getString(R.string.galteren_lesson);
                    break;

            }
        }
        return title;
    }


    /**
     * Loads the session's dialog from the content cache by getDialogGoLive(). It returns - "title"
     * in quotes when found and an empty string otherwise.
     */
    private String getDialogTitle(final EcTutorSession ecTutorSession) {
        String title = "";
        EcDialog ecDialog;
        try {
            ecDialog = EcContentManager.getInstance().loadDialogFromCache(context, ecTutorSession.getDialogGoLive());
            if (ecDialog != null) {
                title = " - " + "\"" + ecDialog.getTitle() + "\"";
            }

        } catch (EcException e) {
            // The exception is only printed, so the title falls back to having no suffix.
            e.printStackTrace();
        }

        return title;
    }
}
