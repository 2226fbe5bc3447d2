/*
 * Shows the college's premise types in a swipe-to-delete list, where an administrator can delete,
 * add, edit and then save them. onCreate binds the views, wires the listeners and fetches the list
 * by GET; the result fills premiseTypeBeanList, which the anonymous adapter reads directly, so
 * every change to that list is followed by notifyDataSetChanged. A delete sends a DELETE request
 * at once and removes the row only on code 200. Adding and editing go through
 * ManagePremiseTypeAddActivity and change only the local list in onActivityResult, until the save
 * button posts the whole list as one JSON body.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.PremiseTypeBean;
import com.brabeno.app.activity.CollegeApartment.CollegeApartmentNewActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagePremiseTypeActivity extends NormalActivity {

    @Bind(io.rong.imkit.R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(io.rong.imkit.R.id.rightText)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.listView)
    XSwipeMenuListView_WrapScrollView listView;
    @Bind(R.id.premise_add)
    TextView premiseAdd;
    /**
     * Holds the data behind both the adapter and the swipe menu; delete, edit results and the
     * shown row numbers all index into this list.
     */
    private List<PremiseTypeBean> premiseTypeBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_premise_type_layout);
        ButterKnife.bind(this);
        // Views and the adapter are wired before the fetch starts, so the adapter is already
        // attached when the response calls notifyDataSetChanged.
        initViews();
        getPremiseType();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back closes without saving, and the right-hand text saves the whole list. The add button
        // opens the editor with request code 1101, which onActivityResult treats as a new entry.
        if (v == leftButton) {
            finish();
        } else if (v == rightText) {
            savePremiseList();

        } else if (v == premiseAdd) {
            Intent intent = new Intent(this, ManagePremiseTypeAddActivity.class);
            startActivityForResult(intent, 1101);
        }
    }

    private void initViews() {
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        premiseAdd.setOnClickListener(this);


        // The adapter reads premiseTypeBeanList itself, so the list view always reflects that
        // field.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                PremiseTypeBean bean = (PremiseTypeBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(ManagePremiseTypeActivity.this, ManagePremiseTypeAddActivity.class);
                intent.putExtra("item", bean);
                intent.putExtra("name", "楼宇类型");
                // The editor returns this value unchanged, and onActivityResult passes it to
                // premiseTypeBeanList.set, so the data index is taken as the row position minus
                // one; for example, row 3 edits list element 2.
                intent.putExtra("position", position - 1);
                // Request code 1103 marks the returned result as an edit rather than an addition.
                startActivityForResult(intent, 1103);
            }
        });
        // Pull-to-refresh and load-more are off, so the list is loaded only once, in onCreate.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // The menu holds a single delete entry, added first, so it reaches the menu click
                // listener as index 0.
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Here position indexes premiseTypeBeanList directly, and the same position is
                // passed on so the row can be removed once the server confirms.
                PremiseTypeBean bean = premiseTypeBeanList.get(position);
                // Index 0 is the only menu entry, so any other index does nothing.
                switch (index) {
                    case 0:
                        deleteById(bean.getId(), position);
                        break;
                }
            }
        });
    }

    /**
     * Fetches the types for the current user and college by GET, with the token as a query
     * parameter, and shows a progress indicator until the response or a failure arrives.
     */
    private void getPremiseType() {
        showProcess();
        String url = Config.GET_PREMISE_LIST_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String secu = objectResponseInfo.result.toString();
                    Logs.log("根据获取楼宇类型**************************" + secu);
                    JSONObject jb = new JSONObject(secu);
                    // Only code 200 counts as success. A missing or different code shows the
                    // server's code and message, or a generic retry text when either of them is
                    // absent.
                    if (jb.has("code") && jb.optInt("code") == 200) {
                        if (jb.has("body")) {
                            JSONArray jsonObject_data = jb.getJSONArray("body");
                            List<PremiseTypeBean> beanList = JSONBuilder.getBuilder().jsonToObjects(jsonObject_data.toString(), PremiseTypeBean.class);
                            // A null result from the JSON builder changes nothing and shows no
                            // message.
                            if (beanList != null) {
                                // An empty body array keeps whatever is already listed and only
                                // shows a no-more-data toast, while a non-empty array replaces the
                                // whole list.
                                if (beanList.size() <= 0) {
                                    showCustomToast("没有更多数据了");
                                } else {
                                    premiseTypeBeanList.clear();
                                    premiseTypeBeanList.addAll(beanList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (jb.has("code") && jb.has("message")) {
                            showCustomToast(jb.optInt("code") + " : " + jb.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // Malformed JSON also hides the progress indicator, but it leaves the list as
                    // it was and shows no toast.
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
     * Deletes one type on the server by id and, on code 200, removes the entry at position from
     * the local list. A null or empty id is refused with a toast before any request is sent.
     */
    private void deleteById(String id, final int position) {

        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
            showCustomToast("id不能为空");
            return;
        }
        showProcess();
        String url = Config.DELETE_PREMISE_TYPE;
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The id travels in the query string alongside the user, token and college, because this
        // DELETE request carries no body.
        params.addQueryStringParameter("id", id);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String secu = responseInfo.result.toString();
                    Logs.log("dogetMySendNotes**************************" + secu);
                    JSONObject jb = new JSONObject(secu);
                    // A response without a code leaves the list unchanged and shows nothing, while
                    // a non-200 code shows the code and the message.
                    if (jb.has("code")) {
                        if (jb.optInt("code") == 200) {
                            // The row is removed only after the server confirms, so a failed
                            // delete leaves the list intact.
                            premiseTypeBeanList.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            showCustomToast(jb.optInt("code") + " " + jb.optString("message"));
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast("数据异常，请稍后重试.");
                stopProcess();
            }
        });
    }

    /**
     * Presents premiseTypeBeanList as rows with a running number, the type name and its sort
     * value; item ids are simply the positions.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return premiseTypeBeanList.size();
        }

        @Override
        public PremiseTypeBean getItem(int position) {
            return premiseTypeBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PremiseTypeBean bean = getItem(position);
            // Each row view is inflated once and then reused; the holder stored in its tag saves
            // repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(ManagePremiseTypeActivity.this).inflate(com.brabeno.app.R.layout.premise_type_item_layout, parent, false);
                PremiseHolder holder = new PremiseHolder(convertView);
                convertView.setTag(holder);
            }

            PremiseHolder holder = (PremiseHolder) convertView.getTag();
            // The shown number is position plus one, so the first element shows 1, whatever the
            // bean's own sort value is.
            holder.type_item_id.setText((position + 1) + "");

            if (bean != null) {
                // An empty value leaves the name view's current text in place, while the sort is
                // written for every non-null bean.
                if (!TextUtils.isEmpty(bean.getValue()))
                    holder.type_item_name.setText(bean.getValue());
                holder.type_item_sort.setText(bean.getSort() + "");
            }
            return convertView;
        }
    };

    /**
     * Caches the three text views of one row so that a reused row can be refilled directly.
     */
    class PremiseHolder {
        public TextView type_item_id;
        public TextView type_item_name;
        public TextView type_item_sort;

        public PremiseHolder(View view) {
            type_item_id = (TextView) view.findViewById(R.id.type_item_id);
            type_item_name = (TextView) view.findViewById(R.id.type_item_name);
            type_item_sort = (TextView) view.findViewById(R.id.type_item_sort);
        }
    }

    /**
     * Posts the whole local list, including additions and edits not yet sent, as one JSON body,
     * with the user and token in the query string. Deletions have already reached the server
     * through deleteById.
     */
    private void savePremiseList() {
        showProcess();
        String url = Config.CREATE_PREMISE_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            String json = JSONBuilder.getBuilder().toJson(premiseTypeBeanList);
            // Wraps the serialized list as {"premisesTypeList": [...]}; for example, two types
            // become an object holding a two-element array under that key.
            String jsStr = "{\"premisesTypeList\": " + json + "} ";
            // UTF-8 encoding keeps non-ASCII type names intact in the body, and the Content-Type
            // header set above marks the body as JSON.
            StringEntity entity = new StringEntity(jsStr, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String jsonStr = responseInfo.result.toString();
                    JSONObject jb = new JSONObject(jsonStr);
                    if (jb.has("code") && jb.optInt("code") == 200) {
                        showCustomToast("提交成功");
                        // On success the apartment screen's type list is reloaded before this
                        // screen closes.
                        CollegeApartmentNewActivity.getPremiseType(context);
                        finish();
                    } else {
                        // On failure the screen stays open with its unsaved list, so the user can
                        // try saving again.
                        if (jb.has("code") && jb.has("message")) {
                            showCustomToast(jb.optInt("code") + " : " + jb.optString("message"));
                        } else {
                            showCustomToast("发送失败，稍后请重试");
                        }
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
                showCustomToast("发送失败，稍后请重试");
            }
        });
    }

    /**
     * Both request codes expect result code 1102 from the editor, so any other result code leaves
     * the list untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101) {
            //添加楼宇
            if (resultCode == 1102) {
                PremiseTypeBean bean = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
                if (bean != null) {
                    // A new type is appended at the end, so its shown number equals the new list
                    // size.
                    premiseTypeBeanList.add(bean);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 1103) {
            //修改楼宇
            if (resultCode == 1102) {
                PremiseTypeBean bean = (PremiseTypeBean) data.getSerializableExtra("premiseTypeBean");
                // Without a position in the result, the default of -1 skips the update.
                int position = data.getIntExtra("position", -1);
                if (bean != null && position >= 0) {
                    // Replaces the element in place, at the row position minus one computed when
                    // the editor was opened.
                    premiseTypeBeanList.set(position, bean);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

}
