/*
 * Shows nine repair-notice switches in a list, loads the user's current switch values from the
 * server, lets each toggle be flipped, and sends the result back. onCreate builds the views, fills
 * the list with defaults, then issues a GET request. On success, setViewState rebuilds the rows
 * from the returned RemindMessageSwitchSetting and hands them to the adapter. Each toggle writes
 * its new value into its row's Model and into the shared setting object, matched by row id.
 * Tapping the title bar's right text sends that same setting object as the JSON body of a PUT
 * request.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.RemindMessageSwitchSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**报修消息提醒设置*/
public class SchoolRepairNoticeSettingActivity extends NormalActivity {

    /**
     * Log tag used by both request callbacks.
     */
    private String TAG = SchoolRepairNoticeSettingActivity.class.getSimpleName();

    private ListView mListView;
    private MyAdapter mAdapter;
    /**
     * Rows shown by the list; setViewState replaces this with a new list and passes it to the
     * adapter, which keeps its own reference.
     */
    private List<Model> mList;

    /**
     * Stays null until a GET returns code 200 with a body that parses; the toggle listener edits
     * it, and updateMessageSwitchSetting serializes it.
     */
    private RemindMessageSwitchSetting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_repair_notice_setting);
        // The order matters: initData sets the adapter on mListView, which initView looks up, and
        // the GET callback's setViewState uses mAdapter, which initData creates.
        initView();
        initData();
        getMessageSwitchSetting();
    }

    private void initView() {
        setTitle("提示消息设置");
        setRightTitle("提交");
        TextView mRightTextView= (TextView) findViewById(R.id.tv_titlebar_right);
        // The activity itself handles the click, which reaches onClick below.
        mRightTextView.setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.listview);
    }

    private void initData() {
        mList = new ArrayList<>();
        // Ids 1 to 9 are what the switch in the toggle listener matches on, so an id here and in
        // setViewState must keep the same meaning. Until the server answers, only the row with id
        // 5 is switched on.
        mList.add(new Model(1,"审核","等待承修单位受理",false));
        mList.add(new Model(2,"响应","承修单位已经响应未派工",false));
        mList.add(new Model(3,"派工","承修单位已经派工",false));
        mList.add(new Model(4,"维修中","维修中",false));
        mList.add(new Model(5,"完工","完工",true));
        mList.add(new Model(6,"关闭","受理关闭",false));
        mList.add(new Model(7,"大维修","所有大维修的单据",false));
        mList.add(new Model(8,"已返修","回访不通过的报修单",false));
        mList.add(new Model(9,"评价","已经评价",false));

        mAdapter = new MyAdapter(mList);
        mListView.setAdapter(mAdapter);
    }

    private void getMessageSwitchSetting() {
        RequestParams params = HttpTools.getRequestParams();
        // TOKENINFO and USERINFO are dereferenced directly, so both must be set before this screen
        // opens.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Each callback path ends in stopProcess, through finally or onFailure, so the progress
        // indicator is dismissed whatever the outcome.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MESSAGE_SWITCH_SETTING, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getMessageSwitchSetting:" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Success is read from the "code" field of the JSON reply, not from the HTTP
                    // status. A reply without "code" gives 0 from optInt and takes the else
                    // branch, which shows, for example, "0:" followed by the message.
                    if (object.optInt("code") == 200) {
                        // If the body parses to null, setViewState is skipped and the defaults
                        // from initData stay on screen.
                        setting = JSONBuilder.getBuilder().jsonToObject(object.optString("body"), RemindMessageSwitchSetting.class);
                        if(setting != null) setViewState();
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + ":" + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the reply is not valid JSON; the user gets a generic data-error
                    // toast, and the exception is logged.
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                // Transport-level failure; the toast shows the exception and the library's message
                // string.
                showCustomToast(e + " " + s);
            }
        });
    }

    private void setViewState() {
        // Rows are rebuilt in the same order, with the same ids, names and descriptions as
        // initData; only the state of each row comes from the matching getter on setting.
        mList = new ArrayList<>();
        mList.add(new Model(1,"审核","等待承修单位受理",setting.isCheck()));
        mList.add(new Model(2,"响应","承修单位已经响应未派工",setting.isResponse()));
        mList.add(new Model(3,"派工","承修单位已经派工",setting.isDispatch()));
        mList.add(new Model(4,"维修中","维修中",setting.isRepairing()));
        mList.add(new Model(5,"完工","完工",setting.isFinish()));
        mList.add(new Model(6,"关闭","受理关闭",setting.isClose()));
        mList.add(new Model(7,"大维修","所有大维修的单据",setting.isOverhaul()));
        mList.add(new Model(8,"已返修","回访不通过的报修单",setting.isRework()));
        mList.add(new Model(9,"评价","已经评价",setting.isEvaluate()));
        // setmList calls notifyDataSetChanged, so the list redraws with the server values.
        mAdapter.setmList(mList);
    }

    @Override
    public void onClick(View onclick) {
        super.onClick(onclick);
        // Only the title bar's right text is acted on here; other clicks get only the parent's
        // handling.
        switch (onclick.getId()) {
            case R.id.tv_titlebar_right:
                updateMessageSwitchSetting();
                break;
        }
    }

    private void updateMessageSwitchSetting() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Sent with the same query parameters as the GET; the body is setting serialized to JSON
        // and encoded as UTF-8.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(setting), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_MESSAGE_SWITCH_SETTING, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "updateMessageSwitchSetting:" + responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // On code 200, the activity closes after the toast; on any other code, the
                    // screen stays open so the user can retry.
                    if (object.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("修改提示消息设置成功！");
                        finish();
                    } else {
                        stopProcess();
                        showCustomToast(object.optInt("code") + ":" + object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast(e + " " + s);
            }
        });
    }

    /**
     * Binds each Model to a row with number, name, description and a toggle, and turns toggle
     * changes back into Model and setting updates.
     */
    class MyAdapter extends BaseAdapter{

        private List<Model> mList;

        public MyAdapter(List<Model> list) {
            this.mList = list;
        }

        /**
         * Swaps in a whole new list and refreshes the view; the adapter does not copy the list.
         */
        public void setmList(List<Model> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions; the Model id is used only for display and for the
            // setting mapping.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Recycled rows keep their child views in a ViewHolder tag, which saves repeated
            // findViewById calls when scrolling.
            if (convertView == null){
                convertView = LayoutInflater.from(SchoolRepairNoticeSettingActivity.this).inflate(R.layout.item_school_repair_notice,null);
                holder = new ViewHolder();
                holder.num = (TextView) convertView.findViewById(R.id.num);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.description = (TextView) convertView.findViewById(R.id.description);
                holder.state = (ToggleButton) convertView.findViewById(R.id.state);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Model item = mList.get(position);
            holder.num.setText(item.getId() + "");
            holder.name.setText(item.getName());
            holder.description.setText(item.getDescription());
            // The old listener is removed before setChecked. On a recycled view it belongs to
            // another row's Model, and leaving it in place would write this row's state into that
            // Model and into the wrong setting field.
            holder.state.setOnCheckedChangeListener(null);
            holder.state.setChecked(item.isState());

            // A fresh listener captures this position's Model, so later taps update the correct
            // row.
            holder.state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The Model is updated first, even when setting is null, so the toggle keeps
                    // its position when the row is rebound while scrolling.
                    item.setState(b);
                    // settings were not loaded from the server
                    if (setting == null) return;
                    // Maps a row id to its setting field; for example, switching off the row with
                    // id 5 calls setFinish(false). An id outside 1 to 9 changes nothing in
                    // setting.
                    switch (item.getId()){
                        case 1:
                            setting.setCheck(b);
                            break;
                        case 2:
                            setting.setResponse(b);
                            break;
                        case 3:
                            setting.setDispatch(b);
                            break;
                        case 4:
                            setting.setRepairing(b);
                            break;
                        case 5:
                            setting.setFinish(b);
                            break;
                        case 6:
                            setting.setClose(b);
                            break;
                        case 7:
                            setting.setOverhaul(b);
                            break;
                        case 8:
                            setting.setRework(b);
                            break;
                        case 9:
                            setting.setEvaluate(b);
                            break;
                    }
                }
            });

            return convertView;
        }
    }
    /**
     * Caches one row's child views on its recycled view through setTag.
     */
    class ViewHolder{
        TextView num;
        TextView name;
        TextView description;
        ToggleButton state;
    }

    /**
     * One notice row; id selects the setting field, and state mirrors the row's toggle.
     */
    class Model implements Serializable{
        private int id;
        private String name;
        private String description;
        private boolean state;

        public Model(int id, String name, String description, boolean state) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.state = state;
        }

        @Override
        public String toString() {
            // Used only for readable debug output of a row.
            return "Model{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", description='" + description + '\'' +
                    ", state=" + state +
                    '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}
