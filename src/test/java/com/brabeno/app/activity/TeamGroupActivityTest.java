/*
 * Checks that a reload of the teams-and-groups screen clears both the team list and the group grid
 * when the server returns nothing. The first reply has one college with one team and one social
 * group, so each view shows one entry. The reply is then restubbed with both lists empty and
 * UPDATE_TEAM is broadcast. Both counts must then drop to zero.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Groups and teams: my teams by college and my social groups, reloaded when they change. */
@RunWith(RobolectricTestRunner.class)
public class TeamGroupActivityTest {

    @Test
    public void aReloadWithNoTeamsOrGroupsShowsNoneOfTheOldOnes() throws Exception {
        LocalServer server = LocalServer.start();
        CampusSetup.login();
        // The team list is grouped by college: one college with one team makes one row in
        // my_team_listview. socialList feeds my_group_grid.
        server.body(Config.GET_TEAM_GROUP_HOME, "{\"teamList\":[{\"collegeName\":\"North College\",\"groupList\":[{\"id\":\"t1\",\"name\":\"Union\"}]}],"
                + "\"socialList\":[{\"id\":\"g1\",\"name\":\"Photo club\",\"memberCount\":12}]}");
        TeamGroupActivity screen = Robolectric.buildActivity(TeamGroupActivity.class).setup().get();
        LocalServer.settle();
        ListView teams = (ListView) screen.findViewById(R.id.my_team_listview);
        GridView groups = (GridView) screen.findViewById(R.id.my_group_grid);
        assertEquals(1, teams.getCount());
        assertEquals(1, groups.getCount());

        server.body(Config.GET_TEAM_GROUP_HOME, "{\"teamList\":[],\"socialList\":[]}");
        // The team broadcast alone reloads both views, because both come from the same
        // GET_TEAM_GROUP_HOME reply.
        screen.sendBroadcast(new Intent(CreateTeamActivity.UPDATE_TEAM));
        LocalServer.settle();
        assertEquals(0, teams.getCount());
        assertEquals(0, groups.getCount());
    }
}
