/*
 * Presents a two-column picker of business scopes: the left list shows top-level industries, and
 * the right list shows the children of the selected one. onCreate binds the views, attaches the
 * adapters, wires the click handlers and starts the fetch. The fetch fills the left list and
 * preselects the first industry. Tapping a left row rebuilds the right list from that industry's
 * children. Tapping a right row returns its id and name to the caller with RESULT_OK and closes
 * the screen.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageTypeActivity extends NormalActivity {
    private static final String TAG = "ManageTypeActivity";
    @Bind(R.id.lvLeft)
    ListView lvLeft;
    @Bind(R.id.lvRight)
    ListView lvRight;

    /**
     * Each adapter is built over one of the row lists below. The code only refills those same list
     * objects and then calls notifyDataSetChanged on the matching adapter.
     */
    private SimpleTextAdapter mAdapterLeft;
    private SimpleTextAdapter mAdapterRight;

    private List<ConfigDetail> mDatasLeft = new ArrayList<>();
    private List<ConfigDetail> mDatasRight = new ArrayList<>();

    /**
     * Null until a fetch succeeds. Left row i is built from industries.get(i) in order, which lets
     * the left click handler use the row position as an index here.
     */
    private List<Industry> industries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_type);
		ButterKnife.bind(this);
		setTitle("选择经营范围");
		init();
		addListener();
		getDatas();
	}

    /**
     * Must run before getDatas, since the fetch callback notifies these adapters.
     */
    private void init() {
        mAdapterLeft = new SimpleTextAdapter(this, mDatasLeft, true);
        lvLeft.setAdapter(mAdapterLeft);
        mAdapterRight = new SimpleTextAdapter(this, mDatasRight, false);
        lvRight.setAdapter(mAdapterRight);
    }

    private void addListener() {
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The right list is emptied first, so an industry with no children leaves it
                // blank. While industries is still null, the refresh below is skipped.
                mDatasRight.clear();
                if (industries != null && industries.get(position) != null) {
                    // getChildren yields an array, which is wrapped here so it can be iterated. A
                    // null array is treated as no children.
                    List<Industry> children = industries.get(position).getChildren() == null ? null : Arrays.asList(industries.get(position).getChildren());
                    if (children != null) {
                        for (Industry industry : children) {
                            ConfigDetail detail = new ConfigDetail();
                            detail.setValue(industry.getName());
                            detail.setId(industry.getId());
                            mDatasRight.add(detail);
                        }
                    }
                    mAdapterRight.notifyDataSetChanged();
                }
                // Marks the tapped row as selected even when no data has been loaded.
                mAdapterLeft.setSelectPosition(position);
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current right rows. The chosen id and name go back to the
                // caller under the keys ManageTypeId and ManageTypeName.
                if (mDatasRight != null) {
                    setResult(RESULT_OK,new Intent().putExtra("ManageTypeId",mDatasRight.get(position).getId()).putExtra("ManageTypeName",mDatasRight.get(position).getValue()));
                    finish();
                }
            }
        });
    }

    /**
     * Requests the industry tree, taking tokenId from the token info and userId from the user
     * info.
     */
    private void getDatas() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_INDUSTRY, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    // optInt gives 0 when code is missing, so such a reply takes the error branch.
                    int code = jo.optInt("code");
                    if (200 == code) {
                        industries = JSONBuilder.getBuilder().jsonToObjects(jo.optString("body"), Industry.class);
                        if (industries != null) {
                            for (Industry industry : industries) {
                                ConfigDetail detail = new ConfigDetail();
                                detail.setValue(industry.getName());
                                detail.setId(industry.getId());
                                mDatasLeft.add(detail);
                            }
                        }
                        mAdapterLeft.notifyDataSetChanged();
                        // preselect the first industry and show its children
                        if (industries != null && !industries.isEmpty() && industries.get(0) != null) {
                            // Same conversion as in the left click handler, applied to index 0.
                            // The right rows are cleared only when children exist.
                            List<Industry> children = industries.get(0).getChildren() == null ? null : Arrays.asList(industries.get(0).getChildren());
                            if (children != null) {
                                mDatasRight.clear();
                                for (Industry industry : children) {
                                    ConfigDetail detail = new ConfigDetail();
                                    detail.setValue(industry.getName());
                                    detail.setId(industry.getId());
                                    mDatasRight.add(detail);
                                }
                            }
                            mAdapterRight.notifyDataSetChanged();
                        }
                        // The first row is marked as selected even when the list came back empty.
                        mAdapterLeft.setSelectPosition(0);
                    } else {
                        // Shows the server's code and message; nothing is filled or selected.
                        showCustomToast("获取经营范围数据失败，错误码：" + jo.optInt("code") + "，错误信息：" + jo.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, leaving both lists as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
