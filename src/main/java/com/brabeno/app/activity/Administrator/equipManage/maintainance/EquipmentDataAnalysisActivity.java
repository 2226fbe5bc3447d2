/*
 * Loads a per-college equipment statistics summary from the server and draws it as a grid of text
 * cells. onCreate binds the views and starts getData, which checks connectivity, shows a progress
 * indicator and sends a GET with the college and token ids. On a 200 reply the body is parsed into
 * a CollectVo and handed to showDetail, which builds a header row of column labels and one
 * clickable row per equipment type. tabCol and tabH hold the column and row labels and are cleared
 * and refilled on each showDetail call.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import com.brabeno.app.activity.Administrator.equipManage.model.CollectRowVo;
import com.brabeno.app.activity.Administrator.equipManage.model.CollectStatusVo;
import com.brabeno.app.activity.Administrator.equipManage.model.CollectVo;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentDataAnalysisActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.table_layout)
    TableLayout tableLayout;
    /**
     * Layout sizes for each added TableRow: full width, with height fitted to its cells.
     */
    private final int wrapHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final int matchWidth = ViewGroup.LayoutParams.MATCH_PARENT;


    /**
     * Column labels: an empty corner cell, the total label, then one label per dynamic status
     * title; its size sets how many cells every row gets.
     */
    private ArrayList<String> tabCol = new ArrayList<String>();
    /**
     * Row labels: an empty first entry for the header row, then one type name per data row, so row
     * index i maps to rowVos entry i - 1.
     */
    private ArrayList<String> tabH = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_equipment_data_analysis);
        ButterKnife.bind(this);
        getData();

    }


    private void getData() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Caps how long xUtils may serve this GET from its cache at 500 ms.
        httpUtils.configCurrentHttpCacheExpiry(500);
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_DATA_ANALYSIS, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get equip data analysis" + responseInfo.result);
                try {
                    JSONObject data = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(data.optInt("code")));
                    if (data.optInt("code") == 200) {
                        // getJSONObject throws when body is missing or is not an object; the catch
                        // below then only hides the progress indicator and shows no toast.
                        JSONObject body = data.getJSONObject("body");
                        CollectVo collectVo = JSONBuilder.getBuilder().jsonToObject(body.toString(), CollectVo.class);
                        if (collectVo != null) {
                            showDetail(collectVo);
                        } else {
                            showCustomToast("无法查找到统计分析信息");
                        }

                        stopProcess();
                    } else {
                        stopProcess();
                        // Any non-200 code is shown to the user together with the server's message
                        // text.
                        showCustomToast(data.optInt("code") + " " + data.optString("message"));
                    }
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

    private void showDetail(CollectVo collectVo) {
        tabCol.clear();
        tabH.clear();

        List<CollectStatusVo> statusVos = collectVo.getDynamicTitles();
        List<CollectRowVo> rowVos = collectVo.getList();

        // Worked example: 3 status titles and 2 types give tabCol size 5 and tabH size 3, so the
        // loop below makes a header row plus 2 data rows of 5 cells each.
        tabCol.add("");
        tabCol.add("合计总数");
        for (CollectStatusVo collectStatusVo : statusVos) {
            tabCol.add(collectStatusVo.getName());
        }
        tabH.add("");
        for (CollectRowVo collectRowVo : rowVos) {
            tabH.add(collectRowVo.getTypeName());
        }
        // Row 0 is the header and gets no click listener; its vos stays an empty list and is never
        // read.
        for (int i = 0; i < tabH.size(); i++) {
            List<CollectStatusVo> vos = new ArrayList<>();
            TableRow tableRow = new TableRow(this);
            if (i != 0) {
                vos = rowVos.get(i - 1).getStatusVos();
                final CollectRowVo crv = rowVos.get(i - 1);
                tableRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a type row opens the equipment list for that row's type id,
                        // passed as the equipCategory extra.
                        startActivity(new Intent(context, EquipmentMgrListActivity.class)
                                        .putExtra("equipCategory", crv.getTypeId())
                        );
                    }
                });
            }
            for (int j = 0; j < tabCol.size(); j++) {

                TextView textView = new TextView(this);
                textView.setPadding(10, 5, 10, 5);
                if (i == 0) {
                    textView.setText(tabCol.get(j));
                } else {
                    if (j == 0) {
                        textView.setText(tabH.get(i));
                    } else if (j == 1) {
                        textView.setText(rowVos.get(i - 1).getTotal() + "");
                    } else {
                        // Counts are read by position, so each row's status list must hold at
                        // least as many entries as there are dynamic titles, in the same order, or
                        // get throws.
                        textView.setText(vos.get(j - 2).getCount() + "");
                    }
                }
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.gray_text_bg);
                tableRow.addView(textView);
            }
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(matchWidth, wrapHeight));
        }
    }
}
