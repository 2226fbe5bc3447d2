/*
 * Lets the user match a captured face image to a college member record, or start a new record,
 * before opening FaceCreateActivity. The Base64 image arrives as the "image" extra and is shown
 * next to a preview of the chosen member's photo. Pressing the keyboard's search key runs
 * onRefresh, which fetches page 1 of matching members with a GET request, and onLoadMore requests
 * later pages. The request callbacks read the isRefresh and isLoadMore flags to decide whether to
 * replace or extend the list shared with OrgPeopleAdapter. Checking a row sets currentPosition,
 * which decides whether the title-bar button passes that member or a new one on.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives pull-to-load callbacks from the list through IXListViewListener, and routes button
 * clicks to onClick because the buttons register this as their listener.
 */
public class FaceInfoMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.result_tv)
    TextView result_tv;
    @Bind(R.id.create_tv)
    TextView create_tv;
    @Bind(R.id.result_title_lay)
    LinearLayout result_title_lay;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    private OrgPeopleAdapter adapter;
    /**
     * Backing data for OrgPeopleAdapter. It is replaced on a refresh, extended on a load-more, and
     * indexed by currentPosition.
     */
    private List<OrgMemberLookupVo> list=new ArrayList<>();
    /**
     * Base64-encoded face image taken from the launching intent. It is decoded for display and
     * forwarded unchanged to FaceCreateActivity.
     */
    private String image;
    /**
     * currentPage, pageSize and totalPage are overwritten from each successful response body.
     * totalPage starts at 0, so load-more refuses to fetch until a search has succeeded.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    private int totalPage = 0;
    /**
     * These flags tell the shared response callbacks which request is in flight. Each branch that
     * handles a result resets the flag it consumed.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    OrgMemberLookupVo orgMemberLookupVo;
    /**
     * Index into list of the single checked row, or -1 when nothing is checked.
     */
    private int currentPosition=-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_recognition_main_activity);
        // Binding must follow setContentView and come before initTitle and initViews, since both
        // use the bound fields straight away.
        ButterKnife.bind(this);
        image=getIntent().getStringExtra("image");
        initTitle();
        initViews();

    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("人面样本入库");
        titleTxt.setTextColor(Color.WHITE);
        // Clicks on the back button and on right_text are both handled by this activity's onClick.
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("新增录入");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
    }
    private void initViews(){
        // Decodes the passed Base64 string and shows it in imageView1 as the face being
        // registered.
        imageView1.setImageBitmap(BitmapUtil.getBitmapFromBase64(image));
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)
                            textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    // A search always starts over from page 1 through onRefresh, so it also clears
                    // any checked row.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        // Pull-down refresh is turned off, so a new search can only start from the keyboard.
        // Scrolling to the bottom still triggers onLoadMore.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter=new OrgPeopleAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only previews that member's photo in imageView2. Selection changes
                // only through the row's checkbox.
                OrgMemberLookupVo ob = (OrgMemberLookupVo) parent.getItemAtPosition(position);
                if (ob != null && !TextUtils.isEmpty(ob.getImageUrl())) {
                    ImageLoader.getInstance().
                            displayImage(ob.getImageUrl(), imageView2,
                                    App.getImageLoaderDisplayOpition());
                }else {
                    ImageLoader.getInstance().
                            displayImage("drawable://"+R.drawable.default_user_head, imageView2);
                }

            }
        });
        create_tv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.leftButton:{
                this.finish();
                break;
            }
            case R.id.right_text:
                // With no row checked, a new member is pre-filled with the current search text,
                // sex "0" and type 1, matching the create_tv branch. Otherwise the checked member
                // from the list is passed on.
                if (currentPosition==-1){
                    orgMemberLookupVo=new OrgMemberLookupVo();
                    orgMemberLookupVo.setName(et_search.getText().toString());
                    orgMemberLookupVo.setSex("0");
                    orgMemberLookupVo.setType(1);
                }else {
                    orgMemberLookupVo=list.get(currentPosition);
                }
                // FaceCreateActivity receives the face image together with either the chosen
                // member or the new one.
                Intent intent = new Intent(this,FaceCreateActivity.class);
                intent.putExtra("image",image);
                intent.putExtra("member",orgMemberLookupVo);
                startActivity(intent);
                break;
            // create_tv is only visible when a search finds nothing, and it always starts a new
            // member, whatever row was checked before.
            case R.id.create_tv:
                orgMemberLookupVo = new OrgMemberLookupVo();
                orgMemberLookupVo.setName(et_search.getText().toString());
                orgMemberLookupVo.setSex("0");
                orgMemberLookupVo.setType(1);
                Intent intentCreate = new Intent(this,FaceCreateActivity.class);
                intentCreate.putExtra("image",image);
                intentCreate.putExtra("member", orgMemberLookupVo);
                startActivity(intentCreate);
                break;
            default:
                break;
        }
    }
    /**
     * Fetches one page of college members whose details match name, and updates the list and the
     * result views from the response. Callers set isRefresh or isLoadMore, and currentPage, before
     * calling.
     */
    private void getFileShareList(int page,String name){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId",AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("search",name);
        // page is sent as curPage. The server's own curPage in the response then becomes
        // currentPage.
        params.addQueryStringParameter("curPage",page+"");;
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.SEARCH_COLLEGE_ORGMEMBER, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try {
                            JSONObject rootJson = new JSONObject(responseInfo.result);
                            // A response counts as usable only with code 200 and a body. Anything
                            // else falls to the not-found branch below.
                            if (rootJson.getInt("code")==200 && rootJson.has("body")) {
                                JSONObject bodyJson = rootJson.getJSONObject("body");
                                pageSize = bodyJson.getInt("pageSize");
                                totalPage = bodyJson.getInt("totalPage");
                                // For a load-more, the onLoadMore increment is replaced here by
                                // the page number the server reports.
                                currentPage = bodyJson.getInt("curPage");

                                List<OrgMemberLookupVo> resultList = JSONBuilder.getBuilder().jsonToObjects(
                                        bodyJson.optString("list"), OrgMemberLookupVo.class);
                                if (resultList != null&&resultList.size()>0) {
                                    // A refresh replaces the whole list, and a load-more appends
                                    // to it. Either way the list's loading indicator is stopped
                                    // and the flag cleared.
                                    if (isRefresh) {
                                        list.clear();
                                        list.addAll(resultList);
                                        listView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        list.addAll(resultList);
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    // Any non-empty page shows the result header and the list, and
                                    // hides the create button.
                                    result_tv.setText("查找结果");
                                    result_tv.setTextColor(Color.parseColor("#5599e5"));
                                    result_tv.setVisibility(View.VISIBLE);
                                    create_tv.setVisibility(View.GONE);
                                    result_title_lay.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty first page clears the old results and switches the
                                    // screen to the not-found prompt with the create button.
                                    if (isRefresh) {
                                        listView.stopRefresh();
                                        isRefresh = false;
                                        list.clear();
                                        adapter.notifyDataSetChanged();
                                        result_tv.setText("未找到当前人员信息，请点击新增录入");
                                        result_tv.setTextColor(Color.parseColor("#333333"));
                                        result_tv.setVisibility(View.VISIBLE);
                                        create_tv.setVisibility(View.VISIBLE);
                                        result_title_lay.setVisibility(View.GONE);
                                        listView.setVisibility(View.GONE);
                                    }
                                    if (isLoadMore) {
                                        // An empty later page rolls back the page step. For
                                        // example, on page 2 of 3 onLoadMore asks for page 3, and
                                        // an empty reply takes currentPage back to 2. The current
                                        // results stay on screen.
                                        currentPage-- ;
                                        listView.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(context, "没有数据了");
                                    }
                                }

                            } else {
                                // On a non-200 code or a missing body, the not-found state is
                                // shown for both kinds of request, so even a load-more hides the
                                // list it had.
                                result_tv.setText("未找到当前人员信息，请点击新增录入");
                                result_tv.setTextColor(Color.parseColor("#333333"));
                                result_tv.setVisibility(View.VISIBLE);
                                create_tv.setVisibility(View.VISIBLE);
                                result_title_lay.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                // A refresh also empties the list so that stale rows do not remain
                                // behind the prompt.
                                if (isRefresh) {
                                    listView.stopRefresh();
                                    isRefresh = false;
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // A load-more steps currentPage back so the same page is asked for
                                // again on the next scroll.
                                if (isLoadMore) {
                                    currentPage-- ;
                                    listView.stopLoadMore();
                                    isLoadMore = false;
                                }

                            }
                        } catch (Exception e) {
                            // A parse failure is treated like an empty result: the flags are
                            // reset, a load-more's page step is undone, and the not-found prompt
                            // is shown.
                            if (isRefresh) {
                                listView.stopRefresh();
                                isRefresh = false;
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (isLoadMore) {
                                currentPage-- ;
                                listView.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            result_tv.setText("未找到当前人员信息，请点击新增录入");
                            result_tv.setTextColor(Color.parseColor("#333333"));
                            result_tv.setVisibility(View.VISIBLE);
                            create_tv.setVisibility(View.VISIBLE);
                            result_title_lay.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                        }


                    }

                    // A network failure applies the same rollback and not-found state as a parse
                    // failure. Unlike onSuccess, it hides the progress indicator only at the end.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoadMore) {
                            currentPage-- ;
                            listView.stopLoadMore();
                            isLoadMore = false;
                        }
                        result_tv.setText("未找到当前人员信息，请点击新增录入");
                        result_tv.setTextColor(Color.parseColor("#333333"));
                        result_tv.setVisibility(View.VISIBLE);
                        create_tv.setVisibility(View.VISIBLE);
                        result_title_lay.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        stopProcess();
                    }
                });
    }
    @Override
    public void onRefresh() {
        // Without a connection nothing is requested, and the flags and page stay as they were.
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else{
            // The flag is set before the request so the callback replaces the list rather than
            // appending to it.
            isRefresh = true;
            currentPage = 1;
            // Resetting the selection and button label before the list is replaced keeps
            // currentPosition from pointing into results that are about to be dropped.
            currentPosition = -1;
            right_text.setText("新增录入");
            adapter.notifyDataSetChanged();
            String name = et_search.getText().toString();
            getFileShareList(currentPage,name);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络");
        }else{
            // A request goes out only while pages remain. For example, with currentPage 1 and
            // totalPage 3, page 2 is fetched.
            if (currentPage < totalPage) {
                // 正常
                isLoadMore = true;
                currentPage++;
                String name = et_search.getText().toString();
                getFileShareList(currentPage,name);
            } else {
                // On the last page the loading footer is stopped at once, because no callback will
                // arrive to stop it.
                showCustomToast("已经是最后一页了");
                listView.stopLoadMore();
                isLoadMore = false;
            }

        }

    }


    /**
     * Renders rows from the activity's list. Each row's checkbox drives the single selection held
     * in currentPosition.
     */
    class OrgPeopleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must rely on position rather than id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The fresh holder is used only for a newly inflated row. A recycled row's holder
            // comes from its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.org_people_list_item_for_face, parent, false);
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.duty_tv = (TextView) convertView.findViewById(R.id.duty_tv);
                holder.unit_tv = (TextView) convertView.findViewById(R.id.unit_tv);
                holder.photo_tv = (TextView) convertView.findViewById(R.id.photo_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final OrgMemberLookupVo ob = list.get(position);
            holder.name_tv.setText(ob.getName());
            // Type 1, 2 and 3 select the label and colour for duty_tv. Type 3 sets no colour.
            int type = ob.getType();
            switch (type) {
                case 1:{
                    holder.duty_tv.setText("学生");
                    holder.duty_tv.setTextColor(getResources().getColor(R.color.greengrade));
                    break;
                }
                case 2:{
                    holder.duty_tv.setText("教师");
                    holder.duty_tv.setTextColor(getResources().getColor(R.color.round_textview_purple));
                    break;

                }
                case 3:{
                    holder.duty_tv.setText("校友");
                    break;
                }

            }
            // The college name is looked up from the member's collegeId through
            // SelectCollegeActivity.
            holder.unit_tv.setText(SelectCollegeActivity.getCollegeNameById(context, ob.getCollegeId()));
            // The photo icon marks members who already have an image. Resource 0 removes the
            // background for those without one.
            if (!TextUtils.isEmpty(ob.getImageUrl())) {
                holder.photo_tv.setBackgroundResource(R.drawable.face_people_image_icon);
            }else {
                holder.photo_tv.setBackgroundResource(0);
            }

            // Only the row at currentPosition is shown checked, so checking another row unchecks
            // the previous one on the next redraw.
            if (currentPosition != -1 && currentPosition == position) {
                holder.cb.setChecked(true);
            }else {
                holder.cb.setChecked(false);
            }
            // A new listener is set on every bind so that it captures this row's current position
            // and member.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        currentPosition = position;
                        // Redrawing the list lets the previously checked row render unchecked. The
                        // button label then switches onClick to passing this member.
                        notifyDataSetChanged();
                        right_text.setText("确认导入");
                        if (ob!=null&&!TextUtils.isEmpty(ob.getImageUrl())){
                            ImageLoader.getInstance()
                                    .displayImage(ob.getImageUrl(), imageView2
                                            , App.getImageLoaderDisplayOpition());
                        }else {
                            ImageLoader.getInstance()
                                    .displayImage("drawable://"+R.drawable.default_user_head, imageView2);
                        }

                    }else {
                        // Unchecking clears the selection, restores the new-member label and
                        // resets the preview to the default head.
                        currentPosition = -1;
                        right_text.setText("新增录入");
                        ImageLoader.getInstance().displayImage("drawable://"+R.drawable.default_user_head, imageView2);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views in the row's tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            public CheckBox cb;
            public TextView name_tv;
            public TextView duty_tv;
            public TextView unit_tv;
            public TextView photo_tv;

        }
    }

}
