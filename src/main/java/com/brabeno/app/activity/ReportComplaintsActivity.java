/*
 * Lets the user pick a feedback type from a bottom popup list and post typed text to the server as
 * a JSON Advice. onCreate binds the EditText and flags first creation. The first onResume then
 * sets up the title bar and click targets and loads the type list for model 19 into typeData.
 * Tapping the name row builds the popup from typeData, and picking a row stores its key in
 * currunType and shows its label. Either submit control calls addArea, which needs a chosen type
 * and non-blank text before posting; a success reply shows a dialog whose button closes the
 * activity.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Advice;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportComplaintsActivity extends NormalActivity implements View.OnClickListener{
    private static final String TAG = "PopupWindowActivity";
    private PopupWindow pop;
    /**
     * Makes the setup in onResume run once per creation rather than on every return to the screen.
     */
    private boolean isOnCreate = false;
    private View layout;
    /**
     * Set to 1 when the popup is shown and to 0 when showPopWindow closes it; showPopWindow reads
     * it to choose between closing and rebuilding.
     */
    private int state;
    /**
     * Rows for the popup's SimpleAdapter, rebuilt from typeData each time the popup opens and read
     * back by position when a row is picked.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    /**
     * Key of the picked type as a string, e.g. "3"; while it is null or empty, addArea refuses to
     * submit.
     */
    private String currunType;
    @Bind(R.id.news_add_et_content)
    EditText mEtContent;


    /**
     * Filled by getIndexData; until that request returns it is empty and the popup list has no
     * rows.
     */
    List<ConfigDetail> typeData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.report_layout);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from other screens, so the flag keeps the views from
        // being set up again and the type list from being fetched again.
        if (isOnCreate) {
            isOnCreate = false;
            initTitle();
            initViews();
            getIndexData();
        }
    }

    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.imgBtn_back);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        backBtn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("意见反馈");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        backBtn.setOnClickListener(this);
        TextView confirm = (TextView) findViewById(R.id.title_confirmtext);
        confirm.setText("提交");
        confirm.setTextColor(Color.WHITE);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(this);
        // title_lefttext is hidden here, so of the title controls only the back image and the
        // confirm text can be tapped.
        TextView rightText = (TextView) findViewById(R.id.title_lefttext);
        rightText.setText("返回");
        rightText.setTextSize(16);
        rightText.setTextColor(Color.WHITE);
        rightText.setVisibility(View.GONE);
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.news_add_publish_btn2).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void back(View v){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_back:
                finish();
                break;
            // cancel_bt lives in the popup layout; this activity becomes its click listener inside
            // showPopWindow.
            case R.id.cancel_bt:
                pop.dismiss();
                break;
            case R.id.title_confirmtext:
                // Both submit controls return early when UIUtil.isFastDoubleClick() reports true,
                // so a quick second tap does not call addArea again.
                if(UIUtil.isFastDoubleClick())return;
                addArea();
                break;
            case R.id.news_add_publish_btn2:
                if(UIUtil.isFastDoubleClick())return;
                addArea();
                break;
            case R.id.rl_name:
                showPopWindow();
                break;
            default:
                break;
        }
    }

    private void showPopWindow() {
        // With state 1 and the popup showing, tapping the row closes it; otherwise a new
        // PopupWindow is built and replaces pop.
        if (state == 1 && pop.isShowing()) {
            state = 0;
            pop.dismiss(); // 关闭
        }else{
            layout = getLayoutInflater().inflate(R.layout.report_dialog, null,true);
            TextView close = (TextView)layout.findViewById(R.id.cancel_bt);
            pop = new PopupWindow(this);
            pop.setContentView(layout); // 设置要显示的view
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗体的宽
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗体的高
            pop.setBackgroundDrawable(new BitmapDrawable()); // 设置popwindow的背景色
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true); // 设置popwindow可点击
            pop.setOutsideTouchable(false); // 设置popwindow区域外不可点击
            pop.setFocusable(true); // 获得焦点
            // Shown in the submit button's window, placed at the bottom, full width and as tall as
            // its content.
            pop.showAtLocation((View) findViewById(R.id.news_add_publish_btn2), Gravity.BOTTOM, 0, 0);
            state = 1;
            // Touches outside the popup arrive as ACTION_OUTSIDE and close it; returning false for
            // other touches leaves them to the popup's normal handling.
            pop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            close.setOnClickListener(this);
            ListView listView = (ListView)layout.findViewById(R.id.listview);
            list.clear();
            // Each ConfigDetail becomes one map: its value is the shown label and its key, turned
            // into a string, is kept as "type"; key 3 with value A gives {menuItemName=A, type=3}.
            for (int i = 0;i<typeData.size();i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("menuItemName", typeData.get(i).getValue());
                map.put("type", typeData.get(i).getKey()+"");
                list.add(map);
            }
            listView.setAdapter(new SimpleAdapter(this, list, R.layout.text_center_list_item, new String[]{"menuItemName"}, new int[]{R.id.tv}));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pop.dismiss();
                    // The cast holds because every entry added to list is a HashMap, and position
                    // matches list because the adapter was built from that same list.
                    HashMap<String, String> hm = (HashMap<String, String>) list.get(position);
                    currunType = hm.get("type");
                    setTextMsg(R.id.tv_name,hm.get("menuItemName"));
                }
            });
            // The wrapped OncloseListner's onClosed is empty, so dismissing the popup triggers
            // nothing further.
            pop.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner() {
                @Override
                public void onClosed() {}
            }));
        }
    }

    /**
     * Checks in order: a type must be chosen, then the trimmed text must be non-empty; each
     * failure shows a toast and sends nothing.
     */
    private void addArea() {
        Advice advice = new Advice();
        if(!TextUtils.isEmpty(currunType)) {
            // currunType came from a ConfigDetail key via string concatenation, so parseInt turns
            // "3" back into 3.
            advice.setType(Integer.parseInt(currunType));
            if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                advice.setAdvice(getEtText(R.id.news_add_et_content));
                String url = Config.POST_REPORT;
                RequestParams params = HttpTools.getRequestParams();
                // User id and token travel in the query string; the Advice travels as the JSON
                // body.
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                params.setHeader("Content-Type", "application/json");
                try {
                    // Removes the exact text "activitys":null, from the serialized Advice, e.g.
                    // {"activitys":null,"type":3} becomes {"type":3}; it only matches when a comma
                    // follows the null.
                    params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(advice).replace("\"activitys\":null,",""),"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Logs.log(params);
                HttpTools.getHttpUtils()
                        .send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
                            @Override
                            public void onSuccess(ResponseInfo<Object> object) {
                                try {
                                    String data = object.result.toString();
                                    Logs.log("create repair**************************"+data);
                                    JSONObject jo = new JSONObject(data);
                                    // Success needs a code field equal to 200. Otherwise a reply
                                    // with code and message is toasted as "500 : text", and any
                                    // other reply gets a generic failure toast.
                                    if(jo.has("code")&&jo.optInt("code")==200){
                                        SimpleDialog(ReportComplaintsActivity.this.context,"提示","提交成功", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ReportComplaintsActivity.this.finish();
                                            }
                                        });
                                    }else if(jo.has("code")&&jo.has("message")){
                                        showCustomToast(jo.optInt("code")+" : "+jo.optString("message"));
                                    }else{
                                        showCustomToast("发送失败，稍后请重试");
                                    }
                                    // stopProcess runs on every reply path, including a body that
                                    // does not parse as JSON.
                                    stopProcess();
                                } catch (JSONException e) {
                                    stopProcess();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                stopProcess();
                                showCustomToast("发送失败");
                            }
                        });
            } else {
                showCustomToast("请输入内容");
            }
        }else{
            showCustomToast("请选择类型");
        }
    }

    /**
     * Requests the type list with model 19 plus the user id and token; the reply replaces typeData
     * and resets the type label to a prompt.
     */
    private void getIndexData() {
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("model", "19");
        HttpTools.request(context, Config.GET_CONFIG_DETAIL_BY_MODEL, rp, HttpRequest.HttpMethod.GET, ConfigDetail.class, null, true, new CallBack<ConfigDetail>() {
            @Override
            public void onBack(ConfigDetail t, List<ConfigDetail> tlist, int totalPage) {
                // typeData is cleared before the size check, so a null or empty reply leaves no
                // types while the label keeps its earlier text; onFail does nothing.
                typeData.clear();
                if (tlist != null && tlist.size()>0) {
                    typeData.addAll(tlist);
                    setTextMsg(R.id.tv_name, "请选择");
                }
            }
            @Override
            public void onFail(String result) {
            }
        });
    }
    //自定义监听器，监听pop的关闭事件
    class poponDismissListener implements PopupWindow.OnDismissListener {
        ReceiveUnitSetActivity3.OncloseListner oncloseListner;
        public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner){
            this.oncloseListner = oncloseListner;
        }
        @Override
        public void onDismiss() {
            oncloseListner.onClosed();
        }
    }
}
