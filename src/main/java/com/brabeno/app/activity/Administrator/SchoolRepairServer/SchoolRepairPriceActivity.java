/*
 * Lets an administrator view and edit the hourly labor rates of the college in
 * AppConstants.indexCollegeId, or pick one rate and hand it back to the screen that launched it.
 * The list is loaded with a GET and drawn by the inner adapter. Rows are edited in place through
 * small dialogs, and new rows are appended locally with the description "add". The save button
 * splits the rows into new and existing ones, POSTs the new ones and then PUTs the existing ones,
 * and reloads the list only when that chain succeeds. Swiping a row deletes it on the server, or
 * only locally if it was never saved. The fields data, editAble and type are shared by the network
 * callbacks and the adapter, and setup runs once, on the first onResume.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Labor;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairPriceActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Doubles as the screen title and as the prefix of every log line; onResume replaces it with
     * the "title" extra when that extra is non-empty.
     */
    private String TAG = "维修工价";
    private XSwipeMenuListView mainlistview = null;
    /**
     * Rows backing the adapter. getPrice replaces its content, add() appends to it, and delete and
     * the swipe menu remove from it by position.
     */
    private List<Labor> data;
    private MyAdapter adapter;
    /**
     * Batch edit flag. While it is true, rows are drawn with a border and tapping a name or a rate
     * opens an input dialog.
     */
    private boolean editAble=false;
    /**
     * 0 means edit mode, with the add footer and the edit click handlers; 1 means picker mode,
     * where tapping a row returns it. It is read from the intent on the first resume and later
     * flipped by the batch edit button.
     */
    private int type = 0;
    private ImageButton right_button;
    /**
     * Value of the "index" extra from the launching intent, sent back unchanged together with the
     * picked row.
     */
    private int index;
    /**
     * Set in onCreate and cleared on the first onResume so that setup runs only once.
     */
    private boolean isOnCreate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.sr_price_layout);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading the intent, setting up the views and the first load run only on the first
        // resume. Later resumes keep the rows as they are and do not reload.
        if (isOnCreate) {
            isOnCreate = false;
            type = getIntent().getIntExtra("type", 0);
            index = getIntent().getIntExtra("index", 0);
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                TAG = title;
            }
            initTitle();
            initViews();
            getPrice();
        }
    }

    /**
     * Sets up the header. Back finishes the screen, "保存" saves through addCommit, and "批量编辑"
     * toggles edit mode. The image button is hidden, and a small label shows the college name
     * looked up from AppConstants.indexCollegeId.
     */
    private void initTitle() {
        ImageButton back =(ImageButton) findViewById(R.id.left_button);
        TextView textTitle = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        textTitle.setVisibility(View.VISIBLE);
        textTitle.setText(TAG);
        textTitle.setTextColor(getResources().getColor(R.color.white));
        textTitle.setTextSize(16);
        back.setOnClickListener(this);

        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

        TextView right_text2 = (TextView) findViewById(R.id.right_text2);
        right_text2.setText("批量编辑");
        right_text2.setTextColor(Color.WHITE);
        right_text2.setVisibility(View.VISIBLE);
        right_text2.setOnClickListener(this);

        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.GONE);
        right_button.setBackgroundResource(R.drawable.add_friend_button);
        right_button.setOnClickListener(this);

        String college = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        TextView business_service_college_name = (TextView) findViewById(R.id.business_service_college_name);
        business_service_college_name.setTextSize(8);
        business_service_college_name.setTextColor(Color.WHITE);
        business_service_college_name.setVisibility(View.VISIBLE);
        business_service_college_name.setText(college);
    }

    /**
     * Builds the list with pull to refresh on and load more off. The row click listener (picker
     * mode, type 1) and the add footer (type 0) depend on type at this moment only; later changes
     * to type neither add nor remove them.
     */
    private void initViews() {
        mainlistview = (XSwipeMenuListView) findViewById(R.id.swapMenuListView);
        data=new ArrayList<>();

        mainlistview.setPullRefreshEnable(true);
        mainlistview.setPullLoadEnable(false);

        adapter = new MyAdapter();
        mainlistview.setAdapter(adapter);

        if (type==1) {
            mainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped Labor goes back in the "item" extra, together with the launch
                    // index, under result code 1102, and the screen closes. The launching intent
                    // is reused as the result, so its other extras travel back with it.
                    Labor item = (Labor) parent.getItemAtPosition(position);
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    intent.putExtras(bundle);
                    intent.putExtra("index", index);
                    setResult(1102, intent);
                    finish();
                }
            });
        }
        // Both callbacks reload the whole list from the server.
        mainlistview.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getPrice();
            }

            @Override
            public void onLoadMore() {

                getPrice();
            }
        });

        // Each row gets a single swipe action, a red delete item 90 dp wide, so menu index 0 is
        // always the delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        mainlistview.setMenuCreator(creator);

        mainlistview
                .setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                                                int index) {
                        Labor item = data.get(position);

                        switch (index) {
                            case 0:
                                // rows not yet saved have no id and are only removed locally
                                if (!TextUtils.isEmpty(item.getId())) {
                                    delete(item.getId(), position);
                                } else {
                                    data.remove(item);
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                        }
                    }
                });

        // Footer row with an empty label. Tapping it appends a new row through add(). It is
        // attached only when the screen started in edit mode.
        View view = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        if (type==0) {
        mainlistview.addFooterView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.right_text2:
                // The batch edit button toggles editAble and type together. Entering edit mode
                // sets type 0, so the adapter attaches the dialog handlers; leaving it sets type
                // 1. The adapter redraw then applies the new colors and borders.
                editAble=!editAble;
                if (editAble){
                    setTextMsg(R.id.right_text2,"取消编辑");
                    type=0;
                }else{
                    setTextMsg(R.id.right_text2,"批量编辑");
                    type=1;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.right_text:
               addCommit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Loads the rates of the current college. On code 200 with a "body", it parses that body into
     * Labor rows and replaces data. A non-200 code shows the code and message, and a parse error
     * shows the exception text. stopRefresh runs first on both the success and failure paths to
     * end the pull indicator.
     */
    private void getPrice() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Config.GET_PRICE,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        mainlistview.stopRefresh();
                        try {
                            Logs.log(TAG + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    JSONBuilder builder = JSONBuilder.getBuilder();
                                    List<Labor> datas = builder.jsonToObjects(jsonObject.getString("body"), Labor.class);
                                    // An empty or unparsable list returns before data.clear(), so
                                    // the rows already shown, including unsaved new ones, stay.
                                    // The finally block still runs and closes the progress
                                    // indicator.
                                    if (datas==null||datas.size()==0) {
                                        ToastUtil.showL(context,"没有数据");
                                        stopProcess();
                                        return;
                                    }
                                    data.clear();
                                    data.addAll(datas);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showL(context, "未获取工价");
                                }
                            } else {
                                ToastUtil.showL(context, "未获取工价：" + jsonObject.getInt("code") + "==" +  jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showL(context, "未获取工价：" + e.getMessage());
                        } finally{
                            stopProcess();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        mainlistview.stopRefresh();
                        stopProcess();
                        ToastUtil.showL(context, "未获取工价：" + s);

                    }
                });

    }
    /**
     * type is the dialog title, strOld the value shown at first, type1 picks the field (0 for
     * name, 1 for rate) and position is the row in data. The dialog is 60% of the display width,
     * and OK dismisses it before the value is applied.
     */
    private void showManagerDialog(String type,String strOld,final int type1,final int position) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_sr_tiem_set_layout, null);
        final Dialog dialog = new Dialog(this,R.style.dialog);
        dialog.setContentView(view);
        Display d = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(p);
        dialog.show();
        TextView request_title = (TextView) view.findViewById(R.id.request_title);
        final EditText request_content = (EditText) view.findViewById(R.id.request_content);
        Button cancel_bt = (Button) view.findViewById(R.id.cancel_bt);
        Button ok_bt = (Button) view.findViewById(R.id.ok_bt);
        // Only the name dialog is switched to multi-line text input. The rate dialog keeps the
        // input type from its layout.
        if(type1==0) {
            request_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        request_title.setText(type);
        if (!TextUtils.isEmpty(strOld))
             request_content.setText(strOld);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String strNew = request_content.getText().toString().trim();
                if(type1==0) {
                    // An empty value is ignored, and so is a value equal to the dialog title.
                    // Typing "请输入级别" therefore renames nothing.
                    if (!TextUtils.isEmpty(strNew)&&!strNew.equals(type)){
                        data.get(position).setName(strNew);
                        adapter.notifyDataSetChanged();
                    }
                } else if(type1==1){
                    if (!TextUtils.isEmpty(strNew)&&!strNew.equals(type)){
                        double doub;
                        try {
                            // A value that does not parse closes the dialog without changing the
                            // rate: "12.5" sets 12.5, "12,5" is dropped.
                            doub = Double.parseDouble(strNew);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        data.get(position).setRate(doub);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Refuses to add while any row still has an empty name, so at most one unnamed row exists at a
     * time. It switches to edit mode and appends a row with the college id, an empty name and rate
     * 0. Nothing is sent until save.
     */
    private void add() {
        for (int i=0;i< data.size();i++){
            if (data.get(i).getName().equals("")){
                showCustomToast("请输入上一个工价的级别");
                return;
            }
        }
        editAble=true;

        setTextMsg(R.id.right_text2,"取消编辑");
        type=0;

        Labor e = new Labor();
        e.setCollegeId(AppConstants.indexCollegeId);
        e.setName("");
        e.setRate(0d);
        // "add" marks rows that still have to be posted to the server
        e.setDescription("add");
        data.add(e);
        adapter.notifyDataSetChanged();
    }
    /**
     * POSTs list as {"laborList":[...]} with collegeId, userId and tokenId in the query. It is
     * sent even when list is empty, and then only opens the way to update(). When the request
     * fails or is rejected, the rows in list get their "add" marker back so the next save sends
     * them as new again.
     */
    private void add(final List<Labor> list,final List<Labor> upDatalabor) {
        String url = Config.POST_PRICE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            String object = JSONBuilder.getBuilder().toJson(list);
            params.setBodyEntity(new StringEntity("{\"laborList\":" + object + "} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String result = responseInfo.result.toString();
                    Logs.log(TAG + "**************************" +result);
                    JSONObject jsonResultObj = new JSONObject(result);
                    if (jsonResultObj.has("code") && jsonResultObj.optInt("code") == 200){
                        // Updates are chained after a successful add, so the reload in update()
                        // runs only once both requests have passed. With only new rows the list
                        // is reloaded here.
                        if (upDatalabor.size()>0){
                            update(upDatalabor);
                        }else{
                            showCustomToast("添加成功");
                            getPrice();
                        }
                    }else if (jsonResultObj.has("code") && jsonResultObj.has("message")){
                        markAdded(list);
                        showCustomToast(jsonResultObj.optInt("code")+" : "+jsonResultObj.optString("message"));
                    }else{
                        markAdded(list);
                        showCustomToast("删除失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    markAdded(list);
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                markAdded(list);
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * Puts the "add" marker back on every row in list. It is used when a POST fails and when
     * addCommit stops partway.
     */
    private void markAdded(List<Labor> list) {
        for (Labor l : list) {
            l.setDescription("add");
        }
    }
    /**
     * Walks data in order, sorting rows into new ones (marker "add") and existing ones, then hands
     * both lists to add(). add() sends the new rows and, on success, sends the existing ones
     * through update().
     */
    private void addCommit() {
        if (data==null){
            showCustomToast("没有数据");
            stopProcess();
            return;
        }
        List<Labor> addlabor=new ArrayList<>();
        final List<Labor> upDatalabor=new ArrayList<>();
        for (int j=0;j< data.size();j++) {
            Labor labor = data.get(j);
            // One row with an empty name stops the whole save before any request is sent. Rows
            // scanned before it get their "add" marker back.
            if (labor.getName().equals("")){
                markAdded(addlabor);
                showCustomToast("请输入级别");
                return;
            }
            // A row counts as new only while its description is exactly "add". The marker is
            // cleared here, before the POST is sent, and set back if the POST fails or is
            // rejected.
            if (labor.getDescription()!=null&&labor.getDescription().equals("add")) {
                labor.setDescription("");
                addlabor.add(labor);
            }else{
                upDatalabor.add(labor);
            }
        }
        add(addlabor,upDatalabor);
    }
    /**
     * PUTs the existing rows as a laborList body. On code 200 it shows a toast and reloads. A
     * non-200 reply that has both code and message only closes the progress indicator, while any
     * other non-200 reply shows a generic failure toast.
     */
    private void update(List<Labor> datalabor) {
        if (datalabor==null){
            showCustomToast("没有数据");
            stopProcess();
            return;
        }
        String url = Config.PUT_PRICE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.setHeader("Content-Type", "application/json");
        try {
            String object = JSONBuilder.getBuilder().toJson(datalabor);
            params.setBodyEntity(new StringEntity("{\"laborList\": "+object+"} ", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {

                    String result = responseInfo.result.toString();
                    Logs.log(TAG + "**************************" +result);
                    JSONObject jsonResultObj = new JSONObject(result);
                    if (jsonResultObj.has("code") && jsonResultObj.optInt("code") == 200){
                        showCustomToast("提交成功");
                        getPrice();
                    }else if (!jsonResultObj.has("code") || !jsonResultObj.has("message")){
                        showCustomToast("修改失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * Sends a DELETE with laborIds set to the single id. On code 200 the row at position is
     * removed locally instead of reloading the list; position is the place the row had when it was
     * swiped.
     */
    private void delete(String id, final int position){
        if (id==null){
            showCustomToast("id为空");
            stopProcess();
            return;
        }
        String url = Config.DELETE_PRICE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("laborIds", id);
        Logs.log( params);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {

                    String result = responseInfo.result.toString();
                    Logs.log(TAG + "**************************" +result);
                    JSONObject jsonResultObj = new JSONObject(result);
                    if (jsonResultObj.has("code") && jsonResultObj.optInt("code") == 200){
                        showCustomToast("删除成功");
                        data.remove(position);
                        adapter.notifyDataSetChanged();
                    }else if (jsonResultObj.has("code") && jsonResultObj.has("message")){
                        showCustomToast(jsonResultObj.optInt("code")+" : "+jsonResultObj.optString("message"));
                    }else{
                        showCustomToast("删除失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * Gray #666666 for read-only rows; does nothing for a null view.
     */
    private void setColorDark(TextView tv) {
        int color = Color.parseColor("#666666");
        if (tv!=null)
        tv.setTextColor(color);
    }
    /**
     * Darker #333333 for rows in edit mode; does nothing for a null view.
     */
    private void setColorBlack(TextView tv) {
        int color = Color.parseColor("#333333");
        if (tv!=null)
            tv.setTextColor(color);
    }
    private void setTextColor(int color, int id) {
        ((TextView)findViewById(id)).setTextColor(color);
    }
    /**
     * Reads the activity's data field directly, so every change to data must be followed by
     * notifyDataSetChanged. The item id is the position.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Labor getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Labor sb=getItem(position);
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.sr_price_list_item, parent, false);
                new ViewHolder(convertView);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            if (sb != null) {
                // The number column is 1-based, so the first row shows "1".
                holder.num.setText(""+(position+1));
                holder.name.setText(""+sb.getName());
                // The rate is shown with two decimals, rounded HALF_UP from the exact binary value
                // of the double. 25 shows as "25.00" and 7.125 as "7.13", but 2.675 shows as
                // "2.67" because its double lies just below 2.675.
                holder.name2.setText(new BigDecimal(sb.getRate()).setScale(2, RoundingMode.HALF_UP).toString());
                holder.user_count.setText("元/小时");
            }
            // Handlers are set again on every bind, so they carry the current position. They stay
            // on recycled views after edit mode ends, which is why each one checks editAble again
            // before opening a dialog.
            if (editAble){
                setColorBlack(holder.name);
                setColorBlack(holder.name2);
                holder.name.setBackgroundResource(R.drawable.edittext_black_shape);
                holder.name2.setBackgroundResource(R.drawable.edittext_black_shape);
                if(type==0) {
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editAble) {
                                showManagerDialog("请输入级别", holder.name.getText().toString(), 0, position);
                            }
                        }
                    });
                    holder.name2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editAble)
                                showManagerDialog("请输入工价", holder.name2.getText().toString(), 1, position);
                        }
                    });
                }
            }else{
                // In read-only mode the text turns gray and the border is removed.
                setColorDark(holder.name);
                setColorDark(holder.name2);
                holder.name.setBackgroundResource(0);
                holder.name2.setBackgroundResource(0);
            }
            return convertView;

        }

        /**
         * The constructor stores the holder as the view's tag, which is why getView can drop the
         * new ViewHolder and read it back through getTag.
         */
        class ViewHolder {
            public TextView num;
            public TextView name;
            public TextView name2;
            public TextView user_count;
            public ViewHolder(View view) {
                num= (TextView) view.findViewById(R.id.num);
                name = (TextView) view.findViewById(R.id.name);
                name2 = (TextView) view.findViewById(R.id.name2);
                user_count = (TextView) view.findViewById(R.id.user_count);

                view.setTag(this);
            }
        }
    }
}
