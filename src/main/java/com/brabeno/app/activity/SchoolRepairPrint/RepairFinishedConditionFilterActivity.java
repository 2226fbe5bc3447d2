/*
 * Shows a filter screen for finished repairs. It offers a start and end date picked from a
 * calendar dialog, plus spinners for team, area, building, material category and project, each
 * pre-set from ids passed in the launching Intent. onCreate sends three GET requests that fill the
 * team, area and category spinners. Choosing an area or a category then requests that area's
 * buildings or that category's projects, so those two spinners follow their parent's selection.
 * Each list keeps a first row with an empty id, and spinner listeners copy the chosen ids into
 * fields that the finish button returns as RESULT_OK extras under the same keys it read them from.
 */
package com.brabeno.app.activity.SchoolRepairPrint;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.Team;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.MyLandCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks reach onClick because initViews registers this activity as the listener. The calendar
 * dialog is kept in a dialog field inherited from NormalActivity.
 */
public class RepairFinishedConditionFilterActivity extends NormalActivity {

    /**
     * These text views show the chosen dates and are the source of the dates returned by the
     * finish button.
     */
    private TextView startDateTv,endDateTv;
    /**
     * These hold the incoming dates only until the finish button, which reads the dates again from
     * the text views, since pickDate updates only the views.
     */
    private String startDate,endDate;
    private Spinner category_spinner,team_spinner,area_spinner,building_spinner,project_spinner;

    /**
     * Selected ids start from the Intent extras and are overwritten by each spinner's listener. An
     * empty string means the 全部 ("all") row or a no-data row was chosen. Null means no id was
     * passed and no selection has been reported yet.
     */
    private String teamId,areaId,premisesId,categoryId,projectId;

    private Button finishButton;

    /**
     * Each list backs one spinner position for position: index 0 is a row with an empty id and
     * fetched items follow it. Listeners read getId() from the list at the chosen position, so a
     * list and its adapter must be rebuilt together.
     */
    private List<Team> teamList = new ArrayList<>();
    private List<Area> areaList = new ArrayList<>();
    private List<Premises> premisesList = new ArrayList<>();
    private List<ProjectCategory> categoryList = new ArrayList<>();
    private List<Project> projectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finished_repair_condition_filter_layout);

        // Missing extras leave these fields null. initDate then keeps the layout's text, and the
        // selection loops fall back to row 0.
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");

        teamId = getIntent().getStringExtra("teamId");
        areaId = getIntent().getStringExtra("areaId");
        premisesId = getIntent().getStringExtra("premisesId");
        categoryId = getIntent().getStringExtra("categoryId");
        projectId = getIntent().getStringExtra("projectId");

        // Views must be bound before initDate and the requests, because both write into the bound
        // views.
        initViews();
        initDate();
        // Buildings and projects are not requested here. The area and category listeners request
        // them once those spinners have data and report a selection.
        getAllTeam();
        getArea();
        getCategory();
    }

    /**
     * The spinners get adapters and listeners only when their data arrives, so until then they are
     * empty.
     */
    private void initViews() {
        startDateTv = (TextView) findViewById(R.id.startDateTv);
        endDateTv = (TextView) findViewById(R.id.endDateTv);
        startDateTv.setOnClickListener(this);
        endDateTv.setOnClickListener(this);
        team_spinner = (Spinner) findViewById(R.id.team_spinner);
        area_spinner = (Spinner) findViewById(R.id.area_spinner);
        building_spinner = (Spinner) findViewById(R.id.building_spinner);
        category_spinner = (Spinner) findViewById(R.id.category_spinner);
        project_spinner = (Spinner) findViewById(R.id.project_spinner);
        finishButton = (Button) findViewById(R.id.finishButton);
        finishButton.setOnClickListener(this);
    }

    /**
     * Only a non-empty date replaces the text, so a missing or empty extra leaves the layout's own
     * text, and the finish button returns that text.
     */
    private void initDate() {
        if(!TextUtils.isEmpty(startDate)){
            startDateTv.setText(startDate);
        }
        if(!TextUtils.isEmpty(endDate)){
            endDateTv.setText(endDate);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.startDateTv:
                pickDate(R.id.startDateTv);
                break;
            case R.id.endDateTv:
                pickDate(R.id.endDateTv);
                break;
            case R.id.finishButton:
                // The dates are read from the views because the dialog writes only to them. An
                // untouched view returns the incoming date or the layout text.
                startDate = startDateTv.getText().toString();
                endDate = endDateTv.getText().toString();
                // Every key read in onCreate is written back, so the caller can pass this result
                // into the next launch and restore the same filter. Ids are empty for 全部 or
                // no-data rows, or null if never set.
                Intent data = new Intent();
                data.putExtra("startDate",startDate);
                data.putExtra("endDate",endDate);
                data.putExtra("teamId",teamId);
                data.putExtra("areaId",areaId);
                data.putExtra("premisesId",premisesId);
                data.putExtra("categoryId",categoryId);
                data.putExtra("projectId",projectId);
                setResult(RESULT_OK,data);
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Opens a calendar dialog and writes the chosen day into the text view with id resId. The id
     * is both the view to update and the key onClick switched on.
     */
    private void pickDate(final int resId) {
        final TextView tv = (TextView) findViewById(resId);
        // The callback reaches the dialog through the inherited field. That field is assigned here
        // before show(), so it holds this dialog by the time a day is chosen, and the null check
        // covers it being empty.
        dialog = new MyLandCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("xpf", " dialog="+dialog);
                if (dialog != null) {
                    dialog.dismiss();
                }
                String monthString = "";
                String dayString = "";
                // Month and day are zero-padded to two digits exactly as the listener passes them.
                // For example, month 3 and day 12 become "03" and "12", giving year-03-12.
                if (month < 10) {
                    monthString = "0" + month;
                } else {
                    monthString = "" + month;
                }
                if (day < 10) {
                    dayString = "0" + day;
                } else {
                    dayString = "" + day;
                }
                tv.setText(year + "-" + monthString + "-" + dayString);

            }
        });
        // A touch outside the dialog does not close it, so the text view changes only when a day
        // is chosen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Fetches the college's repair teams and rebuilds the team spinner. A non-empty list replaces
     * teamList behind a 全部 row with an empty id. A non-200 code, a missing body, an empty array or
     * a parse error instead inserts the 无可用承修组 no-data row at index 0.
     */
    private void getAllTeam(){
        String url = Config.GET_TEAMS;
        RequestParams params = HttpTools.getRequestParams();
        // userId and collegeId come from AppConstants' token and user info, so both must be filled
        // before this screen opens.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        JSONObject json;
                        try {
                            json = new JSONObject(responseInfo.result.toString());
                            // A response counts only if it has a code field equal to 200. optInt
                            // gives 0 for a non-numeric code, which falls into the no-data branch.
                            if (json.has("code") && json.optInt("code") == 200) {
                                if(json.has("body")){
                                    JSONArray datas = json.getJSONArray("body");
                                    List<Team> teams = JSONBuilder.getBuilder().jsonToObjects(datas.toString(), Team.class);
                                    // The parsed result is checked for null as well as for being
                                    // empty. Only a non-empty result clears teamList, so the
                                    // no-data branches prepend their row to whatever the list
                                    // already holds.
                                    if(teams != null && teams.size() !=0){
                                        teamList.clear();
                                        Team team = new Team();
                                        team.setId("");
                                        team.setName("全部");
                                        teamList.add(0,team);
                                        teamList.addAll(teams);
                                    }else{
                                        Team team = new Team();
                                        team.setId("");
                                        team.setName("无可用承修组");
                                        teamList.add(0,team);
                                    }
                                }else{
                                    Team team = new Team();
                                    team.setId("");
                                    team.setName("无可用承修组");
                                    teamList.add(0,team);
                                }
                            }else{
                                Team team = new Team();
                                team.setId("");
                                team.setName("无可用承修组");
                                teamList.add(0,team);
                            }
                        } catch (JSONException e) {
                            Team team = new Team();
                            team.setId("");
                            team.setName("无可用承修组");
                            teamList.add(0,team);
                            e.printStackTrace();
                        } finally{
                            String[] str = new String[teamList.size()];
                            int i = 0;
                            // Picks the index whose id equals teamId, keeping the last match, and
                            // otherwise falls back to 0. With teamId "7" and rows 全部(""), A("3"),
                            // B("7"), selection becomes 2, and an empty teamId matches the 全部 row
                            // at 0.
                            int selection = 0;
                            for(Team team : teamList){
                                str[i] = team.getName();
                                if(teamId != null && teamId.equals(teamList.get(i).getId())){
                                    selection = i;
                                }
                                i++;
                            }
                            ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
                            team_spinner.setAdapter(aa);
                            team_spinner.setSelection(selection);
                            // The listener is attached after setSelection. Each selection it
                            // reports copies that row's id into teamId, which the finish button
                            // returns.
                            team_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    teamId = teamList.get(position).getId();
                                }
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Team team = new Team();
                        team.setId("");
                        team.setName("无可用承修组");
                        teamList.add(0,team);
                        String[] str = new String[teamList.size()];
                        int i = 0;
                        int selection = 0;
                        for(Team teams : teamList){
                            str[i] = teams.getName();
                            if(teamId != null && teamId.equals(teamList.get(i).getId())){
                                selection = i;
                            }
                            i++;
                        }
                        ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
                        team_spinner.setAdapter(aa);
                        team_spinner.setSelection(selection);
                        team_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                teamId = teamList.get(position).getId();
                            }
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                });
    }

    /**
     * Loads the college's areas into the area spinner the same way getAllTeam loads teams, with 全部
     * or 无可用区域 as row 0. The area listener also drives the building spinner.
     */
    private void getArea(){
        String url = Config.GET_AREA;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        JSONObject json;
                        try {
                            json = new JSONObject(responseInfo.result.toString());
                            // The same code and body checks as getAllTeam apply, and only a
                            // non-empty parsed list clears areaList before 全部 and the areas are
                            // added.
                            if (json.has("code") && json.optInt("code") == 200) {
                                if(json.has("body")){
                                    JSONArray datas = json.getJSONArray("body");
                                    List<Area> areas = JSONBuilder.getBuilder().jsonToObjects(datas.toString(), Area.class);
                                    if(areas != null && areas.size() !=0){
                                        areaList.clear();
                                        Area area = new Area();
                                        area.setId("");
                                        area.setName("全部");
                                        areaList.add(0,area);
                                        areaList.addAll(areas);
                                    }else{
                                        Area area = new Area();
                                        area.setId("");
                                        area.setName("无可用区域");
                                        areaList.add(0,area);
                                    }
                                }else{
                                    Area area = new Area();
                                    area.setId("");
                                    area.setName("无可用区域");
                                    areaList.add(0,area);
                                }
                            }else{
                                Area area = new Area();
                                area.setId("");
                                area.setName("无可用区域");
                                areaList.add(0,area);
                            }
                        } catch (JSONException e) {
                            Area area = new Area();
                            area.setId("");
                            area.setName("无可用区域");
                            areaList.add(0,area);
                            e.printStackTrace();
                        } finally{
                            String[] str = new String[areaList.size()];
                            int i = 0;
                            int selection = 0;
                            for(Area area : areaList){
                                str[i] = area.getName();
                                // The restored areaId is matched by id across the list, so the
                                // previous area is selected again after reload, and that selection
                                // in turn reloads its buildings.
                                if(areaId != null && areaId.equals(areaList.get(i).getId())){
                                    selection = i;
                                }
                                i++;
                            }
                            ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
                            area_spinner.setAdapter(aa);
                            area_spinner.setSelection(selection);
                            // Each area selection the spinner reports calls getPremises with the
                            // new id. Choosing 全部 passes an empty id, which getPremises handles
                            // locally without a request.
                            area_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    areaId = areaList.get(position).getId();
                                    getPremises(areaId);
                                }
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Area area = new Area();
                        area.setId("");
                        area.setName("");
                        areaList.add(0,area);
                        String[] str = new String[areaList.size()];
                        int i = 0;
                        int selection = 0;
                        for(Area areas : areaList){
                            str[i] = areas.getName();
                            if(areaId != null && areaId.equals(areaList.get(i).getId())){
                                selection = i;
                            }
                            i++;
                        }
                        ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
                        area_spinner.setAdapter(aa);
                        area_spinner.setSelection(selection);
                        area_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                areaId = areaList.get(position).getId();
                                getPremises(areaId);
                            }
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                });
    }

    /**
     * Fills the building spinner for the given area id. An empty id builds the spinner from
     * premisesList after prepending a 全部 row and returns without a request. Any other id requests
     * that area's buildings.
     */
    private void getPremises(String area){
        // TextUtils.isEmpty covers both null and "", so the 全部 area row and an unset id both take
        // this local path.
        if(TextUtils.isEmpty(area)){
            Premises premise1 = new Premises();
            premise1.setId("");
            premise1.setName("全部");
            // The 全部 row is prepended to whatever premisesList already holds, so rows loaded for
            // an earlier area remain behind it.
            premisesList.add(0,premise1);
            String[] str = new String[premisesList.size()];
            int i = 0;
            int selection = 0;
            for(Premises premises : premisesList){
                str[i] = premises.getName();
                // premisesId is matched against the current list. If nothing matches, selection
                // stays at 0, the 全部 row just added.
                if(premisesId != null && premisesId.equals(premisesList.get(i).getId())){
                    selection = i;
                }
                i++;
            }
            ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
            building_spinner.setAdapter(aa);
            building_spinner.setSelection(selection);
            building_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    premisesId = premisesList.get(position).getId();
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Returning here keeps an empty area id from being sent to the buildings endpoint.
            return;
        }
        String url = Config.GET_HORSER;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // collegeId here comes from AppConstants.indexCollegeId. The team, area and category
        // requests use the user info's college id instead.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("areaId", area);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        JSONObject json;
                        // Clearing before the try means a non-200 code, a missing body or a parse
                        // error leaves exactly one no-data row.
                        premisesList.clear();
                        try {
                            json = new JSONObject(responseInfo.result.toString());
                            if (json.has("code") && json.optInt("code") == 200) {
                                if(json.has("body")){
                                    JSONArray datas = json.getJSONArray("body");
                                    List<Premises> premise = JSONBuilder.getBuilder().jsonToObjects(datas.toString(), Premises.class);
                                    // The list was cleared above, so it holds only this area's
                                    // buildings after "全部", or the "无可用楼宇" no-data row.
                                    if(premise != null && premise.size() !=0){
                                        premisesList.clear();
                                        Premises p = new Premises();
                                        p.setId("");
                                        p.setName("全部");
                                        premisesList.add(0,p);
                                        premisesList.addAll(premise);
                                    }else{
                                        Premises p = new Premises();
                                        p.setId("");
                                        p.setName("无可用楼宇");
                                        premisesList.add(0,p);
                                    }
                                }else{
                                    Premises p = new Premises();
                                    p.setId("");
                                    p.setName("无可用楼宇");
                                    premisesList.add(0,p);
                                }
                            }else{
                                Premises p = new Premises();
                                p.setId("");
                                p.setName("无可用楼宇");
                                premisesList.add(0,p);
                            }
                        } catch (JSONException e) {
                            Premises p = new Premises();
                            p.setId("");
                            p.setName("无可用楼宇");
                            premisesList.add(0,p);
                            e.printStackTrace();
                        } finally{
                            String[] str = new String[premisesList.size()];
                            int i = 0;
                            int selection = 0;
                            for(Premises premise : premisesList){
                                str[i] = premise.getName();
                                if(premisesId != null && premisesId.equals(premisesList.get(i).getId())){
                                    selection = i;
                                }
                                i++;
                            }
                            ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
                            building_spinner.setAdapter(aa);
                            building_spinner.setSelection(selection);
                            building_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    premisesId = premisesList.get(position).getId();
                                }
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The failure path also clears first, so the spinner shows only the 无可用楼宇
                        // row and no buildings from an earlier area.
                        premisesList.clear();
                        Premises p = new Premises();
                        p.setId("");
                        p.setName("无可用楼宇");
                        premisesList.add(0,p);
                        String[] str = new String[premisesList.size()];
                        int i = 0;
                        int selection = 0;
                        for(Premises premise : premisesList){
                            str[i] = premise.getName();
                            if(premisesId != null && premisesId.equals(premisesList.get(i).getId())){
                                selection = i;
                            }
                            i++;
                        }
                        ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
                        building_spinner.setAdapter(aa);
                        building_spinner.setSelection(selection);
                        building_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                premisesId = premisesList.get(position).getId();
                            }
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                });
    }

    /**
     * Loads active material categories (isActive=1) into the category spinner, following the team
     * and area pattern. The category listener drives the project spinner as the area listener
     * drives buildings.
     */
    private void getCategory(){
        String url = Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("isActive", "1");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        JSONObject json;
                        try {
                            json = new JSONObject(responseInfo.result.toString());
                            // A non-200 code or a missing body leaves categoryList uncleared and
                            // prepends the 无可用大类 no-data row.
                            if (json.has("code") && json.optInt("code") == 200) {
                                if(json.has("body")){
                                    JSONArray datas = json.getJSONArray("body");
                                    List<ProjectCategory> categorys = JSONBuilder.getBuilder().jsonToObjects(datas.toString(), ProjectCategory.class);
                                    if(categorys != null && categorys.size() !=0){
                                        categoryList.clear();
                                        ProjectCategory category = new ProjectCategory();
                                        category.setId("");
                                        category.setName("全部");
                                        categoryList.add(0,category);
                                        categoryList.addAll(categorys);
                                    }else{
                                        ProjectCategory category = new ProjectCategory();
                                        category.setId("");
                                        category.setName("无可用大类");
                                        categoryList.add(0,category);
                                    }
                                }else{
                                    ProjectCategory category = new ProjectCategory();
                                    category.setId("");
                                    category.setName("无可用大类");
                                    categoryList.add(0, category);
                                }
                            }else{
                                ProjectCategory category = new ProjectCategory();
                                category.setId("");
                                category.setName("无可用大类");
                                categoryList.add(0, category);
                            }
                        } catch (JSONException e) {
                            ProjectCategory category = new ProjectCategory();
                            category.setId("");
                            category.setName("无可用大类");
                            categoryList.add(0, category);
                            e.printStackTrace();
                        } finally{
                            String[] str = new String[categoryList.size()];
                            int i = 0;
                            int selection = 0;
                            for(ProjectCategory categorys : categoryList){
                                str[i] = categorys.getName();
                                // The restored categoryId selects its row again, so the next
                                // reported selection reloads that category's projects.
                                if(categoryId != null && categoryId.equals(categoryList.get(i).getId())){
                                    selection = i;
                                }
                                i++;
                            }
                            ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
                            category_spinner.setAdapter(aa);
                            category_spinner.setSelection(selection);
                            // Each category selection the spinner reports calls getProjects with
                            // the chosen id. Choosing 全部 passes an empty id and takes the local
                            // path.
                            category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    categoryId = categoryList.get(position).getId();
                                    getProjects(categoryId);
                                }

                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ProjectCategory category = new ProjectCategory();
                        category.setId("");
                        category.setName("无可用大类");
                        categoryList.add(0, category);
                        String[] str = new String[categoryList.size()];
                        int i = 0;
                        int selection = 0;
                        for(ProjectCategory categorys : categoryList){
                            str[i] = categorys.getName();
                            if(categoryId != null && categoryId.equals(categoryList.get(i).getId())){
                                selection = i;
                            }
                            i++;
                        }
                        ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
                        category_spinner.setAdapter(aa);
                        category_spinner.setSelection(selection);//设置item选中
                        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                categoryId = categoryList.get(position).getId();
                                getProjects(categoryId);
                            }
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                });
    }

    /**
     * Fills the project spinner for the given category id, in the same way getPremises fills
     * buildings. An empty id builds locally from projectList behind a new 全部 row. Any other id
     * requests that category's active projects.
     */
    private void getProjects(String category){
        if(TextUtils.isEmpty(category)){
            Project project1 = new Project();
            project1.setId("");
            project1.setName("全部");
            // The 全部 row is prepended to the existing projectList, so projects from an earlier
            // category remain behind it.
            projectList.add(0,project1);
            String[] str = new String[projectList.size()];
            int i = 0;
            int selection = 0;
            for(Project project : projectList){
                str[i] = project.getName();
                // projectId is matched against the current list, and if nothing matches the
                // selection stays on the new 全部 row at 0.
                if(projectId != null && projectId.equals(projectList.get(i).getId())){
                    selection = i;
                }
                i++;
            }
            ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
            project_spinner.setAdapter(aa);
            project_spinner.setSelection(selection);
            project_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    projectId = projectList.get(position).getId();
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Returning here keeps an empty category id from being sent to the project endpoint.
            return;
        }
        String url = Config.GET_SCHOOL_REPAIR_PROJECT;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // Like the buildings request, this sends AppConstants.indexCollegeId as collegeId, and it
        // filters projects with isActive=1 as the category request does.
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("categoryId", category);
        params.addQueryStringParameter("isActive", "1");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        JSONObject json;
                        // Clearing before the try means every failed check or parse error leaves
                        // exactly one 无可用项目小类 row.
                        projectList.clear();
                        try {
                            json = new JSONObject(responseInfo.result.toString());
                            if (json.has("code") && json.optInt("code") == 200) {
                                if(json.has("body")){
                                    JSONArray datas = json.getJSONArray("body");
                                    List<Project> project = JSONBuilder.getBuilder().jsonToObjects(datas.toString(), Project.class);
                                    // The list was cleared above, so it holds only this category's
                                    // projects after "全部", or the "无可用项目小类" no-data row.
                                    if(project != null && project.size() !=0){
                                        projectList.clear();
                                        Project p = new Project();
                                        p.setId("");
                                        p.setName("全部");
                                        projectList.add(0,p);
                                        projectList.addAll(project);
                                    }else{
                                        Project p = new Project();
                                        p.setId("");
                                        p.setName("无可用项目小类");
                                        projectList.add(0,p);
                                    }
                                }else{
                                    Project p = new Project();
                                    p.setId("");
                                    p.setName("无可用项目小类");
                                    projectList.add(0,p);
                                }
                            }else{
                                Project p = new Project();
                                p.setId("");
                                p.setName("无可用项目小类");
                                projectList.add(0,p);
                            }
                        } catch (JSONException e) {
                            Project p = new Project();
                            p.setId("");
                            p.setName("无可用项目小类");
                            projectList.add(0,p);
                            e.printStackTrace();
                        } finally{
                            // projectId survives category changes, so a project with the same id
                            // in the new category stays selected. Otherwise row 0 is chosen, and
                            // the listener then resets projectId from that row.
                            String[] str = new String[projectList.size()];
                            int i = 0;
                            int selection = 0;
                            for(Project projects : projectList){
                                str[i] = projects.getName();
                                if(projectId != null && projectId.equals(projectList.get(i).getId())){
                                    selection = i;
                                }
                                i++;
                            }
                            ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
                            project_spinner.setAdapter(aa);
                            project_spinner.setSelection(selection);
                            project_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    projectId = projectList.get(position).getId();
                                }
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The failure path clears first, so only the no-data row is shown and its
                        // empty id becomes projectId once the listener reports it.
                        projectList.clear();
                        Project p = new Project();
                        p.setId("");
                        p.setName("无可用项目小类");
                        projectList.add(0,p);
                        String[] str = new String[projectList.size()];
                        int i = 0;
                        int selection = 0;
                        for(Project projects : projectList){
                            str[i] = projects.getName();
                            if(projectId != null && projectId.equals(projectList.get(i).getId())){
                                selection = i;
                            }
                            i++;
                        }
                        ArrayAdapter<String> aa = new ArrayAdapter<String>(RepairFinishedConditionFilterActivity.this, R.layout.custom_simple_item_text_layout, str);
                        project_spinner.setAdapter(aa);
                        project_spinner.setSelection(selection);
                        project_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                projectId = projectList.get(position).getId();
                            }
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                });
    }
}
