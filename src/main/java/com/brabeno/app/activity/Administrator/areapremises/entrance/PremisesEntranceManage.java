/*
 * Lists the entrances of one premises and reloads that list from the server each time the screen
 * resumes. The premises arrives through the intent, onResume passes its id to getEntranceList, and
 * a successful reply refills entranceList in place. The adapter holds that same list, so
 * notifyDataSetChanged is enough to redraw. Row taps come back from the adapter as a position and
 * a type code, and only type 2 acts, by opening EntranceWater.
 */
package com.brabeno.app.activity.Administrator.areapremises.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.Entrance;
import com.brabeno.app.activity.Administrator.areapremises.entrance.adapter.EntranceManageAdapter;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.SpaceItemDecoration;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 门禁管理
 *
 */
public class PremisesEntranceManage extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.add_entrance)
    TextView addEntrance;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read once from the "premises" intent extra; when it is null or has an empty id, no list
     * request is ever sent.
     */
    private Premises premises;
    /**
     * Shared by reference with the adapter, so it has to be changed in place (clear, addAll) and
     * not replaced; otherwise the adapter would keep showing the old list.
     */
    private List<Entrance> entranceList = new ArrayList<>();

    EntranceManageAdapter adapter;
    LinearLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premises_entrance_manage_layout);
        ButterKnife.bind(this);
        premises = (Premises) getIntent().getSerializableExtra("premises");
        initTitles();
        initViews();
    }

    private void initTitles(){

        leftButton.setOnClickListener(this);
    }

    private void initViews(){

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(6));
        // Types 0 and 1 do nothing here, and types 3 and 4 match no case, so they are ignored too.
        adapter = new EntranceManageAdapter(this, entranceList, new EntranceManageAdapter.OnEntranceClickListener() {
            @Override
            public void onClick(int position, View view, int type) {
                switch (type){
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        // No extra is added, so EntranceWater is not told which entrance was
                        // tapped.
                        startActivity(new Intent(PremisesEntranceManage.this, EntranceWater.class));
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }


    /**
     * Because the request is made here rather than in onCreate, the list is fetched again on every
     * return to this screen, for example after leaving EntranceWater.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(premises != null && !TextUtils.isEmpty(premises.getId())){
            getEntranceList(premises.getId());
        }

    }



    @Override
    public void onClick(View v) {
        super.onClick(v);


        if(v == leftButton){
            finish();
        }



    }


    /**
     *
     * 获取门禁列表
     * @param premisesId
     */
    private void getEntranceList(String premisesId){
        // Starts the progress indicator; the success path stops it after handling the reply, and
        // the JSONException catch and onFailure stop it as well.
        showProcess();
        String url = Config.GET_ENTRANCE_LIST_BY_PREMISESID;
        RequestParams params = HttpTools.getRequestParams();
        // The query carries the current token and college from AppConstants along with the
        // premises id; AppConstants.TOKENINFO must already be set, because it is dereferenced
        // here.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("premisesId", premisesId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {

                try {
                    String string = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(string);
                    // A reply is accepted only when it has a code field equal to 200; for example,
                    // {"code":500,"message":"x"} goes to the else branch and shows x as a toast.
                    if(jsonObject.has("code") && jsonObject.optInt("code") == 200){
                        if(jsonObject.has("body")){
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<Entrance> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Entrance.class);
                            // A null result from the parser changes nothing and shows no toast; an
                            // empty array only shows the "no more data" toast and leaves the
                            // current rows in place.
                            if(list != null ){
                                if(list.size() <= 0){
                                    showCustomToast("没有更多数据了");
                                }else {
                                    // Replacing the contents rather than appending keeps repeated
                                    // onResume loads from duplicating rows.
                                    entranceList.clear();
                                    entranceList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            showCustomToast("没有更多数据了");
                        }
                    }else {
                        if(jsonObject.has("message")){
                            showCustomToast(jsonObject.optString("message"));
                        }else {
                            showCustomToast("发送失败，稍后请重试");
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A malformed reply only stops the progress indicator and logs the stack
                    // trace; the user gets no toast.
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


}
