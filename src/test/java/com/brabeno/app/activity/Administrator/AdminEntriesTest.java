/*
 * Builds administrator screens with the extras their callers would pass, taps an entry that only
 * the layout wires, and compares the simple class name of the activity started next. The college
 * settings test first grants four COLLEGE_*_OPERATE permissions and expects each of their entries
 * visible. Other tests cover adding alumni and students, the student search reached through a
 * popup menu, covers for two pages, and a new repair group. MajorsActivity must start the major
 * picker for a result, and PeopleImportActivity must show one list and refuse an empty submit.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brabeno.app.LocalServer;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairSelectMemberActivity;
import com.brabeno.app.activity.Administrator.roleNew.OrganListStuActivity;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The administrator's entries that only their layouts wire: each tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AdminEntriesTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        AdminTesting.signIn();
    }

    /**
     * Returns null when nothing was started. Otherwise it returns the class name with everything
     * through the last dot stripped, so ".activity.Administrator.TeachsActivity" becomes
     * "TeachsActivity". Each call takes the next intent off the started queue, so repeated calls
     * on one activity see successive starts.
     */
    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @Test
    public void theCollegesScene_majors_teachersAndDataOpen() {
        // Grants the four resource ids whose entries the loop below expects to be visible.
        server.body(Config.GET_USER_PERMISSION, "[{\"id\":\"" + ResourceId.COLLEGE_VIEW_OPERATE.getId() + "\"},{\"id\":\""
                + ResourceId.COLLEGE_SPECIALITY_OPERATE.getId() + "\"},{\"id\":\"" + ResourceId.COLLEGE_TEACHER_OPERATE.getId()
                + "\"},{\"id\":\"" + ResourceId.COLLEGE_DATA_OPERATE.getId() + "\"}]");
        // as the college list opens it
        AllCollegeSettingActivity activity = Robolectric.buildActivity(AllCollegeSettingActivity.class, new Intent()
                .putExtra("ids", new String[]{AdminTesting.COLLEGE}).putExtra("names", new String[]{"North College"})
                .putExtra("pos", 0).putExtra("nationId", 1)).setup().get();
        LocalServer.settle();
        int[] entries = {R.id.college_scene_btn, R.id.college_major_btn, R.id.college_teacher_btn, R.id.data_info_btn};
        // Paired by index with entries, so entries[i] must open screens[i]. Both arrays need to
        // change together.
        String[] screens = {"AddSchoolSceneIntroduceActivity", "FacultyMajorSettingActivity", "TeachsActivity", "CollegeDataInfoActivity"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(View.VISIBLE, activity.findViewById(entries[i]).getVisibility());
            AdminTesting.tap(activity.findViewById(entries[i]));
            assertEquals(screens[i], opened(activity));
        }
    }

    @Test
    public void anAlumnusAndAStudentAreAddedAndTheStudentsAreSearched() {
        Intent college = new Intent().putExtra("collegeId", AdminTesting.COLLEGE).putExtra("collegeName", "North College");
        AlumniMgrActivity alumni = Robolectric.buildActivity(AlumniMgrActivity.class, college).setup().get();
        AdminTesting.tap(alumni.findViewById(R.id.btn_add_people));
        assertEquals("AlumniBasicInforActivity", opened(alumni));

        OrganListStuActivity students = Robolectric.buildActivity(OrganListStuActivity.class, college).setup().get();
        AdminTesting.tap(students.findViewById(R.id.btn_add_people));
        assertEquals("StudentBasicInforActivity", opened(students));
        AdminTesting.tap(students.findViewById(R.id.menu_oper_btn));
        // The search entry sits in the popup that menu_oper_btn opens, found as the application's
        // latest popup window.
        AdminTesting.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.condition_search_btn));
        assertEquals("StudentConditionActivity", opened(students));
    }

    @Test
    public void aCoverIsAddedToTheServicePageAndTheBusinessCircle() {
        Activity service = Robolectric.buildActivity(ServicePageTopImageConfigListActivity.class, new Intent().putExtra("module_code", 1)).setup().get();
        AdminTesting.tap(service.findViewById(R.id.add_top_bg_button));
        assertEquals("AddServicePageTopBgActivity", opened(service));
        Activity circle = Robolectric.buildActivity(BizCircleTopImageConfigListActivity.class, new Intent()
                .putExtra("module_code", 1).putExtra("KEY_COLLEGECODE", AdminTesting.COLLEGE).putExtra("KEY_COLLEGENAME", "North College")).setup().get();
        AdminTesting.tap(circle.findViewById(R.id.add_top_bg_button));
        assertEquals("AddServicePageTopBgActivity", opened(circle));
    }

    @Test
    public void theRepairMemberPickerOpensTheNewGroupForm() {
        // as a repair task opens it to add a handler
        Activity members = Robolectric.buildActivity(SchoolRepairSelectMemberActivity.class, new Intent()).setup().get();
        AdminTesting.tap(members.findViewById(R.id.tv_reply));
        assertEquals("SchoolRepairAddTeamActivity", opened(members));
    }

    @Test
    public void majorsArePickedForAFacultyAndAnImportNeedsSomebodyPicked() {
        com.brabeno.app.model.DepartmentFacultyVo faculty = new com.brabeno.app.model.DepartmentFacultyVo();
        faculty.setDepartmentId("f1");
        faculty.setDepartmentName("Science");
        // as the faculty list opens it
        MajorsActivity majors = Robolectric.buildActivity(MajorsActivity.class, new Intent()
                .putExtra("collegeId", AdminTesting.COLLEGE).putExtra("faculty", faculty)).setup().get();
        assertEquals(View.GONE, majors.findViewById(R.id.btn_multiple_modify).getVisibility()); // saving waits for picked majors
        AdminTesting.tap(majors.findViewById(R.id.btn_add_org));
        // The picker is started for a result, so it is read from the for-result queue rather than
        // through opened.
        assertEquals("SelectMajorsActivity", shadowOf(majors).getNextStartedActivityForResult().intent.getComponent().getShortClassName().replaceFirst(".*\\.", ""));

        // as an organisation's staff list opens it
        PeopleImportActivity people = Robolectric.buildActivity(PeopleImportActivity.class, new Intent().putExtra("collegeId", AdminTesting.COLLEGE)
                .putExtra("collegeName", "North College").putExtra("type", 1).putExtra("orgId", "o1")).setup().get();
        LocalServer.settle();
        // With type 1 and an orgId, only peoplelistView1 is shown and the other three lists stay
        // hidden.
        assertTrue(people.findViewById(R.id.peoplelistView1).isShown());
        for (int other : new int[]{R.id.peoplelistView2, R.id.orglistView, R.id.search_peoplelistView}) {
            assertFalse(people.findViewById(other).isShown());
        }
        AdminTesting.tap(people.findViewById(R.id.btn_submit));
        // Submitting with nobody picked only produces the toast "您还未选择人员".
        assertEquals("您还未选择人员", AdminTesting.toast());
    }
}
