/*
 * Screen that gathers a date range and faculty, grade and people filters, then starts
 * DoorIOSearchListActivity with them as extras. The first tap on a choice field fetches that
 * condition's options from the server through getConditionData and caches their ids and names in
 * paired arrays. Later taps reuse the cache and open showMultipleSelectDialog. That dialog writes
 * the chosen names into the field's text and the matching codes into its tag, and the search
 * button reads both back, so text and tag must be set together.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoorIOSearchActivity extends NormalActivity {

    /**
     * These values are sent as the conditionType query parameter and pick which cache arrays a
     * response fills; getConditionData fills arrays for FACULTY, GRADE and PEOPLES.
     */
    public static final int CONDITION_FACULTY = 0;//学院
    public static final int CONDITION_GRADE = 1;//年级
    public static final int CONDITION_PREMISES = 2;//楼栋
    public static final int CONDITION_PEOPLES = 3;//人群

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.tv_search_start_time)
    TextView tvSearchStartTime;
    @Bind(R.id.tv_search_end_time)
    TextView tvSearchEndTime;
    @Bind(R.id.tv_search_grade)
    TextView tvSearchGrade;
    @Bind(R.id.tv_search_faculty)
    TextView tvSearchFaculty;
    @Bind(R.id.tv_search_peoples)
    TextView tvSearchPeoples;
    @Bind(R.id.pop_door_lock_search)
    TextView popDoorLockSearch;

    /**
     * Option caches stay null until the first successful fetch of their condition. Each ids array
     * runs parallel to its names array, so index i of one matches index i of the other. The nation
     * pair holds the CONDITION_PEOPLES options.
     */
    private String[] facultyIds = null;
    private String[] facultyNames = null;
    private String[] gradeIds = null;
    private String[] gradeNames = null;
    private String[] nationIds = null;
    private String[] nationNames = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_iosearch);
        // Binding must follow setContentView so the generated binder can find the views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * One option row from the response body; objects of this type are produced from the body array
     * by JSONBuilder.jsonToObjects.
     */
    public class DataCondition{
        private int conditionType;
        private String id;
        private String name;

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Fetches the options for one condition type, caches them and shows a selection for tv.
     * Results arrive on the request callback, so the caller returns before any dialog appears.
     * Without a connection it only shows a toast and sends nothing.
     */
    public  void getConditionData(final int type, final TextView tv){

        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            HttpUtils http = HttpTools.getHttpUtils();
            // The request carries the logged-in user's userId and tokenId, the current collegeId,
            // and the type as a decimal string; for example CONDITION_GRADE is sent as "1".
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("conditionType", type+"");
            http.send(HttpRequest.HttpMethod.GET, Config.GET_THING_APARTMENT_EXPORT_CONDITION, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String string = responseInfo.result;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(string);
                        // Any code other than 200 leaves the caches null and shows nothing, so the
                        // next tap fetches again.
                        if (jsonObject.getInt("code")==200) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<DataCondition>  lists = JSONBuilder.getBuilder().jsonToObjects(array.toString(),DataCondition.class);
                            // A null or empty list also leaves the cache null, so a later tap
                            // retries the request.
                            if(lists != null && lists.size() > 0){
                                switch (type){
                                    case CONDITION_FACULTY:
                                        // Arrays are sized to the list and filled by index so
                                        // facultyIds[i] and facultyNames[i] come from the same
                                        // row. For example, rows ("7","Arts") and ("9","Law") give
                                        // ids {"7","9"} and names {"Arts","Law"}.
                                        facultyIds = new String[lists.size()];
                                        facultyNames = new String[lists.size()];
                                        for(int i = 0;i<lists.size();i++){
                                            DataCondition condition = lists.get(i);
                                            facultyIds[i] = condition.getId();
                                            facultyNames[i] = condition.getName();
                                        }
                                        showSelectDialog(facultyNames,facultyIds,tv);
                                        break;
                                    case CONDITION_GRADE:
                                        gradeIds = new String[lists.size()];
                                        gradeNames = new String[lists.size()];
                                        for(int i = 0;i<lists.size();i++){
                                            DataCondition condition = lists.get(i);
                                            gradeIds[i] = condition.getId();
                                            gradeNames[i] = condition.getName();
                                        }
                                        showSelectDialog(gradeNames,gradeIds,tv);
                                        break;
                                    case CONDITION_PEOPLES:
                                        nationIds = new String[lists.size()];
                                        nationNames = new String[lists.size()];
                                        for(int i = 0;i<lists.size();i++){
                                            DataCondition condition = lists.get(i);
                                            nationIds[i] = condition.getId();
                                            nationNames[i] = condition.getName();
                                        }
                                        showSelectDialog(nationNames,nationIds,tv);
                                        break;
                                }
                            }else{
                                showCustomToast("不存在可选的数据");
                            }
                        }
                    } catch (Exception e) {
                        // A body that fails to parse lands here; it is only printed, and the user
                        // sees no toast.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });

        }else {
            showCustomToast("网络未连接");
        }

    }

    @OnClick({R.id.close_button, R.id.tv_search_start_time, R.id.tv_search_end_time, R.id.tv_search_grade, R.id.tv_search_faculty, R.id.tv_search_peoples, R.id.pop_door_lock_search})
    public void onViewClicked(View view) {
        // All seven bound clickable views arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.tv_search_start_time:
                showDateSelecterNormal(tvSearchStartTime);
                break;
            case R.id.tv_search_end_time:
                showDateSelecterNormal(tvSearchEndTime);
                break;
            case R.id.tv_search_grade:
                // A null ids array means the options were never fetched successfully, so that tap
                // goes to the server and later taps open the cached list directly.
                if(gradeIds == null){
                    getConditionData(CONDITION_GRADE,tvSearchGrade);
                }else {
                    showMultipleSelectDialog(gradeNames, gradeIds, tvSearchGrade);
                }
                break;
            case R.id.tv_search_faculty:
                if(facultyIds == null){
                    getConditionData(CONDITION_FACULTY,tvSearchFaculty);
                }else {
                    showMultipleSelectDialog(facultyNames, facultyIds, tvSearchFaculty);
                }
                break;
            case R.id.tv_search_peoples:
                if(nationIds == null){
                    getConditionData(CONDITION_PEOPLES,tvSearchPeoples);
                }else {
                    showMultipleSelectDialog(nationNames, nationIds, tvSearchPeoples);
                }
                break;
            case R.id.pop_door_lock_search:
                // Range checks run only when both dates are filled; with one date or none they are
                // skipped and the search still starts.
                if(!TextUtils.isEmpty(tvSearchStartTime.getText())&&!TextUtils.isEmpty(tvSearchEndTime.getText())){

                    // A negative comparison result is treated as the end date falling before the
                    // start.
                    if(DateTimePicker.compareDateByString(tvSearchStartTime.getText().toString(),tvSearchEndTime.getText().toString())<0){
                        showCustomToast("结束时间不能早于开始时间");
                        return;
                    }else if(TimeUtils.getDayCntBetweenDays(tvSearchStartTime.getText().toString(),tvSearchEndTime.getText().toString()) > 30){
                        showCustomToast("时间跨度不能超过30天");
                        return;
                    }

                }
                Intent intent = new Intent(context,DoorIOSearchListActivity.class);

                // Blank fields are sent as empty strings so the list screen always receives the
                // startTime, endTime, faculty, grade and peoples keys. The display-name extras are
                // added only when a choice was made.
                if(!TextUtils.isEmpty(tvSearchStartTime.getText().toString().trim())) {
                    intent.putExtra("startTime", tvSearchStartTime.getText().toString());
                }else {
                    intent.putExtra("startTime", "");
                }
                if(!TextUtils.isEmpty(tvSearchEndTime.getText().toString().trim())) {
                    intent.putExtra("endTime", tvSearchEndTime.getText().toString());
                }else {
                    intent.putExtra("endTime", "");
                }
                if(!TextUtils.isEmpty(tvSearchFaculty.getText().toString().trim())) {
                    // This relies on the tag holding the selected codes whenever the text is
                    // non-empty, as the dialog's submit sets both together.
                    intent.putExtra("faculty", tvSearchFaculty.getTag().toString());
                    intent.putExtra("facultyName", tvSearchFaculty.getText().toString());
                }else {
                    intent.putExtra("faculty", "");
                }
                if(!TextUtils.isEmpty(tvSearchGrade.getText().toString().trim())) {
                    intent.putExtra("grade", tvSearchGrade.getTag().toString());
                    intent.putExtra("gradeName", tvSearchGrade.getText().toString());
                }else {
                    intent.putExtra("grade", "");
                }
                if(!TextUtils.isEmpty(tvSearchPeoples.getText().toString().trim())) {
                    intent.putExtra("peoples", tvSearchPeoples.getTag().toString());
                    intent.putExtra("peoplesName", tvSearchPeoples.getText().toString());
                }else {
                    intent.putExtra("peoples", "");
                }
                startActivity(intent);

                break;
        }
    }


    /**
     * 显示多选下拉框
     * @param datas 数据
     * @param codes 代码
     * @param tv 显示选择结果的控件
     */
    public void showMultipleSelectDialog(final String[] datas, String[] codes,final TextView tv) {
        // A leading "不限" entry with an empty code is prepended to both lists, shifting every real
        // option down by one so names and codes stay aligned. For example, datas {"A","B"} with
        // codes {"1","2"} become ["不限","A","B"] and ["","1","2"], and list position 2 is "B" with
        // code "2".
        final ArrayList<String> listDatas = new ArrayList<String>();
        listDatas.add("不限");
        for (int i = 0; i < datas.length; i++) {
            listDatas.add(datas[i]);
        }
        final ArrayList<String> listCodes = new ArrayList<String>();
        listCodes.add("");
        for (int i = 0; i < codes.length; i++) {
            listCodes.add(codes[i]);
        }
        // The adapter receives clones of the prepended lists rather than the lists themselves.
        ArrayList<String> listDatascopy = (ArrayList<String>)listDatas.clone();
        ArrayList<String> listCodescopy = (ArrayList<String>)listCodes.clone();
        final View view = getLayoutInflater().inflate(R.layout.multiple_dropdown_list_view, null);
        // A new dialog is built on every call and stored in the dialog field, which the listeners
        // below dismiss; touching outside it does not close it.
        dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(view, lp);
        dialog.show();
        // The field's current text is handed to the adapter along with the options.
        String sItem = tv.getText().toString();
        ListView listView = (ListView) view.findViewById(R.id.dropdown_list);
        final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter(this, listDatascopy, listCodescopy, sItem);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) itemView.getTag();
                // the first item ("不限") clears the selection
                if(position == 0){
                    // Position 0 clears both text and tag, which makes the search send an empty
                    // filter for this field, and closes the dialog without reading the adapter.
                    tv.setTag("");
                    tv.setText("");
                    dialog.dismiss();
                }else{
                // For any other row the checkbox state decides the direction. An unchecked row is
                // marked selected in the position-keyed map and checkedNum goes up; a checked row
                // is unmarked and checkedNum goes down. The box is then toggled to match.
                if (!holder.cb.isChecked()) {
                    // getIsSelected is reached through the class, not through the adapter
                    // instance.
                    MultipleSelectListAdapter.getIsSelected().put(position, true);
                    adapter.checkedNum++;
                } else {
                    MultipleSelectListAdapter.getIsSelected().put(position, false);
                    adapter.checkedNum--;
                }
                holder.cb.toggle();
                }
            }
        });

        TextView submit = (TextView) view.findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tag and text are written together from the adapter's selection so the search
                // button can send codes and names for the same choice.
                tv.setTag(adapter.getSelectedCodeResult());
                tv.setText(adapter.getSelectedResult());
                dialog.dismiss();
            }
        });
    }

}
