/*
 * Evaluation form that returns its scores to the caller. On the first resume it reads groupId and
 * groupType, builds the title bar and a ListView with an EditText footer, and requests the system
 * settings. The settings' evaluate list fills the shared evaluateProjectSettings list shown by the
 * adapter. Each row draws five stars, and tapping star i redraws the row and stores i as that
 * item's score. Submit returns the description and the same list with result code 1402.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.WorkSetLevelActivity;
import com.brabeno.app.activity.WorkSetReceiverActivity;
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairFeedBackActivity extends NormalActivity implements View.OnClickListener {
   private ListView listView;
    private Adapter adapter;
    /**
     * Set in onCreate and cleared on the first onResume, so the setup and network load run once
     * per creation, not on every return to the screen.
     */
    private boolean isOnCreate = false;
    private EditText et;
    private List<EvaluateProjectSetting> evaluateProjectSettings;
    private String groupId;
    private int groupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_feedback_layout);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            groupId = getIntent().getStringExtra("groupId");
            // Defaults to 0 when the extra is missing; both values are only forwarded to the
            // receiver and level screens.
            groupType = getIntent().getIntExtra("groupType",0);
            initTitle();
            // Must run before getSystemSetting, because the response callback writes to
            // evaluateProjectSettings and adapter, which are created here.
            initViews();
            getSystemSetting();
        }
    }

    private void initTitle() {
        ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        top_back.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("评价");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        top_back.setOnClickListener(this);
        TextView tv_sendnext = (TextView) this.findViewById(R.id.tv_sendnext);
        tv_sendnext.setText("提交");
        tv_sendnext.setTextSize(18);
        tv_sendnext.setTextColor(Color.WHITE);
        tv_sendnext.setVisibility(View.VISIBLE);
        tv_sendnext.setOnClickListener(this);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        evaluateProjectSettings = new ArrayList<EvaluateProjectSetting>();
        adapter = new Adapter();
        listView.setAdapter(adapter);
        // With a null root the attachToRoot flag is ignored and the inflated LinearLayout itself
        // is returned, so it can be added as the list footer.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(SchoolRepairFeedBackActivity.this).inflate(R.layout.sr_feedback_footer, null, true);
        et = (EditText)layout.findViewById(R.id.news_add_et_content);
        listView.addFooterView(layout);
    }

    /**
     * Reads the activity's evaluateProjectSettings directly, so the list only has to be changed
     * and notifyDataSetChanged called.
     */
    public class Adapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public Adapter() {
            // Uses the context field inherited from NormalActivity.
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return evaluateProjectSettings.size();
        }

        @Override
        public EvaluateProjectSetting getItem(int position) {
            return evaluateProjectSettings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row creates a holder that stores itself as the view's tag, so the getTag call
            // below works for both new and recycled rows.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.sr_feedback_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            EvaluateProjectSetting evaluateProjectSetting = getItem(position);
            if (evaluateProjectSetting != null) {
                holder.tv.setText(evaluateProjectSetting.getName());
                // Stars are rebuilt on every bind from the stored score, so a recycled row shows
                // the score of its current item.
                addTab(evaluateProjectSetting.getScore(), holder.news_add_phototips_lay, evaluateProjectSetting);
            } else {
                holder.tv.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv;
            LinearLayout news_add_phototips_lay;

            public ViewHolder(View convertView) {
                news_add_phototips_lay = (LinearLayout) convertView.findViewById(R.id.news_add_phototips_lay);
                tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(this);
            }
        }
    }
    /**
     * Clears the row and adds five stars, lighting star i when i <= selectedIndex. A score of 3
     * lights stars 1 to 3 and greys 4 and 5; a score of 0 greys all five. Each star is a fifth of
     * the screen width, for example 216 px on a 1080 px screen.
     */
    private void addTab(int selectedIndex,LinearLayout news_add_phototips_lay,EvaluateProjectSetting evaluateProjectSetting) {
        news_add_phototips_lay.removeAllViews();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        for (int i = 1; i <= 5; i++) {

            RelativeLayout tabLay = (RelativeLayout) LayoutInflater.from(SchoolRepairFeedBackActivity.this).inflate(R.layout.sr_star_layout, null, true);
            ImageView tv = (ImageView) tabLay.findViewById(R.id.tv_tab_1);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Integer tag is set below, before the view is added, so it is always
                    // present when a click arrives.
                    int index = (Integer) v.getTag();
                    addTab(index,news_add_phototips_lay,evaluateProjectSetting);
                    // Writes the score into the shared list item, so submit sends the new value
                    // and later rebinds redraw the same stars.
                    evaluateProjectSetting.setScore(index);
                }
            });
            tv.setTag(Integer.valueOf(i));
            if (i <= selectedIndex) {
                tv.setImageResource(R.drawable.star_light);
            } else {
                tv.setImageResource(R.drawable.star_gray);
            }
            news_add_phototips_lay.addView(tabLay, new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.top_back) {
            this.finish();
        } else if (i == R.id.tv_sendnext) {
            // The result carries the footer text under "des" and the scored settings under
            // "scores".
            Intent intent = new Intent();
            Bundle b = new Bundle();
            String des = "";
            if(et.getText()!=null)
            {
                des = et.getText().toString();
            }
            b.putString("des",des);
            // The list is the ArrayList created in initViews, and ArrayList implements
            // Serializable, so the cast succeeds.
            b.putSerializable("scores",(Serializable)evaluateProjectSettings);
            intent.putExtras(b);
            // The caller must check result code 1402 to read these extras.
            setResult(1402,intent);
            finish();
        } else if (i == R.id.tv_set_bg) {
            // Both this branch and the next need a non-empty groupId; otherwise a toast is shown
            // and no screen opens.
            if (!TextUtils.isEmpty(groupId)) {
                Intent intent = new Intent(SchoolRepairFeedBackActivity.this, WorkSetReceiverActivity.class);
                intent.putExtra("groupType", groupType);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            } else {
                showCustomToast("圈子id为空");
            }

        } else if (i == R.id.tv_set_bg2) {
            if (!TextUtils.isEmpty(groupId)) {
                Intent intent = new Intent(SchoolRepairFeedBackActivity.this, WorkSetLevelActivity.class);
                intent.putExtra("groupType", groupType);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            } else {
                showCustomToast("圈子id为空");
            }

        }
    }

    /**
     * GET request with token, user and college ids taken from the global AppConstants state; a
     * progress indicator is shown until the callback finishes.
     */
    private void getSystemSetting() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils utils = HttpTools.getHttpUtils();
        showProcess();
        utils.send(HttpRequest.HttpMethod.GET, Config.GET_SYSTEM_SETTING, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getSystemSetting:" + responseInfo.result);
                try {
                    JSONObject jsonResult = new JSONObject(responseInfo.result);
                    // Only code 200 counts as success; any other code shows the code and the
                    // server message.
                    if (jsonResult.optInt("code") == 200) {
                        SystemSetting setting = JSONBuilder.getBuilder().jsonToObject(jsonResult.optString("body"), SystemSetting.class);
                        if (setting != null) {
                              // Clearing before addAll replaces the rows, so a repeated load does
                              // not duplicate them.
                              evaluateProjectSettings.clear();
                            evaluateProjectSettings.addAll(setting.getEvaluateList());
                            adapter.notifyDataSetChanged();
                        }
                        stopProcess();
                    } else {
                        stopProcess();
                        showCustomToast(jsonResult.optInt("code") + ":" + jsonResult.optString("message"));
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
                // A network failure hides the progress indicator and shows the exception together
                // with the failure message.
                stopProcess();
                showCustomToast(e + " " + s);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
