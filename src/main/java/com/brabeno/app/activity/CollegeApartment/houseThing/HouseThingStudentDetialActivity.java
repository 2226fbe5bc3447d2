/*
 * Shows a paged, searchable list of checked-in people for one statistics item. The item and the
 * request URL both arrive as intent extras. onCreate binds the views, reads both extras and
 * requests the first page. getStudentData sends a GET with token, user, college, page number,
 * nation code and optional filters, and on success stores the parsed page and calls refreshView.
 * The search box, switch-item taps, swipe and end-of-list scrolling all funnel into getStudentData
 * and share pageNum, lastQuery and lastFirstChar. Tapping a row opens a detail screen for that
 * person's id.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.CheckInPerson;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.PageCheckInPerson;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.ThingTongJi;
import com.brabeno.app.activity.CollegeApartment.util.EndlessRecyclerOnScrollListener;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SwitchGroup;
import com.brabeno.app.widget.SwitchItemView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HouseThingStudentDetialActivity extends NormalActivity implements SwitchGroup.ItemHander{


    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.right_button)
    ImageButton rightButton;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.under_search_layout)
    View underSearchLayout;
    @Bind(R.id.student_list)
    RecyclerView studentList;
    @Bind(R.id.switch_group)
    SwitchGroup mSwitchGroup;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private MyAdapter adapter;
    /**
     * Backing list for MyAdapter, filled only by refreshView and cleared on a switch-item tap.
     */
    private List<CheckInPerson> checkInPersonList=new ArrayList<CheckInPerson>();
    /**
     * 1-based page to request next. Callers set it before calling getStudentData, and refreshView
     * reads it to choose between replacing and appending.
     */
    private int pageNum=1;
    /**
     * Most recently parsed page. It stays null until the first successful response and supplies
     * the total page count that paging checks.
     */
    private PageCheckInPerson pageCheckInPerson;
    /**
     * Statistics item from the intent. Its nation code is sent with every request.
     */
    private ThingTongJi item;
    private String url;
    /**
     * Filters of the latest request, reused by swipe and scroll paging so later pages keep the
     * same filter.
     */
    private String lastQuery="";
    private String lastFirstChar="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_thing_search_layout);
        // Keeps the soft keyboard hidden when the screen opens, even though it has a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        item = (ThingTongJi) getIntent().getSerializableExtra("item");
        url = getIntent().getStringExtra("url");
        initViews();
        // The first load happens only when both extras are present. Otherwise the list stays empty
        // until another trigger sends a request.
        if(item!=null&&!TextUtils.isEmpty(url)){
            getStudentData("","",item);
        }

    }

    private void initViews(){
        rightButton.setVisibility(View.GONE);
        titleName.setText("人员明细");
        searchEdit.setHint("请输入需要搜索的人员姓名");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or an Enter key press. The event can be
                // null for editor actions, hence the null check.
                if(actionId == EditorInfo.IME_ACTION_SEARCH||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    // Resetting to 1 makes refreshView replace the list. This reset happens even
                    // when the text is empty and no request follows.
                    pageNum=1;
                    String s = searchEdit.getText().toString();
                    if(!TextUtils.isEmpty(s)){
                        // A text search passes an empty first-char filter, so any letter filter
                        // chosen earlier is dropped.
                        getStudentData(s,"",item);
                        return  true;
                    }
                }
                return false;
            }
        });
        // Both buttons go to this activity's onClick.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        adapter = new MyAdapter();
        linearLayoutManager = new LinearLayoutManager(this);
        studentList.setLayoutManager(linearLayoutManager);
        studentList.setAdapter(adapter);
        mSwitchGroup.setItemHander(this);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swiping loads the next page rather than reloading, and does nothing until
                // pageCheckInPerson has been set by an earlier successful response.
                if(pageCheckInPerson!=null&&pageNum<pageCheckInPerson.getTotalPage()){
                    pageNum++;
                    getStudentData(lastQuery, lastFirstChar,item);
                }else{
                    // The spinner must be stopped by hand when no request is sent, or it keeps
                    // spinning.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        studentList.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager,1) {

            @Override
            public void onLoadMore(int current_page) {
                // Loads only pages that exist. For example, with 3 total pages, current_page 4
                // sends nothing.
                if(current_page<=pageCheckInPerson.getTotalPage()){
                    // Takes the scroll listener's page number, which is above 1 here, so
                    // refreshView appends rather than replaces.
                    pageNum=current_page;
                    getStudentData(lastQuery, lastFirstChar,item);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A switch item's text becomes the first-char filter and the search text is dropped. The
        // list is cleared and redrawn at once, so old rows disappear before the response arrives.
        if(v instanceof SwitchItemView){
            CharSequence text = ((SwitchItemView) v).getText();
            checkInPersonList.clear();
            adapter.notifyDataSetChanged();
            pageNum=1;
            getStudentData("",(String) text,item);
        }else if(v == leftButton){
            finish();
        }else if(v ==rightButton){

        }

    }

    private  void refreshView(){
        // Relies on pageCheckInPerson being non-null, which the success callback checks before
        // calling this.
        List<CheckInPerson> l=pageCheckInPerson.getList();
        // Page 1 replaces the list and later pages append to it. The adapter is notified after
        // every page.
        if(pageNum==1){
            checkInPersonList.clear();
        }
        // A null or empty page adds nothing. On page 1 that leaves the list empty.
        if(l!=null&&l.size()>0){
            checkInPersonList.addAll(l);
        }
        adapter.notifyDataSetChanged();


    }

    private void getStudentData(String queryString,String fistChar,ThingTongJi item){
        // The progress indicator started here is stopped on every outcome in the callbacks.
        showProcess();
        // The filters are saved before sending, so paging repeats them even if this request fails.
        lastQuery=queryString;
        lastFirstChar=fistChar;
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // pageNum is read at send time, which is why callers update it first.
        params.addQueryStringParameter("pageNum", pageNum+"");
        params.addQueryStringParameter("nationCode", item.getNationCode());
        // Empty filters are left out of the query entirely rather than sent as blank values.
        if(!TextUtils.isEmpty(queryString)){
            params.addQueryStringParameter("searchContent", queryString);
        }
        if(!TextUtils.isEmpty(fistChar)){
            params.addQueryStringParameter("firstChar", fistChar);
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Ends the swipe spinner whatever the response holds.
                swipeRefreshLayout.setRefreshing(false);
                String result=responseInfo.result;

                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // Only code 200 carries data. Any other code shows the server's message and
                    // leaves pageCheckInPerson as it was.
                    if(jsonObject.getInt("code")==200){
                        if (jsonObject.has("body")){
                            // Overwrites the previous page, which also refreshes the total page
                            // count used by swipe and scroll paging.
                            pageCheckInPerson= JSONBuilder.getBuilder().jsonToObject(jsonObject.getString("body"), PageCheckInPerson.class);
                            if(pageCheckInPerson!=null){
                                refreshView();
                            }else{
                                showCustomToast("没有数据");
                            }
                        }else{
                            ToastUtil.showS(context,"数据格式错误");
                        }
                    }else{
                        ToastUtil.showS(context,jsonObject.optString("message"));
                    }

                    stopProcess();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopProcess();
                    final String errorMessage=e.getMessage();
                    ToastUtil.showS(context,errorMessage);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                swipeRefreshLayout.setRefreshing(false);
                stopProcess();
                ToastUtil.showS(context,s);
            }
        });

    }



    /**
     * Renders checkInPersonList. Each row is filled from one CheckInPerson and opens that person's
     * details when tapped.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view=getLayoutInflater().inflate(R.layout.house_thing_search_item_layout,parent,false);
            ViewHolder holder=new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final CheckInPerson item = checkInPersonList.get(position);
            if(item!=null){
                // Row numbers are 1-based, so position 0 shows "1".
                holder.itemPosition.setText(position + 1 + "");
                // Empty fields are set to "" explicitly so that a recycled row does not keep the
                // previous person's text.
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.itemName.setText(item.getName());
                } else {
                    holder.itemName.setText("");
                }
                // Sex "0" gets the male drawable and "1" the female one. Any other value sets
                // nothing, so the view keeps whatever background it already had.
                if ("0".equals(item.getSex())) {//男
                    holder.itemSex.setBackgroundResource(R.drawable.sexmale);
                } else if("1".equals(item.getSex())){
                    holder.itemSex.setBackgroundResource(R.drawable.sexfemale);
                }
                if(!TextUtils.isEmpty(item.getStudentNo())){
                    holder.itemStudentNum.setText(item.getStudentNo());
                } else {
                    holder.itemStudentNum.setText("");
                }
                if(!TextUtils.isEmpty(item.getRoomNum())){
                    holder.itemRoomNum.setText(item.getRoomNum());
                } else {
                    holder.itemRoomNum.setText("");
                }

                if(!TextUtils.isEmpty(item.getPremisesName())){
                    holder.areaPremise.setText(item.getPremisesName());
                } else {
                    holder.areaPremise.setText("");
                }

                if(!TextUtils.isEmpty(item.getFacultyName())){
                    holder.itemStudentYuanxi.setText(item.getFacultyName());
                } else {
                    holder.itemStudentYuanxi.setText("");
                }
                if(!TextUtils.isEmpty(item.getGrade())){
                    holder.gradeClass.setText(item.getGrade());
                } else {
                    holder.gradeClass.setText("");
                }
                if(!TextUtils.isEmpty(item.getProgram())){
                    holder.itemStudentZhuanye.setText(item.getProgram());
                } else {
                    holder.itemStudentZhuanye.setText("");
                }
                if(!TextUtils.isEmpty(item.getNativePlace())){
                    holder.itemStudentJiguan.setText(item.getNativePlace());
                } else {
                    holder.itemStudentJiguan.setText("");
                }

                // The listener captures this row's CheckInPerson and passes its id to the detail
                // screen as "studentId".
                holder.itemView.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        Intent intent = new Intent(HouseThingStudentDetialActivity.this, FloorRoomSimpleDetialActivity.class);
                        intent.putExtra("studentId", item.getId());
                        context.startActivity(intent);
                    }
                });
            }



        }

        @Override
        public int getItemCount() {
            return checkInPersonList.size();
        }
    }

    /**
     * Looks up every row view once when the row is inflated, so binding does not repeat the
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        public CircleImageView itemIcon;
        public TextView itemPosition;
        public TextView itemName;
        public TextView itemSex;
        public  TextView itemStudentNum;
        public TextView itemRoomNum;
        public TextView areaPremise;
        public TextView itemStudentYuanxi;
        public TextView gradeClass;
        public TextView itemStudentZhuanye;
        public TextView itemStudentJiguan;
        /**
         * This field hides RecyclerView.ViewHolder's own itemView. The constructor points both at
         * the same inflated row.
         */
        public View itemView;

        public ViewHolder(View view){
            super(view);
            itemView=view;
            itemIcon = (CircleImageView)view.findViewById(R.id.item_icon);
            itemPosition = (TextView) view.findViewById(R.id.item_position);
            itemName = (TextView) view.findViewById(R.id.item_name);
            itemSex = (TextView) view.findViewById(R.id.item_sex);
            itemStudentNum = (TextView) view.findViewById(R.id.item_student_num);
            itemRoomNum = (TextView) view.findViewById(R.id.item_room_num);
            areaPremise = (TextView) view.findViewById(R.id.area_premise);
            itemStudentYuanxi = (TextView) view.findViewById(R.id.item_student_yuanxi);
            gradeClass = (TextView) view.findViewById(R.id.grade_class);
            itemStudentZhuanye = (TextView) view.findViewById(R.id.item_student_zhuanye);
            itemStudentJiguan = (TextView)view.findViewById(R.id.item_student_jiguan);
        }
    }
}
