/*
 * Lets the user edit a list of evaluation items and hand the edited list back to the caller; each
 * item is a dimension name, a weight and a standard. Items passed in under the
 * "EvaluateProjectSettings" extra become BranchComment rows, and rows added with the add button
 * get local keys "new1", "new2" and so on. mBcs maps each key or server id to its row, so commit()
 * can read the typed values back. The hidden llRemarks view is kept after every row. Deleting an
 * existing item sends a DELETE request at once, while new rows are only dropped locally. Saving is
 * refused unless all weights sum to exactly 100.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 维修单评价项目
 */
public class SchoolRepairCommentProjectActivity extends NormalActivity {

    private String TAG = SchoolRepairCommentProjectActivity.class.getSimpleName();

    private LinearLayout addBranchLayout;
    private ScrollView scrollview;
    private LinearLayout llRemarks;

    /**
     * Row lookup, keyed by server id for incoming items and by "newN" for rows added here.
     * commit() reads each item's row through this map, so an incoming item whose row is not found
     * is returned with its old values.
     */
    private Map<String, BranchComment> mBcs = new HashMap<>();
    private TextView tvAdd;
    /**
     * Items received from the caller. commit() edits these objects in place and returns them, and
     * a confirmed deletion removes the item so it is not sent back.
     */
    private ArrayList<EvaluateProjectSetting> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_repair_comment_project);
        initView();

        initData();

    }

    private void initView() {
        setTitle("评价项目");
        setRightTitle("保存");
        findViewById(R.id.tv_titlebar_right).setOnClickListener(this);

        tvAdd = (TextView) findViewById(R.id.add);
        tvAdd.setOnClickListener(this);
        addBranchLayout = (LinearLayout) findViewById(R.id.add_branch_layout);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The inflated layout is only used to obtain llRemarks. That view stays hidden and is kept
        // as the trailing child of addBranchLayout, which initData() and the add handler remove
        // and re-append around each new row.
        View view= inflater.inflate(R.layout.activity_school_repair_comment_declare, null);
        llRemarks = (LinearLayout)view.findViewById(R.id.ll_remarks);
        llRemarks.setVisibility(View.GONE);
        addBranchLayout.addView(llRemarks);
        // Posting defers the scroll until the layout pass has measured the added children, so
        // getMeasuredHeight() is the full content height and the view scrolls to the bottom. The
        // same pattern follows every row change below.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                int measuredHeight = addBranchLayout.getMeasuredHeight();
                scrollview.smoothScrollTo(0, measuredHeight);

            }
        });
    }

    private void initData() {
        // A null or empty extra leaves the screen with no rows, only the hidden remarks view.
        mList = (ArrayList<EvaluateProjectSetting>) getIntent().getSerializableExtra("EvaluateProjectSettings");
        if (mList != null && mList.size() > 0) {
            // Takes the trailing llRemarks out so the rows are added before it; it is re-appended
            // after the loop.
            addBranchLayout.removeViewAt(addBranchLayout.getChildCount() - 1);
            for (final EvaluateProjectSetting item : mList) {

                final BranchComment bc = new BranchComment(context);
                bc.getEtDimension().setText(item.getName());
                bc.getEtWeight().setText(item.getWeight() + "");
                bc.getEtStandard().setText(item.getStandard());

                bc.getTvDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog(SchoolRepairCommentProjectActivity.this,
                                "提示", "确定要删除这条评价吗？", 0);
                        // The item is removed only when the OK button of the confirmation dialog
                        // is pressed; cancel just closes the dialog.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                // The server delete is fired without waiting for its result,
                                // because the callback only logs. The row, its map entry and the
                                // list item are then dropped locally, so the item disappears from
                                // the screen whatever the server answers.
                                deleteEvaluateObjectSetting(item.getId());
                                addBranchLayout.removeView(bc);
                                mBcs.remove(item.getId());
                                mList.remove(item);
                                scrollview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int measuredHeight = addBranchLayout.getMeasuredHeight();
                                        scrollview.smoothScrollTo(0, measuredHeight);
                                    }
                                });
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                    }
                });
                addBranchLayout.addView(bc);
                // Keyed by the server id, so commit() can match this item in mList to its row.
                mBcs.put(item.getId(), bc);
                scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        int measuredHeight = addBranchLayout.getMeasuredHeight();
                        scrollview.smoothScrollTo(0, measuredHeight);

                    }
                });
            }
            // Puts the remarks view back as the last child, after all rows.
            addBranchLayout.addView(llRemarks);
            scrollview.post(new Runnable() {
                @Override
                public void run() {
                    int measuredHeight = addBranchLayout.getMeasuredHeight();
                    scrollview.smoothScrollTo(0, measuredHeight);

                }
            });
        }
    }

    /**
     * Sends DELETE with the token, user, college and evaluation id as query parameters. Both
     * outcomes are only logged, so the screen never learns whether the server removed the item.
     */
    private void deleteEvaluateObjectSetting(String evaluateId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("evaluateId", evaluateId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
                Config.DELETE_EVALUATE_OBJECT_SETTING, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogForYJP.i(TAG, e + " " + s);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add: {
                // Removes the trailing llRemarks so the new row lands before it; it is re-appended
                // below.
                addBranchLayout.removeViewAt(addBranchLayout.getChildCount() - 1);
                final BranchComment bc = new BranchComment(context);
                addBranchLayout.addView(bc);

                final EvaluateProjectSetting finalNewItem = new EvaluateProjectSetting();
                // The counter only grows, so keys stay unique even after new rows are deleted:
                // add, add, delete new2, add gives new1 and new3.
                newItemCount++;
                mBcs.put("new" + newItemCount, bc);
                finalNewItem.setId("new" + newItemCount);
                newList.add(finalNewItem);

                bc.getTvDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row added here has no server record, so deleting it is local only and
                        // needs no confirmation dialog.
                        addBranchLayout.removeView(bc);
                        mBcs.remove(finalNewItem.getId());
                        newList.remove(finalNewItem);
                        scrollview.post(new Runnable() {
                            @Override
                            public void run() {
                                int measuredHeight = addBranchLayout.getMeasuredHeight();
                                scrollview.smoothScrollTo(0, measuredHeight);

                            }
                        });
                    }
                });
                addBranchLayout.addView(llRemarks);
                scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        int measuredHeight = addBranchLayout.getMeasuredHeight();
                        scrollview.smoothScrollTo(0, measuredHeight);

                    }
                });
            }
            break;
            case R.id.tv_titlebar_right:
                commit();
                break;
        }
    }

    private int newItemCount = 0;
    /**
     * Placeholder items for rows added on this screen. Only their "newN" ids are used; commit()
     * builds fresh objects from the row text instead of returning these.
     */
    private ArrayList<EvaluateProjectSetting> newList = new ArrayList<>();

    @Override
    public void back(View v) {
        super.back(v);
    }

    /**
     * Collects the final list: existing items first, updated in place from their rows, then one
     * new item per added row, with the weights summed along the way.
     */
    private void commit() {
        ArrayList<EvaluateProjectSetting> list = new ArrayList<>();
        int allweight = 0;
        if (mList != null && mBcs != null) {
            for (EvaluateProjectSetting evaluateProjectSetting : mList) {
                BranchComment bc = mBcs.get(evaluateProjectSetting.getId());
                // An empty field keeps the item's previous value rather than clearing it.
                if (bc != null && !TextUtils.isEmpty(bc.getEtDimension().getText())) {
                    evaluateProjectSetting.setName(bc.getEtDimension().getText().toString().trim());
                }
                if (bc != null && !TextUtils.isEmpty(bc.getEtWeight().getText())) {
                    evaluateProjectSetting.setWeight(Integer.valueOf(bc.getEtWeight().getText().toString().trim()));
                }
                if (bc != null && !TextUtils.isEmpty(bc.getEtStandard().getText())) {
                    evaluateProjectSetting.setStandard(bc.getEtStandard().getText().toString().trim());
                }
                // This adds the item's current weight, so an emptied weight field still counts the
                // old value.
                allweight = allweight + evaluateProjectSetting.getWeight();
                list.add(evaluateProjectSetting);
            }
            for (EvaluateProjectSetting item : newList) {
                BranchComment bc = mBcs.get(item.getId());
                // A fresh object is returned rather than the placeholder, so a new item carries no
                // id. It holds only the name, weight and standard from its row, plus the current
                // college id.
                EvaluateProjectSetting newItem = new EvaluateProjectSetting();
                if (bc != null && !TextUtils.isEmpty(bc.getEtDimension().getText())) {
                    newItem.setName(bc.getEtDimension().getText().toString().trim());
                }
                if (bc != null && !TextUtils.isEmpty(bc.getEtWeight().getText())) {
                    newItem.setWeight(Integer.valueOf(bc.getEtWeight().getText().toString().trim()));
                }
                if (bc != null && !TextUtils.isEmpty(bc.getEtStandard().getText())) {
                    newItem.setStandard(bc.getEtStandard().getText().toString().trim());
                }
                newItem.setCollegeId(AppConstants.indexCollegeId);
                allweight = allweight + newItem.getWeight();
                list.add(newItem);
            }
        }
        // Example: rows weighing 50, 30 and 20 sum to 100 and are returned. Rows weighing 50 and
        // 30 sum to 80, so the user stays on the screen and sees a toast.
        if (allweight != 100) {
            showCustomToast("所有评价维度的权重之和需等于100！");
            return;
        }
        Intent data = new Intent();
        // The list is returned under the same extra key it arrived with, together with RESULT_OK.
        data.putExtra("EvaluateProjectSettings", list);
        setResult(RESULT_OK, data);
        finish();
    }


}
