/*
 * Shows one of three lists of dictionary entries, chosen by the intent extras "type" and "type2":
 * the user's favourites (type 0), the user's uploads (type 1, type2 0), or the review list (type
 * 1, type2 1), which has three status tabs. onCreate only reads the extras and sets the layout.
 * onResume builds the title and the list once for each create or restart, using the isOnCreate
 * flag. Each list is filled by a network call that empties and refills the shared list data or
 * data2 and then notifies the matching adapter, and pull-to-refresh runs the same load again. A
 * swipe-to-delete menu is offered for favourites and, with permission, for the review list. A
 * successful delete removes the row from data2, and tapping a review row opens DicReviewActivity
 * for a result that triggers a reload.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DicFavoriteActivity extends NormalActivity implements View.OnClickListener {
    private static final int ADD = 1000;
    private static final int ADD_BACK = 1001;
    /**
     * Request code passed to startActivityForResult when a review row is opened and matched again
     * in onActivityResult.
     */
    private static final int REQUEST_CODE_CHECK = 100;
	/**
	 * Set to true in onCreate and onRestart and cleared by onResume, so the views are rebuilt
	 * after a create or a restart but not on every resume, such as a resume after a plain pause.
	 */
	private boolean isOnCreate = false;
	private int type = 0;// 0 -> 我的收藏   1 -> 我的上传/词条审核
	private int type2 = 0;// 0 -> 我的上传  1 -> 词条审核
    /**
     * Evaluated once when the activity object is constructed, before onCreate runs. In review mode
     * it decides whether the swipe delete menu is attached.
     */
    private boolean hasPermiss = judgePermission(ResourceId.PUBLISH_DICTIONARY_DELETE);
    private XSwipeMenuListView lv;
    private NoticeListAdapter adapter;
    private NoticeListAdapter2 adapter2;
    /**
     * Backs adapter and is used by the uploads list. getUpload empties and refills it in place, so
     * the adapter keeps holding the same list object.
     */
    private List<DictionaryAuth> data;  //接口请求下来的集合
    /**
     * One slot for each review tab, indexed by currentIndex. Clicking a tab sets that tab's slot
     * to 1.
     */
    int pageNum[] = new int[3];
    /**
     * Index of the selected review tab, from 0 to 2, and 0 by default. addTab uses it to pick the
     * highlighted tab, and getReview turns it into the authStatus query value.
     */
    private int currentIndex;
    private LinearLayout tab0;
    /**
     * Backs adapter2 and is shared by the favourites list and the review list. The delete
     * callbacks remove rows from it by position.
     */
    private List<DictionaryAuth> data2;  //接口请求下来的集合
    /**
     * Starts as the name of the college in AppConstants.indexCollegeId. Both adapters write back
     * into it while binding rows.
     */
    private String scName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        // Looked up once here as the fallback school label for rows that carry no college of their
        // own.
        scName = SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId);
        type = getIntent().getIntExtra("type", 0);
        type2 = getIntent().getIntExtra("type2", 0);
        this.setContentView(R.layout.dic_review_layout);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isOnCreate = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // initTitle runs before initViews because initViews calls addTab, and addTab needs
            // tab0, which initTitle looks up.
            initTitle();
            initViews();
        }
    }

    /**
     * Shows the title and the close button and labels the title for the current mode. Clicks on
     * the button are sent to onClick.
     */
    private void initTitle(){
        ImageButton i = (ImageButton) findViewById(R.id.save_btn);
        TextView t = (TextView)findViewById(R.id.titleTxt);
        i.setVisibility(View.VISIBLE);
        t.setVisibility(View.VISIBLE);
        tab0 = (LinearLayout)findViewById(R.id.tab0);
        if (type == 0) {
            t.setText("我的收藏");
        } else if (type == 1) {
            if (type2 == 0){
                t.setText("我的上传");
                // In both type 1 modes the column headers read entry, upload time and category, in
                // place of the layout's defaults.
                setTextMsg(R.id.tv, "词条");
                setTextMsg(R.id.tv1, "上传时间");
                setTextMsg(R.id.tv2, "类别");
            }else {
                t.setText("词条审核");
                setTextMsg(R.id.tv, "词条");
                setTextMsg(R.id.tv1, "上传时间");
                setTextMsg(R.id.tv2, "类别");
                // The tab strip is made visible only in review mode, because only that mode
                // filters by status.
                tab0.setVisibility(View.VISIBLE);
            }
        }
        t.setTextColor(getResources().getColor(R.color.white));
        t.setTextSize(18);
        i.setOnClickListener(this);
    }

    /**
     * Builds fresh lists and adapters each time it runs, attaches the adapter for the current mode
     * and starts the first load. It also wires refresh, swipe delete and row taps, and all three
     * branch on the same type and type2 values.
     */
    private void initViews(){
        findViewById(R.id.add_notice).setVisibility(View.GONE);
        findViewById(R.id.tab).setVisibility(View.VISIBLE);
        data = new ArrayList<>();
        data2 = new ArrayList<>();
        lv = (XSwipeMenuListView) findViewById(R.id.noticelistview);
        adapter = new NoticeListAdapter(this, data);
        adapter2 = new NoticeListAdapter2(this, data2);

        if (type == 0) {
            // Favourites use adapter2 over data2, the same pair as the review list, so the delete
            // handlers below work on data2 in both modes.
            lv.setAdapter(adapter2);
            getFavarite();
        } else if (type == 1) {
            if (type2 == 0) {
                lv.setAdapter(adapter);
                getUpload();
            }else {
                // The tab strip is drawn with the saved currentIndex before the first review
                // request, which filters by that same index.
                addTab(currentIndex);
                lv.setAdapter(adapter2);
                getReview();
            }
        }
        lv.setDividerHeight(2);
        // Load-more is turned off because every load fetches the whole list and replaces it.
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the first-load branch from above, so a pull reloads whichever
                // list this mode shows.
                if (type == 0) {
                    lv.setAdapter(adapter2);
                    getFavarite();
                } else if (type == 1) {
                    if (type2 == 0) {
                        lv.setAdapter(adapter);
                        getUpload();
                    } else {
                        addTab(currentIndex);
                        lv.setAdapter(adapter2);
                        getReview();
                    }
                }
            }
            @Override
            public void onLoadMore() {
            }
        });

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 删除
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        // The menu is attached only for favourites, or for review mode when hasPermiss is true. In
        // upload mode no row can be swiped, so no delete runs there.
        if (type == 0) {
            lv.setMenuCreator(creator);
        }
        if (type == 1 && type2 == 1 && hasPermiss) {
            lv.setMenuCreator(creator);
        }

        lv.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Index 0 is the single delete item that the creator above adds.
                        if (type == 0) {
                            delete(data2.get(position).getId(), position);
                        } else if (type == 1){
                            // Checks that type2 is set and that the position still exists in data2
                            // before deleting, since the list may have been reloaded after the
                            // swipe.
                            if (type2 != 0 && data2 != null && data2.size() > position) {
                                if (data2.get(position) != null) {
                                    delete2(data2.get(position).getId(), position);
                                }
                            }
                        }
                        break;
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Favourite rows open the detail screen with the entry passed as the extra
                // "DictionaryAuth". Rows in upload mode do nothing when tapped.
                if (type == 0){
                    DictionaryAuth item = (DictionaryAuth) parent.getItemAtPosition(position);
                    startActivity(new Intent(context, DicDetailActivity.class).putExtra("DictionaryAuth",item).putExtra("TYPE", "DictionaryAuth"));
                }else if (type == 1){
                    if (type2 != 0) {
                        DictionaryAuth item = (DictionaryAuth) parent.getItemAtPosition(position);
                        Intent intent = new Intent(context, DicReviewActivity.class);
                        // This local Bundle named data is separate from the data field that backs
                        // the uploads list.
                        Bundle data = new Bundle();
                        data.putSerializable("item", item);
                        intent.putExtras(data);
                        // Opened for a result so that onActivityResult can reload the review list
                        // when the review screen reports RESULT_OK.
                        startActivityForResult(intent, REQUEST_CODE_CHECK);
                    }
                }
            }
        });

        ((ImageView)findViewById(R.id.add_notice)).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the review screen reloads the list, and it keeps the currently
        // selected tab. Any other result leaves the list as it is.
        if (requestCode == REQUEST_CODE_CHECK) {
            if (resultCode == RESULT_OK) {
                getReview();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The close button and the title's left text both end the screen. A tab click switches the
        // review filter.
        switch (v.getId()){
            case R.id.save_btn:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.tv_tab_1:
                // addTab stored the tab's index as an Integer tag, and this cast unboxes it to a
                // value from 0 to 2.
                currentIndex = (int)v.getTag();
                // The whole strip is rebuilt so the underline moves to the tab that was clicked.
                addTab(currentIndex);
                data.clear();
                adapter.notifyDataSetChanged();
                pageNum[currentIndex] = 1;
                // Reloads data2 with authStatus taken from the new currentIndex.
                getReview();
                break;
        }
    }

    /**
     * Empties tab0 and inflates three tab views again. Each one gets a tag with its index, this
     * activity as its click listener and a width of one third of the screen, so a 1080 px screen
     * gives three tabs of 360 px.
     */
    private void addTab(int position){
        tab0.removeAllViews();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int screenWidth2 = wm.getDefaultDisplay().getWidth();
        // The loop runs for i = 0, 1 and 2, which match the pending, reviewed and rejected labels
        // and the authStatus values that getReview sends.
        for (int i =0;i < 3;i++){
            RelativeLayout v = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.paper_tab_layout,null,true);
            v.setBackgroundColor(Color.parseColor("#f1f8ff"));
            TextView tv_tab_1 = (TextView)v.findViewById(R.id.tv_tab_1);
            tv_tab_1.setOnClickListener(this);
            tv_tab_1.setTag(i);
            TextView tv_tab_bottom_text = (TextView)v.findViewById(R.id.tv_tab_bottom_text);
            switch (i){
                case 0:
                    tv_tab_1.setText("待审批");
                    break;
                case 1:
                    tv_tab_1.setText("已审核");
                    break;
                case 2:
                    tv_tab_1.setText("未通过");
                    break;
                case 3:
                    tv_tab_1.setText("未申请");
                    break;
            }
            // Both branches give the text the same colour. Only the bottom bar differs: yellow on
            // the selected tab and transparent on the others.
            if (i == position){
                tv_tab_1.setTextColor(Color.parseColor("#333333"));
                tv_tab_bottom_text.setBackgroundColor(Color.parseColor("#fbda6b"));
            }else{
                tv_tab_1.setTextColor(Color.parseColor("#333333"));
                tv_tab_bottom_text.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth2/3, LinearLayout.LayoutParams.WRAP_CONTENT);
            tab0.addView(v,lp);
        }
    }

	/**
	 * Ends both the load-more and the pull-refresh indicators. Every load callback calls it on
	 * success and on failure so the refresh header doesn't stay open.
	 */
	private void stopListViewLoadMore() {
        lv.stopLoadMore();
        lv.stopRefresh();
    }
	/**
	 * List adapter for the uploads mode. It reads rows straight from the list it was given, which
	 * is the activity's data.
	 */
	public class NoticeListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater = null;        //得到一个LayoutInfalter对象用来导入布局
        private List<DictionaryAuth> actList;

        public NoticeListAdapter(Context context, List<DictionaryAuth> actList) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.actList = actList;
        }

        /**
         * Replaces the backing list reference and redraws the list.
         */
        public void setList(List<DictionaryAuth> actList)
        {
            this.actList = actList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return actList.size();
        }

        @Override
        public DictionaryAuth getItem(int position) {
            return actList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, since rows have no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // The ViewHolder constructor stores itself as the view's tag, so the getTag call below
            // returns a holder for new views and for recycled ones.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dic_favorite_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            DictionaryAuth model = getItem(position);
            holder.tv.setTextColor(Color.parseColor("#5599e5"));

            String SCname = scName;
            // Takes the college name from the user on the first history entry and checks every
            // step of the chain for null. If any step is missing it falls back to scName.
            if (model.getHistory() != null && model.getHistory().size() > 0 && model.getHistory().get(0).getUser() != null && model.getHistory().get(0).getUser().getCollege() != null && model.getHistory().get(0).getUser().getCollege().getXxmc() != null)
            {
                SCname = model.getHistory().get(0).getUser().getCollege().getXxmc();
            }
            // Writing the result back to scName means a row without history shows the college name
            // resolved for the row bound just before it.
            scName = SCname;
            holder.tv12.setText("[" + scName + "]");

            if (model != null){
                if (type == 0){
                    if (model.getName() != null) {
                        holder.tv.setText(model.getName());
                    }else {
                        holder.tv.setText("");
                    }
                    if (model.getTypeName() != null){
                        holder.tv1.setText(model.getTypeName());
                    }else {
                        holder.tv1.setText("");
                    }
                    if (model.getAuthTime() != null){
                        holder.tv2.setText(model.getAuthTime());
                    }else {
                        holder.tv2.setText("");
                    }
                }else if (type == 1){
                    // In type 1 the school label is hidden and the columns show name,
                    // authorisation time and category.
                    holder.tv12.setVisibility(View.GONE);
                    if (model.getName() != null) {
                        holder.tv.setText(model.getName());
                    }else {
                        holder.tv.setText("");
                    }
                    if (model.getAuthTime() != null){
                        holder.tv1.setText(model.getAuthTime());
                    }else {
                        holder.tv1.setText("");
                    }
                    // The category is written only when authStatus is 0 or more and typeName is
                    // not empty. Its colour follows the status: 0 gives amber, 1 gives dark grey,
                    // and any other value, for example 2, gives red.
                    if (model.getAuthStatus() >= 0 && model.getTypeName() != null && !TextUtils.isEmpty(model.getTypeName())){
                        if (model.getAuthStatus() == 0){
                            holder.tv2.setText(model.getTypeName());
                            holder.tv2.setTextColor(Color.parseColor("#f6b404"));
                        }else if (model.getAuthStatus() == 1){
                            holder.tv2.setText(model.getTypeName());
                            holder.tv2.setTextColor(Color.parseColor("#333333"));
                        }else {
                            holder.tv2.setText(model.getTypeName());
                            holder.tv2.setTextColor(Color.parseColor("#f4261b"));
                        }
                    }
                }
            }
            return convertView;
        }


        /**
         * Holds the four text views of dic_favorite_list_item so that findViewById runs once for
         * each inflated row.
         */
        class ViewHolder {
            TextView tv; //词条
            TextView tv1; //上传时间
            TextView tv12; //[学校]
            TextView tv2; //类别

            public ViewHolder(View convertView) {
                tv = (TextView) convertView.findViewById(R.id.tv);
                tv1 = (TextView) convertView.findViewById(R.id.tv1);
                tv12 = (TextView) convertView.findViewById(R.id.tv12);
                tv2 = (TextView) convertView.findViewById(R.id.tv2);
                convertView.setTag(this);
            }
        }
    }

    /**
     * Loads the user's uploads with a GET to Config.GET_DIC_REVIEW, sending userId, tokenId and
     * collegeId. Unlike getReview it sends no authStatus. The callback replaces the contents of
     * data in place.
     */
    private void getUpload(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        String url = Config.GET_DIC_REVIEW;
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.request(context, url, params, HttpRequest.HttpMethod.GET, DictionaryAuth.class, null, true,
                new CallBack<DictionaryAuth>() {
                    public void onBack(DictionaryAuth t, List<DictionaryAuth> ts, int count) {
                        data.clear();
                        // A null or empty result leaves data empty, so the list shows no rows.
                        if (ts != null && ts.size() > 0) {
                            data.addAll(ts);
                        }

                        adapter.notifyDataSetChanged();

                        stopListViewLoadMore();
                    }

                    @Override
                    public void onFail(String msg) {
                        stopListViewLoadMore();
                    }
                });
    }

    /**
     * List adapter shared by the favourites and review modes, backed by data2. Its binding matches
     * NoticeListAdapter except for the time and status columns.
     */
    public class NoticeListAdapter2 extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater = null;        //得到一个LayoutInfalter对象用来导入布局
        private List<DictionaryAuth> actList;

        public NoticeListAdapter2(Context context, List<DictionaryAuth> actList) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.actList = actList;
        }

        public void setList(List<DictionaryAuth> actList)
        {
            // getReview passes data2 itself, so here this comes down to a redraw.
            this.actList = actList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return actList.size();
        }

        @Override
        public DictionaryAuth getItem(int position) {
            return actList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dic_favorite_list_item, parent, false);
                holder = new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            DictionaryAuth model = getItem(position);
            holder.tv.setTextColor(Color.parseColor("#5599e5"));

            // Uses the same college-name fallback as NoticeListAdapter and writes it into the same
            // shared scName.
            String SCname = scName;
            if (model.getHistory() != null && model.getHistory().size() > 0 && model.getHistory().get(0).getUser() != null && model.getHistory().get(0).getUser().getCollege() != null && model.getHistory().get(0).getUser().getCollege().getXxmc() != null)
            {
                SCname = model.getHistory().get(0).getUser().getCollege().getXxmc();
            }
            scName = SCname;
            holder.tv12.setText("[" + scName + "]");

            if (model != null){
                if (type == 0){
                    if (model.getName() != null) {
                        holder.tv.setText(model.getName());
                    }else {
                        holder.tv.setText("");
                    }
                    if (model.getTypeName() != null){
                        holder.tv1.setText(model.getTypeName());
                    }else {
                        holder.tv1.setText("");
                    }
                    if (model.getAuthTime() != null){
                        holder.tv2.setText(model.getCreateTime());
                    }else {
                        holder.tv2.setText("");
                    }
                }else if (type == 1){
                    holder.tv12.setVisibility(View.GONE);
                    if (model.getName() != null) {
                        holder.tv.setText(model.getName());
                    }else {
                        holder.tv.setText("");
                    }
                    // Shows the authorisation time if there is one, and otherwise the creation
                    // time. TextUtils.isEmpty treats null and "" alike.
                    if (!TextUtils.isEmpty(model.getAuthTime())) {
                        holder.tv1.setText(model.getAuthTime());
                    } else if (!TextUtils.isEmpty(model.getCreateTime())) {
                        holder.tv1.setText(model.getCreateTime());
                    } else {
                        holder.tv1.setText("");
                    }
                    // Turns authStatus into a label: 0 is pending (amber), 1 is reviewed (dark
                    // grey) and any other value is not passed (red).
                    if (model.getAuthStatus() == 0){
                        holder.tv2.setText("待审核");
                        holder.tv2.setTextColor(Color.parseColor("#f6b404"));
                    }else if (model.getAuthStatus() == 1){
                        holder.tv2.setText("已审核");
                        holder.tv2.setTextColor(Color.parseColor("#333333"));
                    }else {
                        holder.tv2.setText("未通过");
                        holder.tv2.setTextColor(Color.parseColor("#f4261b"));
                    }
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv; //词条
            TextView tv1; //上传时间
            TextView tv12; //[学校]
            TextView tv2; //类别
            public ViewHolder(View convertView) {
                tv = (TextView) convertView.findViewById(R.id.tv);
                tv1 = (TextView) convertView.findViewById(R.id.tv1);
                tv12 = (TextView) convertView.findViewById(R.id.tv12);
                tv2 = (TextView) convertView.findViewById(R.id.tv2);
                convertView.setTag(this);
            }
        }
    }

    /**
     * Loads the user's favourites with a GET to Config.GET_DIC_FAVARITE, sending only userId and
     * tokenId. The callback replaces the contents of data2 and redraws adapter2.
     */
    private void getFavarite(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        String url = Config.GET_DIC_FAVARITE;
        HttpTools.request(context, url, params, HttpRequest.HttpMethod.GET, DictionaryAuth.class, null, true,
                new CallBack<DictionaryAuth>() {
                    public void onBack(DictionaryAuth t, List<DictionaryAuth> ts, int count) {
                        data2.clear();
                        if (ts != null && ts.size() > 0) {
                            data2.addAll(ts);
                        }

                        adapter2.notifyDataSetChanged();

                        stopListViewLoadMore();
                    }

                    @Override
                    public void onFail(String msg) {
                        stopListViewLoadMore();
                    }
                });
    }

    /**
     * Loads the review list for the selected tab. Instead of HttpTools.request it sends the
     * request through HttpUtils directly and parses the JSON reply itself. A progress indicator is
     * shown first and is always dismissed in the finally block.
     */
    private void getReview(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // currentIndex maps directly to authStatus, so tab 2 sends authStatus=2. An index outside
        // 0 to 2 would send no status filter.
        if (currentIndex == 0) {
            params.addQueryStringParameter("authStatus", "0");
        } else if (currentIndex == 1) {
            params.addQueryStringParameter("authStatus", "1");
        } else if (currentIndex == 2) {
            params.addQueryStringParameter("authStatus", "2");
        }
        HttpUtils http = HttpTools.getHttpUtils();

        http.send(HttpRequest.HttpMethod.GET, Config.GET_DIC_REVIEW, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "获取词条审核信息——>onSuccess: " + responseInfo.result);
                        stopListViewLoadMore();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // The list is replaced only when the reply's code is 200 and body
                            // holds the entries. Any other code leaves data2 and the screen as
                            // they were.
                            if (200 == jsonObject.optInt("code")) {
                                JSONBuilder jsonBuilder = JSONBuilder.getBuilder();
                                List<DictionaryAuth> reviewList = jsonBuilder.jsonToObjects(jsonObject.optString("body"),DictionaryAuth.class);
                                data2.clear();
                                if (null != reviewList && reviewList.size() > 0) {
                                    data2.addAll(reviewList);
                                }
                                adapter2.setList(data2);
                                stopProcess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogForYJP.i(TAG, "获取词条审核信息——>onFailure: " + error + " " + msg);
                        stopProcess();
                        stopListViewLoadMore();
                    }
                });
    }

    /**
     * Removes a favourite with a DELETE to Config.DELETE_DIC_FAVARITE, sending moduleCode 8 and
     * the entry id as moduleId. The row position is captured at swipe time.
     */
    private void delete(String cId,final int position) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("moduleCode", "8");
        params.addQueryStringParameter("moduleId", cId);

        String url = Config.DELETE_DIC_FAVARITE;
        HttpTools.request(context, url, params, HttpRequest.HttpMethod.DELETE, Dictionary.class, null, true,
                new CallBack<Dictionary>() {
                    public void onBack(Dictionary notice, List<Dictionary> notices, int count) {
                        // The row is removed only when count is 200. Any other count shows no
                        // message and leaves the list unchanged.
                        if (count == 200){
                            data2.remove(position);
                            adapter2.notifyDataSetChanged();
                            showCustomToast("删除成功");
                        }
                    }
                    @Override
                    public void onFail(String msg) {
                        showCustomToast("删除失败");
                    }
                });
    }

    /**
     * Deletes an entry in review mode with a DELETE to Config.DELETE_DIC, sending the entry id as
     * postId.
     */
    private void delete2(String cId,final int position) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("postId", cId);

        String url = Config.DELETE_DIC;
        HttpTools.request(context, url, params, HttpRequest.HttpMethod.DELETE, Dictionary.class, null, true,
                new CallBack<Dictionary>() {
                    public void onBack(Dictionary notice, List<Dictionary> notices, int count) {
                        if (count == 200){
                            // The position is checked again because the list could have been
                            // reloaded and shortened while the request was in flight. The list is
                            // redrawn and the success toast shown even when no row was removed.
                            if (data2.size() > position) {
                                data2.remove(position);
                            }
                            adapter2.notifyDataSetChanged();
                            showCustomToast("删除成功");
                        }
                    }
                    @Override
                    public void onFail(String msg) {
                        showCustomToast("删除失败");
                    }
                });
    }
}
