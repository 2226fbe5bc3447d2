/*
 * Shows the progress log of one delivery as a vertical timeline. onCreate reads the "deliveryId"
 * extra, wires the close view and requests the log. A non-empty parsed list is handed to
 * TraceListAdapter, while an empty one closes the screen. The adapter styles the first row as the
 * top of the timeline and the others as normal entries. Each row with non-zero coordinates offers
 * a location link that opens ShowAddressActivity with that position.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ShowAddressActivity;
import com.brabeno.app.model.DeliveryLog;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeliveryLogActivity extends NormalActivity {

    private RecyclerView rvTrace;
    private TraceListAdapter adapter;
    private String deliveryId;
    private TextView close_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace);

        // May be null when the extra is missing; it is sent as the dishId parameter.
        deliveryId = getIntent().getStringExtra("deliveryId");
        findView();
        getDeliveryLog();

    }

    private void findView() {
        rvTrace = (RecyclerView) findViewById(R.id.recyclerView);
        close_dialog = (TextView) findViewById(R.id.close_dialog);

        // Tapping the close view only finishes the activity.
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取配送进度日志
     */
    private void getDeliveryLog() {
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("dishId",deliveryId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Both callbacks stop the progress indicator first, before any parsing.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_LOG_BY_ID, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String jsonString = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(jsonString);
                    // getInt and getString throw when "code" or "message" is missing. The catch
                    // below only prints the error, so such a response leaves the screen with no
                    // list and no toast.
                    if(object.getInt("code")==200){
                        if(object.has("body")){
                            List<DeliveryLog> lists =  JSONBuilder.getBuilder().jsonToObjects(object.optString("body").toString(), DeliveryLog.class);
                            // A null or empty list shows a toast and closes the screen instead of
                            // showing an empty timeline.
                            if(lists!=null&&lists.size()>0){
                                adapter = new TraceListAdapter(DeliveryLogActivity.this, lists);
                                // The layout manager and adapter are set only here, once data
                                // exists.
                                rvTrace.setLayoutManager(new LinearLayoutManager(DeliveryLogActivity.this));
                                rvTrace.setAdapter(adapter);
                            } else{
                                showCustomToast("暂无配送信息");
                                finish();
                            }


                        }else{
                            showCustomToast("获取进度失败："+object.getInt("code")+ "="+object.getString("message"));
                        }

                    }else{
                        showCustomToast("获取进度失败："+object.getInt("code")+ "="+object.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取进度失败："+s);
            }
        });


    }

    /**
     * Holds the log entries in response order. Position 0 gets the TYPE_TOP look and every other
     * position gets TYPE_NORMAL.
     */
    class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This one-slot empty list is replaced by the constructor argument.
         */
        private List<DeliveryLog> traceList = new ArrayList<DeliveryLog>(1);
        private LayoutInflater inflater;
        private static final int TYPE_TOP = 0;
        private static final int TYPE_NORMAL = 1;
        public TraceListAdapter(Context context, List<DeliveryLog> traceList){
            this.inflater = LayoutInflater.from(context);
            this.traceList = traceList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both view types share one layout; only the styling in onBindViewHolder differs.
            ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            // Both branches set the same four properties because holders are recycled, so a holder
            // last used for the top row gets its top line, colours and dot back.
            if (getItemViewType(position) == TYPE_TOP) {
                //当处于第一个item时
                vh.tvTopLine.setVisibility(View.INVISIBLE);
                vh.tvAcceptTime.setTextColor(0xFF555555);
                vh.tvAcceptStation.setTextColor(0xFF555555);
                vh.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);
            } else if (getItemViewType(position) == TYPE_NORMAL) {
                vh.tvTopLine.setVisibility(View.VISIBLE);
                vh.tvAcceptTime.setTextColor(0xFF999999);
                vh.tvAcceptStation.setTextColor(0xFF999999);
                vh.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
            }
            vh.bindHolder(traceList.get(position));
        }

        @Override
        public int getItemCount() {
            return traceList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the first entry gets TYPE_TOP, so a single-entry log shows just the top style.
            if (position == 0) {
                return TYPE_TOP;
            } else {
                return TYPE_NORMAL;
            }
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvAcceptTime;
            private TextView tvAcceptStation;
            private TextView tvLocation;
            private TextView tvTopLine;
            private TextView tvDot;
            public ViewHolder(View itemView) {
                super(itemView);
                tvAcceptTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
                tvAcceptStation = (TextView) itemView.findViewById(R.id.tvAcceptStation);
                tvLocation =(TextView)itemView.findViewById(R.id.tvLocation);
                tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                tvDot = (TextView) itemView.findViewById(R.id.tvDot);
            }

            public void bindHolder(final DeliveryLog deliveryLog) {
                tvAcceptTime.setText(deliveryLog.getLogTime());
                tvAcceptStation.setText(deliveryLog.getLog());
                // Missing coordinates count as 0, and the location link appears only when both are
                // non-zero; for example, latitude 30.5 with a null longitude hides it.
                final double latitude = deliveryLog.getLatitude()==null?0:deliveryLog.getLatitude();
                final double longitude = deliveryLog.getLongitude()==null?0:deliveryLog.getLongitude();
                if (latitude != 0 && longitude != 0) {
                    tvLocation.setVisibility(View.VISIBLE);
                    tvLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The coordinates are passed as double extras, together with a fixed
                            // title and name label.
                            Intent intent=new Intent(context, ShowAddressActivity.class);
                            intent.putExtra("title", "位置查看");
                            intent.putExtra("name","配送员");
                            intent.putExtra("longitude",longitude);
                            intent.putExtra("latitude",latitude);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Hiding the view also covers recycled holders that showed a link for an
                    // earlier entry.
                    tvLocation.setVisibility(View.GONE);
                }
            }
        }
    }
}
