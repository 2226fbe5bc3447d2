/*
 * Shows one business's authentication application to an administrator and lets them approve or
 * reject it. onResume reads the Business passed in the intent, builds the title bar and list once,
 * then fetches the full record; setData turns its audit part into label/value rows for MyAdapter
 * and fills three image strips in the list footer, each driven by a RecyclerViewAdapter. When the
 * audit uses license type 2, matchSearchOrgMember looks up campus members by card and ID number,
 * and MyAdapter2 lists the matches in the footer. The footer's ok and no buttons lead through
 * dialogs to setApprove or setDisApprove, whose success toggles the footer status views and sends
 * a broadcast.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.brabeno.app.activity.Administrator.AlumniInforActivity;
import com.brabeno.app.activity.Administrator.StudentInforActivity;
import com.brabeno.app.activity.Administrator.TeacherInforActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.OrgMembers;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.ListViewForScrollView;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 认证详情
 */
public class BusinessAuthenticationDetailActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Footer inflated in initViews that holds the photo strips, match panel, approve/reject
     * buttons and status texts; setApprove and setDisApprove later reach tv11, tv12 and ll1
     * through it, so it must be set before either request returns.
     */
    private View view;
    private TextView yyzz_title_tv;
    private RecyclerView mRecyclerView,mRecyclerView1,mRecyclerView2;
    private RecyclerViewAdapter imageAdapter,imageAdapter1,imageAdapter2;
    private XSwipeMenuListView listView;
    /**
     * Set in onCreate and cleared on the first onResume, so setup and the detail request run once
     * per creation rather than on every return to this screen.
     */
    private boolean isOnCreate = false;
    /**
     * Rows for MyAdapter, each a Business used only as a pair: name holds the label, address holds
     * the value.
     */
    private List<Business> data;
    private MyAdapter adapter;
    private Business item;
    /**
     * Each list backs one horizontal strip: photoData the license image, photoData1 the identity
     * images, photoData2 the extra images. initViews replaces all three before creating their
     * adapters, and each adapter keeps the list it was given, so setData and onActivityResult must
     * add to these same instances.
     */
    private List<MediaItem> photoData = new ArrayList<>();
    private List<MediaItem> photoData1 = new ArrayList<>();
    private List<MediaItem> photoData2 = new ArrayList<>();
    /**
     * Upper bound per strip, used both as the picker's selection count and as the per-item size
     * check in onActivityResult.
     */
    private int MAX_PHOTO = 9;
    /**
     * Which strip (0, 1 or 2) receives picker results; set from the tapped adapter's type just
     * before the picker result comes back.
     */
    private int currentType = 0;
    /**
     * Adapter for the match list in the footer; it is constructed over objectList itself.
     */
    private MyAdapter2 mAdapter2;
    private List<Object> objectList=new ArrayList<>();//包含教工、学生、校友
    LinearLayout pipei_layout;
    TextView tvNoData;
    TextView tvMatchSearch;
    ListViewForScrollView listview2;
    int pageNum = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        isOnCreate = true;
        setContentView(R.layout.business_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the first resume after onCreate; later resumes skip it, so the rows and
        // strips are not rebuilt or fetched again.
        if (isOnCreate) {
            isOnCreate = false;
            // The extra may be absent, so item can be null; every later use of it checks for that,
            // apart from the name lookup in the approve dialog.
            item = (Business) getIntent().getSerializableExtra("item");
            initTitle();
            initViews();
            // Without an id nothing is requested and the list stays empty, with only the footer
            // showing.
            if (item != null && item.getId() != null)
            getData(item.getId());
        }
    }

    private void initTitle() {
        ImageButton leftbtn = (ImageButton) findViewById(R.id.title_return_btn);
        TextView titleTextview = (TextView) findViewById(R.id.titleTxt);
        leftbtn.setVisibility(View.VISIBLE);
        titleTextview.setVisibility(View.VISIBLE);
        titleTextview.setText("认证信息");
        titleTextview.setTextColor(getResources().getColor(R.color.white));
        titleTextview.setTextSize(18);
        leftbtn.setOnClickListener(this);

        // The right-hand title text is routed to onClick, which opens BusinessDetailActivity for
        // this business's id.
        TextView rightTextview = (TextView) findViewById(R.id.title_right_text);
        rightTextview.setVisibility(View.VISIBLE);
        rightTextview.setText("商家基本信息");
        rightTextview.setTextColor(Color.WHITE);
        rightTextview.setOnClickListener(this);
    }

    /**
     * Builds the row list with its footer and the three strips, then chooses the footer's state
     * from the passed item's audit status before any server data has arrived.
     */
    private void initViews() {
        findViewById(R.id.tab).setVisibility(View.GONE);
        findViewById(R.id.tv_current_loc).setVisibility(View.GONE);
        data = new ArrayList<>();
        listView = (XSwipeMenuListView) findViewById(R.id.list);
        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
        // Pull-to-load and pull-to-refresh are both switched off, so the listener's callbacks are
        // not triggered by gestures.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        // Swipe-menu index 0 and index 1 each open a confirmation dialog whose cancel button
        // dismisses it; any other index does nothing.
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                Business user = data.get(position);
                switch (index) {
                    case 0://删除
                        CustomDialog(context,"提示","确认删除该工作安排？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 1:
                        CustomDialog(context,"提示","确认撤销该工作安排？",0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }

        });
        //addFooterView
        view=LayoutInflater.from(this).inflate(R.layout.business_detail_footer,null);
        // The footer scrolls below the label rows and carries everything else on the screen.
        listView.addFooterView(view);
        pipei_layout = (LinearLayout) view.findViewById(R.id.pipei_layout);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        tvMatchSearch = (TextView) view.findViewById(R.id.tv_match_search);
        listview2 = (ListViewForScrollView) view.findViewById(R.id.listview2);
        // The adapter holds objectList by reference, so members that matchSearchOrgMember adds to
        // that list show up once the adapter is notified.
        mAdapter2 = new MyAdapter2(objectList);
        listview2.setAdapter(mAdapter2);
        yyzz_title_tv = (TextView) view.findViewById(R.id.yyzz_title_tv);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        //设置布局管理器
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        photoData = new ArrayList<>();
        // The last argument is the strip's type; when that strip's add tile is tapped it becomes
        // currentType, so picker results go back into photoData.
        imageAdapter = new RecyclerViewAdapter(BusinessAuthenticationDetailActivity.this, photoData,0);
        mRecyclerView.setAdapter(imageAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);

        mRecyclerView1 = (RecyclerView) view.findViewById(R.id.recycler_view1);
        //设置布局管理器
        LinearLayoutManager layoutManager1=new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView1.setLayoutManager(layoutManager1);
        //设置适配器
        photoData1 = new ArrayList<>();
        imageAdapter1 = new RecyclerViewAdapter(BusinessAuthenticationDetailActivity.this, photoData1,1);
        mRecyclerView1.setAdapter(imageAdapter1);
        mRecyclerView1.setVisibility(View.VISIBLE);

        mRecyclerView2 = (RecyclerView) view.findViewById(R.id.recycler_view2);
        //设置布局管理器
        LinearLayoutManager layoutManager2=new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView2.setLayoutManager(layoutManager2);
        //设置适配器
        photoData2 = new ArrayList<>();
        imageAdapter2 = new RecyclerViewAdapter(BusinessAuthenticationDetailActivity.this, photoData2,2);
        mRecyclerView2.setAdapter(imageAdapter2);
        mRecyclerView2.setVisibility(View.VISIBLE);

        // Both footer buttons share this activity's onClick, which tells them apart by id.
        view.findViewById(R.id.ok).setOnClickListener(this);
        view.findViewById(R.id.no).setOnClickListener(this);
        // Status 2 hides the button row ll1 and shows tv12 with the approval text; status 3 hides
        // ll1 and shows tv11 with the rejection text and reason; status 0 only hides ll1. Any
        // other status, or a null item, leaves the buttons visible.
        if (item != null && item.getAuditStatus() == 2) {
            view.findViewById(R.id.ll1).setVisibility(View.GONE);
            view.findViewById(R.id.tv12).setVisibility(View.VISIBLE);
            TextView tv = (TextView) view.findViewById(R.id.tv12);
            if (item.getCreateTime() != null)
            tv.setText(item.getCreateTime() + "已通过认证");
        } else if (item != null && item.getAuditStatus() == 3) {
            view.findViewById(R.id.ll1).setVisibility(View.GONE);
            view.findViewById(R.id.tv11).setVisibility(View.VISIBLE);
            TextView tv = (TextView) view.findViewById(R.id.tv11);
            // Null parts become empty strings: with no create time and no audit the text is just
            // the rejection words, two line breaks and the reason label with nothing after it.
            tv.setText((item.getCreateTime() == null ? "" : item.getCreateTime()) + "已拒绝认证" + "\n\n理由：" + (item.getAudit() != null ? item.getAudit().getReason() : ""));
        } else if (item != null && item.getAuditStatus() == 0) {
            view.findViewById(R.id.ll1).setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return_btn:
            case R.id.title_left_text:
                finish();
                break;
            case R.id.ok:
                // The name falls back to "" when it is null; the confirm button runs setApprove
                // and then dismisses the dialog without waiting for the request.
                CustomDialog(context,"认证通过确认","是否确认通过【"+(item.getName()== null?"":item.getName())+"】的认证申请？点击确认，该商铺将成为认证商户！",0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item != null)
                            setApprove(item.getId());
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.no:
                // The input dialog hands the typed reason to the callback, which sends it with
                // setDisApprove; its cancel button is rebound below to dismiss the dialog.
                SimpleInputDialog(context,"驳回认证确认","请输入拒绝理由，商家将收到推送，比如商家提供的信息不合格，需要提供额外资料等。（500汉字以内）","",new OnDialogClick(){
                    @Override
                    public void onClick(String inputContnet) {
                        if (item != null)
                            setDisApprove(item.getId(),inputContnet);
                    }
                }, -1);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.title_right_text:
                if (item != null)
                startActivity(new Intent(context,BusinessDetailActivity.class).putExtra("id",item.getId()));
                break;
        }
    }

    /**
     * Ends any load-more or refresh state on the list; called from both outcomes of the detail
     * request.
     */
    private void stopListViewLoadMore() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    /**
     * Renders the label/value rows from data, one business_detail_list_item per row.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contextView, ViewGroup viewGroup) {
            // A new row is inflated only when no recycled view is given; the ViewHolder
            // constructor stores itself as the view's tag, so getTag works for both new and
            // recycled rows.
            if (contextView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                contextView = inflater.inflate(R.layout.business_detail_list_item, viewGroup, false);
                // the holder attaches itself to the view as its tag
                new ViewHolder(contextView);
            }
            ViewHolder viewHolder = (ViewHolder) contextView.getTag();
            Business item = (Business) getItem(i);
            // Name and address are used as label and value, with null shown as an empty string.
            if (item != null) {
                viewHolder.tv.setText(item.getName() == null ? "" : item.getName());
                viewHolder.tv1.setText(item.getAddress() != null ? item.getAddress() : "");
            } else {
                viewHolder.tv.setText("");
                viewHolder.tv1.setText("");
            }
            return contextView;
        }
        class ViewHolder {
            TextView tv,tv1;

            public ViewHolder(View view) {
                tv = (TextView) view.findViewById(R.id.tv);
                tv1 = (TextView) view.findViewById(R.id.tv1);
                view.setTag(this);
            }
        }
    }
    /**
     * Rebuilds the label rows from the fetched record and appends its images to the strips. Rows
     * per license type: 0 gives 1 + 3 + 3 = 7, 1 gives 1 + 2 + 3 = 6, 2 gives 1 + 2 + 3 = 6, and
     * no audit or another type gives 4, with the header's value left null.
     */
    public void setData(Business item) {
        if (item == null) {
            return;
        }
        // Only the label rows are cleared; the photo lists are appended to, not reset.
        data.clear();
        Business sub = new Business();
        sub.setName("审核证件类型");
        // The license type picks the header row's value and the first strip's title. Only type 2
        // shows the match panel and starts matchSearchOrgMember with the license number as card
        // number and the identity number.
        if (item.getAudit()!=null && item.getAudit().getLicenseType() == 0) {//营业执照认证
            sub.setAddress("校外商户");
            yyzz_title_tv.setText("营业执照");
            pipei_layout.setVisibility(View.GONE);
        } else if (item.getAudit()!=null && item.getAudit().getLicenseType() == 1) {//资质证书
            sub.setAddress("校内商户");
            yyzz_title_tv.setText("资质照片");
            pipei_layout.setVisibility(View.GONE);
        } else if (item.getAudit()!=null && item.getAudit().getLicenseType() == 2){//校园卡
            sub.setAddress("教工学生");
            yyzz_title_tv.setText("校园卡照片");
            pipei_layout.setVisibility(View.VISIBLE);
            matchSearchOrgMember(item.getAudit().getLicenseNumber(),item.getAudit().getPicIdentityNumber());
        }
        // The header row is added in every case, even when no branch above filled its value.
        data.add(sub);
        if (item.getAudit()!=null && item.getAudit().getLicenseType() == 0) {//营业执照认证

            sub = new Business();
            sub.setName("营业执照名称");
            if (item.getAudit()!=null)
            sub.setAddress(item.getAudit().getLicenseName());
            data.add(sub);

            sub = new Business();
            sub.setName("营业执照注册号");
            if (item.getAudit()!=null)
            sub.setAddress(item.getAudit().getLicenseNumber());
            data.add(sub);

            sub = new Business();
            sub.setName("店铺负责人姓名");
            if (item.getAudit()!=null)
            sub.setAddress(item.getAudit().getPicRealName());
            data.add(sub);
        } else if (item.getAudit()!=null && item.getAudit().getLicenseType() == 1){//资质证书
            sub = new Business();
            sub.setName("资质名称");
            if (item.getAudit()!=null)
            sub.setAddress(item.getAudit().getLicenseName());
            data.add(sub);

            sub = new Business();
            sub.setName("申请人姓名");
            if (item.getAudit()!=null)
            sub.setAddress(item.getAudit().getPicRealName());
            data.add(sub);
        } else if (item.getAudit()!=null && item.getAudit().getLicenseType() == 2){//校园卡
            sub = new Business();
            sub.setName("真实姓名");
            if (item.getAudit()!=null)
            sub.setAddress(item.getAudit().getPicRealName());
            data.add(sub);

            sub = new Business();
            sub.setName("校园卡号");
            if (item.getAudit()!=null)
            sub.setAddress(item.getAudit().getLicenseNumber());
            data.add(sub);
        }
        // Identity number, email and remark rows follow for every license type; without an audit
        // their values stay null and show as empty strings.
        sub = new Business();
        sub.setName("身份证");
        if (item.getAudit()!=null)
        sub.setAddress(item.getAudit().getPicIdentityNumber());
        data.add(sub);

        sub = new Business();
        sub.setName("联系邮箱");
        if (item.getAudit()!=null)
        sub.setAddress(item.getAudit().getEmail());
        data.add(sub);

        sub = new Business();
        sub.setName("备注说明");
        if (item.getAudit()!=null)
        sub.setAddress(item.getAudit().getRemark());
        data.add(sub);

        // Rows are refreshed before the images are added, so the list updates even when the record
        // has no audit.
        adapter.notifyDataSetChanged();
        if (item.getAudit()!=null) {
            if (item.getAudit().getLicenseImageUrl() != null) {
                // Type 1 items show the loaded image with no delete icon in RecyclerViewAdapter;
                // inserting at index 0 puts the license image first.
                photoData.add(0, new MediaItem(1, Uri.parse(item.getAudit().getLicenseImageUrl())));
                imageAdapter.notifyDataSetChanged();
            }
            // Identity images are added only when all three URLs are present. Each insert goes to
            // index 0, so the strip ends up ordered hold, front, back.
            if (item.getAudit().getBackIdImageUrl() != null && item.getAudit().getFrontIdImageUrl() != null && item.getAudit().getHoldIdImageUrl() != null){
                photoData1.add(0, new MediaItem(1, Uri.parse(item.getAudit().getBackIdImageUrl())));
                photoData1.add(0, new MediaItem(1, Uri.parse(item.getAudit().getFrontIdImageUrl())));
                photoData1.add(0, new MediaItem(1, Uri.parse(item.getAudit().getHoldIdImageUrl())));
            }
            imageAdapter1.notifyDataSetChanged();
            if (item.getAudit().getExtraImageUrl() != null){
            // The extra URLs are comma-separated and each is inserted at index 0, so the order is
            // reversed: "a,b,c" shows as c, b, a. An empty string yields one item with an empty
            // URI.
            String[] urls = item.getAudit().getExtraImageUrl().split(",");
                for (int i = 0;i<urls.length;i++) {
                    photoData2.add(0, new MediaItem(1, Uri.parse(urls[i])));
                }
            imageAdapter2.notifyDataSetChanged();}
        }

    }
/*"审核证件类型"的值，0：营业执照；1：资质证书； 2：教工学生 */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {

                List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
                if (mediaItems != null) {
                    for (MediaItem mediaItem : mediaItems) {
                        // currentType, set when the add tile was tapped, chooses the strip; a
                        // value outside 0 to 2 drops every item.
                        if (currentType == 0) {
                            if (photoData.size() < MAX_PHOTO){
                                photoData.add(0, mediaItem);
                                imageAdapter.notifyDataSetChanged();
                            } else {
                                showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                            }
                        } else if (currentType == 1){
                            if (photoData1.size() < MAX_PHOTO){
                                photoData1.add(0, mediaItem);
                                imageAdapter1.notifyDataSetChanged();
                            } else {
                                showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                            }
                        } else if (currentType == 2){
                            if (photoData2.size() < MAX_PHOTO) {
                                photoData2.add(0, mediaItem);
                                imageAdapter2.notifyDataSetChanged();
                            }
                            else {
                                showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                            }
                        }
                    }
                } else {
                    // A RESULT_OK with no selected items only logs.
                    Log.e("info","未选择");
                }
            }
        }
    }

    /**
     * Drives one horizontal image strip over a list of MediaItem; type is the strip number that
     * selects which photo list picker results return to.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private List<MediaItem> photos;
        private Context context;
        private int type;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_image,iv_delete,iv_play;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }
        /**
         * The list reference itself is stored, so changes the activity makes to that list appear
         * after a notify call.
         */
        public RecyclerViewAdapter(Context context, List<MediaItem> strs,int type) {
            this.photos = strs;
            this.context = context;
            this.type = type;
        }
        @Override
        public int getItemCount() {
            return photos.size();
        }
        //onBind方法绑定要显示的数据到对应的控件中
        @Override
        public void onBindViewHolder(ViewHolder holder, final int postion) {
            // The play icon shows only for type 2 items.
            if (photos.get(postion).getType() == 2)
                holder.iv_play.setVisibility(View.VISIBLE);
            else
                holder.iv_play.setVisibility(View.GONE);
            // Types 1 and 2 load the item's URI through ImageLoader, with the delete icon shown
            // only for type 2. Types 3 and 4 show fixed upload drawables. Any other type leaves
            // whatever image and icons the recycled holder had.
            if (photos.get(postion).getType() == 1) {
                ImageLoader.getInstance().displayImage(photos.get(postion).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.GONE);
            } else if (photos.get(postion).getType() == 2){
                ImageLoader.getInstance().displayImage(photos.get(postion).getUriOrigin().toString(), holder.iv_image, App.getImageLoaderDisplayOpition());
                holder.iv_delete.setVisibility(View.VISIBLE);
            } else if (photos.get(postion).getType() == 3)  {
                holder.iv_image.setImageResource(R.drawable.upload_image);
                holder.iv_delete.setVisibility(View.GONE);
            } else if (photos.get(postion).getType() == 4)  {
                holder.iv_image.setImageResource(R.drawable.upload_video);
                holder.iv_delete.setVisibility(View.GONE);
            }
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A URI whose text is "addPhoto" marks the add tile: tapping it opens the
                    // multi-select picker, limited to MAX_PHOTO. Any other item opens full-screen
                    // in PhotoActivity.
                    if (photos.get(postion).getUriOrigin().toString().equals("addPhoto"))
                    {
                        MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                                .setMaxCount(MAX_PHOTO).build();
                        if (options != null) {
                            MediaPickerActivity.open(BusinessAuthenticationDetailActivity.this, 100, options);
                        }
                        // Set right after the picker opens; the result only arrives later through
                        // onActivityResult, so the value is already in place when it is read
                        // there.
                        currentType = type;
                    } else {
                        Intent intent = new Intent(context, PhotoActivity.class);
                        // PhotoActivity receives the item's URI under the "photo" key.
                        intent.putExtra("photo", photos.get(postion).getUriOrigin());
                        Logs.log("url="+photos.get(postion).getUriOrigin());

                        startActivity(intent);
                    }
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        //  onCreateViewHolder方法返回自定义的Holder，Holder中的item就是work_reply_imageview_item布局
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with no parent, so the row does not take layout params from the
            // RecyclerView.
            View view = View.inflate(viewGroup.getContext(), R.layout.work_reply_imageview_item, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }
    }


    /**
     * Fetches the full business record with userId, tokenId and businessId as query parameters; a
     * non-null parsed Business is passed to setData, and a failure only ends the list's loading
     * state.
     */
    private void getData(String id) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", id);
        HttpTools.request(context, Config.GET_INDUSTRY_DETAIL, params, HttpRequest.HttpMethod.GET, Business.class, null, true, new CallBack<Business>() {

            @Override
            public void onBack(Business back, List<Business> rows, int code) {
                stopListViewLoadMore();
                pageNum++;
                if (back != null) {
                    setData(back);
                }
            }

            @Override
            public void onFail(String msg) {
                stopListViewLoadMore();
            }
        });
    }


    /**
     * Sends the approval as a PUT for the given business. An empty id only shows a toast. On code
     * 200 it shows the approved text tv12, hides the rejected text tv11 and the button row, and
     * broadcasts the change; any other code or failure changes nothing on screen.
     */
    private void setApprove(String id) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", ""+id);
        HttpTools.request(context, Config.PUT_BUSINESS_APPROVE, params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {

            @Override
            public void onBack(BusinessReponse back, List<BusinessReponse> rows, int code) {
                if (code==200){
                    showCustomToast("提交成功");
                    startNofication();
                    view.findViewById(R.id.tv12).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv11).setVisibility(View.GONE);
                    view.findViewById(R.id.ll1).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }


    /**
     * Same request shape as setApprove plus the typed reason. On code 200 it shows the rejected
     * text tv11 instead of tv12; tv11 keeps the text it had, because this callback does not set
     * it.
     */
    private void setDisApprove(String id,String reason) {
        if (TextUtils.isEmpty(id)) {
            showCustomToast("id为空");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("businessId", ""+id);
        params.addQueryStringParameter("reason", reason);
        HttpTools.request(context, Config.PUT_BUSINESS_DISAPPROVE, params, HttpRequest.HttpMethod.PUT, BusinessReponse.class, null, true, new CallBack<BusinessReponse>() {

            @Override
            public void onBack(BusinessReponse back, List<BusinessReponse> rows, int code) {
                if (code==200){
                    showCustomToast("提交成功");
                    startNofication();
                    view.findViewById(R.id.tv12).setVisibility(View.GONE);
                    view.findViewById(R.id.tv11).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.ll1).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Sends a broadcast with only the BUSINESS_APROVE action and no extras, for receivers
     * elsewhere in the app that listen for that action.
     */
    private void startNofication() {
        Intent intent1 = new Intent("BUSINESS_APROVE");
        sendBroadcast(intent1);
    }

    /**
     * 按校园卡号和身份证号匹配教工、学生
     * @param licenseNumber
     * @param idNumber
     */
    private void matchSearchOrgMember(String licenseNumber,String idNumber) {
        // The progress indicator opened here is closed in both the success and the failure
        // callback.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        //身份证号
        params.addQueryStringParameter("idNo", idNumber);
        //校园卡号
        params.addQueryStringParameter("cardSerial", licenseNumber);

        // Sent directly through HttpUtils, so the response arrives as raw text and is parsed by
        // hand below instead of going through HttpTools.request.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.SEARCH_ORG_MEMBER_FOR_BUSINESS, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG,
                                "matchSearchOrgMember--onSuccess-->"
                                        + responseInfo.result);
                        try {


                            JSONObject obj = new JSONObject(responseInfo.result);

                            // The success check reads the code field inside the JSON; only then is
                            // the body string mapped to OrgMembers.
                            if (obj.optInt("code") == 200) {
                                OrgMembers orgMembers = JSONBuilder
                                        .getBuilder()
                                        .jsonToObject(
                                                obj.optString("body"),
                                                OrgMembers.class);
                                LogForYJP.i(TAG, "orgMemberBeanList--->"
                                        + orgMembers);
                            //objectList包含教工、学生或者校友
                                if (orgMembers.getStudents() != null && orgMembers.getStudents().size() > 0)
                                objectList.addAll(orgMembers.getStudents());
                                if (orgMembers.getEmployees() != null && orgMembers.getEmployees().size() > 0)
                                objectList.addAll(orgMembers.getEmployees());

                                // With no matches the panel shows the no-data text instead of the
                                // list.
                                if (objectList.size() == 0) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                    listview2.setVisibility(View.GONE);
                                } else {
                                    tvNoData.setVisibility(View.GONE);
                                    listview2.setVisibility(View.VISIBLE);
                                    // Passes the same list the adapter already holds, so the call
                                    // mainly triggers notifyDataSetChanged.
                                    mAdapter2.setOrgMembers(objectList);
                                }
                            } else {
                                // Non-200 responses show code, message and exception description,
                                // e.g. "500 : message description".
                                showCustomToast(
                                        obj.optInt("code")
                                                + " : "
                                                + obj.optString("message")
                                                + " "
                                                + obj.optString("exceptionDescription")
                                );
                            }

                        } catch (JSONException e) {
                            // Malformed JSON is logged and reported with a generic toast.
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failures are logged and shown to the user with the exception and
                        // the message text.
                        stopProcess();
                        LogForYJP.i(TAG,
                                "matchSearchOrgMember--onFailure-->" + e + " "
                                        + s);
                        BusinessAuthenticationDetailActivity.this
                                .showCustomToast(e + " " + s);
                    }
                });
    }

    /**
     * Lists campus members matched for a type 2 audit. Items are plain Objects, and getView tells
     * students, employees and alumni apart by instanceof.
     */
    class MyAdapter2 extends BaseAdapter {
        private List<Object> orgMembers;
        private String checkedMemberId;

        public MyAdapter2(List<Object> orgMembers) {
            this.orgMembers = orgMembers;
        }

        /**
         * Replaces the list reference and redraws the rows.
         */
        public void setOrgMembers(List<Object> orgMembers) {
            this.orgMembers = orgMembers;
            notifyDataSetChanged();
        }

        public String getCheckedMemberId() {
            return checkedMemberId;
        }

        @Override
        public int getCount() {
            return orgMembers.size();
        }

        @Override
        public Object getItem(int position) {
            return orgMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            if (orgMembers == null) {

                return null;
            }

            // Each call inflates a fresh row and ignores convertView, so a holder is built and
            // bound for every row shown.
            convertView = LayoutInflater.from(BusinessAuthenticationDetailActivity.this).inflate(R.layout.item_taixue_auth_detail, null);
            ViewHolder holder = new ViewHolder(convertView);
            // Position 0 displays "1": the int addition happens before the string concatenation.
            holder.tvNum.setText(position + 1 + "");

            final Object orgNemberObj = orgMembers.get(position);
            //如果是学生信息
            if (orgNemberObj instanceof OrganStudentBean) {
                final OrganStudentBean organMember = (OrganStudentBean) orgNemberObj;
                ImageLoader.getInstance().displayImage(organMember.getImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                holder.tvName.setText("姓名:" + organMember.getName());
                holder.tvTelephone.setText("电话:" + organMember.getTelephone());
                holder.tv_code.setText("学号:" + organMember.getStudentNo());
                // A missing identity number leaves only the label.
                holder.tv_identify_value2.setText((organMember.getIdentityNo() != null ?
                        "身份证号:"+organMember.getIdentityNo() : "身份证号:"));
                // The college id is turned into a name through SelectCollegeActivity's lookup.
                holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, organMember.getCollegeId()));

                // A member counts as authenticated when its userId is non-empty; each state gets
                // its own text and background color.
                if (!TextUtils.isEmpty(organMember.getUserId())) {
                    holder.auth_status.setBackgroundColor(0xff73d260);
                    holder.auth_status.setText("已认证");
                } else {
                    holder.auth_status.setBackgroundColor(0xffff8b78);
                    holder.auth_status.setText("未认证");
                }


                // Tapping the avatar opens the student detail screen with the college id and the
                // student record as extras.
                holder.civIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StudentInforActivity.class);
                        intent.putExtra("collegeId", organMember.getCollegeId());
                        intent.putExtra("OrganStudentBean", organMember);
                        startActivity(intent);
                    }
                });

            }
            //如果是教工信息
            else if (orgNemberObj instanceof OrganEmployeeBean) {
                final OrganEmployeeBean organMember = (OrganEmployeeBean) orgNemberObj;
                ImageLoader.getInstance().displayImage(organMember.getImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                holder.tvName.setText("姓名:" + organMember.getName());
                holder.tvTelephone.setText("电话:" + organMember.getTelephone());
                holder.tv_code.setText("工号:" + organMember.getEmployeeCode());
                holder.tv_identify_value2.setText((organMember.getIdentityNo() != null ?
                        "身份证号:"+organMember.getIdentityNo() : "身份证号:"));
                holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, organMember.getCollegeId()));

                if (!TextUtils.isEmpty(organMember.getUserId())) {
                    holder.auth_status.setBackgroundColor(0xff73d260);
                    holder.auth_status.setText("已认证");
                } else {
                    holder.auth_status.setBackgroundColor(0xffff8b78);
                    holder.auth_status.setText("未认证");
                }


                // The employee branch opens TeacherInforActivity the same way, passing its record
                // under the OrganEmployeeBean key.
                holder.civIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TeacherInforActivity.class);
                        intent.putExtra("collegeId", organMember.getCollegeId());
                        intent.putExtra("OrganEmployeeBean", organMember);
                        startActivity(intent);
                    }
                });
            } else if (orgNemberObj instanceof AlumniInfo) {

                final AlumniInfo organMember = (AlumniInfo) orgNemberObj;


                ImageLoader.getInstance().displayImage(organMember.getSmallImageUrl(), holder.civIcon, App.getImageLoaderDisplayOpition());
                holder.tvName.setText("姓名:" + organMember.getName());
                holder.tvTelephone.setText("电话:" + organMember.getTelephone());
                holder.tv_code.setText("学号:" + organMember.getStudentNo());
                holder.tv_identify_value2.setText((organMember.getIdentityNo() != null ?
                        "身份证号:"+organMember.getIdentityNo() : "身份证号:"));
                holder.tv_college.setText("学校:" + SelectCollegeActivity.getCollegeNameById(context, organMember.getCollegeId()));

                if (!TextUtils.isEmpty(organMember.getUserId())) {
                    holder.auth_status.setBackgroundColor(0xff73d260);
                    holder.auth_status.setText("已认证");
                } else {
                    holder.auth_status.setBackgroundColor(0xffff8b78);
                    holder.auth_status.setText("未认证");
                }


                holder.civIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AlumniInforActivity.class);
                        intent.putExtra("collegeId", organMember.getCollegeId());
                        intent.putExtra("AlumniInfo", organMember);
                        startActivity(intent);
                    }
                });
            }

            // INVISIBLE hides the checkbox but keeps its space, so the row layout does not shift.
            holder.cbSelect.setVisibility(View.INVISIBLE);


            return convertView;
        }

        /**
         * Fields are filled by the ButterKnife binder when the constructor calls bind; each
         * annotated id must exist in item_taixue_auth_detail.
         */
        class ViewHolder {
            @Bind(R.id.cb_select)
            CheckBox cbSelect;
            @Bind(R.id.tv_num)
            TextView tvNum;
            @Bind(R.id.civ_icon)
            CircleImageView civIcon;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind({R.id.tv_telephone})
            TextView tvTelephone;
            @Bind(R.id.tv_code)
            TextView tv_code;
            @Bind(R.id.tv_identify_value2)
            TextView tv_identify_value2;
            @Bind(R.id.auth_status)
            TextView auth_status;
            @Bind(R.id.tv_college)
            TextView tv_college;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
