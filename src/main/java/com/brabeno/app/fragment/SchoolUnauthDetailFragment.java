/*
 * Shows one campus post that is awaiting review and lets the viewer run tongguo, butongguo,
 * buqueding or jubao on it. onCreateView reads the CampusView stored under "campusView" in the
 * host activity's intent extras and passes the inflated layout to initView. initView fills the
 * text fields, the portrait and the image grid from that post. The tongguo and butongguo buttons
 * send a PUT request through the shared HttpUtils, and the response callbacks toast the server's
 * answer and close the activity on code 200. The campusView field is set before initView runs and
 * is read again by the click handlers and requests, so those handlers rely on onCreateView having
 * run first.
 */
package com.brabeno.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.ComplainActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.activity.UserInfoActivity;
import com.brabeno.app.model.CampusView;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the four action buttons. customGridview,
 * checkUserState, startImagePagerActivity, showCustomToast and stopProcess are not declared here,
 * so they come from the base class.
 */
public class SchoolUnauthDetailFragment extends AbsListViewBaseFragment implements View.OnClickListener{
    /**
     * Shared client from HttpTools; both review requests are sent through it.
     */
    HttpUtils http = HttpTools.getHttpUtils();
    public static final int INDEX = 5;
    View rootView;
    /**
     * The post under review. It is null until onCreateView copies it from the intent extras.
     */
    private CampusView campusView;
    private CircleImageView portrait;
    private Button tongguo;
    private Button butongguo;
    private Button buqueding;
    private Button jubao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.school_view_unauth_detail, container, false);
        // getExtras() returns null for an intent with no extras, so this fragment needs an
        // activity started with the post serialized under "campusView".
        campusView = (CampusView) getActivity().getIntent().getExtras()
                .getSerializable("campusView");
        initView(rootView);


        return rootView;
    }

    /**
     * Binds the views, wires the button listeners and then copies the post's fields into the
     * layout. It must run after campusView is set.
     */
    void initView(View rootView){
        customGridview = (WarpGridView)rootView.findViewById(R.id.grid);
        TextView campus_title_name = (TextView) rootView.findViewById(R.id.title_name);
        TextView campus_item_Content = (TextView) rootView.findViewById(R.id.item_Content);
        TextView campus_from_place = (TextView) rootView.findViewById(R.id.from_place);
        TextView campus_from_time = (TextView) rootView.findViewById(R.id.from_time);
        Button btn_back_campus = (Button) rootView.findViewById(R.id.back);
        portrait = (CircleImageView) rootView.findViewById(R.id.portrait);
        TextView info_tv_name = (TextView) rootView.findViewById(R.id.info_tv_name);

        tongguo = (Button)rootView.findViewById(R.id.tongguo);
        butongguo = (Button)rootView.findViewById(R.id.butongguo);
        buqueding = (Button)rootView.findViewById(R.id.buqueding);
        jubao = (Button)rootView.findViewById(R.id.jubao);

        tongguo.setOnClickListener(this);
        butongguo.setOnClickListener(this);
        buqueding.setOnClickListener(this);
        jubao.setOnClickListener(this);


        //根据数据设置显示
        campus_from_time.setText(campusView.getCreateTime());
        // A null name or description is shown as empty text.
        if (campusView.getName() != null){
            campus_title_name.setText(campusView.getName());
        }else {
            campus_title_name.setText("");
        }

        if (campusView.getDescription() != null){
            campus_item_Content.setText(campusView.getDescription());
        }else {
            campus_item_Content.setText("");
        }

        // With no user on the post, the name, portrait and place views keep their layout contents
        // and the portrait gets no click listener.
        if (campusView.getUser() != null){
            if (campusView.getUser().getNickName() != null){
                info_tv_name.setText(campusView.getUser().getNickName());
            }else {
                info_tv_name.setText("");
            }

            // The portrait is clickable only when the small portrait URL is non-null and
            // non-empty. A click sends a logged-out viewer to LoginActivity, and otherwise opens
            // UserInfoActivity with the author's id under "userId".
            if (campusView.getUser().getSmallPortrait() != null && !"".equals(campusView.getUser().getSmallPortrait())){
                ImageLoader.getInstance().displayImage(campusView.getUser().getSmallPortrait(), portrait, App.getImageLoaderDisplayOpition());
                portrait.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if(!checkUserState()){
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }else{
                            Intent intent = new Intent(getActivity(),
                                    UserInfoActivity.class);
                            intent.putExtra("userId", campusView.getUser().getId());
                            getActivity().startActivity(intent);
                        }
                    }
                });
            }else {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, portrait);
            }

            if (campusView.getUser().getCollegeId() != null){
                // A set college id is turned into a display name by SelectCollegeActivity's
                // lookup. A null id shows a fixed notice instead.
                campus_from_place.setText(SelectCollegeActivity.getCollegeNameById(getActivity(),campusView.getUser().getCollegeId()));
            }else {
                campus_from_place.setText("用户未设置学校");
            }
        }

        // The adapter is attached only when the image array is non-null and non-empty; otherwise
        // the grid has no items.
        if (campusView.getImage() != null && campusView.getImage().length > 0){
            customGridview.setAdapter(new ImageAdapter(campusView.getImage()));
        }



        btn_back_campus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The adapter serves images in array order, so the grid position equals the array index
        // and the pager opens on the tapped picture.
        customGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startImagePagerActivity(position, Arrays.asList(campusView.getImage()));
            }
        });

    }

    /**
     * Stored in each grid cell's tag, so a recycled cell reuses its image and progress views
     * without looking them up again.
     */
    static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }

    /**
     * Grid adapter over the post's image array. Each item is the ImageContainer at that index, and
     * the item id is simply the position.
     */
    public class ImageAdapter extends BaseAdapter {
        private ImageContainer[] image;
        private LayoutInflater inflater = LayoutInflater.from(getActivity());
        ImageAdapter(ImageContainer[] image){
            this.image = image;
        }

        @Override
        public int getCount() {
            return image.length;
        }

        @Override
        public Object getItem(int position) {
            return image[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // holder is final so the anonymous listeners can reach this cell's progress bar while
            // the load is still running.
            ImageLoader.getInstance().displayImage(image[position].getLarge().getUrl(), holder.imageView, App.getImageLoaderDisplayOpition(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.progressBar.setProgress(0);
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // Float math is used because integer division would give 0 until the
                            // load finished. For example, current 300 of total 1200 gives 100.0 *
                            // 300 / 1200 = 25.0, which rounds to 25.
                            holder.progressBar.setProgress(Math.round(100.0f * current / total));
                        }
                    });

            return view;
        }
    }


    /**
     * Dispatches the four action buttons by view id. Any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tongguo:
                agreePutHttp();

                break;
            case R.id.butongguo:
                noAgreePutHttp();
                break;
            // buqueding only closes the screen; no request is sent.
            case R.id.buqueding:
                getActivity().finish();
                break;
            case R.id.jubao:
                // A logged-in viewer opens ComplainActivity with report type 2, this post's id as
                // reportid, and module 3. Anyone else is sent to LoginActivity.
                if(checkUserState()){

                    Intent intent = new Intent(getActivity(),ComplainActivity.class);
                    intent.putExtra("reporttype", 2);
                    intent.putExtra("reportid", campusView.getId());
                    intent.putExtra("module", 3);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }

                break;
            default:
                break;
        }
    }


    /**
     * Sends the tongguo decision for this post as a PUT to Config.SCHOOL_VIEw_UNAUTH_YES and
     * reports the server's code through toasts.
     */
    private void agreePutHttp() {
        RequestParams rp = HttpTools.getRequestParams();
        // The token and user id come from the shared AppConstants.TOKENINFO; the post id comes
        // from campusView.
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("postId", campusView.getId());
        rp.setHeader("Content-Type","application/json");
        http.send(HttpRequest.HttpMethod.PUT, Config.SCHOOL_VIEw_UNAUTH_YES, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // stopProcess runs in both onSuccess and onFailure, so whichever way the request
                // ends, the progress indicator is handled.
                stopProcess();
                Log.d("Info", "responseInfo.result" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    // optInt returns 0 when "code" is missing or not numeric. Such a reply falls
                    // through to the last branch, which shows "0 " followed by "message", or by
                    // nothing if that is absent too.
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("已认证通过");
                        // The response can arrive after the fragment has been detached, when
                        // getActivity() is null; the check skips finish() in that case.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }else if (jsonObject.optInt("code") == 10303){//校园秀 已经认证过
                        showCustomToast("已经认证未通过");
                    }else if (jsonObject.optInt("code") == 10306){//校园秀 已经认证过
                        showCustomToast("已经认证通过");
                    }else if (jsonObject.optInt("code") == 10311){//校园秀 认证权限不够
                        showCustomToast("认证权限不够");
                    }else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and the user sees no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                // Network or HTTP-level failures all get the same generic retry message; error and
                // msg are not shown.
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    /**
     * Same request and response handling as agreePutHttp, but it sends the PUT to
     * Config.SCHOOL_VIEw_UNAUTH_NO. Only the toast for code 200 differs; codes 10303, 10306 and
     * 10311 give the same messages.
     */
    private void noAgreePutHttp() {
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("postId", campusView.getId());
        rp.setHeader("Content-Type","application/json");
        http.send(HttpRequest.HttpMethod.PUT, Config.SCHOOL_VIEw_UNAUTH_NO, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                Log.d("Info", "responseInfo.result" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(jsonObject.optInt("code")));
                    // On code 200 the screen closes, as it does after tongguo, so the viewer
                    // returns to the previous screen.
                    if (jsonObject.optInt("code") == 200) {
                        showCustomToast("已认证不通过");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }else if (jsonObject.optInt("code") == 10303){//校园秀 已经认证过
                        showCustomToast("已经认证未通过");
                    }else if (jsonObject.optInt("code") == 10306){//校园秀 已经认证过
                        showCustomToast("已经认证通过");
                    }else if (jsonObject.optInt("code") == 10311){//校园秀 认证权限不够
                        showCustomToast("认证权限不够");
                    }else {
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

}
