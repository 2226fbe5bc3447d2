/*
 * Lets the user edit a list of patrol people handed in through the "people" extra and hand the
 * edited list back as the activity result. manList is the one list behind both the rows and the
 * result: ManAdapter holds the same list object, so every change is followed by
 * notifyDataSetChanged. Swiping a row offers a delete. A person with an id is deleted on the
 * server first, and any other person is dropped locally. The add button opens
 * SelectTeachersActivity and merges the chosen employees in onActivityResult, while getEmployee
 * adds a single employee through the listener interface. Save returns the list and closes the
 * screen.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SelectTeachersActivity;
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PatrolSystem.model.PatrolPerson;
import com.brabeno.app.adapter.AddEmployeeListener;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatrolPeopleListActivity extends NormalActivity implements AddEmployeeListener{


    @Bind(R.id.listView)
    XSwipeMenuListView listView;

    @Bind(R.id.btn_add_man)
    TextView btnAddMan;

    private ManAdapter adapter;

    /**
     * Request code that onActivityResult checks to recognise results coming back from
     * SelectTeachersActivity.
     */
    private final int REQUEST_SELECT_TEACHER = 999;

    /**
     * Starts empty and is never replaced, only changed in place, because the adapter keeps a
     * reference to this same object.
     */
    private List<PatrolPerson> manList = new ArrayList<PatrolPerson>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_people_list);
        initViews();
    }

    private void initViews(){
        // Must run after setContentView in onCreate so that listView and btnAddMan exist before
        // they are used below.
        ButterKnife.bind(this);

        // A null or empty extra leaves manList empty, which gives a blank list that can still be
        // filled by adding people.
        List<PatrolPerson> list =(List<PatrolPerson>) getIntent().getSerializableExtra("people");
        if(list!=null && list.size()>0){
            manList.addAll(list);
        }

        adapter = new ManAdapter(context,manList);
        listView.setAdapter(adapter);

        //下拉不进行刷新
        listView.setPullRefreshEnable(false);
        //上拉不进行加载
        listView.setPullLoadEnable(false);

        // Each row gets a single menu item, so index 0 in the click listener below always means
        // delete; its width is 90dp converted to pixels.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        /**
         * 菜单项点击事件
         */
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The person is captured here as a final local, so the OK handler removes this
                // exact object by equality rather than by a position that may have shifted.
                final PatrolPerson item = manList.get(position);
                if (index == 0) {// 删除
                    CustomDialog(context, "提示", "是否删除该执行人员？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Only people loaded with a server id need a server call; people added
                            // on this screen never get an id set, so they are simply removed from
                            // memory.
                            if (!TextUtils.isEmpty(item.getId())) {// 有id时就删除服务器上的数据
                                doDeletePerson(item.getId(), item);
                            } else {// 删除本地数据
                                manList.remove(item);
                                adapter.notifyDataSetChanged();
                                Intent intent = new Intent();
                                // The result is set without finishing, so the shortened list is
                                // what the caller receives whenever this activity later finishes.
                                intent.putExtra("people", (Serializable) manList);
                                setResult(Activity.RESULT_OK, intent);
                            }
                            dialog.dismiss();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            }
    });
    }

    /**
     * Sends an HTTP DELETE with tokenId, userId and the person's id as query parameters, and only
     * removes the person locally once the server reports success.
     */
    private void doDeletePerson(String id,final PatrolPerson person){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.PATROL_SYSTEM_DELETE_PATROL_PERSON,
                params,new RequestCallBack<String>() {
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress shown at the start is stopped on both the success and the
                        // failure path.
                        stopProcess();
                        Log.d("Info", "patrol do delete patrol person***"+responseInfo.result);
                        try {
                            JSONObject o = new JSONObject(responseInfo.result);
                            Log.d("Info", "code"+String.valueOf(o.optInt("code")));
                            // Success is judged by the "code" field in the JSON body, not by the
                            // HTTP status. Any other code shows that code and the message, and the
                            // list stays unchanged; unparsable JSON only prints a stack trace.
                            if(o.optInt("code")==200){
                                showCustomToast("删除成功");
                                manList.remove(person);
                                adapter.notifyDataSetChanged();
                                Intent intent = new Intent();
                                intent.putExtra("people", (Serializable) manList);
                                setResult(Activity.RESULT_OK, intent);
                            }else{
                                showCustomToast(o.optInt("code") + " "
                                        + o.optString("message"));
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

    @OnClick({R.id.btn_add_man,R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_man://选择执行人员
                // Registers this activity through TeacherBasicInforActivity's static setter as the
                // AddEmployeeListener, whose getEmployee appends one person.
                TeacherBasicInforActivity.setAddEmployeeListener(this);
                Intent intent0 = new Intent(context, SelectTeachersActivity.class);
                intent0.putExtra("collegeId", AppConstants.indexCollegeId);
                intent0.putExtra("list", new ArrayList<OrganEmployeeBean>());
                startActivityForResult(intent0, REQUEST_SELECT_TEACHER);
                break;
            case R.id.btn_save://保存
                savePeople();
                break;
            default:
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed selection from SelectTeachersActivity is merged; a cancel leaves
        // manList as it was.
        if (requestCode == REQUEST_SELECT_TEACHER&&resultCode == RESULT_OK) {
            List<OrganEmployeeBean> list = (List<OrganEmployeeBean>) data.getSerializableExtra("data");
            if (list.size() > 0) {
                // An employee is added only if no current person has the same employeeId. For
                // example, with A and B listed and A and C selected, only C is appended.
                for (int i = 0; i < list.size(); i++) {
                    OrganEmployeeBean employee = list.get(i);
                    boolean flag = false;
                    for (PatrolPerson patrolPerson :manList){
                        if (patrolPerson.getEmployeeId().equals(employee.getId()))
                            flag = true;
                    }
                    if (!flag) {
                        PatrolPerson person = new PatrolPerson();
                        person.setName(employee.getName());
                        person.setEmployeeId(employee.getId());
                        // The sex string is parsed to an int only when it is non-empty; otherwise
                        // the person keeps its default value, which the adapter shows as 男.
                        if(!TextUtils.isEmpty(employee.getSex())) {
                            person.setSex(Integer.parseInt(employee.getSex()));
                        }
                        person.setPhone(employee.getTelephone());
                        // Blank department values are stored when there is no organization, so the
                        // row shows empty department text.
                        if(employee.getOrganization()!=null) {
                            person.setDepartmentId(employee.getOrganization().getId());
                            person.setDepartmentName(employee.getOrganization().getName());
                        }else {
                            person.setDepartmentId("");
                            person.setDepartmentName("");
                        }
                        manList.add(person);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void getEmployee(OrganEmployeeBean employee) {
        PatrolPerson person = new PatrolPerson();
        person.setName(employee.getName());
        person.setEmployeeId(employee.getId());
        if(!TextUtils.isEmpty(employee.getSex())) {
            person.setSex(Integer.parseInt(employee.getSex()));
        }
        person.setPhone(employee.getTelephone());
        if(employee.getOrganization()!=null) {
            person.setDepartmentId(employee.getOrganization().getId());
            person.setDepartmentName(employee.getOrganization().getName());
        }else {
            person.setDepartmentId("");
            person.setDepartmentName("");
        }
        manList.add(person);
        adapter.notifyDataSetChanged();

    }

    /**
     * Reads the activity's manList directly and has no state of its own, so it reflects the list
     * only after notifyDataSetChanged.
     */
    class ManAdapter extends BaseAdapter {

        private List<PatrolPerson> data;
        private LayoutInflater inflater = null;
        private Context context;

        public ManAdapter(Context context, List<PatrolPerson> data) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.data = data;
        }


        public int getCount() {
            return data.size();
        }

        public PatrolPerson getItem(int position) {
            return data.get(position);
        }


        public long getItemId(int position) {
            // The row position doubles as the item id, so ids are not stable across deletions.
            return position;
        }


        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A holder is created once per inflated row and kept as the view's tag, so recycled
            // rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.maintain_man_list_item, null);

                holder.num = (TextView) view.findViewById(R.id.tv_no);
                holder.name = (TextView) view.findViewById(R.id.tv_name);
                holder.sex = (TextView) view.findViewById(R.id.tv_sex);
                holder.phone = (TextView) view.findViewById(R.id.tv_phone);
                holder.dep = (TextView) view.findViewById(R.id.tv_dep);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            PatrolPerson bean = getItem(position);
            // The number shown is the 1-based position, e.g. position 0 shows "1", so numbers
            // close up after a deletion.
            holder.num.setText(position + 1 + "");
            // Every field is written in both branches so a recycled row never keeps the previous
            // person's text.
            if (!TextUtils.isEmpty(bean.getName())) {
                holder.name.setText(bean.getName());
            } else
                holder.name.setText("");

            // A sex of 1 shows 女 (female), and any other value, including an unset one, shows 男
            // (male).
            if (bean.getSex()==1) {
                holder.sex.setText("女");
            } else
                holder.sex.setText("男");

            if (!TextUtils.isEmpty(bean.getPhone())) {
                holder.phone.setText(bean.getPhone());
            } else
                holder.phone.setText("");

            if (!TextUtils.isEmpty(bean.getDepartmentName())) {
                holder.dep.setText(bean.getDepartmentName());
            } else
                holder.dep.setText("");
            return view;
        }

        class ViewHolder {
            public TextView num;
            public TextView name;
            public TextView sex;
            public TextView phone;
            public TextView dep;

        }
    }


    /**
     * Returns the whole current list, including people with and without server ids, under the same
     * "people" key used for input, then closes the screen.
     */
    private void savePeople(){
        Intent intent = new Intent();
        intent.putExtra("people", (Serializable) manList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
