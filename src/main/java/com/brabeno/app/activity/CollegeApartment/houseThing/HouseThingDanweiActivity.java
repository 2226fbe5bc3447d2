/*
 * Shows a college's faculties as an expandable list, with their majors as child rows, each row
 * showing premises, room and person counts. onCreate binds the views, attaches the adapter and
 * requests the faculty list; the response fills apartmentFacultyList, which is the only data the
 * adapter reads. A tap on a faculty row expands or collapses it, first fetching its majors from
 * the server if none are stored on that faculty yet, and then keeping them on the faculty object.
 * A tap on a person count opens the search screen filtered to that faculty or major, and a tap on
 * a major row opens the grade and class screen for that major.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseThingSearchActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.ApartmentFaculty;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.ApartmentMajor;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.FacultyMajorGradeClass;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HouseThingDanweiActivity extends NormalActivity implements SwitchGroup.ItemHander {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.listview)
    ExpandableListView listview;
    private MyAdapter adapter;
    /**
     * The list object is never replaced, only cleared and refilled, so the adapter always sees the
     * current contents; majors fetched later are stored inside its ApartmentFaculty entries.
     */
    private List<ApartmentFaculty> apartmentFacultyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_danwei_layout);
        // The view fields stay null until this bind, so it has to run before initViews uses them.
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews because the response callback calls notifyDataSetChanged on the
        // adapter.
        getApartmentFaculty();
    }

    private void initViews() {
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests every faculty of the current college with the user's token and replaces the list on
     * success; otherwise it shows a toast and keeps the old data.
     */
    private void getApartmentFaculty() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Socket timeout in milliseconds: 40 * 1000 = 40000, that is 40 seconds.
        httpUtils.configSoTimeout(40 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_THING_APARTMENT_FACULTY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator is hidden before parsing, so it also goes away when
                // parsing throws.
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    // getInt throws when "code" is missing, and the catch below then shows the
                    // exception's message.
                    int code = json.getInt("code");
                    if (code == 200) {
                        if (json.has("body")) {
                            List<ApartmentFaculty> expressesList = JSONBuilder.getBuilder().jsonToObjects(json.getJSONArray("body").toString(), ApartmentFaculty.class);
                            // A null or empty body leaves the current list as it is and only shows
                            // a toast.
                            if (expressesList != null && expressesList.size() > 0) {
                                apartmentFacultyList.clear();
                                apartmentFacultyList.addAll(expressesList);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("暂无数据");
                            }
                        } else {
                            ToastUtil.showS(context, "数据格式错误");
                        }
                    } else {
                        // Any code other than 200 shows the server's message, and optString gives
                        // an empty string when there is none.
                        ToastUtil.showS(context, json.optString("message"));
                    }
                    stopProcess();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(context, e.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, s);
            }
        });
    }

    /**
     * groupPosition picks the faculty that receives the majors; isExpand is the expanded state
     * that row had when it was bound, and it is passed on so the group toggles once the data
     * arrives.
     */
    private void getApartmentMajor(final int groupPosition, final boolean isExpand, final String facultyId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("facultyId", facultyId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(40 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_THING_APARTMENT_MAJOR, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    if (code == 200) {
                        if (json.has("body")) {
                            List<ApartmentMajor> expressesList = JSONBuilder.getBuilder().jsonToObjects(json.getJSONArray("body").toString(), ApartmentMajor.class);
                            if (expressesList != null && expressesList.size() > 0) {
                                // The fetched majors are stored on the faculty object itself, so
                                // the next tap on this row finds them and makes no request.
                                ApartmentFaculty apartmentFaculty = apartmentFacultyList.get(groupPosition);
                                apartmentFaculty.setApartmentMajorList(expressesList);
                                apartmentFacultyList.set(groupPosition, apartmentFaculty);
                                adapter.notifyDataSetChanged();
                                // With isExpand false, the usual case for a group that has no
                                // majors yet, this expands the group so the new child rows appear.
                                openPositionListViewChild(isExpand, groupPosition);
                            } else {
                                showCustomToast("暂无数据");
                            }
                        } else {
                            ToastUtil.showS(context, "数据格式错误");
                        }
                    } else {
                        ToastUtil.showS(context, json.optString("message"));
                    }
                    stopProcess();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(context, e.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, s);
            }
        });
    }

    // 展开列表对应的位置
    private void openPositionListViewChild(boolean isExpand, int groupPosition) {
        // The flag comes from the row's binding: true means the group was shown expanded, so a tap
        // collapses it, and false expands it. The bounds check skips a position past the end of
        // the list.
        if (isExpand) {
            if (groupPosition < adapter.getGroupCount()) {
                listview.collapseGroup(groupPosition);
            }
        } else {
            if (groupPosition < adapter.getGroupCount()) {
                listview.expandGroup(groupPosition);
            }
        }
    }

    // 展开列表所有
    private void openListViewChild() {
        // Expands groups 0 to getGroupCount() - 1 in order.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * Faculty rows and major rows inflate the same layout, so one holder serves both. Storing it
     * as the view's tag lets a recycled row skip the findViewById calls.
     */
    class GroupHolder {
        public TextView item_person_count;
        public TextView item_room_count;
        public TextView item_premises_count;
        public TextView item_name;

        public GroupHolder(View view) {
            item_person_count = (TextView) view.findViewById(R.id.item_person_count);
            item_room_count = (TextView) view.findViewById(R.id.item_room_count);
            item_premises_count = (TextView) view.findViewById(R.id.item_premises_count);
            item_name = (TextView) view.findViewById(R.id.item_name);
            view.setTag(this);
        }
    }

    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return apartmentFacultyList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            // Returns 0 while a faculty's majors are not loaded yet or came back empty, so such a
            // group expands with no children.
            if (apartmentFacultyList.get(groupPosition) != null
                    && apartmentFacultyList.get(groupPosition).getApartmentMajorList() != null
                    && apartmentFacultyList.get(groupPosition).getApartmentMajorList().size() > 0) {
                return apartmentFacultyList.get(groupPosition).getApartmentMajorList().size();
            } else {
                return 0;
            }
        }

        @Override
        public ApartmentFaculty getGroup(int groupPosition) {
            return apartmentFacultyList.get(groupPosition);
        }

        @Override
        public ApartmentMajor getChild(int groupPosition, int childPosition) {
            // Returns null when there are no majors, and getChildView then leaves the row
            // unfilled.
            if (apartmentFacultyList.get(groupPosition) != null
                    && apartmentFacultyList.get(groupPosition).getApartmentMajorList() != null
                    && apartmentFacultyList.get(groupPosition).getApartmentMajorList().size() > 0) {
                return apartmentFacultyList.get(groupPosition).getApartmentMajorList().get(childPosition);
            } else {
                return null;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves, e.g. group 2 has id 2 and its first child has id
            // 0.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            final GroupHolder holder;
            if (convertView == null) {
                // Passing the parent with false applies the parent's layout parameters without
                // attaching the row; the list view attaches it itself.
                convertView = getLayoutInflater().inflate(R.layout.house_thing_danwei_item, parent, false);
                holder = new GroupHolder(convertView);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            final ApartmentFaculty item = getGroup(groupPosition);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getFacultyName())) {
                    holder.item_name.setText(item.getFacultyName());
                }
                // Appending "" turns the count into text, since setText with a bare int would
                // treat the number as a string resource id.
                holder.item_premises_count.setText(item.getPremisesCount() + "");
                holder.item_room_count.setText(item.getRoomCount() + "");
                holder.item_person_count.setText(item.getPersonCount() + "");
                // Opens the search screen with a one-element list that carries only this faculty's
                // id.
                holder.item_person_count.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        FacultyMajorGradeClass facultyMajorGradeClass = new FacultyMajorGradeClass();
                        facultyMajorGradeClass.setFacultyId(item.getFacultyId());
                        List<FacultyMajorGradeClass> list = new ArrayList<FacultyMajorGradeClass>();
                        list.add(facultyMajorGradeClass);
                        Intent intent = new Intent(HouseThingDanweiActivity.this, HouseThingSearchActivity.class);
                        intent.putExtra("list", (ArrayList<FacultyMajorGradeClass>) list);
                        startActivity(intent);
                    }
                });
                // The listener is set again on every bind, so it uses this row's current item,
                // position and expanded state, not those of an earlier row that used the same
                // view.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Majors already stored: just toggle the group. None stored: fetch them
                        // first, and the response then does the toggle.
                        if (item.getApartmentMajorList() != null && item.getApartmentMajorList().size() > 0) {
                            openPositionListViewChild(isExpanded, groupPosition);
                        } else {
                            getApartmentMajor(groupPosition, isExpanded, item.getFacultyId());
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            final GroupHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.house_thing_danwei_item, parent, false);
                // The white background is applied only when a major row is first inflated.
                convertView.setBackgroundColor(Color.WHITE);
                holder = new GroupHolder(convertView);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            // May be null when the faculty has no majors, and the row is then returned without
            // filling in data.
            final ApartmentMajor item = getChild(groupPosition, childPosition);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getMajorName())) {
                    holder.item_name.setText(item.getMajorName());
                }
                holder.item_premises_count.setText(item.getPremisesCount() + "");
                holder.item_room_count.setText(item.getRoomCount() + "");
                holder.item_person_count.setText(item.getPersonCount() + "");
                holder.item_person_count.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        FacultyMajorGradeClass facultyMajorGradeClass = new FacultyMajorGradeClass();
                        // Only the major id is set here, whereas faculty rows set only the faculty
                        // id.
                        facultyMajorGradeClass.setMajorId(item.getMajorId());
                        List<FacultyMajorGradeClass> list = new ArrayList<FacultyMajorGradeClass>();
                        list.add(facultyMajorGradeClass);
                        Intent intent = new Intent(HouseThingDanweiActivity.this, HouseThingSearchActivity.class);
                        intent.putExtra("list", (ArrayList<FacultyMajorGradeClass>) list);
                        startActivity(intent);
                    }
                });
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a major row opens the grade and class screen, passing that
                        // major's id.
                        Intent intent = new Intent(HouseThingDanweiActivity.this, HouseThingDanweiGradeClassActivity.class);
                        intent.putExtra("majorId", item.getMajorId());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Reports every child row as selectable.
            return true;
        }
    }
}
