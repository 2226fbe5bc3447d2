/*
 * Drives the stranger search and the advanced people search after AdminTesting signs in with a
 * local server started. It checks the intents the screens start rather than the result screens.
 * Each tapped condition opens either another activity or a dropdown dialog whose list is clicked
 * directly. The search button then packs the conditions into string extras, and untouched ones go
 * with default values.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.AdminTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding strangers and the advanced people search: the conditions picked, or left open, go to the result list. */
@RunWith(RobolectricTestRunner.class)
public class FindStrangerActivityTest {

    @Test
    public void searchesWithThePickedAndTheOpenConditions() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        FindStrangerActivity screen = Robolectric.buildActivity(FindStrangerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindStrangerActivity.class)).setup().get();
        AdminTesting.tap(screen.findViewById(R.id.stranger_tv_college));
        // The college field picks through another activity; the test only checks that the activity
        // starts and leaves the college unset.
        assertEquals(SelectCollegeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The dropdown's position 1 is sent as bloodType "2", so the value sent is not the list
        // position itself.
        AdminTesting.tap(screen.findViewById(R.id.stranger_tv_blood));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).performItemClick(null, 1, 1);
        ((EditText) screen.findViewById(R.id.stranger_et_nickname)).setText("Mei");

        AdminTesting.tap(screen.findViewById(R.id.stranger_search_btn));
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(FindStrangerListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Mei", search.getStringExtra("nickName"));
        assertEquals("2", search.getStringExtra("bloodType"));
        // Conditions never touched go as "0" for the list-picked ones and as empty text for the
        // college and the age range.
        assertEquals("0", search.getStringExtra("constellation"));
        assertEquals("0", search.getStringExtra("relationshipStatus"));
        assertEquals("", search.getStringExtra("collegeId"));
        assertEquals("", search.getStringExtra("fromAge"));
    }

    @Test
    public void moreShowsTheOtherConditionsAndTheAgeFieldOpensItsRanges() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        FindStrangerActivity screen = Robolectric.buildActivity(FindStrangerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindStrangerActivity.class)).setup().get();
        // The age range stays hidden until the more row is tapped.
        assertFalse(screen.findViewById(R.id.stranger_tv_agerange).isShown());
        AdminTesting.tap(screen.findViewById(R.id.stranger_morelay));
        assertTrue(screen.findViewById(R.id.stranger_tv_agerange).isShown());
        AdminTesting.tap(screen.findViewById(R.id.stranger_tv_agerange));
        // The age field's dropdown holds five ranges.
        assertEquals(5, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dropdown_list)).getAdapter().getCount());
    }

    @Test
    public void advancedSearchGoesWithTheOpenRange() throws Exception {
        LocalServer.start();
        AdminTesting.signIn();
        FindingPeopleAdvancedActivity screen = Robolectric.buildActivity(FindingPeopleAdvancedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindingPeopleAdvancedActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.advanced_et_nickname)).setText("Mei");
        // Only the nickname is filled, so every range stays open. The nickname goes under the key
        // nickname, unlike the stranger search's nickName.
        AdminTesting.tap(screen.findViewById(R.id.advanced_search_top_btn));
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(FindingPeopleAdvancedSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Mei", search.getStringExtra("nickname"));
    }
}
