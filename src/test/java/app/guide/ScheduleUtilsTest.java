/*
 * Builds guide programmes from JSON and checks how the schedule helpers step between programmes
 * across day lists, count rows of the expandable list, and pick the programme on air by the
 * broadcast zone's clock rather than the device's.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.app.tv.mediacasttv.model.Program;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide's rules behind the player's previous/next buttons and the list's scrolling. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleUtilsTest {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm");

    /**
     * Each programme's day is its start's date, so one that starts before midnight belongs to the
     * earlier day's list; start and end use the minute-precision pattern above.
     */
    private static Program program(String id, LocalDateTime start, int minutes, String status) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", id);
        json.addProperty("title", id);
        json.addProperty("day", start.toLocalDate().toString());
        json.addProperty("start", start.format(TIME));
        json.addProperty("end", start.plusMinutes(minutes).format(TIME));
        json.addProperty("status", status);
        return new Gson().fromJson(json, Program.class);
    }

    @Test
    public void neighboursAndRowsReachAcrossDays() {
        LocalDateTime midnight = LocalDateTime.of(2024, 3, 5, 0, 0);
        Program late = program("late", midnight.minusMinutes(90), 60, "before");
        Program last = program("last", midnight.minusMinutes(30), 30, "before");
        Program first = program("first", midnight, 60, "before");
        Program onAir = program("onAir", midnight.plusMinutes(60), 60, "current");
        ArrayList<ArrayList<Program>> days = new ArrayList<>();
        days.add(new ArrayList<>(List.of(late, last)));
        // Rows count each header first: day one's header is row 0, late 1, last 2, day two's
        // header 3 and first 4, which is the 4 asserted below.
        days.add(new ArrayList<>(List.of(first, onAir)));

        // last closes day one, so its next programme is day two's first, and first's previous is
        // last.
        assertSame(first, ScheduleUtils.getNextProgram(days, last));
        assertSame(last, ScheduleUtils.getPreviousProgram(days, first));
        // Live (no programme of its own): previous is the one before the programme on air.
        assertSame(first, ScheduleUtils.getPreviousProgram(days, null));
        // Rows of the expandable list: each day's header, then its programmes.
        assertEquals(4, ScheduleUtils.indexOfProgram(days, first));
    }

    @Test
    public void theProgrammeOnAirFollowsTheBroadcastClockInAnotherDeviceZone() {
        TimeZone device = TimeZone.getDefault();
        // The default zone is changed for the whole JVM, so the finally block restores the
        // device's zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // Schedule times are the broadcast zone's (GMT+3), three hours ahead of this device.
            LocalDateTime now = LocalDateTime.now(ZoneId.of("GMT+3"));
            // With the device on UTC its clock runs three hours behind the broadcast; aired's
            // times, broadcast now minus 210 to minus 150 minutes, read as device times span 30
            // minutes ago to 30 minutes ahead, so reading them in the device zone would pick aired
            // instead of onAir.
            Program aired = program("aired", now.minusMinutes(210), 60, "before");
            Program onAir = program("onAir", now.minusMinutes(30), 60, "current");
            ArrayList<ArrayList<Program>> days = new ArrayList<>();
            days.add(new ArrayList<>(List.of(aired, onAir)));
            assertSame(onAir, ScheduleUtils.getCurrentProgram(null, days));
            // 1 is onAir's position in its day's list.
            assertEquals(1, ScheduleUtils.getCurrentProgramIndex(null, days));
        } finally {
            TimeZone.setDefault(device);
        }
    }
}
