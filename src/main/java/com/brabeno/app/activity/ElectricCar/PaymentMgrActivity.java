/*
 * Shows a paged, pull-to-refresh list of cars fetched from the server for the current token, user
 * and college, and lets the user edit a car's ticket price or open its QR code screen. The shared
 * fields pageNum and totalPage drive paging: onRefresh resets pageNum to 1, onLoadMore advances it
 * while it is below totalPage, and getData sends pageNum as curPage. getData replaces carInfoList
 * on page 1 and appends on later pages, then tells the adapter to redraw. Row taps on the price
 * open an input dialog whose confirmed value goes to updatePrice, which on success calls onRefresh
 * to reload from page 1.
 */
package com.brabeno.app.activity.ElectricCar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * Filled by ButterKnife.bind in initViews, so it is null until initViews has run.
     */
    @Bind(R.id.payment_mgr_list)
    XSwipeMenuListView listView;
    /**
     * Wraps carInfoList by reference, so changing that list and calling notifyDataSetChanged is
     * enough to update the rows.
     */
    private CarInfoListAdapter adapter;

    /**
     * One-based page index sent as curPage; totalPage is overwritten by every successful response.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private List<Car> carInfoList = new ArrayList<Car>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_mgr);
        // initViews must run before getData so the adapter exists when the response callback calls
        // notifyDataSetChanged.
        initViews();
        getData();
    }

    private void initViews(){
        ButterKnife.bind(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new CarInfoListAdapter(context, carInfoList);
        listView.setAdapter(adapter);
    }

    /**
     * Sends a GET with token, user, college and page; a code of 200 reads body.totalPage and
     * body.list, any other code shows the code and message as a toast, and with no network no
     * request is made.
     */
    private void getData(){
        if(NetworkState.hasInternet(PaymentMgrActivity.this)){
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams param = HttpTools.getRequestParams();
            param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            param.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
            param.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            param.addQueryStringParameter("curPage", pageNum + "");

            httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_ALL_CAR_FOR_PAYMENT_MGR, param, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String str = responseInfo.result.toString();
                    try {
                        JSONObject json = new JSONObject(str);
                        if(json.optInt("code") == 200){
                            List<Car> cars = null;

                            JSONObject jsonObject = json.getJSONObject("body");
                            // optInt yields 0 when totalPage is absent, and then onLoadMore's
                            // check 1 < 0 fails, so no further pages are requested.
                            totalPage = jsonObject.optInt("totalPage");
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            cars = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Car.class);

                            stopProcess();
                            // After a refresh pageNum is 1, so the old rows are dropped before
                            // adding; for page 2 or later the new cars are appended after the
                            // existing ones.
                            if (pageNum == 1) {
                                carInfoList.clear();
                            }
                            // A null or empty page adds nothing; on page 1 the list has already
                            // been cleared, so the list shows no rows.
                            if (cars != null && cars.size() > 0) {
                                carInfoList.addAll(cars);
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            stopProcess();
                            showCustomToast( json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed body closes the progress indicator but leaves the list
                        // unchanged and shows no toast.
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(PaymentMgrActivity.this)) {
            // Resetting to page 1 makes getData replace the list instead of appending to it.
            pageNum = 1;
            listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
                    .format(new Date()));
            getData();
        } else {
            showCustomToast("当前无可用网络");
        }
        // Runs whether or not a request was sent, and right after the asynchronous call starts, so
        // the header closes before the data arrives.
        listView.stopRefresh();
    }
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(PaymentMgrActivity.this)) {

            // With pageNum 2 and totalPage 3 this loads page 3; at pageNum 3 the toast is shown
            // instead.
            if (pageNum < totalPage) {
                pageNum++;
                getData();
            } else {
                showCustomToast("没有更多数据了");
            }
        } else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    /**
     * Builds the dialog from simple_dialog_layout with the given title and prefilled text; an
     * inputType of -1 keeps the layout's own type and a stringlenth of -1 turns off the length
     * check. The dialog is kept in the shared dialog field so the cancel and ok listeners can
     * dismiss it.
     */
    public Dialog UpdateInputDialog(final String carId ,final Context context, String title, String textContent,int inputType,int  stringlenth ){
        View view = LayoutInflater.from(context).inflate(R.layout.simple_dialog_layout, null);
        TextView titleText = (TextView)view.findViewById(R.id.dialog_title);
        titleText.setText(title);
        final EditText editText=(EditText)view. findViewById(R.id.dialog_content);
        editText.setText(textContent);
        editText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Setting the text again and selecting all makes a tap select the whole value so
                // it can be typed over.
                editText.setText(editText.getText().toString());
                editText.selectAll();
            }

        });

        if(inputType != -1){
            editText.setInputType(inputType);
        }
        cancelButton = (Button)view.findViewById(R.id.cancel_button);
        okButton = (Button)view.findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        okButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Checks run in order: empty text, then zero, then length; only the last branch
                // sends the update and closes the dialog, so on any error the dialog stays open.
                if( TextUtils.isEmpty(editText.getText().toString())){

                    editText.setError( Html.fromHtml("<font color=#ff0000>输入不能为空</font>"));
                }else if(!editText.getText().toString().contains(".") && (Double.parseDouble(editText.getText().toString()) == 0)){

                    editText.setError( Html.fromHtml("<font color=#ff0000>输入不能为0</font>"));

                } else if(!TextUtils.isEmpty(editText.getText().toString())&&stringlenth!=-1&&editText.getText().toString().length()>stringlenth){
                    showCustomToast("内容不能超过"+stringlenth+"字");

                }else {
                    updatePrice(carId, editText.getText().toString());
                    dialog.dismiss();
                }
            }




        });


        // The dialog closes on a touch outside it, in the same way as the cancel button.
        dialog = new Dialog(context, R.style.dialog_style);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(view, lp);
        dialog.show();
        return dialog;

    }


    /**
     * Posts the car id and price with the current token and user; a response code of 200 shows a
     * success toast and reloads the list, and any other code shows the code and message.
     */
    private void updatePrice(String carId,String price){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams param = HttpTools.getRequestParams();
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        param.addQueryStringParameter("carId", carId);
        // a price typed as ".5" is sent as "0.5"
        String p = ((price.startsWith(".")) ? "0"+price : price);
        param.addQueryStringParameter("price",p );
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.ELE_CAR_UDPATE_TICKET_PRICE, param, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator is closed before parsing, so a malformed response leaves
                // no spinner and shows no toast.
                stopProcess();
                Log.d("Info","ele car update price***"+responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    Log.d("Info","code"+String.valueOf(json.optInt("code")));
                    if (json.optInt("code") == 200) {
                        showCustomToast("修改成功");
                        // onRefresh resets pageNum to 1, so only the first page is reloaded and
                        // any pages appended earlier are dropped.
                        onRefresh();
                    } else {
                        showCustomToast(json.optInt("code") + " " + json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }



    /**
     * Holds the activity's carInfoList itself, so getCount and getView always reflect the current
     * contents of that list.
     */
    class CarInfoListAdapter extends BaseAdapter{

        private Context context;
        List<Car> list;
        private LayoutInflater inflater = null;

        public CarInfoListAdapter(Context _context, List<Car> _list) {
            inflater = LayoutInflater.from(_context);
            this.context = _context;
            this.list = _list;
        }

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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on each call, but when a row view is reused it is replaced by
            // the holder stored in that view's tag on first inflation.
            ViewHolder holder = new ViewHolder();
            if(convertView == null){
                convertView = inflater.inflate(R.layout.ele_car_payment_mgr_list_item, parent, false);
                holder.portrait = (ImageView) convertView.findViewById(R.id.bus_pic);
                holder.plate = (TextView) convertView.findViewById(R.id.bus_plate);
                holder.type = (TextView) convertView.findViewById(R.id.bus_type);
                holder.driver = (TextView) convertView.findViewById(R.id.bus_driver);
                holder.price = (TextView) convertView.findViewById(R.id.bus_price);
                holder.qrCode = (TextView) convertView.findViewById(R.id.bus_qr_code);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            final Car car = list.get(position);
            ImageContainer[] images = car.getImage();

            String url = "";
            // Uses the small variant of the first image; any exception while reading it, such as a
            // missing small entry, falls back to an empty url and so to the default picture.
            if(images != null && car.getImage().length > 0){
                try {
                    url = car.getImage()[0].getSmall().getUrl();
                }catch (Exception e){
                    url = "";
                    e.printStackTrace();
                }
            }else{
                url = "";
            }

            if(!TextUtils.isEmpty(url)){
                ImageLoader.getInstance().displayImage(url, holder.portrait,  App.getImageLoaderDisplayOpition());
            }else{
                holder.portrait.setImageResource(R.drawable.default_pic);
            }

            holder.plate.setText(car.getCarNum());
            holder.type.setText("类  别: " + car.getCarCategory());
            // A null or empty driver name leaves the text after the label blank.
            holder.driver.setText("驾驶员: " + (TextUtils.isEmpty(car.getDriverName()) ? "" : car.getDriverName()));
            // Underlined blue text marks the price as tappable.
            holder.price.setText(Html.fromHtml("<u><font color=#0000ff >票价:"+car.getPrice()+"元</font></u>"));


            // Listeners are set again on every call so that a reused row acts on the car now shown
            // in it and not on an earlier one.
            holder.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second tap that UIUtil.isFastDoubleClick reports as too quick is ignored,
                    // so only one dialog opens.
                    if(UIUtil.isFastDoubleClick()){
                        return;
                    }
                    String carId = car.getId();
                    // Prefills the current price and passes 8194 as the input type and 5 as the
                    // maximum number of characters.
                    UpdateInputDialog(carId, context,"编辑票价", car.getPrice(), 8194, 5);
                }
            });
            holder.qrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(UIUtil.isFastDoubleClick()){
                        return;
                    }
                    String carId = car.getId();
                    // The target activity gets the car's id as the "carId" extra.
                    startActivity(new Intent(context,ElectricCarPrintQRCodeActivity.class).putExtra("carId",carId));
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views in the row's tag so that reused rows skip findViewById.
         */
        class ViewHolder {
            public ImageView portrait;
            public TextView plate;
            public TextView type;
            public TextView driver;
            public TextView price;
            public TextView qrCode;
        }
    }
}
