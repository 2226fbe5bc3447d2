/*
 * Shows one school dictionary entry and lets the reviewer approve it, reject it or open it for
 * editing. On the first onResume the entry passed in the intent is rendered at once; its detail is
 * then fetched from the server and rendered over it. Approve and reject send PUT requests and,
 * when the response code is 200, finish with RESULT_OK. Editing goes through
 * AddOrUpdateDicActivity and finishes the same way when that screen returns RESULT_OK. The entry's
 * images open in an image viewer, and its edit history is listed by the inner RecyclerViewAdapter.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.CollegeScenery;
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.widget.FullyLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DicReviewActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Starts as the intent's copy and is replaced by the fetched detail when that arrives. Its
     * status decides which buttons show, and its id is the postId for every request.
     */
    private DictionaryAuth item;
    private static final int REQUEST_CODE_EDIT = 100;
    private ImageButton right_button;
    /**
     * Shown in brackets after the type name. It stays the empty string when there is no entry or
     * the college id is empty.
     */
    private String scName = "";
    @Bind(R.id.progress)
    TextView tvApprove;
    @Bind(R.id.progress2)
    TextView tvNotApprove;
    @Bind(R.id.progress3)
    TextView tvEdit;
    @Bind(R.id.ivDefaultImage)
    ImageView ivDefaultImage;
    @Bind(R.id.rlImage)
    RelativeLayout rlImage;
    @Bind(R.id.tvImageCount)
    TextView tvImageCount;
    /**
     * Set in onCreate and cleared on the first onResume. Loading and the detail request therefore
     * run once per instance, not on every return to the screen.
     */
    private boolean isOnCreate;
    private RecyclerView mRecyclerView;
    /**
     * The same list object is handed to imageAdapter, so clearing and refilling it here changes
     * what the adapter displays.
     */
    private List<DictionaryAuth> photoData;
    private RecyclerViewAdapter imageAdapter;
    /**
     * Viewer payload built from the entry's images; setDataToViews rebuilds it from scratch on
     * each call.
     */
    private ArrayList<CollegeScenery> images = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate=true;
        setContentView(R.layout.dic_review);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate=false;
            item = (DictionaryAuth) getIntent().getSerializableExtra("item");
            if (item!=null&&!TextUtils.isEmpty(item.getCollegeId())){
                scName = SelectCollegeActivity.getCollegeNameById(context,item.getCollegeId());
            }
            initTitle();
            initViews();
            // The detail request needs a non-empty id; without one the screen keeps showing only
            // the intent's data.
            if (item!=null&&!TextUtils.isEmpty(item.getId())){
                getDetailById(item.getId());
            }
        }
    }

    private void initTitle() {
        ImageButton back=(ImageButton) this.findViewById(R.id.back);
        TextView titleTxt=(TextView) this.findViewById(io.rong.imkit.R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("审核词条");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);

        back.setOnClickListener(this);
        right_button=(ImageButton) this.findViewById(R.id.right_button);
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(fullyLinearLayoutManager);
        photoData = new ArrayList<>();
        imageAdapter = new RecyclerViewAdapter(this, photoData);
        mRecyclerView.setAdapter(imageAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);

        // The action buttons are wired by hand rather than through @OnClick, and they land in the
        // same onClick switch.
        this.findViewById(R.id.progress).setOnClickListener(this);
        this.findViewById(R.id.progress2).setOnClickListener(this);
        this.findViewById(R.id.progress3).setOnClickListener(this);
        if (item!=null) {
            // Not reviewed offers approve and reject; approved offers only edit; rejected offers
            // all three. Any other status keeps the layout's default visibility. This runs once,
            // so a fetched detail with a different status does not change the buttons.
            switch (item.getAuthStatus()){
                case 0://未审核
                    tvApprove.setVisibility(View.VISIBLE);
                    tvNotApprove.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.GONE);
                    break;
                case 1://审核通过
                    tvApprove.setVisibility(View.GONE);
                    tvNotApprove.setVisibility(View.GONE);
                    tvEdit.setVisibility(View.VISIBLE);
                    break;
                case 2://不通过
                    tvApprove.setVisibility(View.VISIBLE);
                    tvNotApprove.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.VISIBLE);
                    break;
            }
        }
        setDataToViews();

    }

    /**
     * Can run more than once: it clears images and refills photoData before adding anything, so
     * the detail refresh does not duplicate rows or images.
     */
    private void setDataToViews() {
        if (item!=null){
            setTextMsg(R.id.title2,item.getName());
            // For example, typeName "News" with an empty scName gives "News  []".
            setTextMsg(R.id.title3,item.getTypeName()+"  ["+scName+"]");
            setTextMsg(R.id.tv23,item.getNewContent());
            // A null history leaves the rows shown earlier in place.
            if (item.getHistory()!=null){
                photoData.clear();
                photoData.addAll(item.getHistory());
                imageAdapter.notifyDataSetChanged();
            }
        }else {
            setTextMsg(R.id.title2, "");
            setTextMsg(R.id.title3, "");
            setTextMsg(R.id.tv23, "");
        }
        images.clear();
        if (item!=null&&item.getImage()!=null&&item.getImage().size()>0){
            rlImage.setVisibility(View.VISIBLE);
            // Null containers are skipped, so the count label counts only real images; three
            // containers with one null show "2张". Each image keeps its small and large ids when
            // those parts exist.
            for (ImageContainer container:item.getImage()){
                if (container!=null){
                    CollegeScenery obj=new CollegeScenery();
                    if (container.getSmall()!=null){
                        obj.setSmallImageId(container.getSmall().getId());
                    }
                    if (container.getLarge()!=null){
                        obj.setLargeImageId(container.getLarge().getId());
                    }
                    obj.setImage(container);
                    images.add(obj);
                }
            }
            // Only the first container's small URL feeds the thumbnail. If it is missing,
            // ivDefaultImage keeps whatever it already shows.
            if (item.getImage().get(0)!=null&&item.getImage().get(0).getSmall()!=null&&!TextUtils.isEmpty(item.getImage().get(0).getSmall().getUrl())){
                ImageLoader.getInstance().displayImage(item.getImage().get(0).getSmall().getUrl(), ivDefaultImage, App.getImageLoaderDisplayOpition());
            }
            tvImageCount.setText(images.size()+"张");
        }else {
            rlImage.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.ivDefaultImage,R.id.tvImageDesc,R.id.tvImageCount,R.id.rlImage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.title_left_text:
                finish();
                break;
            // Approve and reject read item.getId() directly, so they rely on item being set.
            case R.id.progress:
                approveDic(item.getId());
                break;
            case R.id.progress2:
                disapproveDic(item.getId());
                break;
            case R.id.progress3:
                // Type 3 and the entry are passed to the editor. Its result comes back through
                // onActivityResult under REQUEST_CODE_EDIT.
                Intent intent=new Intent(this,AddOrUpdateDicActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("DictionaryAuth",item);
                startActivityForResult(intent,REQUEST_CODE_EDIT);
                break;
            case R.id.ivDefaultImage:
            case R.id.rlImage:
            case R.id.tvImageCount:
            case R.id.tvImageDesc:
                // The viewer opens only when at least one image was collected, and it starts at
                // index 0.
                if (images.size()>0){
                    Intent intent1 = new Intent(this, DynamicListImageActivity.class);
                    intent1.putExtra("ImageConstants", 4);
                    intent1.putExtra("positionInner", 0);
                    intent1.putExtra("images", images);
                    startActivity(intent1);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_EDIT is 100, so the outer guard never blocks the edit case. A successful
        // edit passes RESULT_OK up to the caller and closes this screen.
        if (!(requestCode == 1101 && resultCode == 1202)) {
            if (requestCode==REQUEST_CODE_EDIT&&resultCode==Activity.RESULT_OK){
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Marks the entry approved with a PUT carrying userId, tokenId and the entry id as postId. The
     * body is parsed as JSON. Code 200 toasts success, sets RESULT_OK, posts a refresh event and
     * finishes. Any other code is toasted with the server message. An unparseable body or a
     * transport failure shows an error toast and keeps the screen open.
     */
    private void approveDic(String itemid) {
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("postId",itemid);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.PUT_DIC_ACCESS,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"approveDic-->onSuccess: "+responseInfo.result);
                try {
                    JSONObject obj=new JSONObject(responseInfo.result);
                    if (obj.optInt("code")==200){
                        showCustomToast("操作成功");
                        setResult(Activity.RESULT_OK);
                        //刷新词典数据
                        EventBus.getDefault().postSticky(new String("REFRESH_DIC_DATA"));
                        finish();
                    }else{
                        showCustomToast("操作失败，错误码："+obj.optInt("code")+"，错误信息："+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("审核词典发生异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG,"approveDic-->onFailure: "+e+" "+s);
                showCustomToast("操作失败，错误信息："+e+" "+s);
            }
        });

    }
    /**
     * Fetches the full entry through HttpTools.request, mapped to DictionaryAuth. A non-null
     * result replaces item and re-renders texts, history and images, but the buttons and scName
     * are not recomputed. Failure is ignored, leaving the intent's data on screen.
     */
    private void getDetailById(String id){
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("postId", id);
        HttpTools.request(context, Config.GET_DIC_DETAIL, params, HttpRequest.HttpMethod.GET,DictionaryAuth.class,null,true,new CallBack<DictionaryAuth>() {
            @Override
            public void onBack(DictionaryAuth t, List<DictionaryAuth> ts, int index) {
                if (t!=null){
                    item=t;
                    setDataToViews();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
    /**
     * Same request and response handling as approveDic, against the reject endpoint, except that
     * no refresh event is posted.
     */
    private void disapproveDic(String itemid) {
        RequestParams params=HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("postId", itemid);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.PUT_DIC_DISACCESS,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG,"disapproveDic-->onSuccess: "+responseInfo.result);
                try {
                    JSONObject obj=new JSONObject(responseInfo.result);
                    if (obj.optInt("code")==200){
                        showCustomToast("操作成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }else{
                        showCustomToast("操作失败，错误码："+obj.optInt("code")+"，错误信息："+obj.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("审核词典发生异常");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogForYJP.i(TAG,"approveDic-->onFailure: "+e+" "+s);
                showCustomToast("操作失败，错误信息："+e+" "+s);
            }
        });
    }
    /**
     * Lists the entry's history records, one row per DictionaryAuth in the shared photoData list.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private List<DictionaryAuth> photos;
        private Context context;

        public RecyclerViewAdapter(Context context, List<DictionaryAuth> photos) {
            this.photos = photos;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DictionaryAuth obj=photos.get(position);
            // A row whose record has no user nickname is not filled in at all, time included.
            if (obj!=null&&obj.getUser()!=null&&obj.getUser().getNickName()!=null){
                holder.tvName.setText(obj.getUser().getNickName());
                // Row order decides the verb: the first record is labelled as the creation (创建于),
                // later ones as improvements (完善于).
                if (position==0){
                    holder.tvAction.setText("创建于");
                }else{
                    holder.tvAction.setText("完善于");
                }
                holder.tvTime.setText(obj.getCreateTime());
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View photo = View.inflate(parent.getContext(), R.layout.item_dic_detail, null);
            return new ViewHolder(photo);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName;
            public TextView tvAction;
            public TextView tvTime;
            public ViewHolder(View itemView) {
                super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvAction = (TextView) itemView.findViewById(R.id.tvAction);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            }
        }
    }
}
