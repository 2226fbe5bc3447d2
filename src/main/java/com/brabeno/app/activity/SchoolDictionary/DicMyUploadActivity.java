/*
 * Lists the entries the user has submitted, with their review status, in a pull-to-refresh swipe
 * list. getMyUpload sends a GET with userId and tokenId, parses a 200 response body into
 * DictionaryAuth objects and gives the same list to the adapter and the click handlers. The
 * adapter marks each row view type 0 or 1 by review status, and the swipe menu creator adds a
 * delete action only for type 0. Confirming a delete in a dialog sends a DELETE request and, on
 * success, reloads the whole list.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:我的上传 <br />
 */

public class DicMyUploadActivity extends NormalActivity {
    @Bind(R.id.xsmlv)
    XSwipeMenuListView xsmlv;
    private MyUpLoadDicAdapter mAdapter;
    private List<DictionaryAuth> mDatas;//上传的词条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dic_my_upload);
        ButterKnife.bind(this);
        // init must run before getMyUpload, because the success callback calls mAdapter.setList
        // and stopRefresh on objects init set up.
        init();
        getMyUpload();
    }

    private void init() {
        setTitle("我的上传");
        xsmlv.setPullLoadEnable(false);
        // 创建左划菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // getItemViewType below gives 1 for authStatus 1 and 0 otherwise; only type 0 gets
                // a delete item, and type 1 gets an empty menu.
                int viewType = menu.getViewType();
                // 只有未审核通过的词条才显示删除菜单
                if (viewType == 0) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    // Red background, 90 dp wide converted to pixels by dp2px, with a white title
                    // of size 18.
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    deleteItem.setWidth(dp2px(90));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleSize(18);
                    deleteItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        xsmlv.setMenuCreator(creator);
        // mDatas is still null here, so the adapter starts with no rows.
        mAdapter = new MyUpLoadDicAdapter(mDatas);
        xsmlv.setAdapter(mAdapter);
        addListener();
    }

    private void addListener() {
        xsmlv.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            // 刷新
            @Override
            public void onRefresh() {
                // Refresh reloads the full upload list; onLoadMore does nothing because pull-up
                // loading is turned off in init.
                getMyUpload();
            }

            // 上拉加载
            @Override
            public void onLoadMore() {
            }
        });

        xsmlv.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // The code right after the inherited CustomDialog call reads okButton,
                // cancelButton and dialog, so this call has to have set them for the current
                // dialog.
                CustomDialog(DicMyUploadActivity.this, "提示", "确定要删除该词条吗？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        if (mDatas != null) {
                            // The menu callback's position is used as the index into mDatas as
                            // given; if no list has loaded, confirming does nothing beyond closing
                            // the dialog.
                            DictionaryAuth dictionaryAuth = mDatas.get(position);
                            deleteAuthDic(dictionaryAuth);
                        }
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        xsmlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mDatas != null) {
                    Intent intent2Detail = new Intent(context, DicDetailActivity.class);
                    // Sends TYPE set to DictionaryAuth along with the entry under that same key, a
                    // different pair of extras from the favourites screen, which sends only
                    // Dictionary.
                    intent2Detail.putExtra("TYPE", "DictionaryAuth");
                    // position - 1 maps the tapped row to mDatas, as on the favourites screen:
                    // position 1 opens mDatas.get(0).
                    intent2Detail.putExtra("DictionaryAuth", (Serializable) mDatas.get(position - 1));
                    startActivity(intent2Detail);
                }
            }
        });

    }

    /**
     * 删除一条词条审核记录
     */
    private void deleteAuthDic(DictionaryAuth dictionaryAuth) {
        // No progress indicator is shown for the delete; the user learns the result only from the
        // toast and the reload.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // Unlike getMyUpload, the user id here comes from USERINFO.getId(), and postId is the id
        // of the chosen DictionaryAuth record.
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("postId", dictionaryAuth.getId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_AUTH_DIC, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "deleteAuthDic-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (200 == jsonObject.optInt("code")) {
                        showCustomToast("删除记录成功");
                        // The row is not removed locally; a fresh getMyUpload replaces the list
                        // with the server's copy.
                        getMyUpload();
                    } else {
                        showCustomToast("删除记录失败，错误码：" + jsonObject.optInt("code") +
                                "，错误信息：" + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("删除记录发生异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogForYJP.i(TAG, "deleteAuthDic-->onFailure: " + error + " " + msg);
                showCustomToast("删除记录失败，错误信息：" + error + " " + msg);
            }
        });
    }

    /**
     * 获取上传的词条
     */
    private void getMyUpload() {
        // The indicator is hidden by stopProcess once the response parses as JSON, or in
        // onFailure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DIC_REVIEW, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getMyUpload-->onSuccess: " + responseInfo.result);
                xsmlv.stopRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    stopProcess();
                    // Any code other than 200 shows the server's code and message and keeps the
                    // current rows.
                    if (jsonObject.optInt("code") == 200) {
                        // mDatas is replaced, not appended to, and the same list is passed to the
                        // adapter, so the menu and click handlers index what is on screen.
                        mDatas = JSONBuilder.getBuilder().jsonToObjects(jsonObject.optJSONArray("body").toString(), DictionaryAuth.class);
                        mAdapter.setList(mDatas);
                        // A null or empty result still reaches the adapter, clearing old rows, and
                        // a no-data toast follows.
                        if (mDatas == null || mDatas.size() == 0) {
                            showCustomToast("暂无数据");
                        }
                    } else {
                        showCustomToast("获取我的上传数据失败，错误码：" + jsonObject.optInt("code") +
                                "，错误信息：" + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("获取我的上传数据时发生异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                LogForYJP.i(TAG, "getMyUpload-->onFailure: " + error + " " + msg);
                showCustomToast("获取我的上传数据失败，错误信息：" + error + " " + msg);
            }
        });
    }

    /**
     * Adapter over a list it keeps by reference; setList swaps it and redraws, and a null list
     * counts as empty.
     */
    public class MyUpLoadDicAdapter extends BaseAdapter {

        private List<DictionaryAuth> list;

        public MyUpLoadDicAdapter(List<DictionaryAuth> list) {
            this.list = list;
        }

        public void setList(List<DictionaryAuth> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Status 1 gives type 1, and anything else, including a missing item, gives type 0;
            // for example a status 2 entry is type 0 and keeps its delete menu.
            DictionaryAuth item = getItem(position);
            return item != null && item.getAuthStatus() == 1 ? 1 : 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two types match the values 0 and 1 that getItemViewType returns, so the ListView
            // reuses a recycled row only for a row of the same type.
            return 2;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public DictionaryAuth getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated only when none is offered for reuse; later passes take the
                // holder back from the view tag.
                convertView = LayoutInflater.from(DicMyUploadActivity.this).inflate(R.layout.item_name_and_department_and_college, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DictionaryAuth bean = getItem(position);
            if (bean != null) {

                holder.tvName.setText(bean.getName());
                holder.tvName.setTextColor(Color.parseColor("#5599e5"));
                // The middle line shows the creation time as the server sent it.
                holder.tvDepartment.setText(bean.getCreateTime());

                // Statuses 0, 1 and 2 map to pending, approved and rejected labels in amber, dark
                // grey and red; any other status leaves tvCollege untouched.
                switch (bean.getAuthStatus()) {
                    case 0:
                        holder.tvCollege.setText("待审核");
                        holder.tvCollege.setTextColor(Color.parseColor("#f6b404"));
                        break;
                    case 1:
                        holder.tvCollege.setText("已审核");
                        holder.tvCollege.setTextColor(Color.parseColor("#333333"));
                        break;
                    case 2:
                        holder.tvCollege.setText("未通过");
                        holder.tvCollege.setTextColor(Color.parseColor("#f4261b"));
                        break;
                }
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvDepartment)
            TextView tvDepartment;
            @Bind(R.id.tvCollege)
            TextView tvCollege;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
