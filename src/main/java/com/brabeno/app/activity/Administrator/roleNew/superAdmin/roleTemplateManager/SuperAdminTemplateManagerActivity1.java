/*
 * Shows role templates in two non-refreshing swipe lists, type 0 in the general list and type 1 in
 * the private list, with per-list counts in the headers and their sum in the title. A swipe
 * reveals a delete item; confirming it removes the role from the local list, then refreshes the
 * adapter and the counts. The title bar's right view opens role creation, and the returned role is
 * appended to the list matching its type. getData sends a GET for the first role page and shows a
 * toast for a non-200 code or a transport failure.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Role;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SuperAdminTemplateManagerActivity1 extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private static final String TAG = "SuperAdminTemplateManagerActivity1";
    /**
     * Request code passed to startActivityForResult in onClick and checked again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CREATE_ROLE = 100;

    @Bind(R.id.tvNormalCount)
    TextView tvNormalCount;
    @Bind(R.id.xsmlvNormal)
    XSwipeMenuListView xsmlvNormal;

    @Bind(R.id.tvPrivateCount)
    TextView tvPrivateCount;
    @Bind(R.id.xsmlvPrivate)
    XSwipeMenuListView xsmlvPrivate;

    /**
     * Each adapter keeps these same list objects, so adding or removing here and then calling
     * setmDatas with the same list is enough to update the rows.
     */
    private List<Role> mNormalDatas = new ArrayList<>();
    private List<Role> mPrivateDatas = new ArrayList<>();
    private RoleListAdapter_NEW mNormalAdapter;
    private RoleListAdapter_NEW mPrivateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_list_new1);
        // Binding has to come before init, because initView and setCount dereference the bound
        // views and would throw on null fields.
        ButterKnife.bind(this);
        init();
        getData();
    }

    private void init() {
        // setCount, called from initView, replaces this title right away with the real total,
        // "角色列表(0)" while both lists are empty.
        setTitle("角色列表()");
        setRightTitle("创建角色");
        initView();
    }

    private void initView() {
        // Runs before the adapters exist; it only reads the lists and labels, so both headers
        // start at (0).
        setCount();
        mNormalAdapter = new RoleListAdapter_NEW(mNormalDatas);
        xsmlvNormal.setAdapter(mNormalAdapter);
        mPrivateAdapter = new RoleListAdapter_NEW(mPrivateDatas);
        xsmlvPrivate.setAdapter(mPrivateAdapter);

        //禁用刷新功能
        xsmlvNormal.setPullLoadEnable(false);
        // With pull refresh and load-more off, the empty onRefresh and onLoadMore below are not
        // triggered by pulling.
        xsmlvNormal.setPullRefreshEnable(false);
        xsmlvPrivate.setPullLoadEnable(false);
        xsmlvPrivate.setPullRefreshEnable(false);
        // setmDatas calls this again for both lists after each data change.
        setListViewHeightBasedOnChildren(xsmlvNormal);
        setListViewHeightBasedOnChildren(xsmlvPrivate);

        // step 1. create a MenuCreator  创建侧滑删除菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete item; any other view type gets an empty
                // menu.
                if (menu.getViewType() == 0) {
                    // create delete item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                    // set item width
                    deleteItem.setWidth(dp2px(120));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(18);
                    // set item title font color
                    deleteItem.setTitleColor(getResources().getColor(R.color.white));
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }

            }
        };
        // set creator
        xsmlvNormal.setMenuCreator(creator);
        // The position is captured as final so the dialog callback removes the row that was
        // swiped, even though that callback runs later.
        xsmlvNormal.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The menu holds a single item, so index 0 is the delete item.
                switch (index) {
                    case 0:
                        // open 删除
                        new AlertView("提示", "确定要删除《" + mNormalDatas.get(position).getName() + "》吗？", null, new String[]{"取消", "确定"}, null, SuperAdminTemplateManagerActivity1.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                // The dialog buttons are "取消" at index 0 and "确定" at index 1; only
                                // the confirm button removes the role. The removal is local, and
                                // no request is sent.
                                if (position1 == 1) {
                                    mNormalDatas.remove(position);
                                    mNormalAdapter.setmDatas(mNormalDatas);
                                    setCount();
                                }
                            }
                        }).show();
                        break;
                }
            }
        });

        // set creator
        xsmlvPrivate.setMenuCreator(creator);
        // Shares the same creator as the general list, so private rows get the identical red
        // delete item.
        xsmlvPrivate.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // open 删除
                        new AlertView("提示", "确定要删除《" + mPrivateDatas.get(position).getName() + "》吗？", null, new String[]{"取消", "确定"}, null, SuperAdminTemplateManagerActivity1.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position1) {
                                if (position1 == 1) {
                                    mPrivateDatas.remove(position);
                                    mPrivateAdapter.setmDatas(mPrivateDatas);
                                    setCount();
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
    }

    /**
     * Builds both headers and the title from the list sizes. For example, 3 general and 2 private
     * roles give "通用角色模板(3)", "私有角色(2)" and the title "角色列表(5)".
     */
    private void setCount() {
        int totalCount = 0;
        if (null != mNormalDatas) {
            totalCount += mNormalDatas.size();
            tvNormalCount.setText("通用角色模板(" + mNormalDatas.size() + ")");
        } else {
            tvNormalCount.setText("通用角色模板(0)");
        }
        if (null != mPrivateDatas) {
            totalCount += mPrivateDatas.size();
            tvPrivateCount.setText("私有角色(" + mPrivateDatas.size() + ")");
        } else {
            tvPrivateCount.setText("私有角色(0)");
        }
        setTitle("角色列表(" + totalCount + ")");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    //获取角色列表
    private void getData() {
        // AppConstants.TOKENINFO and USERINFO must already be set, or the dereference throws
        // before any request is made.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("type", "0");
        params.addQueryStringParameter("containResource", "true");
        // Only page 1 is requested; nothing here asks for later pages.
        params.addQueryStringParameter("curPage", "1");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ROLE_PAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "onSuccess: " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt returns 0 when "code" is missing, so a body without a code is
                    // reported the same way as a failure code. JSON parse errors are only printed.
                    if (jsonObject.optInt("code") != 200) {
                        showCustomToast("获取角色列表失败，错误码：" + jsonObject.optInt("code") + "，错误信息：" + jsonObject.optString("exceptionDescription"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures are logged and then shown to the user with both the exception
                // and the message.
                LogForYJP.i(TAG, "onFailure: " + e + "       " + s);
                showCustomToast("获取角色列表失败：" + e + "," + s);
            }
        });
    }

    //角色列表Adapter
    class RoleListAdapter_NEW extends BaseAdapter {
        /**
         * Holds the list reference it is given, not a copy, which is why changes to the activity's
         * lists show up here.
         */
        private List<Role> mDatas;

        public RoleListAdapter_NEW(List<Role> mDatas) {
            this.mDatas = mDatas;
        }

        /**
         * Swaps in the list, redraws the rows, and then re-measures both list views, whichever
         * adapter was called, so the heights follow the row counts.
         */
        public void setmDatas(List<Role> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
            setListViewHeightBasedOnChildren(xsmlvNormal);
            setListViewHeightBasedOnChildren(xsmlvPrivate);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the row position, so it shifts when a row above it is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, which avoids a new inflate
            // and new view lookups.
            if (null == convertView) {
                convertView = LayoutInflater.from(SuperAdminTemplateManagerActivity1.this).inflate(R.layout.item_role_new, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Role role = mDatas.get(position);
            holder.tvName.setText(role.getName());
            // A role with 5 permissions shows "（功能点5个）".
            holder.tvCount.setText("（功能点" + role.getPermissionCount() + "个）");
            holder.tvRemark.setText(role.getDescription());
            return convertView;
        }

        /**
         * ButterKnife fills these fields from the inflated row view when the holder is
         * constructed.
         */
        class ViewHolder {
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvCount)
            TextView tvCount;
            @Bind(R.id.tvRemark)
            TextView tvRemark;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Starts role creation for a result under REQUEST_CODE_CREATE_ROLE; onActivityResult handles
     * the returned role.
     */
    @OnClick(R.id.tv_titlebar_right)
    public void onClick() {
        //创建角色
        startActivityForResult(new Intent(SuperAdminTemplateManagerActivity1.this, RoleCreateActivity_NEW.class), REQUEST_CODE_CREATE_ROLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for this request code, and then requires data to carry a
        // Serializable "Role" extra. Type 0 is appended to the general list and type 1 to the
        // private list; any other type leaves both lists unchanged, and only the counts are
        // refreshed.
        if (requestCode == REQUEST_CODE_CREATE_ROLE && resultCode == RESULT_OK) {
            Role role = (Role) data.getSerializableExtra("Role");
            if (role.getType() == 0) {
                mNormalDatas.add(role);
                mNormalAdapter.setmDatas(mNormalDatas);
            } else if (role.getType() == 1) {
                mPrivateDatas.add(role);
                mPrivateAdapter.setmDatas(mPrivateDatas);
            }
            setCount();
        }
    }
}
