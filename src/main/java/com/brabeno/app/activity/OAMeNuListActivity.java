/*
 * Shows a fixed menu of five OA entries, each an icon and a name. onCreate fills datas before
 * initViews attaches OAMenuAdapter, so the list has all its rows at first layout. Only the third
 * entry opens another screen, AttendanceListActivity with an empty groupId. Tapping any other
 * entry only toasts its name.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: oa办公页面
 */
public class OAMeNuListActivity extends NormalActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Each map holds an Integer drawable id under icon and a String under name. onItemClick and
     * getView index this list by position, so entry order is menu order.
     */
    private List<Map<String,Object>> datas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_menu_list_layout);
        initData();
        initTitle();
        initViews();
    }

    private void initTitle() {
        ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
        TextView lefttv = (TextView) findViewById(R.id.title_lefttext);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        // The right button is hidden, and its clicks fall through onClick, which acts only on
        // back_button.
        ImageButton rightButton = (ImageButton) findViewById(R.id.right_button);
        backButton.setVisibility(View.VISIBLE);
        lefttv.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        title.setText("OA办公");
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        lefttv.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.menu_listView);
        listView.setAdapter(new OAMenuAdapter());
        listView.setOnItemClickListener(this);
    }
    /**
     * The order here fixes positions: 0 工作安排, 1 围栏签到, 2 日常考勤, 3 工作日记, 4 工作考核.
     */
    private void initData() {
        Map<String,Object> map1 = new HashMap<>();
        map1.put("icon", R.drawable.oa_work_plan_icon);
        map1.put("name","工作安排");
        datas.add(map1);
        Map<String,Object> map2 = new HashMap<>();
        map2.put("icon", R.drawable.oa_check_in_icon);
        map2.put("name","围栏签到");
        datas.add(map2);
        Map<String,Object> map3 = new HashMap<>();
        map3.put("icon", R.drawable.oa_attendance_icon);
        map3.put("name","日常考勤");
        datas.add(map3);
        Map<String,Object> map4 = new HashMap<>();
        map4.put("icon", R.drawable.oa_work_diary_icon);
        map4.put("name","工作日记");
        datas.add(map4);
        Map<String,Object> map5 = new HashMap<>();
        map5.put("icon", R.drawable.oa_work_kaohe);
        map5.put("name","工作考核");
        datas.add(map5);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 2 is 日常考勤 from initData. Reordering initData changes which row opens
        // attendance.
        if (position == 2){
            Intent intent = new Intent(this,AttendanceListActivity.class);
            intent.putExtra("groupId","");
            startActivity(intent);
        }else {
            ToastUtil.showS(this,datas.get(position).get("name").toString());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back_button){
            finish();
        }
    }

    class OAMenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(OAMeNuListActivity.this).inflate(R.layout.oa_menu_list_item_layout, null);
            }
            CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.item_icon);
            TextView name = (TextView) convertView.findViewById(R.id.item_name);
            // The icon value is an autoboxed Integer. toString followed by Integer.valueOf turns
            // it back into the resource id, so the stored value has to stay an integer for this
            // parse to work.
            icon.setImageResource(Integer.valueOf(datas.get(position).get("icon").toString()));
            name.setText(datas.get(position).get("name").toString());
            return convertView;
        }
    }
}
