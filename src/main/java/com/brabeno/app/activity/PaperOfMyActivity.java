/*
 * Shows the current user's notes in two tabs, received and sent, and each tab has its own data
 * list, adapter and swipe list view. getNotes sends a GET request with the user id and token, plus
 * the id of the last loaded note when that tab's list is non-empty. Its callback appends the
 * parsed notes, updates the tab label and decides whether load-more stays enabled.
 * Pull-to-refresh, a successful delete and the "readNote" broadcast each clear a list before
 * calling getNotes, so that request starts again from the first page; load-more keeps the list and
 * appends to it. The first load runs once from onResume after onCreate, and the broadcast receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.PaperAdapter;
import com.brabeno.app.model.Note;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的纸条
 */
public class PaperOfMyActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Set true in onCreate and cleared after the first onResume, so the two list requests run once
     * per activity instance rather than each time the screen returns to the foreground, for
     * example after coming back from the detail screen.
     */
    private boolean isOnCreate;
    private TabHost tv;
    private TextView tabButton1, tabButton2;
    /**
     * Suffix 1 is always the received side and suffix 2 the sent side, across list views,
     * adapters, data lists and tab labels; getNotes and stopListViewLoadMore pick the pair by
     * PaperAdapter.TYPE.
     */
    private XSwipeMenuListView listView1, listView2;
    private PaperAdapter adapter1, adapter2;
    /**
     * The adapters are built over these same list objects, so the code changes them in place with
     * clear and addAll and then calls notifyDataSetChanged; assigning new lists would leave the
     * adapters showing the old ones.
     */
    private ArrayList<Note> data1, data2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.paper_of_my_layout);
        initTitle();
        initViews();
        // Registration here pairs with unregisterReceiver in onDestroy; the receiver field is
        // already assigned because field initializers run when the activity object is constructed,
        // before onCreate.
        registerReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            getData();
            isOnCreate = false;
        }
    }

    private void getData() {
        // One progress indicator covers both requests below, and each request's callback calls
        // stopProcess when it finishes.
        showProcess();
        // Both requests are sent without waiting for each other, and both lists are still empty
        // here, so neither request carries an id parameter.
        getNotes(PaperAdapter.TYPE.RECEIVE);//获取我接收的纸条列表
        getNotes(PaperAdapter.TYPE.SEND);//获取我发出的纸条列表
    }

    private void initTitle() {
        ImageButton returnButton = (ImageButton) findViewById(R.id.btn_return);
        TextView txtTitle = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        returnButton.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("我的纸条");
        txtTitle.setTextColor(getResources().getColor(R.color.white));
        txtTitle.setTextSize(18);
        returnButton.setOnClickListener(this);
        TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
        title_lefttext.setText("返回");
        title_lefttext.setTextSize(16);
        title_lefttext.setTextColor(Color.WHITE);
        // The left text label is hidden, yet it is still wired to onClick, where it finishes the
        // activity just as the return button does.
        title_lefttext.setVisibility(View.GONE);
        title_lefttext.setOnClickListener(this);
    }

    private void initViews() {
        LayoutInflater inflater1 = LayoutInflater.from(this);
        LayoutInflater inflater3 = LayoutInflater.from(this);
        final RelativeLayout view1 = (RelativeLayout) inflater1.inflate(R.layout.paper_tab_layout, null,
                true);
        tabButton1 = (TextView) view1
                .findViewById(R.id.tv_tab_1);
        final TextView tabLine1 = (TextView) view1.findViewById(R.id.tv_tab_bottom_text);
        // The labels start at (0/0) and change only when getNotes receives a non-empty list for
        // that tab.
        tabButton1.setText("我接收的消息(0/0)");
        RelativeLayout view3 = (RelativeLayout) inflater3.inflate(R.layout.paper_tab_layout, null,
                true);
        tabButton2 = (TextView) view3
                .findViewById(R.id.tv_tab_1);
        final TextView tabLine2 = (TextView) view3.findViewById(R.id.tv_tab_bottom_text);
        // The second tab starts in the unselected style, a transparent underline and
        // half-transparent white text, matching what onTabChanged applies to whichever tab is not
        // chosen; the first tab keeps its layout defaults as the initially selected one.
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));
        tabButton2.setText("我发出的消息(0/0)");
        tv = (TabHost) this.findViewById(R.id.tabhost);
        // setup() must run before addTab on a TabHost obtained with findViewById; each tab's
        // content is the list view with the given id, so switching tabs changes which list is
        // visible.
        tv.setup();
        tv.addTab(tv.newTabSpec("tab1").setIndicator(view1)
                .setContent(R.id.listView1));
        tv.addTab(tv.newTabSpec("tab2").setIndicator(view3)
                .setContent(R.id.listView2));
        tv.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Any tab id other than "tab1" is treated as the second tab, so the two branches
                // always swap the highlighted and dimmed styles between the pair.
                if (tabId.equals("tab1")) {
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));

                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));

                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));

                }
            }
        });


        listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
        listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
        // Load-more starts disabled, and getNotes turns it on only after a response reports a
        // count of at least 20.
        listView1.setPullLoadEnable(false);
        listView2.setPullLoadEnable(false);
        listView1.setPullRefreshEnable(true);
        listView2.setPullRefreshEnable(true);
        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        adapter1 = new PaperAdapter(this, data1, PaperAdapter.TYPE.RECEIVE);
        listView1.setAdapter(adapter1);
        adapter2 = new PaperAdapter(this, data2, PaperAdapter.TYPE.SEND);
        listView2.setAdapter(adapter2);


        // Refresh clears the list before fetching, so getNotes sends no id and reloads from the
        // start; load-more keeps the list, so getNotes sends the id of the last note shown and the
        // response is appended.
        listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                showProcess();
                data1.clear();
                adapter1.notifyDataSetChanged();
                getNotes(PaperAdapter.TYPE.RECEIVE);
            }

            @Override
            public void onLoadMore() {
                showProcess();
                getNotes(PaperAdapter.TYPE.RECEIVE);
            }
        });
        listView2.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                showProcess();
                data2.clear();
                adapter2.notifyDataSetChanged();
                getNotes(PaperAdapter.TYPE.SEND);
            }

            @Override
            public void onLoadMore() {
                showProcess();
                getNotes(PaperAdapter.TYPE.SEND);
            }
        });


        // create a MenuCreator
        SwipeMenuCreator creator1 = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // Only one item is added to each row's menu, so the click listener below receives
                // index 0 for it.
                menu.addMenuItem(deleteItem);
            }
        };
        listView1.setMenuCreator(creator1);
        listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The note is looked up before the index is checked, and index 0 is the single
                // delete item created above.
                Note note = data1.get(position);
                switch (index) {
                    case 0:
                        // The note id and the tab's type choose the delete endpoint; on success
                        // deleteById reloads the whole list rather than removing just this row.
                        deleteById(note.getId(), PaperAdapter.TYPE.RECEIVE,position);
                        break;
                }
            }
        });
        // create a MenuCreator
        SwipeMenuCreator creator2 = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView2.setMenuCreator(creator2);
        listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                Note note = data2.get(position);
                switch (index) {
                    case 0:
                        deleteById(note.getId(), PaperAdapter.TYPE.SEND,position);
                        break;
                }
            }
        });
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives the entire received list plus an index; one is
                // subtracted from the row position, so row 0 of the list view is not mapped to a
                // note.
                Intent intent = new Intent(PaperOfMyActivity.this, PaperDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("note", data1);
                intent.putExtras(bundle);
                // The string tells the detail screen which list it received: "receive" here and
                // "send" for the second list.
                intent.putExtra("type", "receive");
                intent.putExtra("position", position-1);
                startActivity(intent);
            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PaperOfMyActivity.this, PaperDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("note", data2);
                intent.putExtras(bundle);
                intent.putExtra("type", "send");
                intent.putExtra("position", position-1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both title controls close the screen, and other view ids are ignored.
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.title_lefttext:
                finish();
                break;
        }
    }

    /**
     * Builds and sends the list request for one tab; the response is parsed on success, and every
     * outcome stops that tab's progress and list animations.
     */
    private void getNotes(final PaperAdapter.TYPE type) {
        final RequestParams params = HttpTools.getRequestParams();
        String url;
        if (type == PaperAdapter.TYPE.RECEIVE) {
            url = Config.GET_MY_RECEIVE_NOTE;
            // Paging cursor: when notes are already loaded, the id of the last one is sent; an
            // empty list sends no id, which is how refresh, delete and the readNote broadcast get
            // the first page.
            if (data1.size() > 0)
                params.addQueryStringParameter("id", data1.get(data1.size() - 1).getId());
        } else {
            url = Config.GET_MY_SEND_NOTE;
            if (data2.size() > 0)
                params.addQueryStringParameter("id", data2.get(data2.size() - 1).getId());
        }
        // Every request in this class carries the user id and token from AppConstants.TOKENINFO,
        // so that object must be set before this screen loads.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String msg = objectResponseInfo.result.toString();
                            Logs.log(msg);
                            JSONObject json = new JSONObject(msg);
                            // optInt returns 0 for a missing code, so a reply without one goes to
                            // the error toast below, which shows the code and the message.
                            if (json.optInt("code") == 200 && json.has("body")) {
                                JSONObject body = json.getJSONObject("body");
                                int unReadCount = 0;
                                int readCount = 0;
                                // optInt yields 0 for an absent key, so both counts default to 0;
                                // the label then reads (0/0) if a list still arrives.
                                unReadCount = body.optInt("count");
                                readCount = body.optInt("readCount");
                                if (body.has("count")) {
                                    // A count of 0 shows the no-more-data toast, but a list in the
                                    // same response is still appended below.
                                    if (unReadCount==0){
                                        showCustomToast("没有更多数据了");
                                    }
                                    if (type == PaperAdapter.TYPE.RECEIVE) {
                                        // Load-more is turned on only when count is at least 20; a
                                        // count of 35 enables it and a count of 12 disables it. If
                                        // the body has no count, the current setting is left as it
                                        // was.
                                        if (unReadCount<20) {
                                            listView1.setPullLoadEnable(false);
                                        } else {
                                            listView1.setPullLoadEnable(true);
                                        }
                                    } else {
                                        if (unReadCount < 20) {
                                            listView2.setPullLoadEnable(false);
                                        }else{
                                            listView2.setPullLoadEnable(true);
                                        }
                                    }

                                }
                                if (body.has("list")) {
                                    JSONArray list = body.getJSONArray("list");
                                    List<Note> list1 = JSONBuilder.getBuilder().jsonToObjects(list.toString(), Note.class);
                                    if (list1 != null && list1.size() != 0) {
                                        if (type == PaperAdapter.TYPE.RECEIVE) {
                                            data1.addAll(list1);
                                            adapter1.notifyDataSetChanged();
                                            // The label shows (count - readCount)/count, so count
                                            // 25 with readCount 10 reads (15/25); it is refreshed
                                            // only when a non-empty page arrives.
                                            tabButton1.setText("我接收的消息("+(unReadCount - readCount) +"/"+unReadCount + ")");
                                        } else {
                                            data2.addAll(list1);
                                            adapter2.notifyDataSetChanged();
                                            tabButton2.setText("我发出的消息("+(unReadCount - readCount) +"/"+unReadCount  + ")");                                       }
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                            // The success and parse-error paths both stop the progress indicator
                            // and the list's refresh and load-more animations; onFailure does the
                            // same and also shows a toast.
                            stopProcess();
                            stopListViewLoadMore(type);
                        } catch (JSONException e) {
                            stopProcess();
                            stopListViewLoadMore(type);
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        stopListViewLoadMore(type);
                        showCustomToast("获取数据失败");
                    }
                }
        );
    }

    /**
     * Posts to the reply endpoint with a fixed loveWallId and appends the returned notes to the
     * received list. It then relabels the first tab as the number of received notes whose
     * getHadReply() is 0 over the total loaded; 3 unreplied among 5 loaded gives (3/5).
     */
    private void getReplyNotes() {
        final RequestParams params = HttpTools.getRequestParams();
        String url = Config.POST_REPLY_NOTE;
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("loveWallId", "10");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String msg = objectResponseInfo.result.toString();
                            Log.d("info", "dogetMySendNotes**************************" + msg);
                            JSONObject json = new JSONObject(msg);
                            if (json.optInt("code") == 200 && json.has("body")) {
                                JSONObject body = json.getJSONObject("body");
                                if (body.has("list")) {
                                    JSONArray list = body.getJSONArray("list");
                                    List<Note> list1 = JSONBuilder.getBuilder().jsonToObjects(list.toString(), Note.class);
                                    if (list1 != null && list1.size() != 0) {
                                        data1.addAll(list1);
                                        adapter1.notifyDataSetChanged();
                                        // The count runs over all of data1, including notes loaded
                                        // earlier, not only the page just added.
                                        int unhadReply = 0;
                                        for (int i = 0; i < data1.size(); i++) {
                                            if (data1.get(i).getHadReply() == 0) {
                                                unhadReply = unhadReply + 1;
                                            }
                                        }
                                        tabButton1.setText("我接收的纸条(" + unhadReply + "/" + data1.size() + ")");
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }
                                }
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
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
                        showCustomToast("获取数据失败");
                    }
                }
        );
    }


    /**
     * Deletion is an HTTP DELETE carrying the note id, and the endpoint depends on the type.
     */
    private void deleteById(String id, final PaperAdapter.TYPE type, int postion) {
        showProcess();
        String url;
        if (type == PaperAdapter.TYPE.RECEIVE) {
            url = Config.DELETE_RECEIVE_NOTE_BY_ID;
        }else{
            url =Config.DELETE_SEND_NOTE_BY_ID;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", id);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String msg = objectResponseInfo.result.toString();
                            Log.d("info", "dogetMySendNotes**************************" + msg);
                            JSONObject json = new JSONObject(msg);
                            // A code of 200 is enough here; unlike getNotes, no body is required.
                            if (json.optInt("code") == 200) {
                                  if (type==PaperAdapter.TYPE.RECEIVE){
                                      showProcess();
                                      // Clearing first makes the following getNotes call send no
                                      // id, so the tab reloads from its first page without the
                                      // deleted note.
                                      data1.clear();
                                      adapter1.notifyDataSetChanged();
                                      getNotes(PaperAdapter.TYPE.RECEIVE);//获取我接收的纸条列表
                                  }else {
                                      showProcess();
                                      data2.clear();
                                      adapter2.notifyDataSetChanged();
                                      getNotes(PaperAdapter.TYPE.SEND);//获取我发出的纸条列表

                                  }
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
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
                    }
                }
        );
    }

    /**
     * Both stop calls are made because one getNotes completion path serves pull-to-refresh and
     * load-more alike, whichever of them started the request.
     */
    private void stopListViewLoadMore(PaperAdapter.TYPE type) {
        if (type == PaperAdapter.TYPE.RECEIVE) {
            listView1.stopLoadMore();
            listView1.stopRefresh();
        } else {
            listView2.stopLoadMore();
            listView2.stopRefresh();
        }
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // The receiver reacts only to these two action strings, and onReceive checks for each of
        // them by name.
        IntentFilter filter = new IntentFilter();
        filter.addAction("readNote");
        filter.addAction("love_wall_add_black");
        registerReceiver(receiver,filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // readNote reloads the received list from its first page, in the same order of steps
            // as a pull-to-refresh: clear, notify, show progress, fetch.
            if ("readNote".equals(action)){
                Logs.log("收到列表 "+action);
                data1.clear();
                adapter1.notifyDataSetChanged();
                showProcess();
                getNotes(PaperAdapter.TYPE.RECEIVE);
            }else if (intent.getAction().equals("love_wall_add_black")) {
                getNotes(PaperAdapter.TYPE.RECEIVE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate; skipping it would leave the
        // receiver registered after the activity is destroyed, which Android reports as a leaked
        // receiver.
        unregisterReceiver(receiver);
    }
}
