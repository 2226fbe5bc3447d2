/*
 * Shows a table of health-check results for the user id passed in the intent's "userId" extra. The
 * header row has one cell per health parameter plus a final date cell, and each list row shows one
 * batch of results. onCreate binds the views, sets up the title bar and the long-press menu, then
 * getHealthInfos fills parameterList and resultList, which onClick, the context menu and MyAdapter
 * all share. Add and edit both open AddHealthInfoActivity with request code 1000. A RESULT_OK
 * return, or a successful delete, fetches the table again.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameter;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameterResult;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameterResultDisplay;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人、学生所有的体检信息列表
 */
public class HealthInfoListActivity extends NormalActivity {
    /**
     * Filled by ButterKnife.bind(this) in onCreate, so these are null until that call has run.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.top_layout)
    LinearLayout top_layout;
    @Bind(R.id.listview)
    ListView listview;

    /**
     * Column definitions from the server, replaced on each successful fetch; null until the first
     * response, so tapping add before then only shows a toast.
     */
    List<HealthParameter> parameterList;
    /**
     * One inner list per table row; inner index i is shown under header column i, and edit maps it
     * to parameterList.get(i).
     */
    List<List<HealthParameterResult>> resultList;
    /**
     * Pixel sizes from dp2px(80) and dp2px(48) in onCreate, used as the base size of every header
     * and row cell.
     */
    private int itemWidth=0,itemHight=0;//每个item的宽高
    /**
     * Null if the intent has no "userId" extra; it is sent as the lookUserId query parameter and
     * passed on to the add screen.
     */
    private String lookUserId;//查看的userId


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before binding, and the views must be bound before
        // initTitle and the fetch touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_info_list_layout);
        ButterKnife.bind(this);
        itemWidth=dp2px(80);
        itemHight=dp2px(48);
        lookUserId=getIntent().getStringExtra("userId");
        initTitle();
        setListener();
        getHealthInfos();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("身体状况");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("添加");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14f);
        right_text.setOnClickListener(this);


    }
    private void setListener() {
        // A long press on a row now opens the menu built in onCreateContextMenu, with the row
        // position in its menu info.
        registerForContextMenu(listview);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; rapid repeat clicks are then dropped by the
        // isFastDoubleClick check.
        super.onClick(v);
        if(UIUtil.isFastDoubleClick()){
            return;
        }
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_text:
                if (parameterList != null && parameterList.size()>0){
                    // Drops what an edit left on the shared parameters, so the add screen starts empty.
                    for (HealthParameter parameter : parameterList) {
                        parameter.setResule(0);
                        parameter.setExaminationDate(null);
                        parameter.setResultId(null);
                    }
                    Intent intent = new Intent(this,AddHealthInfoActivity.class);
                    // The cast throws ClassCastException at run time unless the list object is
                    // Serializable.
                    intent.putExtra("list", (Serializable) parameterList);
                    intent.putExtra("userId",lookUserId);
                    // Request code 1000 is matched in onActivityResult to trigger a refetch.
                    startActivityForResult(intent,1000);
                }else {
                    showCustomToast("没有对应的健康参数");
                }
                break;

        }

    }

    /**
     * 获取健康信息
     */
    private void getHealthInfos(){
        // The progress shown here is stopped in both the success and the failure callback.
        showProcess();
        RequestParams params= HttpTools.getRequestParams();
        // userId and tokenId identify the signed-in caller, while lookUserId selects whose records
        // are listed.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("lookUserId",lookUserId);
        // The request runs asynchronously, and the callback rewrites the header, the fields and
        // the adapter.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_HEALTH_INFO_LIST, params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Only code 200 with a body changes the screen; any other code leaves the old
                    // table as it was. A missing "code" key throws and ends in the catch block.
                    if (obj.getInt("code")== 200) {
                        if (obj.has("body")){
                            HealthParameterResultDisplay result= JSONBuilder.getBuilder().jsonToObject(obj.optString("body"),HealthParameterResultDisplay.class);
                            if (result!=null){
                                parameterList=result.getParameterList();
                                resultList=result.getResultList();
                                if (parameterList!=null &&parameterList.size()>0){
                                    // The old header cells are removed so that a refetch does not
                                    // append a second set; with 3 parameters the header ends up
                                    // with 4 cells, 3 names plus the date.
                                    top_layout.removeAllViews();
                                    for (int i=0;i<parameterList.size();i++){
                                        TextView textview=new TextView(context);
                                        // Each cell uses the same width, height and weight as the
                                        // row cells in getView, so columns line up when a row has
                                        // as many results as there are parameters.
                                        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(itemWidth, itemHight);
                                        layoutparams.weight=1;
                                        textview.setLayoutParams(layoutparams);
                                        textview.setText(parameterList.get(i).getName());
                                        textview.setGravity(Gravity.CENTER);
                                        top_layout.addView(textview);
                                    }
                                    TextView textview=new TextView(context);
                                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(itemWidth, itemHight);
                                    layoutparams.weight=1;
                                    textview.setLayoutParams(layoutparams);
                                    textview.setText("体检时间");
                                    textview.setGravity(Gravity.CENTER);
                                    top_layout.addView(textview);
                                }
                                // A new adapter is set in both branches, and its count is 0 for a
                                // null list, so an empty result still replaces the rows shown
                                // before.
                                if (resultList != null && resultList.size() > 0){
                                    MyAdapter adapter = new MyAdapter(resultList);
                                    listview.setAdapter(adapter);
                                }else {
                                    MyAdapter adapter = new MyAdapter(resultList);
                                    listview.setAdapter(adapter);
                                }

                            }
                        }

                    }
                } catch (Exception e) {
                    // Any exception, such as malformed JSON or a null field, ends here with a
                    // generic error toast.
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the progress stops and the lists and views keep their previous
                // contents.
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids 0 (edit) and 1 (delete) are the ones matched in onContextItemSelected.
        menu.setHeaderTitle("请选择操作");
        menu.add(0, 0, 0, "编辑");
        menu.add(0, 1, 0, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // This cast holds because the menu was registered for a ListView, which supplies
        // AdapterContextMenuInfo with the row position.
        AdapterView.AdapterContextMenuInfo menuinfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case 0://编辑
                // Copies the row's results onto parameterList by index, so result i is taken as
                // belonging to parameter i. The row must not hold more results than there are
                // parameters. These values stay set on the shared list objects until add clears them.
                List<HealthParameterResult> infoList=resultList.get(menuinfo.position);
                for (int i=0;i<infoList.size();i++ ){
                    HealthParameter parameter=parameterList.get(i);
                    parameter.setResule(infoList.get(i).getResult());
                    parameter.setExaminationDate(infoList.get(i).getExaminationDate());
                    parameter.setResultId(infoList.get(i).getId());
                }
                // Opens the same screen with the same extras and request code as add; only the
                // values now set on parameterList differ.
                Intent intent = new Intent(this,AddHealthInfoActivity.class);
                intent.putExtra("list", (Serializable) parameterList);
                intent.putExtra("userId",lookUserId);
                startActivityForResult(intent,1000);
                break;
            case 1://删除选中
                // The row is identified by its first result's batch number, so an empty row would
                // throw IndexOutOfBoundsException here.
                deleteHealthInfo(resultList.get(menuinfo.position).get(0).getBatchNumber());
                break;
            default:
                // Any other item id is passed on to the base class.
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * 删除批次的
     * @param batchNumber
     */
    private void deleteHealthInfo(long batchNumber) {
        showProcess();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The long is sent as its decimal text, for example 1024 becomes "1024".
        params.addQueryStringParameter("batchNumber",batchNumber+"");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_USER_HEALTH_INFO, params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try{
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (obj.getInt("code")==200)  {
                        showCustomToast("删除成功！");
                        // On success the table is fetched again so the deleted row disappears.
                        getHealthInfos();
                    }else{
                        showCustomToast("删除失败！");
                    }
                }
                catch(Exception e){
                    // A response that cannot be parsed is reported with the same failure text.
                    ToastUtil.showS(context,"删除失败！");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context,"删除失败");
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit leaves the table untouched; only RESULT_OK from request 1000
        // reloads it.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            getHealthInfos();
        }
    }

    /**
     * Turns each inner result list into one horizontal row of text cells built in code.
     */
    class MyAdapter extends BaseAdapter{
        private List<List<HealthParameterResult>> dataList;

        public MyAdapter(List<List<HealthParameterResult>> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            // A null list gives 0 rows, so getItem and getView are never called on it.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so every call builds a fresh row layout.
            List<HealthParameterResult> data=dataList.get(position);

            LinearLayout linearlayout = new LinearLayout(context);
            linearlayout.setOrientation(LinearLayout.HORIZONTAL);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            linearlayout.setLayoutParams(layoutParams);

            // A null or empty inner list renders as a row with no cells.
            if (data != null && data.size() > 0){
                for (int i = 0; i < data.size(); i++) {
                    TextView textview=new TextView(context);
                    LinearLayout.LayoutParams llayoutparams = new LinearLayout.LayoutParams(itemWidth, itemHight);
                    llayoutparams.weight=1;
                    textview.setLayoutParams(llayoutparams);
                    // The result value is turned into text by string concatenation.
                    textview.setText(data.get(i).getResult()+"");
                    textview.setGravity(Gravity.CENTER);
                    linearlayout.addView(textview);
                }
                    TextView textview=new TextView(context);
                    LinearLayout.LayoutParams llayoutparams = new LinearLayout.LayoutParams(itemWidth, itemHight);
                    llayoutparams.weight=1;
                    textview.setLayoutParams(llayoutparams);
                    // The last cell shows the first result's examination date, under the header's
                    // date column.
                    textview.setText(data.get(0).getExaminationDate());
                    textview.setGravity(Gravity.CENTER);
                    linearlayout.addView(textview);
            }
            return linearlayout;
        }
    }
}
