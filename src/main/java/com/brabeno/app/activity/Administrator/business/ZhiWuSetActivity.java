/*
 * Manages a two-level dictionary of categories and subcategories, shown as a left list and a right
 * list, with the content extra (0 or 1) choosing which dictionary is loaded. getDatas fetches the
 * whole tree and fills both lists, with the right list showing the subList of the category at
 * currentLeftPostion. Swipe-to-delete opens a confirm dialog, while the add footers and taps in
 * edit mode open ZhiWuSetDialog. The dialog's results come back through onActivityResult, which
 * calls create or upData. Every successful create, update or delete calls getDatas again, and
 * currentLeftPostion is the shared state that keeps the same category selected across these
 * reloads.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.brabeno.app.model.PostName;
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
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ZhiWuSetActivity extends NormalActivity {

    @Bind(R.id.lvLeft)
    XSwipeMenuListView lvLeft;//大类
    @Bind(R.id.lvRight)
    XSwipeMenuListView lvRight;//小类

    @Bind(R.id.tv_right)
    TextView tv_right;//编辑
    @Bind(R.id.tv_right2)
    TextView tv_right2;

    private SimpleZhiWuZhiChengTextSmallAdapter mAdapterRight;
    private SimpleZhiWuZhiChengTextAdapter mAdapterLeft;
    /**
     * Backing lists handed to the adapters in init; they are cleared and refilled in place rather
     * than replaced, so the adapters keep working on the same list objects.
     */
    private List<PostName> mDatasLeft = new ArrayList<>();
    private List<PostName> mDatasRight = new ArrayList<>();
    /**
     * Index into mDatasLeft of the selected category, whose subList fills mDatasRight; getDatas
     * resets it to 0 when it falls outside the fetched list.
     */
    private int currentLeftPostion = 0;
    /**
     * Read once from the intent; it is sent both as a query parameter by getDatas and as an extra
     * to the dialog when adding.
     */
    private int content; //0 - 职务 1-职称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind looks the annotated views
        // up in this layout.
        setContentView(R.layout.activity_manage_type);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent; any value other than 0 or 1 leaves the title
        // unset but is still sent to the server.
        content = getIntent().getIntExtra("content", 0);
        if (content == 0) {
            setTitle("职务字典设置");
        } else if (content == 1) {
            setTitle("职称字典设置");

        }
        // init must run before getDatas so that the adapters exist when the response arrives and
        // calls notifyDataSetChanged on them.
        init();
        addListener();
        getDatas();
    }

    /**
     * Footer rows: view adds a category under the left list, and view1 adds a subcategory under
     * the right list.
     */
    private View view, view1;

    private void init() {
        tv_right.setText("编辑");
        tv_right2.setText("编辑");
        tv_right2.setVisibility(View.GONE);
        mAdapterLeft = new SimpleZhiWuZhiChengTextAdapter(this, mDatasLeft, true);
        lvLeft.setAdapter(mAdapterLeft);
        mAdapterRight = new SimpleZhiWuZhiChengTextSmallAdapter(context, mDatasRight, false);
        lvRight.setAdapter(mAdapterRight);


        //大类
        view = getLayoutInflater().inflate(R.layout.item_simple_text, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText("+添加大类");
        tv.setTextColor(getResources().getColor(R.color.font_blue));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZhiWuSetActivity.this, ZhiWuSetDialog.class);
                Bundle bundle = new Bundle();
                // type tells the dialog which action to run: 0 add category, 1 add subcategory, 2
                // edit category, 3 edit subcategory. The add-category footer uses request code
                // 2001 and the add-subcategory footer 2005; onActivityResult expects result code
                // 2002 back for both.
                intent.putExtra("type", 0);
                // position lets onActivityResult restore currentLeftPostion once the dialog
                // returns, so the reload keeps the category that was selected when the footer was
                // tapped.
                intent.putExtra("position", currentLeftPostion);
                intent.putExtra("content", content);
                intent.putExtras(bundle);
                ZhiWuSetActivity.this.startActivityForResult(intent, 2001);
            }
        });
        lvLeft.addFooterView(view);

        //小类
        view1 = getLayoutInflater().inflate(R.layout.item_simple_text, null);
        TextView tv2 = (TextView) view1.findViewById(R.id.tv);
        tv2.setText("+添加小类");
        tv2.setTextColor(getResources().getColor(R.color.font_blue));
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZhiWuSetActivity.this, ZhiWuSetDialog.class);
                Bundle bundle = new Bundle();
                // With no categories loaded, or the selection outside the list, the footer does
                // nothing, since a subcategory needs a parent category to pass as schoolViewBean.
                if (currentLeftPostion >= mDatasLeft.size()) {
                    return;
                }
                bundle.putSerializable("schoolViewBean", mDatasLeft.get(currentLeftPostion));
                intent.putExtra("position", currentLeftPostion);
                intent.putExtra("type", 1);
                intent.putExtra("content", content);
                intent.putExtras(bundle);
                ZhiWuSetActivity.this.startActivityForResult(intent, 2005);
            }
        });
        lvRight.addFooterView(view1);


        // Paging and pull-to-refresh are off on both lists, because one getDatas call returns
        // every category together with its subcategories.
        lvLeft.setPullLoadEnable(false);
        lvLeft.setPullRefreshEnable(false);
        lvRight.setPullLoadEnable(false);
        lvRight.setPullRefreshEnable(false);


        // One creator serves both lists and adds a single delete item, so index 0 in the menu
        // click listeners below is always that item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
// create "jump" item
                SwipeMenuItem jump = new SwipeMenuItem(
                        getApplicationContext());
// set item background
                jump.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                jump.setWidth(dp2px(90));
                // set item title
                jump.setTitle("删除");
                // set item title fontsize
                jump.setTitleSize(18);
                // set item title font color
                jump.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(jump);
            }
        };

        lvLeft.setMenuCreator(creator);
        lvRight.setMenuCreator(creator);

        lvLeft.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position here indexes mDatasLeft directly, while the item-click listeners
                // subtract one first.
                PostName item = mDatasLeft.get(position);
                switch (index) {
                    case 0:
                        // CustomDialog runs first, and the listeners are then attached to the
                        // okButton and cancelButton fields inherited from NormalActivity. The OK
                        // path dismisses the dialog before calling delete with direction 0, which
                        // marks a category.
                        CustomDialog(context, "提示", "确认删除该大类？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                delete(item.getId(), 0);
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
                PostName item = mDatasRight.get(position);
                switch (index) {
                    case 0:
                        // Same confirm flow as the left list; direction 1 marks a subcategory, so
                        // delete keeps the current category selected.
                        CustomDialog(context, "提示", "确认删除该小类？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                delete(item.getId(), 1);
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

    /**
     * Toggled by tv_right; while true, taps on either list open the edit dialog instead of
     * changing the selection.
     */
    private boolean editAble = false;

    private void addListener() {

        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editAble) {
                    // A null item skips the dialog, so only rows backed by a PostName can be
                    // edited.
                    PostName itemAtPosition = (PostName) parent.getItemAtPosition(position);
                    if (itemAtPosition != null) {
                        Intent intent = new Intent(ZhiWuSetActivity.this, ZhiWuSetDialog.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("schoolViewBean", itemAtPosition);
                        intent.putExtra("type", 2);
                        // Item clicks count one row above the first data row, so list position 1
                        // is mDatasLeft index 0; the dialog and onActivityResult work with the
                        // data index.
                        intent.putExtra("position", position - 1);
                        intent.putExtras(bundle);
                        ZhiWuSetActivity.this.startActivityForResult(intent, 2003);
                    }
                } else {
                    // The right list is emptied before it is refilled, so a category without a
                    // subList shows no subcategories. For example, tapping list position 3 selects
                    // mDatasLeft index 2 and shows that category's subList.
                    mDatasRight.clear();
                    currentLeftPostion = position - 1;
                    if (mDatasLeft.get(currentLeftPostion) != null) {
                        PostName postTitle = mDatasLeft.get(currentLeftPostion);
                        if (postTitle != null && postTitle.getSubList() != null) {
                            mDatasRight.addAll(postTitle.getSubList());
                        }
                    }
                    mAdapterRight.notifyDataSetChanged();
                    mAdapterLeft.setSelectPosition(currentLeftPostion);
                }
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the right list do nothing outside edit mode. In edit mode, the current
                // category index and position - 1 within mDatasRight go to the dialog with request
                // code 2004.
                if (editAble) {
                    PostName itemAtPosition = (PostName) parent.getItemAtPosition(position);
                    if (itemAtPosition != null) {
                        Intent intent = new Intent(ZhiWuSetActivity.this, ZhiWuSetDialog.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("schoolViewBean", itemAtPosition);
                        intent.putExtra("position", currentLeftPostion);
                        intent.putExtra("rightPosition", position - 1);
                        intent.putExtra("type", 3);
                        intent.putExtras(bundle);
                        ZhiWuSetActivity.this.startActivityForResult(intent, 2004);
                    }
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assignment inside the condition flips editAble and then tests the new value:
                // the first tap turns edit mode on and shows the cancel label, and the next tap
                // turns it off.
                if (editAble = !editAble) {
                    tv_right.setText("取消编辑");
                } else {
                    tv_right.setText("编辑");
                }
            }
        });
    }

    /**
     * Loads the full tree for the current content type with a GET that carries the token and user
     * ids, then rebuilds both lists from the response body.
     */
    private void getDatas() {
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("content", content + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET
                , Config.GET_POST_TITLE
                , rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Logs.log(responseInfo.result);
                    // Only a non-empty response with code 200 changes the lists, and any other
                    // code shows a failure toast. Exceptions thrown while parsing are caught and
                    // printed.
                    if (!TextUtils.isEmpty(responseInfo.result)) {
                        JSONObject jo = new JSONObject(responseInfo.result);
                        if (200 == jo.optInt("code")) {
                            // Both lists are cleared before the body is parsed, so a 200 response
                            // with no categories leaves both lists empty; the else branch below
                            // then refreshes the adapters to show that.
                            mDatasLeft.clear();
                            mDatasRight.clear();
                            List<PostName> ds = JSONBuilder.getBuilder().jsonToObjects(jo.optString("body"), PostName.class);
                            if (ds != null && ds.size() > 0) {
                                // For example, with category index 4 selected and a reload that
                                // returns 4 categories, 4 >= 4 holds and the selection goes back
                                // to 0.
                                if (currentLeftPostion >= ds.size()) {
                                    currentLeftPostion = 0;
                                }
                                // currentLeftPostion is reset to the first category when it is
                                // outside ds.
                                PostName postTitle = ds.get(currentLeftPostion);
                                mDatasLeft.addAll(ds);
                                mAdapterLeft.notifyDataSetChanged();
                                try {
                                    // The right list is refilled only when the selected category
                                    // has subcategories; otherwise it stays empty after the clear
                                    // above.
                                    if (postTitle.getSubList() != null && postTitle.getSubList().size() > 0) {
                                        mDatasRight.addAll(postTitle.getSubList());
                                        mAdapterRight.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // setDatas hands each adapter the same list object it was created
                                // with, now refilled in place.
                                mAdapterRight.setDatas(mDatasRight);
                                mAdapterLeft.setDatas(mDatasLeft);
                                mAdapterLeft.setSelectPosition(currentLeftPostion);
                            } else {
                                mAdapterLeft.notifyDataSetChanged();
                                mAdapterRight.notifyDataSetChanged();
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("获取数据失败");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Posts the new entry as a UTF-8 JSON body. currentLeftPostion has already been set by
     * onActivityResult, so the reload after success keeps that category selected.
     */
    private void create(PostName postTitle) {
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.setHeader("Content-Type", "application/json");
        try {
            rp.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(postTitle), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // HttpTools.request passes the server code to onBack; only 200 triggers a reload, and any
        // other code leaves the lists unchanged.
        HttpTools.request(context,
                Config.CREATE_POST_TITLE,
                rp,
                HttpRequest.HttpMethod.POST,
                PostName.class,
                "添加失败",
                true,
                new CallBack<PostName>() {
                    @Override
                    public void onBack(PostName object, List<PostName> list, int code) {
                        if (code == 200) {
                            showCustomToast("编辑成功");
                            getDatas();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        showCustomToast("编辑失败");
                    }
                });
    }

    /**
     * direction is 0 for a category and 1 for a subcategory; an empty id shows a toast and sends
     * no request.
     */
    private void delete(String id, final int direction) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("id", id);
        HttpTools.request(context,
                Config.DELETE_POST_TITLE,
                rp,
                HttpRequest.HttpMethod.DELETE,
                PostName.class,
                "删除失败",
                true,
                new CallBack<PostName>() {
                    @Override
                    public void onBack(PostName object, List<PostName> list, int code) {
                        if (code == 200) {
                            showCustomToast("删除成功");
                            // A deleted category may be the selected one, so the selection goes
                            // back to the first category. A subcategory delete keeps
                            // currentLeftPostion, and the reload refills the right list from the
                            // same category.
                            if (direction == 0) {
                                currentLeftPostion = 0;
                            }
                            getDatas();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        showCustomToast("删除失败");
                    }
                });
    }


    //更新
    private void upData(PostName postTitle) {
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.setHeader("Content-Type", "application/json");
        if (postTitle != null) {
            try {
                rp.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(postTitle), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpTools.request(context,
                    Config.UPDATE_POST_TITLE,
                    rp,
                    HttpRequest.HttpMethod.PUT,
                    PostName.class,
                    "更新失败",
                    true,
                    new CallBack<PostName>() {
                        @Override
                        public void onBack(PostName object, List<PostName> list, int code) {
                            // As with create, only code 200 reloads, using the currentLeftPostion
                            // that onActivityResult set before this call.
                            if (code == 200) {
                                showCustomToast("编辑成功");
                                getDatas();
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            showCustomToast("编辑失败");
                        }
                    });
        } else {
            showCustomToast("编辑失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adds return result code 2002 for requests 2001 and 2005. The edit dialogs echo their own
        // request code.
        if ((requestCode == 2001 || requestCode == 2005) && resultCode == 2002) {
            // Reads the entry the dialog returns under schoolViewBean and the category index under
            // position; a missing entry or a position of -1 stops here without a request.
            PostName postTitle = (PostName) data.getExtras().getSerializable("schoolViewBean");
            int p = data.getIntExtra("position", -1);
            if (postTitle != null && p > -1) {
                // A new category is appended to the left list at once, so it shows before create's
                // reload replaces the list. A new subcategory appears only after that reload.
                if (requestCode == 2001) {
                    mDatasLeft.add(postTitle);
                    mAdapterLeft.notifyDataSetChanged();
                }
                // p is the index the footer sent, so the reload keeps the category that was
                // selected when the add began.
                currentLeftPostion = p;
                create(postTitle);
            }
        } else if (requestCode == 2003 && resultCode == 2003) {
            PostName postTitle1 = (PostName) data.getExtras().getSerializable("schoolViewBean");
            int p = data.getIntExtra("position", -1);
            if (postTitle1 != null && p > -1) {
                currentLeftPostion = p;
                upData(postTitle1);
            }
        } else if (requestCode == 2004 && resultCode == 2004) {
            PostName postTitle1 = (PostName) data.getExtras().getSerializable("schoolViewBean");
            int p = data.getIntExtra("position", -1);
            int rightPosition = data.getIntExtra("rightPosition", -1);
            if (postTitle1 != null && p > -1 && rightPosition > -1) {
                currentLeftPostion = p;
                upData(postTitle1);
            }
        }

    }
}
