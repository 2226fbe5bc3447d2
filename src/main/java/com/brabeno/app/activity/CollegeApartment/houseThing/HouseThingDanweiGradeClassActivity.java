/*
 * Shows the grades of one major in an expandable list, with each grade's classes as its children.
 * onCreate binds the views and the adapter, then fetches grades for the "majorId" extra into
 * apartmentFacultyList, which the adapter reads directly. Tapping a grade row fetches that grade's
 * classes the first time, stores them on the grade object, and then expands or collapses the row.
 * Tapping a row's person count opens HouseThingSearchActivity with a one-element list holding that
 * grade's or class's id.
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseThingSearchActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.ApartmentClass;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.ApartmentGrade;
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

public class HouseThingDanweiGradeClassActivity extends NormalActivity implements SwitchGroup.ItemHander {


    @Bind(R.id.title_left_btn)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.listview)
    ExpandableListView listview;
    /**
     * Bound to listview once in initViews; later updates only call notifyDataSetChanged.
     */
    private MyAdapter adapter;
    /**
     * Shared backing list for MyAdapter: getApartmentGrade replaces its contents, and
     * getApartmentMajor attaches class lists to its elements in place.
     */
    private List<ApartmentGrade> apartmentFacultyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_danwei_layout);
        // Must run after setContentView and before initViews, because initViews uses listview and
        // leftButton.
        ButterKnife.bind(this);
        initViews();
        String majorId = getIntent().getStringExtra("majorId");
        // A missing or empty extra sends no request, so the list stays empty.
        if (!TextUtils.isEmpty(majorId)) {
            getApartmentGrade(majorId);
        }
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
     * 获取专业下年级
     *
     * @param majorId 专业ID
     */
    private void getApartmentGrade(String majorId) {
        // Sends a GET with the token, user, current college and major ids, then fills the group
        // list from the "body" array when the response code is 200.
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("majorId", majorId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_THING_APARTMENT_GRADE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                stopProcess();
                String result = (String) responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);

                    if (json.getInt("code") == 200) {
                        if (json.has("body")) {
                            // This local list shadows the field, which is why the next lines
                            // qualify the field with the outer "this".
                            List<ApartmentGrade> apartmentFacultyList = JSONBuilder.getBuilder().jsonToObjects(json.getJSONArray("body").toString(), ApartmentGrade.class);
                            // A null or empty result only shows a toast, so any grades already
                            // shown are kept rather than cleared.
                            if (apartmentFacultyList != null && apartmentFacultyList.size() > 0) {
                                HouseThingDanweiGradeClassActivity.this.apartmentFacultyList.clear();
                                HouseThingDanweiGradeClassActivity.this.apartmentFacultyList.addAll(apartmentFacultyList);
                                adapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("暂无数据");
                            }
                        } else {
                            // Code 200 without a "body" key is reported as a format error; any
                            // other code shows the server's "message".
                            ToastUtil.showS(context, "数据格式错误");
                        }
                    } else {
                        ToastUtil.showS(context, json.optString("message"));
                    }
                    stopProcess();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures, such as a missing "code" key, surface as a toast of the
                    // exception message.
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
     * 获取年级下班级
     *
     * @param gradeId 年级Id
     */
    private void getApartmentMajor(final int mGroupPosition, final boolean mIsExpanded, String gradeId) {
        // Loads the classes of one grade. The group position and expanded state come from the row
        // that was tapped and are passed through so the row can be toggled once the data arrives.
        showProcess();

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("gradeId", gradeId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_THING_APARTMENT_CLASS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                stopProcess();
                String result = (String) responseInfo.result;
                try {
                    JSONObject json = new JSONObject(result);

                    if (json.getInt("code") == 200) {
                        if (json.has("body")) {
                            List<ApartmentClass> apartmentMajorList = JSONBuilder.getBuilder().jsonToObjects(json.getJSONArray("body").toString(), ApartmentClass.class);
                            if (apartmentMajorList != null && apartmentMajorList.size() > 0) {
                                // The grade is looked up by the position captured at tap time, so
                                // it assumes the group list has not been reordered or shrunk in
                                // between.
                                ApartmentGrade apartmentFaculty = apartmentFacultyList.get(mGroupPosition);
                                apartmentFaculty.setApartmentClassList(apartmentMajorList);
                                apartmentFacultyList.set(mGroupPosition, apartmentFaculty);
                                adapter.notifyDataSetChanged();
                                // Toggles using the state seen when the row was drawn: for
                                // example, a tap on collapsed group 2 expands group 2 after its
                                // classes load.
                                openPositionListViewChild(mIsExpanded, mGroupPosition);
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

    /**
     * Collapses the group if it was expanded, otherwise expands it. Positions at or beyond the
     * current group count are ignored.
     */
    private void openPositionListViewChild(boolean mIsExpanded, int mGroupPosition) {
        if (mIsExpanded) {
            if (mGroupPosition < adapter.getGroupCount())
                listview.collapseGroup(mGroupPosition);
        } else {
            if (mGroupPosition < adapter.getGroupCount())
                listview.expandGroup(mGroupPosition);
        }
    }

    /**
     * Expands every group from first to last.
     */
    private void openListViewChild() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    /**
     * Groups are ApartmentGrade entries and children are the ApartmentClass list each grade
     * carries. Ids are plain positions.
     */
    class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return apartmentFacultyList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null grade, or a grade whose class list is null or empty, has zero children, so
            // grades not yet loaded show nothing when expanded.
            if (apartmentFacultyList.get(groupPosition) == null
                    || apartmentFacultyList.get(groupPosition).getApartmentClassList() == null
                    || apartmentFacultyList.get(groupPosition).getApartmentClassList().size() <= 0) {
                return 0;
            } else {
                return apartmentFacultyList.get(groupPosition).getApartmentClassList().size();
            }
        }

        @Override
        public ApartmentGrade getGroup(int groupPosition) {
            return apartmentFacultyList.get(groupPosition);
        }

        @Override
        public ApartmentClass getChild(int groupPosition, int childPosition) {
            // Returns null under the same conditions that make getChildrenCount return 0;
            // getChildView skips filling the row when it gets null.
            if (apartmentFacultyList.get(groupPosition) == null
                    || apartmentFacultyList.get(groupPosition).getApartmentClassList() == null
                    || apartmentFacultyList.get(groupPosition).getApartmentClassList().size() <= 0) {
                return null;
            } else {
                return apartmentFacultyList.get(groupPosition).getApartmentClassList().get(childPosition);
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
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
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when there is no view to recycle. The GroupHolder constructor
                // stores itself as the view's tag, which the next statement reads back.
                convertView = getLayoutInflater().inflate(R.layout.house_thing_danwei_item, parent, false);
                new GroupHolder(convertView);
            }
            GroupHolder holder = (GroupHolder) convertView.getTag();

            final ApartmentGrade item = getGroup(groupPosition);
            if (item != null) {
                // An empty name leaves whatever text the recycled view already had; the counts are
                // always overwritten.
                if (!TextUtils.isEmpty(item.getGradeName()))
                    holder.item_name.setText(item.getGradeName());
                holder.item_premises_count.setText(item.getPremisesCount() + "");
                holder.item_room_count.setText(item.getRoomCount() + "");
                holder.item_person_count.setText(item.getPersonCount() + "");
                // Sends a list with a single entry that has only gradeId set, under the "list"
                // extra.
                holder.item_person_count.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        FacultyMajorGradeClass bean = new FacultyMajorGradeClass();
                        bean.setGradeId(item.getGradeId());
                        ArrayList<FacultyMajorGradeClass> majorGradeClasses = new ArrayList<>();
                        majorGradeClasses.add(bean);
                        Intent intent = new Intent(HouseThingDanweiGradeClassActivity.this, HouseThingSearchActivity.class);
                        intent.putExtra("list", majorGradeClasses);
                        startActivity(intent);
                    }
                });
                // The whole row handles its own clicks. If the grade has no classes yet it fetches
                // them, otherwise it toggles at once. isExpanded is the value from when this view
                // was last bound.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getApartmentClassList() == null
                                || item.getApartmentClassList().size() <= 0) {
                            getApartmentMajor(groupPosition, isExpanded, item.getGradeId());
                        } else {
                            openPositionListViewChild(isExpanded, groupPosition);
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Children reuse the grade item layout. The white background is set only when a
                // child view is first inflated.
                convertView = getLayoutInflater().inflate(R.layout.house_thing_danwei_item, parent, false);
                convertView.setBackgroundColor(Color.WHITE);
                new GroupHolder(convertView);
            }
            GroupHolder holder = (GroupHolder) convertView.getTag();

            final ApartmentClass item = getChild(groupPosition, childPosition);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getClassName()))
                    holder.item_name.setText(item.getClassName());
                holder.item_premises_count.setText(item.getPremisesCount() + "");
                holder.item_room_count.setText(item.getRoomCount() + "");
                holder.item_person_count.setText(item.getPersonCount() + "");
                holder.item_person_count.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        FacultyMajorGradeClass bean = new FacultyMajorGradeClass();
                        // Same navigation as the grade row, but the single entry carries only the
                        // class id.
                        bean.setClassId(item.getClassId());
                        ArrayList<FacultyMajorGradeClass> majorGradeClasses = new ArrayList<>();
                        majorGradeClasses.add(bean);
                        Intent intent = new Intent(HouseThingDanweiGradeClassActivity.this, HouseThingSearchActivity.class);
                        intent.putExtra("list", majorGradeClasses);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child reports itself as selectable.
            return true;
        }
    }

    /**
     * Caches the four text views of house_thing_danwei_item so that recycled rows skip
     * findViewById. The constructor registers the holder as the view's tag.
     */
    class GroupHolder {
        public TextView item_name;
        public TextView item_premises_count;
        public TextView item_room_count;
        public TextView item_person_count;

        public GroupHolder(View view) {
            item_person_count = (TextView) view.findViewById(R.id.item_person_count);
            item_room_count = (TextView) view.findViewById(R.id.item_room_count);
            item_premises_count = (TextView) view.findViewById(R.id.item_premises_count);
            item_name = (TextView) view.findViewById(R.id.item_name);
            view.setTag(this);
        }
    }
}
