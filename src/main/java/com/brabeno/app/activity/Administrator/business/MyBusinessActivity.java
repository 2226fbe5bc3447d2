/*
 * Shows a two-level catalogue of business types: top-level categories in the left list and the
 * subcategories of the selected one in the right list. A GET loads the industries tree, and both
 * lists show flat ConfigDetail rows that are rebuilt from that tree each time it changes. Adds and
 * renames made in the input dialog change the tree in memory only, and the submit button sends the
 * whole tree to the server. Swipe-delete calls the server at once and then reloads. Tapping a
 * subcategory stores its id and name as this activity's result, and an edit toggle decides whether
 * taps also open the rename dialog.
 */
package com.brabeno.app.activity.Administrator.business;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBusinessActivity extends NormalActivity {

    @Bind(R.id.lvLeft)
    XSwipeMenuListView lvLeft;
    @Bind(R.id.lvRight)
    XSwipeMenuListView lvRight;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_right2)
    TextView tv_right2;
    private SimpleTextAdapter mAdapterLeft;
    private SimpleTextAdapter mAdapterRight;
    /**
     * The adapters were given these exact list objects, so the code only clears and refills them
     * in place, then notifies; it never reassigns them.
     */
    private List<ConfigDetail> mDatasLeft = new ArrayList<>();
    private List<ConfigDetail> mDatasRight = new ArrayList<>();
    /**
     * Footer rows that add a category (left) or a subcategory (right).
     */
    private View view;
    private View view1;
    /**
     * Category tree from the last successful load. It is null until then, and each editing path
     * returns early while it is null.
     */
    private List<Industry> industries;
    /**
     * Index into industries of the selected left row, which is the list position minus one.
     */
    private int currentLeftPostion = 0;

    /**
     * Toggled by tv_right2; while true, taps on either list also open the rename dialog.
     */
    private boolean editAble = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_type);
        // Binding must happen before init, which uses the bound views; getDatas runs last because
        // its callback notifies the adapters that init creates.
        ButterKnife.bind(this);
        setTitle("商家经营类型管理");
        init();
        addListener();
        getDatas();
    }

    private void init()
    {
        tv_right.setText("提交");
        tv_right2.setText("编辑");
        mAdapterLeft = new SimpleTextAdapter(this, mDatasLeft,true);
        mAdapterLeft.setIsLeft(true);
        lvLeft.setAdapter(mAdapterLeft);
        mAdapterRight = new SimpleTextAdapter(context, mDatasRight,false);
        mAdapterRight.setIsLeft(false);
        lvRight.setAdapter(mAdapterRight);
        // Tapping this footer opens the dialog in add-category mode (type 0).
        view = getLayoutInflater().inflate(R.layout.item_simple_text, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText("+继续添加");
        tv.setTextColor(getResources().getColor(R.color.font_blue));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showManagerDialog("名称",0,0);
            }
        });
        lvLeft.addFooterView(view);
        // Tapping this footer opens the dialog in add-subcategory mode (type 1), which adds under
        // the currently selected left row.
        view1 = getLayoutInflater().inflate(R.layout.item_simple_text, null);
        TextView tv1 = (TextView) view1.findViewById(R.id.tv);
        tv1.setText("+添加商品");
        tv1.setTextColor(getResources().getColor(R.color.font_blue));
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showManagerDialog("名称",1,0);
            }
        });
        lvRight.addFooterView(view1);
        // Pull-to-refresh and load-more are off on both lists; data comes only from getDatas.
        lvLeft.setPullLoadEnable(false);
        lvLeft.setPullRefreshEnable(false);
        lvRight.setPullLoadEnable(false);
        lvRight.setPullRefreshEnable(false);
        // One creator is shared by both lists and gives every row a single red delete action, so
        // the menu index is always 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set title
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        lvLeft.setMenuCreator(creator);
        lvRight.setMenuCreator(creator);

        // listener item click event
        lvLeft.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is captured as final so the confirm handler acts on the row swiped now,
                // not on whatever sits at that position later.
                final ConfigDetail item = mDatasLeft.get(position);
                switch (index) {
                    case 0:
                        // delete
                        CustomDialog(context, "提示", "确认删除该大类？", 0);
                        // The server delete runs only from the OK handler; cancel just closes the
                        // prompt.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                //删除api操作
                                deleteLeft(item.getId());
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        lvRight.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A subcategory's id goes through the same deleteLeft request that categories use.
                final ConfigDetail item = mDatasRight.get(position);
                switch (index) {
                    case 0:
                        // delete
                        CustomDialog(context, "提示", "确认删除该小类？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                //删除api操作
                                deleteLeft(item.getId());
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }


    // 删除api操作
    private void deleteLeft(String industryId) {
        // Rows added locally keep a null id until the next reload, so they cannot be deleted this
        // way; the user gets a toast instead.
        if(industryId == null){
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("industryId", ""+industryId);
        // Sends a DELETE with userId, tokenId and industryId. On status 200 it reloads through
        // getDatas, which replaces industries and so drops any local adds or renames not yet
        // submitted. A failure does nothing.
        HttpTools.request(context, Config.DELET_INDUSTRY_BIG, params, HttpRequest.HttpMethod.DELETE, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {
            @Override
            public void onBack(BusinessReponse data, List<BusinessReponse> datas, int statusCode) {
                if (statusCode == 200) {
                    showCustomToast("删除成功");
                    getDatas();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void addListener()
    {
        // Positions arrive one above the data index, so position-1 is used throughout; tapping the
        // first category gives position 1 and index 0.
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // In edit mode the rename dialog opens first, but the handler still goes on to
                // select the row. currentLeftPostion is set below before OK can be pressed, so the
                // type 3 rename targets this row.
                if(editAble){
                    showManagerDialog(industries.get(position-1).getName(),3,(position-1));
                }
                // The right rows are rebuilt from the chosen category's children; a null children
                // array leaves the right list empty.
                mDatasRight.clear();
                List<Industry> mIndustries = null;
                currentLeftPostion = position-1;
                if (industries == null || industries.get(position-1) == null) {
                } else {
                    mIndustries = industries.get(position-1).getChildren() == null ? null : Arrays.asList(industries.get(position-1).getChildren());
                }
                if (mIndustries != null) {
                        for (Industry industry :
                                mIndustries) {
                            ConfigDetail c = new ConfigDetail();
                            c.setValue(industry.getName());
                        c.setId(industry.getId());
                            mDatasRight.add(c);
                        }
                }
                mAdapterRight.notifyDataSetChanged();
                    mAdapterLeft.setSelectPosition(position-1);
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode this opens the rename dialog in mode 4 with this child's index.
                if(editAble){
                    showManagerDialog(mDatasRight.get(position-1).getValue(),4,(position-1));
                }
                if(mDatasRight!=null){
                    // Stores the tapped subcategory's id and name as the result, which goes to the
                    // caller when the activity finishes.
                    setResult(RESULT_OK, new Intent().putExtra("ManageTypeId", mDatasRight.get(position-1).getId()).putExtra("ManageTypeName", mDatasRight.get(position-1).getValue()));
                }
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upData();
            }
        });

        tv_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the mode and the button label; nothing is sent to the server.
                editAble = !editAble;
                if(editAble)
                {
                    tv_right2.setText("取消编辑");
                }
                else
                {
                    tv_right2.setText("编辑");
                }

            }
        });

    }



    /**
     * Loads the full tree by GET with tokenId and userId, and parses the raw response itself
     * instead of going through HttpTools.request.
     */
    private void getDatas() {

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        HttpTools.getHttpUtils().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, Config.GET_INDUSTRY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                JSONObject jb;
                try {
                    jb = new JSONObject(stringResponseInfo.result);
                    Logs.log(stringResponseInfo.result);
                    // Only code 200 inside the JSON counts as success; any other code shows a
                    // toast with the code and message. Parse errors are only printed, and
                    // transport failures do nothing.
                    if (200 == jb.optInt("code")) {
                        // This replaces industries, so local adds and renames that were not
                        // submitted are lost.
                        industries = JSONBuilder.getBuilder().jsonToObjects(jb.optString("body"), Industry.class);
                        if (industries != null) {
                            mDatasLeft.clear();
                            for (Industry industry :
                                    industries) {
                                ConfigDetail c = new ConfigDetail();
                                c.setValue(industry.getName());
                                c.setId(industry.getId());
                                // orderNum carries the child count: a category with 3 children
                                // gets 3, and one with null children gets 0.
                                c.setOrderNum(industry.getChildren() == null ? 0 : industry.getChildren().length);
                                mDatasLeft.add(c);
                            }
                        }
                        mAdapterLeft.notifyDataSetChanged();
                        if (industries != null && industries.size() > 0) {

                            // The right list shows the first category's children, which matches
                            // the selection reset to 0 below.
                            List<Industry> mIndustries = industries.get(0).getChildren() == null ? null : Arrays.asList(industries.get(0).getChildren());
                            mDatasRight.clear();
                            if (mIndustries != null) {
                                for (Industry industry :
                                        mIndustries) {
                                    ConfigDetail c = new ConfigDetail();
                                    c.setValue(industry.getName());
                                    c.setId(industry.getId());
                                    mDatasRight.add(c);
                                }
                            }
                            mAdapterRight.notifyDataSetChanged();

                        }
                        // Selection resets to index 0 even when the list is empty.
                        // currentLeftPostion is reset along with it.
                        currentLeftPostion = 0;
                        mAdapterLeft.setSelectPosition(0);

                    } else {
                        showCustomToast("获取经营范围数据失败，错误码：" + jb.optInt("code") + "，错误信息：" + jb.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Shared input dialog. Type 0 adds a category, 1 adds a subcategory to the selected category,
     * 3 renames the selected category and 4 renames the child at position. hint is the title in
     * the add modes and the prefilled text in the rename modes.
     */
    private void showManagerDialog(String hint,final int type, final int position) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sr_tiem_set_layout, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(dialogView);
        Display d = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The dialog is 60% of the display width, so a 1080-pixel display gives 648 pixels.
        layoutParams.width = (int) (d.getWidth() * 0.6);
        dialogWindow.setAttributes(layoutParams);
        // 拿控件
        dialog.show();
        TextView title_tv = (TextView) dialogView.findViewById(R.id.request_title);
        final EditText request_content= (EditText) dialogView.findViewById(R.id.request_content);
        Button cancel_bt = (Button) dialogView.findViewById(R.id.cancel_bt);
        final Button ok_bt = (Button) dialogView.findViewById(R.id.ok_bt);
        request_content.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        title_tv.setText(hint);
        if(type ==3)
        {
            title_tv.setText("编辑大类");
            request_content.setText(hint);

        }
        else if(type ==4)
        {
            title_tv.setText("编辑小类");
            request_content.setText(hint);
        }
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, but its EditText can still be read afterwards.
                dialog.dismiss();
                String text = request_content.getText().toString().trim();
                if(type==0)
                {
                    // Empty or whitespace-only input adds nothing, yet the last left row is still
                    // refreshed and clicked below.
                    if(!TextUtils.isEmpty(text)){
                        if (industries == null) {
                            return;
                        }
                        Industry ind = new Industry();
                        ind.setId(null);
                        ind.setName(text);
                        // The new category starts with no id and an empty child array, so a later
                        // type 1 add can extend that array.
                        ind.setChildren(new Industry[0]);
                        industries.add(ind);
                        ConfigDetail c = new ConfigDetail();
                        c.setValue(text);
                        // The list row keeps a null id, matching the model.
                        c.setId(null);
                        mDatasLeft.add(c);
                    }
                    mAdapterLeft.notifyDataSetChanged();
                    // A simulated click at position size selects the new last row: with 4 rows,
                    // position 4 maps to index 3. It runs the left click handler, which sets
                    // currentLeftPostion and rebuilds the now empty right list.
                    lvLeft.performItemClick(null,mDatasLeft.size(),0);
                }
                else if(type==1)
                {
                    if(!TextUtils.isEmpty(text)){
                        if (industries == null) {
                            return;
                        }
                        // With no tree, an index past the end or a null entry, the handler ends
                        // silently after the dialog has closed.
                        if (industries.size() <= currentLeftPostion) {
                            return;
                        }
                        if (industries.get(currentLeftPostion) == null) {
                            return;
                        }
                        mDatasRight.clear();
                        Industry ind = industries.get(currentLeftPostion);
                        if (ind.getChildren() == null) {
                            ind.setChildren(new Industry[0]);
                        }
                    if (ind.getChildren() != null) {
                        Industry[] mIndustries = ind.getChildren();
                        // Arrays have a fixed size, so the children are copied into an array one
                        // slot longer: 2 children become an array of 3, with the new child at
                        // index 2.
                        Industry[] mIndustries1 = new Industry[mIndustries.length + 1];
                        for (int i = 0; i < mIndustries.length; i++) {
                                mIndustries1[i] = mIndustries[i];
                            }
                        Industry mi = new Industry();
                        mi.setId(null);
                        mi.setName(text);
                        mIndustries1[mIndustries1.length - 1] = mi;
                        ind.setChildren(mIndustries1);
                            }
                        // The right list is rebuilt from the whole updated children array so it
                        // matches the tree.
                        List<Industry> mIndustries = Arrays.asList(ind.getChildren());
                        if (mIndustries != null) {
                                for (Industry industry :
                                        mIndustries) {
                                    ConfigDetail c = new ConfigDetail();
                                    c.setValue(industry.getName());
                                    c.setId(industry.getId());
                                    mDatasRight.add(c);
                                }
                            }
                        mAdapterRight.notifyDataSetChanged();

                    }
                }
                else if(type ==3)
                {
                    if(!TextUtils.isEmpty(text)){

                        if (industries == null) {
                            return;
                        }
                        if (industries.size() <= currentLeftPostion) {
                            return;
                        }
                        if (industries.get(currentLeftPostion) == null) {
                            return;
                        }
                        // Renames in place and keeps the id, so submitting sends the existing
                        // category under its new name.
                        industries.get(currentLeftPostion).setName(text);
                        // The left rows are rebuilt from the whole tree after the rename.
                        mDatasLeft.clear();
                        for (Industry industry :
                                industries) {
                            ConfigDetail c = new ConfigDetail();
                            c.setValue(industry.getName());
                            c.setId(industry.getId());
                            mDatasLeft.add(c);
                        }
                        mAdapterLeft.notifyDataSetChanged();
                    }

                }
                else if(type ==4)
                {
                    if(!TextUtils.isEmpty(text)){

                        if (industries == null) {
                            return;
                        }
                        if (industries.size() <= currentLeftPostion) {
                            return;
                        }
                        if (industries.get(currentLeftPostion) == null) {
                            return;
                        }
                        // Renames the child at the tapped index of the selected category, then
                        // rebuilds the right list from its children.
                        industries.get(currentLeftPostion).getChildren()[position].setName(text);
                        mDatasRight.clear();
                        List<Industry> mIndustries = Arrays.asList(industries.get(currentLeftPostion).getChildren());
                        if (mIndustries != null) {
                            for (Industry industry :
                                    mIndustries) {
                                ConfigDetail c = new ConfigDetail();
                                c.setValue(industry.getName());
                                c.setId(industry.getId());
                                mDatasRight.add(c);
                            }
                        }
                        mAdapterRight.notifyDataSetChanged();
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
     * Sends the whole in-memory tree by PUT as {"industryList": [...]}, including new entries with
     * null ids and renamed ones. Status 200 shows a toast and the tree is not reloaded. A null
     * tree shows a toast and sends nothing.
     */
    private void upData(){
        if(industries == null){
            showCustomToast("没有数据");
            return;
        }
        //大类为空为添加的 小类为空为添加裂
        List<Industry> industries1 = new ArrayList<>();
        List<Industry> industries2 = new ArrayList<>();
        for (int i = 0; i < industries.size(); i++) {
            if(industries.get(i).getId() == null){
                industries2.add(industries.get(i));
                continue;
            }
            boolean add = false;
            if (industries.get(i).getChildren() != null) {
                for (Industry industry :
                     industries.get(i).getChildren()) {
                    if (industry != null)
                        if (industry.getId() == null) {
                        industries2.add(industries.get(i));
                            add = true;
                        break;
                    }
                }
            }
            if(!add){
                industries1.add(industries.get(i));
            }
            }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The body is JSON encoded as UTF-8. If the encoding step throws, the stack trace is
        // printed and the request is still sent without the body.
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"industryList\":"+JSONBuilder.getBuilder().toJson(industries)+"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.request(context, Config.POST_UPDATE_INDUSTRY, params, HttpRequest.HttpMethod.PUT, Business.class, "添加失败", true, new CallBack<Business>() {
            @Override
            public void onBack(Business data, List<Business> datas, int statusCode) {
                if (statusCode == 200) {
                    showCustomToast("编辑成功");
                }
            }
            @Override
            public void onFail(String msg) {
            }
        });
    }

    //添加接口
    private void add(List<Industry> industries){
        if(industries == null || industries.size() == 0){
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity("{\"industryList\":"+JSONBuilder.getBuilder().toJson(industries)+"}", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpTools.request(context, Config.POST_INDUSTRY_ADD, params, HttpRequest.HttpMethod.POST, Business.class, "添加失败", true, new CallBack<Business>() {
            @Override
            public void onBack(Business data, List<Business> datas, int statusCode) {
                if (statusCode == 200) {
                    showCustomToast("添加成功");
                    getDatas();
                }
            }
            @Override
            public void onFail(String msg) {
            }
        });
    }
}
