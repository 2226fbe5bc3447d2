/*
 * Checks the age label of a sent note: a note created ten minutes ago must read 10分钟前. The test
 * picks a default time zone in which the current time is 12:40, so the note's 12:30 falls in the
 * same hour and day whatever the real clock says. The saved zone is restored after each test.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.TextView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.model.Note;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** A note opened from the list of sent notes: its age is shown as "N分钟前" within the hour. */
@RunWith(RobolectricTestRunner.class)
public class PaperDetailActivityTest {

    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    /**
     * The default zone as it was before the test, put back in tearDown because TimeZone.setDefault
     * changes it for the whole JVM.
     */
    private TimeZone saved;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        CampusSetup.login();
        saved = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void noteSentTenMinutesAgoAtNoonShowsItsAge() throws Exception {
        // a zone where it is now 12:40, so the note was sent at 12:30 local time
        long now = new Date().getTime();
        // The offset that turns the UTC time of day into 12:40. For example, at 03:00 UTC now %
        // DAY is 3 h, so the offset is 12 h 40 min - 3 h = 9 h 40 min.
        long offset = (12 * HOUR + 40 * 60 * 1000L - now % DAY) % DAY;
        // Folds the offset into the range -12 h to +12 h. For example, at 00:10 UTC the raw 12 h
        // 30 min becomes -11 h 30 min, which still gives 12:40 local time on the previous day.
        if (offset >= 12 * HOUR) {
            offset -= DAY;
        } else if (offset < -12 * HOUR) {
            offset += DAY;
        }
        // A fixed zone with no daylight saving, so the offset holds all day.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Noon"));

        Note note = new Note();
        note.setId("n1");
        note.setNote("hello");
        // The formatter is built after setDefault, so it writes the creation time in the new zone,
        // as 12:30 on the same local day.
        note.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now - 10 * 60 * 1000L)));
        ArrayList<Note> notes = new ArrayList<Note>();
        notes.add(note);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperDetailActivity.class);
        intent.putExtra("note", notes);
        intent.putExtra("type", "send");
        intent.putExtra("position", 0);

        PaperDetailActivity screen = Robolectric.buildActivity(PaperDetailActivity.class, intent).setup().get();

        assertEquals("10分钟前", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
    }
}
