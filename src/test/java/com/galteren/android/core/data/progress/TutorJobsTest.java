package com.galteren.android.core.data.progress;

import android.content.Context;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcChatMessage;
import com.galteren.android.core.data.db.progress.EcTutorReport;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.data.tutor.EcTimeSlot;
import com.galteren.android.core.newarchitecture.data.entity.ChatMessageEntity;
import com.galteren.android.core.util.EcConstants.SessionStatus;
import com.galteren.android.core.util.EcConstants.SessionType;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Tutor sessions: eligibility, time slots, booking, next session, reschedule, cancel, report, rating, chat. */
@RunWith(RobolectricTestRunner.class)
public class TutorJobsTest {

    @Test
    public void levelTestIsBookedMovedAndCancelled() throws Exception {
        Context context = ProgressTestSupport.signIn();
        EcTutorManager tutor = EcTutorManager.getInstance();
        assertTrue(tutor.getAccountLessonEligibility(context) != null && tutor.isUserCanScheduleLT(context));
        List<EcTimeSlot> slots = tutor.searchTimeSlots(context, SessionType.LT, new Date(), null);
        assertTrue(slots.get(0).isAvailable());

        EcTutorSession booked = tutor.scheduleTutorSession(context, SessionType.LT, slots.get(0).getDate(), "5550100", "sam.skype", null, false, null, false, null);
        assertEquals(booked.getSessionId(), tutor.getNextTutorSession(context).getSessionId());
        tutor.getAccountLessonEligibility(context);
        assertFalse(tutor.isUserCanScheduleLT(context));

        EcTutorSession moved = tutor.scheduleTutorSession(context, SessionType.LT, slots.get(2).getDate(), "5550100", "sam.skype", null, false, null, true, booked.getSessionId());
        assertEquals(slots.get(2).getDate(), moved.getSchedule());
        assertTrue(tutor.cancelTutorSession(context, booked.getSessionId(), 1));
        assertEquals(SessionStatus.CANCELLED.getValue(), (int) tutor.getSessionById(context, booked.getSessionId()).getStatus());
        assertNull(tutor.getNextTutorSession(context));
    }

    @Test
    public void aTakenTimeslotReplyGetsItsOwnCodeNotThePlainNotFound() {
        EcException reply = new EcException(404, "{\"message\":\"TUTOR_TIMESLOTNOTAVAILABLE\"}");
        assertEquals(EcException.Code.HTTP_404_TUTOR_TIMESLOTNOTAVAILABLE, EcException.Code.getMatchingCode(404, reply));
    }

    @Test
    public void reportIsStaleOnlyAfterItsTimeToLive() {
        EcTutorReport report = new EcTutorReport();
        report.setTimeToLiveTimestamp(60000L);
        report.setTimeFetchTimestamp(System.currentTimeMillis());
        assertFalse(report.isStale());
        report.setTimeFetchTimestamp(System.currentTimeMillis() - 120000L);
        assertTrue(report.isStale());
    }

    @Test
    public void finishedSessionHasReportAndRatingAndChatKeepsMessages() throws Exception {
        Context context = ProgressTestSupport.signIn();
        EcTutorManager tutor = EcTutorManager.getInstance();
        List<EcTimeSlot> slots = tutor.searchTimeSlots(context, SessionType.OT, new Date(), null);
        EcTutorSession session = tutor.scheduleTutorSession(context, SessionType.OT, slots.get(0).getDate(), null, "sam.skype", null, false, null, false, null);
        JsonObject stored = ProgressTestSupport.server.find("tutorSessions", "sessionID", session.getSessionId());
        stored.addProperty("schedule", "2026-01-01T10:00:00.000Z");

        session = tutor.getSessionById(context, session.getSessionId());
        assertEquals(SessionStatus.COMPLETED.getValue(), (int) session.getStatus());
        assertEquals((long) session.getSessionId(), (long) tutor.getReport(context, session).getSessionId());
        tutor.rateSession(context, session.getSessionId(), 5, "Great", Collections.singletonList(1L));
        assertEquals(5, stored.getAsJsonObject("sessionRating").get("rating").getAsInt());

        try {
            tutor.getChatAccount(context);
            fail();
        } catch (EcException e) {
            assertEquals(EcException.Code.HTTP_404_NOT_FOUND, e.getCode());
        }
        assertEquals("student2001", tutor.postChatAccount(context).getChatUsername());
        assertEquals("student2001", tutor.getChatAccount(context).getChatUsername());
        long room = tutor.postChatRoom(context, 1, SessionType.OT, null).getChatId();
        tutor.putStartChat(context, room);
        EcChatMessage message = new EcChatMessage(null, "Hello", "me", new Date(), null, null, 1, 0);
        tutor.persistChatMessage(context, new ChatMessageEntity(message));
        assertEquals("Hello", tutor.getChatMessages(context, 10, 0).get(0).getMessage());
    }
}
