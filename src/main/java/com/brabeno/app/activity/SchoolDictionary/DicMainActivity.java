/*
 * Shows a college's dictionary entries in a pull-to-refresh list, headed by a horizontal strip of
 * indexes with per-index counts. On its first run after onCreate, onResume resolves the college
 * from the launching intent, builds the title and views, and requests the entry types and the
 * index counts. The index-count callback replaces the strip and loads the first page for its first
 * index. Search, type filter, college choice, index taps, refresh and load-more all lead to
 * getIndexData and getIndexData3, which share scId, searchKey, currunType and currentIndex as
 * query state, while isRefresh and isLoadMore keep list loads from overlapping.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AuthCountVo;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.model.IndexVo;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DicMainActivity extends NormalActivity implements View.OnClickListener,
        XSwipeMenuListView.IXListViewListener {
    private static final String TAG = "PopupWindowActivity";
    private PopupWindow pop;
    private PopupWindow pop2;
    private View layout;
    private View layout2;
    private View view;
    private ImageButton right_button;
    /**
     * Type filter sent as the "type" parameter; 0 means no filter and the parameter is left out.
     * Any other value is the row position picked in the type popup, where row 0 is "全部" and row i
     * is typeData entry i-1.
     */
    private int currunType = 0;
    /**
     * Position in photoData of the highlighted index. getIndexData resets it to 0 whenever it
     * replaces the strip, and refresh, load-more and search use it to decide which index to
     * reload.
     */
    private int currentIndex = 0;

    /**
     * Rows of the type popup, rebuilt each time it opens; a row's position is the value stored in
     * currunType.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    /**
     * Set to 1 once the popup has been built and shown, so pop (and pop2 for state2) is non-null
     * whenever it is 1; a dismissal does not reset it, so the toggle also checks isShowing.
     */
    private int state;
    private int state2;
    private String collegeId;
    private String scName = "";
    private EditText search_edit;
    private String searchKey = "";// 搜索关键字
    /**
     * College sent as "collegeId" in every request; it is left out when empty.
     */
    private String scId = AppConstants.indexCollegeId;// 学校ID
    private boolean isRefresh = false;// 是否在刷新
    private boolean isLoadMore = false;// 是否在加载更多数据
    private XSwipeMenuListView listView;
    /**
     * Entries shown in the list; getIndexData3 either replaces them or appends a page.
     */
    private ArrayList<Dictionary> data;
    private Adapter adapter;
    private ArrayList<ConfigDetail> typeData;// 词条类型数据
    /**
     * Index strip items; the same list object is handed to RecyclerViewAdapter, so it must be
     * cleared and refilled in place, never reassigned.
     */
    private List<IndexVo> photoData;

    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter imageAdapter;
    /**
     * Makes the setup in onResume run once per onCreate, so returning from another screen keeps
     * the loaded list and filters.
     */
    private boolean isOnCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.dic_main);
        EventBus.getDefault().register(this);

    }

    /**
     * EventBus delivers this on the main thread; only the exact string "REFRESH_DIC_DATA" triggers
     * a refresh, and any other string is ignored.
     */
    public void onEventMainThread(String param) {// 处理接收的刷新事件
        if (param.equals("REFRESH_DIC_DATA")) {
            onRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup is deferred to the first onResume; later resumes skip it.
        if (isOnCreate) {
            isOnCreate = false;
            collegeId = getIntent().getStringExtra("collegeId");
            // A missing or empty "collegeId" extra falls back to AppConstants.indexCollegeId.
            if (TextUtils.isEmpty(collegeId)) {
                scId = AppConstants.indexCollegeId + "";
            } else {
                scId = collegeId;
            }
            scName = SelectCollegeActivity.getCollegeNameById(context, scId);
            scName = TextUtils.isEmpty(scName) ? "所有大学" : scName;
            initTitle();
            initViews();
            // Both requests are asynchronous, so their callbacks can arrive in either order;
            // typeData is only read when the type popup is opened.
            getIndexData2();
            getIndexData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTitle() {
        ImageButton back_btn = (ImageButton) findViewById(R.id.title_left_bt);
        TextView title_tv = (TextView) findViewById(R.id.titleTxt);
        back_btn.setVisibility(View.VISIBLE);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText(scName);
        Drawable drawable = getResources().getDrawable(R.drawable.college_down_white);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title_tv.setCompoundDrawables(null, null, drawable, null); // 设置图片在文字的哪个方向
        title_tv.setTextColor(getResources().getColor(R.color.white));
        title_tv.setTextSize(18);
        back_btn.setOnClickListener(this);
        // Tapping the title opens the college picker, whose result arrives in onActivityResult
        // with request code 1101.
        title_tv.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);
    }

    private void initViews() {
        data = new ArrayList<Dictionary>();
        listView = (XSwipeMenuListView) findViewById(R.id.lv);
        adapter = new Adapter();
        typeData = new ArrayList<ConfigDetail>();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表前有两个头部视图
                if (data != null && position - 2 >= 0 && data.size() > (position - 2)) {
                    // Example: a tap at position 2 opens data[0]; taps on the headers (positions 0
                    // and 1) or past the end fail the check and are ignored.
                    Dictionary dictionary = data.get(position - 2);
                    Intent intent = new Intent(DicMainActivity.this, DicDetailActivity.class)
                            .putExtra("Dictionary", (Serializable) dictionary);
                    // Request code 1102 makes onActivityResult reload the indexes and the list
                    // when the detail screen returns RESULT_OK.
                    startActivityForResult(intent, 1102);
                }
            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            }
        });
        view = LayoutInflater.from(this).inflate(R.layout.dic_header, null);
        // The inflated header holds the horizontal index RecyclerView and scrolls with the list.
        listView.addHeaderView(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the index strip out as one sideways-scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        photoData = new ArrayList<IndexVo>();
        imageAdapter = new RecyclerViewAdapter(this, photoData);
        mRecyclerView.setAdapter(imageAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_name).setOnClickListener(this);
        setDataToViews();
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send and search actions or an Enter key event, and returns true
                // to consume them so the default editor action does not run.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // Trimmed, so a search of only spaces becomes empty and getIndexData and
                    // getIndexData3 leave out the "name" parameter, which clears the search
                    // filter.
                    searchKey = getEtText(R.id.search_edit).trim();
                    getIndexData();
                    // The entries are reloaded for the index that is currently highlighted. With
                    // an empty index strip there is none, and getIndexData loads the entries of
                    // the first index it finds.
                    if (photoData.size() > currentIndex) {
                        getIndexData3(photoData.get(currentIndex).getIndex() + "", "");
                    }
                    closeSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every click handler in this activity routes through here by view id.
            case R.id.title_left_bt:
                finish();
                break;
            case R.id.right_button:
                showPopWindow2();
                break;
            case R.id.titleTxt:
                // REQUESTFROM 300 is passed to the picker; its result is handled under request
                // code 1101.
                Intent intent = new Intent(context, SelectCollegeActivity.class);
                intent.putExtra("REQUESTFROM", 300);
                startActivityForResult(intent, 1101);
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.tv_name:
                showPopWindow();
                break;
            case R.id.cancel_bt:
                pop.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Inside this method the parameter named data is the result Intent and hides the
        // entry-list field. The picker returns KEY_COLLEGECODE and KEY_COLLEGENAME; both are
        // stored, the title is updated, and the index counts are fetched again, which in turn
        // reload the list for the first index.
        if (requestCode == 1101 && resultCode == Activity.RESULT_OK) {
            Object o = data.getExtras().get("KEY_COLLEGECODE");
            scId = o.toString();
            Object s = data.getExtras().get("KEY_COLLEGENAME");
            scName = s.toString();
            setTextMsg(R.id.titleTxt, scName);
            adapter.notifyDataSetChanged();
            getIndexData();

        } else if (requestCode == 1102 && resultCode == Activity.RESULT_OK) {
            // Coming back from the detail screen re-fetches the index counts and, through their
            // callback, the first index's entries.
            adapter.notifyDataSetChanged();
            getIndexData();
        }
    }

    /**
     * Stops both the header refresh animation and the footer load-more animation, whichever is
     * running; every list load ends here.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // isRefresh stays true until a getIndexData3 callback clears it, so pulls made during a
        // load only stop the animations.
        if (!isRefresh) {
            isRefresh = true;
            if (photoData != null && photoData.size() > 0) {
                getIndexData();
                // Both requests run; if the counts come back non-empty, their callback also resets
                // the highlight to the first index and loads it again.
                getIndexData3(photoData.get(currentIndex).getIndex() + "", "");
            } else {
                stopListViewLoadMore();
            }

        } else {
            stopListViewLoadMore();
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoadMore) {
            isLoadMore = true;
            // Paging uses a cursor: the id of the last shown entry is sent as lastId. For example,
            // if the last entry's id is "57", the request carries lastId=57, and because
            // isLoadMore is true the callback appends the page.
            if (data != null && data.size() > 0) {
                String lastId = data.get(data.size() - 1).getId();
                getIndexData3(photoData.get(currentIndex).getIndex() + "", lastId);
            } else {
                // With nothing shown there is no cursor and no request, so the flag is cleared
                // here rather than in a callback.
                listView.stopLoadMore();
                isLoadMore = false;
                ToastUtil.showS(this, "没有数据了");
            }
        } else {
            stopListViewLoadMore();
        }
    }

    private void showPopWindow() {
        // 一个自定义的布局，作为显示的内容
        if (state == 1 && pop.isShowing()) {
            // A second tap on the selector while the popup is open closes it; otherwise a fresh
            // PopupWindow and layout are built each time.
            state = 0;
            pop.dismiss();

        } else {
            layout = getLayoutInflater().inflate(R.layout.sd_dialog_layout1, null, true);
            WrapWidthListView listView = (WrapWidthListView) layout.findViewById(R.id.lv);
            pop = new PopupWindow(this);
            pop.setContentView(layout);
            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set because PopupWindow relies on one to handle outside
            // touches and the back key on older platform versions.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.update();
            pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop.setTouchable(true);
            pop.setOutsideTouchable(false);
            pop.setFocusable(true);
            pop.showAsDropDown(findViewById(R.id.tv_name));
            state = 1;
            pop.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch outside the window dismisses it and is consumed.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop.dismiss();

                        return true;
                    }
                    return false;
                }
            });
            // The dismiss callback forwards to an empty onClosed, so dismissing does nothing else
            // here.
            pop.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner() {
                @Override
                public void onClosed() {

                }
            }));
            // Example: with two types loaded the rows are 全部 (0), first type (1) and second type
            // (2); picking the second type stores currunType 2 and sends type=2.
            list.clear();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("menuItemName", "全部");
            list.add(map);
            for (int i = 0; i < typeData.size(); i++) {
                HashMap<String, String> map2 = new HashMap<String, String>();
                map2.put("menuItemName", typeData.get(i).getValue());
                list.add(map2);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.sd_dialog_list_item,
                    new String[]{"menuItemName"}, new int[]{R.id.tv});
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    currunType = position;
                    pop.dismiss();
                    Map<String, String> hashMap = list.get(position);
                    setTextMsg(R.id.tv_name, hashMap.get("menuItemName"));
                    // Re-fetching the counts under the new type also reloads the list for the
                    // first index in their callback.
                    getIndexData();

                }
            });
        }

    }

    private void showPopWindow2() {
        // 一个自定义的布局，作为显示的内容
        if (state2 == 1 && pop2.isShowing()) {
            // Same toggle as the type popup: a second tap on the right button closes the open
            // menu.
            state2 = 0;
            pop2.dismiss();

        } else {
            layout2 = getLayoutInflater().inflate(R.layout.dic_main_menu, null, true);
            LinearLayout linearLayout = (LinearLayout) layout2;
            // The fourth menu child is hidden and the weight sum set to 3 when the user is not
            // logged in or lacks PUBLISH_DICTIONARY_AUDIT, so the three remaining tabs share the
            // width; otherwise the count for the fourth tab is fetched.
            if (checkUserState()) {
                if (!judgePermission(ResourceId.PUBLISH_DICTIONARY_AUDIT)) {
                    if (linearLayout.getChildCount() > 3) {
                        View childAt = linearLayout.getChildAt(3);
                        childAt.setVisibility(View.GONE);
                    }
                    linearLayout.setWeightSum(3);
                } else {
                    // The count callback looks up num3 in layout2, which by then refers to this
                    // newly inflated menu.
                    getIndexData4();
                }
            } else {
                if (linearLayout.getChildCount() > 3) {
                    View childAt = linearLayout.getChildAt(3);
                    childAt.setVisibility(View.GONE);
                }
                linearLayout.setWeightSum(3);
            }
            layout2.findViewById(R.id.tab0).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When the user is not logged in, the login screen opens and this menu stays
                    // shown.
                    if (!checkUserState()) {
                        startActivity(new Intent(DicMainActivity.this,
                                LoginActivity.class));
                        return;
                    }
                    startActivity(new Intent(context, DicMyFavoriteActivity.class));
                    pop2.dismiss();
                }
            });
            pop2 = new PopupWindow(this);
            pop2.setContentView(layout2);
            pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop2.setBackgroundDrawable(new BitmapDrawable());
            pop2.update();
            pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop2.setTouchable(true);
            pop2.setOutsideTouchable(false);
            pop2.setFocusable(true);
            pop2.showAsDropDown(right_button);
            state2 = 1;
            pop2.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop2.dismiss();

                        return true;
                    }
                    return false;
                }
            });
            pop2.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner() {
                @Override
                public void onClosed() {

                }
            }));
            layout2.findViewById(R.id.tab1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unlike the other tabs, this one dismisses the menu before checking the login
                    // state.
                    pop2.dismiss();
                    if (!checkUserState()) {
                        startActivity(new Intent(DicMainActivity.this,
                                LoginActivity.class));
                    } else {
                        // Only getEnable() equal to 1 opens the add screen with type 1; null or
                        // any other value shows the auth result dialog instead.
                        PostAuthResult result = CollegeParamsConfigActivity.checkModuleAuthByCid(8);
                        if (result.getEnable() != null && result.getEnable() == 1) {
                            startActivity(new Intent(DicMainActivity.this,
                                    AddOrUpdateDicActivity.class).putExtra("type", 1));
                        } else {
                            PublishMenuActivity.showAuthResultDialog(DicMainActivity.this, result);
                        }
                    }

                }
            });
            layout2.findViewById(R.id.tab2).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!checkUserState()) {
                        startActivity(new Intent(DicMainActivity.this,
                                LoginActivity.class));
                        return;
                    }
                    startActivity(new Intent(context, DicMyUploadActivity.class));
                    pop2.dismiss();
                }
            });
            layout2.findViewById(R.id.tab3).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!checkUserState()) {
                        startActivity(new Intent(DicMainActivity.this,
                                LoginActivity.class));
                        return;
                    }
                    // The current college is passed on as the "collegeId" extra.
                    startActivity(new Intent(context, DicCheckActivity.class)
                            .putExtra("collegeId", scId));
                    pop2.dismiss();
                }
            });
        }

    }

    /**
     * Fetches per-index counts for the current college, search key and type. A non-empty result
     * replaces the index strip, highlights its first index and loads the first page for it. An
     * empty result or a failure leaves the strip and the list unchanged.
     */
    private void getIndexData() {
        // userId here comes from TOKENINFO, while the other requests in this class take it from
        // USERINFO and also send tokenId.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if (!TextUtils.isEmpty(scId)) {
            params.addQueryStringParameter("collegeId", scId);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            params.addQueryStringParameter("name", searchKey);
        }
        // A currunType of 0 (the "全部" row) means the request carries no type filter.
        if (currunType != 0) {
            params.addQueryStringParameter("type", currunType + "");
        }
        HttpTools.request(context, Config.GET_DIC_INDEX_COUNT, params,
                HttpRequest.HttpMethod.GET, IndexVo.class, null, true, new CallBack<IndexVo>() {

                    @Override
                    public void onBack(IndexVo object, List<IndexVo> datas, int status) {
                        if (datas != null && datas.size() > 0) {
                            photoData.clear();
                            photoData.addAll(datas);
                            // The highlight is reset before notifying, so the strip redraws with
                            // its first item marked.
                            currentIndex = 0;
                            imageAdapter.notifyDataSetChanged();
                            getIndexData3(datas.get(0).getIndex() + "", "");
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * Fetches the entry types (model "17") into typeData for the type popup; an empty result or a
     * failure keeps the previous list.
     */
    private void getIndexData2() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("model", "17");
        HttpTools.request(context, Config.GET_DIC, params, HttpRequest.HttpMethod.GET,
                ConfigDetail.class, null, true, new CallBack<ConfigDetail>() {

                    @Override
                    public void onBack(ConfigDetail object, List<ConfigDetail> datas, int status) {
                        if (datas != null && datas.size() > 0) {
                            typeData.clear();
                            typeData.addAll(datas);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    /**
     * Loads one page of entries for the index label passed as type. An empty lastId requests the
     * first page, and a non-empty one requests the page after that entry. Whether the result
     * replaces or extends the list depends on isLoadMore, not on lastId.
     */
    private void getIndexData3(String type, String lastId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(scId)) {
            params.addQueryStringParameter("collegeId", scId);
        }
        // For example, an index label "A" sends index=A, while a label containing "All" sends no
        // index parameter.
        if (type == null || !type.contains("All")) {
            params.addQueryStringParameter("index", type);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            params.addQueryStringParameter("name", searchKey);
        }
        if (currunType != 0) {
            params.addQueryStringParameter("type", currunType + "");
        }
        if (!TextUtils.isEmpty(lastId)) {
            params.addQueryStringParameter("lastId", lastId);
        }
        HttpTools.request(context, Config.GET_DIC_INDEX, params, HttpRequest.HttpMethod.GET,
                Dictionary.class, null, true, new CallBack<Dictionary>() {

                    @Override
                    public void onBack(Dictionary obj, List<Dictionary> datas, int status) {
                        if (status == 200) {
                            // Outside load-more, the list is cleared even when the page is empty,
                            // so an index with no entries shows an empty list.
                            if (!isLoadMore) {
                                data.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (datas != null && datas.size() > 0) {
                                data.addAll(datas);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A response whose status is not 200 leaves the list unchanged and
                            // shows a toast.
                            ToastUtil.showL(context, "加载失败");

                        }
                        // Both callbacks stop the animations and clear both flags, so a new
                        // refresh or load-more can start.
                        stopListViewLoadMore();
                        isRefresh = false;
                        isLoadMore = false;
                    }

                    @Override
                    public void onFail(String msg) {
                        stopListViewLoadMore();
                        isRefresh = false;
                        isLoadMore = false;
                        ToastUtil.showL(context, "加载失败");
                    }
                });
    }

    /**
     * Fetches a count with authStatus "0" for the current college and shows it in the menu's num3
     * badge; the badge is hidden on an empty result and keeps its inflated state on failure.
     */
    private void getIndexData4() {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (!TextUtils.isEmpty(scId)) {
            params.addQueryStringParameter("collegeId", scId);
        }
        params.addQueryStringParameter("authStatus", "0");
        HttpTools.request(context, Config.GET_DIC_COUNT, params, HttpRequest.HttpMethod.GET, AuthCountVo.class, null, false,
                new CallBack<AuthCountVo>() {
                    @Override
                    public void onBack(AuthCountVo object, List<AuthCountVo> datas, int status) {
                        TextView textView = (TextView) layout2.findViewById(R.id.num3);
                        if (datas != null && datas.size() > 0) {
                            textView.setVisibility(View.VISIBLE);
                            // Only the first returned record's count is shown.
                            textView.setText(datas.get(0).getAuthCount() + "");
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });

    }

    /**
     * Row adapter over the entry list field; rows have no ids of their own, so the id is the
     * position.
     */
    public class Adapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        public Adapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Dictionary getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sd_list_item, parent, false);
                // The ViewHolder constructor stores itself as the view's tag, so the getTag below
                // works for both new and recycled rows.
                holder = new ViewHolder(convertView);
                holder.progress = (TextView) convertView
                        .findViewById(R.id.progress);
                holder.progress2 = (TextView) convertView
                        .findViewById(R.id.progress2);
                holder.progress3 = (TextView) convertView
                        .findViewById(R.id.progress3);
            }
            holder = (ViewHolder) convertView.getTag();
            Dictionary d = getItem(position);
            if (d != null) {
                if (d.getName() != null) {
                    holder.progress.setText(d.getName());
                } else {
                    holder.progress.setText("");
                }
                // The college name is looked up from the entry's college id on every bind.
                String college = SelectCollegeActivity.getCollegeNameById(DicMainActivity.this, d.getCollegeId());
                String type = "";
                if (d.getTypeName() != null) {
                    type = d.getTypeName();
                }
                // The second line shows the type, then the college in brackets on a new line, as
                // "type\n[college]"; a null type name leaves only the bracketed college.
                holder.progress2.setText(type + "\n[" + college + "]");
                if (d.getCreateTime() != null) {
                    holder.progress3.setText(d.getCreateTime());
                } else {
                    holder.progress3.setText("");
                }

            } else {
                // A null entry blanks all three fields, so a recycled row shows none of its old
                // text.
                holder.progress.setText("");
                holder.progress2.setText("");
                holder.progress3.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            TextView progress;
            TextView progress2;
            TextView progress3;

            public ViewHolder(View view) {
                view.setTag(this);
            }
        }
    }

    private void setDataToViews() {

    }

    /**
     * Binds each IndexVo in the shared strip list to a label and count cell, marks the one at
     * currentIndex with the highlight colour, and on tap makes that index current and loads its
     * first page.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private List<IndexVo> photos;

        public RecyclerViewAdapter(Context context, List<IndexVo> photos) {
            this.photos = photos;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final IndexVo item = photos.get(position);
            if (item != null) {
                holder.tv1.setText(item.getIndex());
                holder.tv2.setText(item.getCount() + "");
            } else {
                holder.tv1.setText("");
                holder.tv2.setText("");
            }
            // Every bind recomputes the colour, so after currentIndex changes a full
            // notifyDataSetChanged is enough to move the highlight.
            if (position == currentIndex) {
                holder.tv1.setTextColor(Color.parseColor("#5599E5"));
                holder.tv2.setTextColor(Color.parseColor("#5599E5"));
            } else {
                holder.tv1.setTextColor(Color.parseColor("#333333"));
                holder.tv2.setTextColor(Color.parseColor("#333333"));
            }
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting an index redraws all cells and restarts the list from its first
                    // page, with no lastId.
                    currentIndex = position;
                    notifyDataSetChanged();
                    getIndexData3(item.getIndex() + "", "");
                }
            });
        }

        private Context context;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // View.inflate is called with no parent, so the item layout's root layout parameters
            // are not applied from the RecyclerView.
            View view = View.inflate(viewGroup.getContext(), R.layout.dic_recycle_item, null);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView tv1;
            public TextView tv2;
            public RelativeLayout rl;

            public ViewHolder(View itemView) {

                super(itemView);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                tv2 = (TextView) itemView.findViewById(R.id.tv2);
                rl = (RelativeLayout) itemView.findViewById(R.id.rl);

            }
        }
    }

    /**
     * Adapts PopupWindow.OnDismissListener to OncloseListner, calling onClosed on every dismissal;
     * the wrapped listener must be non-null.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        ReceiveUnitSetActivity3.OncloseListner oncloseListner;

        public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner) {
            this.oncloseListner = oncloseListner;
        }

        @Override
        public void onDismiss() {
            oncloseListner.onClosed();
        }

    }

}
