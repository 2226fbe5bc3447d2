/*
 * Shows the signed-in user's health profile and a table of past examination results. The user can
 * edit height and weight, add or edit a batch of results, or delete one. onCreate binds the views,
 * wires the listeners and calls getHealthInfos, whose GET response fills status, result,
 * parameterList and resultList. fillContent paints the profile, and the response handler builds
 * the header row and the list adapter from those fields. Add and edit open AddHealthInfoActivity
 * with request code 1000; a RESULT_OK return, like a successful delete, reloads everything through
 * getHealthInfos.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeHealthFood.AddHealthInfoActivity;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameter;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameterResult;
import com.brabeno.app.activity.CollegeHealthFood.bean.HealthParameterResultDisplay;
import com.brabeno.app.activity.CollegeHealthFood.bean.UserHealthStatus;
import com.brabeno.app.activity.CollegeHealthFood.bean.UserHealthStatusDisplay;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyHealthInfoActivity extends NormalActivity {
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.top_layout)
    LinearLayout top_layout;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.photo_iv)
    ImageView photo_iv;
    @Bind(R.id.userName_tv)
    TextView userName_tv;
    @Bind(R.id.sex_tv)
    TextView sex_tv;
    @Bind(R.id.nation_tv)
    TextView nation_tv;
    @Bind(R.id.age_tv)
    TextView age_tv;
    @Bind(R.id.birthday_tv)
    TextView birthday_tv;
    @Bind(R.id.native_tv)
    TextView native_tv;
    @Bind(R.id.high_tv)
    EditText high_tv;
    @Bind(R.id.weight_tv)
    EditText weight_tv;
    @Bind(R.id.weight_index_tv)
    TextView weight_index_tv;
    @Bind(R.id.weight_desc_tv)
    TextView weight_desc_tv;
    @Bind(R.id.add)
    TextView add;
    @Bind(R.id.listview)
    NoScrollListView listview;

    /**
     * Pixel size of every header cell and row cell, set in onCreate from dp2px(80) and dp2px(48).
     * The header and the rows use the same values with weight 1, so their columns line up and
     * share any extra width.
     */
    private int itemWidth = 0;
    private int itemHight = 0;
    /**
     * Profile from the last server answer, replaced by getHealthInfos and by a successful save;
     * fillContent is its only reader.
     */
    private UserHealthStatus status;
    /**
     * Parameter definitions and result rows from the last load. In getHealthInfos a local variable
     * of the same name shadows this field, which is why the field is reached there as
     * MyHealthInfoActivity.this.result.
     */
    private HealthParameterResultDisplay result;

    /**
     * Column definitions and table rows, both null until a load returns them. The edit action
     * pairs the i-th result of a row with the i-th parameter by index.
     */
    List<HealthParameter> parameterList;
    List<List<HealthParameterResult>> resultList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_health_info_layout);
        // Binding must follow setContentView and precede initTitle and setListener, which
        // dereference the bound views. getHealthInfos runs last so that its response can fill
        // those views.
        ButterKnife.bind(this);
        itemWidth = dp2px(80);
        itemHight = dp2px(48);
        initTitle();
        setListener();
        getHealthInfos();
    }

    /**
     * Shows the back button, a white title and the white right-hand label, and routes both clicks
     * to onClick.
     */
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我的健康");
        titleTxt.setTextColor(0xffffffff);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(0xffffffff);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
    }

    /**
     * Writes status into the profile views, turning null strings into empty text after each label.
     * Does nothing when status is null.
     */
    private void fillContent() {
        if (status != null) {
            String imgUrl = status.getSmallPortrait();
            // The portrait is loaded only when a URL is present, so an empty URL leaves the
            // previous image in place.
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.getInstance().displayImage(imgUrl, photo_iv, App.getPortraitImageLoaderDisplayOpition());
            }
            userName_tv.setText("姓名:" + (status.getName() == null ? "" : status.getName()));
            // Sex "1" shows 女, any other non-null value shows 男, and null shows nothing.
            String sex = status.getSex() == null ? "" : (status.getSex().equals("1") ? "女" : "男");
            sex_tv.setText("性别:" + sex);
            nation_tv.setText("民族:" + (status.getPeoples() == null ? "" : status.getPeoples()));
            age_tv.setText("年龄:" + status.getAge());
            String birthDay = status.getBirthday();
            // Keeps only the first ten characters of the birthday string.
            if (!TextUtils.isEmpty(birthDay))
                birthday_tv.setText("出生日期:" + birthDay.substring(0, 10));
            else
                birthday_tv.setText("出生日期:");
            native_tv.setText("籍贯:" + (status.getNativePlace() == null ? "" : status.getNativePlace()));
            // Height and weight go into editable fields, so the save action reads back whatever
            // the user changed here.
            high_tv.setText(status.getHeight() == null ? "" : status.getHeight());
            weight_tv.setText(status.getWeight() == null ? "" : status.getWeight());
            weight_index_tv.setText(status.getBmi() + "");
            weight_desc_tv.setText(status.getBmiDesc());
        }
    }

    private void setListener() {
        // Long-pressing a row opens the menu built in onCreateContextMenu, and its choice is
        // handled in onContextItemSelected.
        registerForContextMenu(listview);
        add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            // Add opens the entry screen only once parameter definitions have loaded. It passes
            // them as a Serializable extra, together with the user id, under request code 1000.
            case R.id.add:
                if (parameterList != null && parameterList.size() > 0) {
                    Intent intent = new Intent(this, AddHealthInfoActivity.class);
                    intent.putExtra("list", (Serializable) parameterList);
                    intent.putExtra("userId", AppConstants.USERINFO.getId());
                    startActivityForResult(intent, 1000);
                } else
                    showCustomToast("没有对应的健康参数");
                break;
            // Save checks height first, then weight, and returns with a toast at the first
            // failure. Only when both pass are the trimmed strings posted unchanged.
            case R.id.right_text:
                String heightStr = high_tv.getText().toString().trim();
                if (TextUtils.isEmpty(heightStr)) {
                    showCustomToast("请输入身高");
                    return;
                } else {
                    // Text that starts with a dot is rejected before parsing. Otherwise the height
                    // must lie between 30 and 300 inclusive: 175.5 passes, while 25 and 301 are
                    // rejected.
                    if (!TextUtils.isEmpty(heightStr) && heightStr.startsWith(".")) {
                        showCustomToast("请正确输入身高");
                        return;
                    } else if (!TextUtils.isEmpty(heightStr) && !heightStr.startsWith(".")) {
                        double height = Double.parseDouble(heightStr);
                        if (height < 30) {
                            showCustomToast("至少要30CM以上");
                            return;
                        } else if (height > 300) {
                            showCustomToast("太高了！太高了！");
                            return;
                        }
                    }
                }
                String weightStr = weight_tv.getText().toString().trim();
                if (TextUtils.isEmpty(weightStr)) {
                    showCustomToast("请输入体重");
                    return;
                } else {
                    if (!TextUtils.isEmpty(weightStr) && weightStr.startsWith(".")) {
                        showCustomToast("请正确输入体重");
                        return;
                    } else if (!TextUtils.isEmpty(weightStr) && !weightStr.startsWith(".")) {
                        // Weight must be above 0 and at most 500, so 0 is rejected and 500 passes.
                        double weight = Double.parseDouble(weightStr);
                        if (weight <= 0) {
                            showCustomToast("没有体重的人应该没有吧");
                            return;
                        } else if (weight > 500) {
                            showCustomToast("太重了，太重了！");
                            return;
                        }
                    }
                }
                updateHealthIndo(heightStr, weightStr);
                break;
        }
    }

    /**
     * Posts height and weight with the token and user id. Each callback calls stopProcess first to
     * close the progress opened here. On code 200 the body is parsed as a UserHealthStatus and
     * repainted through fillContent, which refreshes the BMI views from the server's answer. The
     * result table is not reloaded.
     */
    private void updateHealthIndo(String height, String weight) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("height", height);
        params.addQueryStringParameter("weight", weight);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPDATE_MY_HEALTH_INFO, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int code = json.getInt("code");
                    if (code == 200) {
                        showCustomToast("提交成功！");
                        status = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), UserHealthStatus.class);
                        if (status != null) {
                            fillContent();
                        }
                    } else {
                        showCustomToast("提交失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "提交失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "提交失败");
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Every row gets the same menu: item id 0 edits and item id 1 deletes, and
        // onContextItemSelected switches on these ids.
        menu.setHeaderTitle("请选择操作");
        menu.add(0, 0, 0, "编辑");
        menu.add(0, 1, 0, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is the index of the long-pressed row, and it indexes resultList directly.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case 0:
                // 编辑
                List<HealthParameterResult> hesults = resultList.get(info.position);
                List<HealthParameter> editList = copyParameters(parameterList);
                for (int i = 0; i < hesults.size(); i++) {
                    HealthParameter parameter = editList.get(i);
                    parameter.setResule(hesults.get(i).getResult());
                    parameter.setExaminationDate(hesults.get(i).getExaminationDate());
                    parameter.setResultId(hesults.get(i).getId());
                }
                Intent intent = new Intent(this, AddHealthInfoActivity.class);
                intent.putExtra("list", (Serializable) editList);
                intent.putExtra("userId", AppConstants.USERINFO.getId());
                startActivityForResult(intent, 1000);
                break;
            case 1:
                // 删除
                deleteHealthInfo(resultList.get(info.position).get(0).getBatchNumber());
                break;
            default:
                // Any other menu id goes to the default handling and returns its answer.
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private List<HealthParameter> copyParameters(List<HealthParameter> source) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new ArrayList<>(source));
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (List<HealthParameter>) in.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends a DELETE with token, user id and batch number. On code 200 it reloads everything
     * through getHealthInfos; otherwise it only shows a toast.
     */
    private void deleteHealthInfo(long batchNumber) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("batchNumber", batchNumber + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_USER_HEALTH_INFO, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int code = json.getInt("code");
                    if (code == 200) {
                        showCustomToast("删除成功！");
                        getHealthInfos();
                    } else {
                        showCustomToast("删除失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.showS(context, "删除失败！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "删除失败");
            }
        });
    }

    /**
     * Loads the profile and the results. It runs at start, after a delete and after a RESULT_OK
     * return from the entry screen. A code other than 200 or a missing body leaves all fields and
     * views as they were.
     */
    private void getHealthInfos() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MY_HEALTH_INFO, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int code = json.getInt("code");
                    if (code == 200 && json.has("body")) {
                        UserHealthStatusDisplay result = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), UserHealthStatusDisplay.class);
                        if (result != null) {
                            status = result.getStatus();
                            MyHealthInfoActivity.this.result = result.getResult();
                            if (status != null) {
                                fillContent();
                            }
                            // If the response has no result part, parameterList and resultList
                            // keep their previous values.
                            if (MyHealthInfoActivity.this.result != null) {
                                parameterList = MyHealthInfoActivity.this.result.getParameterList();
                                resultList = MyHealthInfoActivity.this.result.getResultList();
                            }
                            // Rebuilds the header with one cell per parameter name plus a trailing
                            // date column. With 3 parameters the header has 4 cells, which matches
                            // a row of 3 results plus its date cell in MyAdapter.
                            if (parameterList != null && parameterList.size() > 0) {
                                top_layout.removeAllViews();
                                TextView textView;
                                LinearLayout.LayoutParams params;
                                for (int i = 0; i < parameterList.size(); i++) {
                                    textView = new TextView(context);
                                    params = new LinearLayout.LayoutParams(itemWidth, itemHight);
                                    params.weight = 1;
                                    textView.setLayoutParams(params);
                                    textView.setText(parameterList.get(i).getName());
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setTextSize(12);
                                    top_layout.addView(textView);
                                }
                                textView = new TextView(context);
                                params = new LinearLayout.LayoutParams(itemWidth, itemHight);
                                params.weight = 1;
                                textView.setLayoutParams(params);
                                textView.setText("体检时间");
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextSize(12);
                                top_layout.addView(textView);
                            }
                            // A missing or empty resultList is replaced by an empty list, so the
                            // adapter never holds null and a previously shown table is cleared.
                            if (resultList != null && resultList.size() > 0) {
                                MyAdapter adapter = new MyAdapter(resultList);
                                listview.setAdapter(adapter);
                            } else {
                                resultList = new ArrayList<>();
                                MyAdapter adapter = new MyAdapter(resultList);
                                listview.setAdapter(adapter);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("出现未知错误");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("拉取失败，请重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 covers both add and edit; only RESULT_OK triggers a reload.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            getHealthInfos();
        }
    }

    /**
     * Shows each inner list of results as one horizontal row. getItemId is simply the row
     * position.
     */
    class MyAdapter extends BaseAdapter {
        private List<List<HealthParameterResult>> dataList;

        public MyAdapter(List<List<HealthParameterResult>> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            List<HealthParameterResult> items = dataList.get(position);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);
            if (items != null && items.size() > 0) {
                TextView textView;
                for (int i = 0; i < items.size(); i++) {
                    textView = new TextView(context);
                    textView.setText("" + items.get(i).getResult());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(12);
                    if (items.get(i).getDescribe() == 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.jiantou_shang);
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(null, null, drawable, null);
                    } else if (items.get(i).getDescribe() == -1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.jiantou_xia);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(null, null, drawable, null);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHight);
                    params.weight = 1;
                    textView.setLayoutParams(params);
                    layout.addView(textView);
                }
                textView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHight);
                params.weight = 1;
                textView.setLayoutParams(params);
                textView.setText(items.get(0).getExaminationDate());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                layout.addView(textView);
            }
            return layout;
        }
    }
}
