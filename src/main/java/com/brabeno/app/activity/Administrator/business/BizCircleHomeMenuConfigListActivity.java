/*
 * Shows the list of Industry menu entries handed in under "industry" and lets the user edit each
 * entry's sort number and active switch in place. Tapping a row opens an edit screen for that
 * entry. The row listeners change the list items directly. An edited entry that comes back under
 * request code 3005 replaces the item at the same index. The right-hand title text returns the
 * whole list as "childs", with the incoming "position", through RESULT_OK. The intent extras are
 * read before initTitle runs, because the title is built from the "name" extra.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Industry;
import com.brabeno.app.widget.SorttEditText;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BizCircleHomeMenuConfigListActivity extends NormalActivity implements View.OnClickListener {
   private Context mContext;
   private XSwipeMenuListView listView;
   private IndustryAdapter adapter;
   private List<Ad> checkAds=new ArrayList<>();
   /**
    * Backing list for the adapter, replaced in onCreate by the list from the intent; the rows, the
    * edit result and the submit result all work on this one instance.
    */
   private List<Industry> industryList=new ArrayList<>();
   /**
    * Index handed in by the launching screen and sent back unchanged on submit, so that screen can
    * tell which of its own slots the list belongs to.
    */
   private int position=0;
   private String industryName="";
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.biz_circle_home_menu_config_list_layout);
  mContext=BizCircleHomeMenuConfigListActivity.this;
  // Unchecked cast: the launching intent must put a Serializable List of Industry under
  // "industry".
  industryList= (List<Industry>) getIntent().getSerializableExtra("industry");
  position=getIntent().getIntExtra("position",0);
  // getStringExtra returns null when the extra is absent, and the string concatenation in
  // initTitle would then show "null" before the title suffix.
  industryName=getIntent().getStringExtra("name");
  initTitle();
  initViews();
 }
    /**
     * Sets up the shared title bar: the back image is shown, the left text is hidden, the title is
     * the industry name plus a fixed suffix, and the right text acts as submit; every click goes
     * to onClick.
     */
    private void initTitle() {
        ImageButton backImageButton=(ImageButton)findViewById(R.id.title_back);
        TextView backTextView=(TextView)findViewById(R.id.title_lefttext);
        TextView titleTextView=(TextView)findViewById(R.id.titleTxt);
        backImageButton.setVisibility(View.VISIBLE);
        backTextView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setTextSize(18);
        titleTextView.setTextColor(0xffffffff);
        titleTextView.setText(industryName+"菜单配置");
        backImageButton.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        TextView rightTextView=(TextView)findViewById(R.id.rightText);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setTextSize(18);
        rightTextView.setTextColor(0xffffffff);
        rightTextView.setOnClickListener(this);
    }

    private void initViews() {
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Both pull gestures are turned off because every row comes from the intent's list.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        adapter = new IndustryAdapter();
        listView.setAdapter(adapter);
        // Called when the swipe menu is built for a row; it adds a single red delete item, 90 dp
        // wide, which appears at menu index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px((90)));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

            }
        });
    }

    /**
     * Back finishes without setResult, so the caller gets RESULT_CANCELED and no list; only the
     * right text returns data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
             finish();
             break;
            case R.id.rightText:
                Intent intent = new Intent();
                // The List interface is not Serializable, so the cast is needed to pick the
                // Serializable overload of putExtra.
                intent.putExtra("childs", (Serializable) industryList);
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==3005&&resultCode==RESULT_OK){
            Industry industry= (Industry) data.getSerializableExtra("industry");
            // This local name hides the field: it is the row index sent to the edit screen from
            // getView, not the index handed in by the launching screen.
            int position=data.getIntExtra("position",0);
            // Remove followed by add at the same index swaps in the edited entry and keeps every
            // other row in place, e.g. returning row 2 leaves rows 0, 1 and 3 where they were.
            industryList.remove(position);
            industryList.add(position,industry);
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * Reads industryList directly, so any change to that list must be followed by
     * notifyDataSetChanged before the rows show it.
     */
    class IndustryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return industryList.size();
        }

        @Override
        public Object getItem(int position) {
            return industryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, so each bind stores the current row index in the
         * views' tags; the listeners read that tag when they fire instead of relying on the index
         * at bind time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_menu_item_layout, null);

            }
            final SorttEditText sort_no_edit= (SorttEditText) convertView.findViewById(R.id.sort_no_edit);
            sort_no_edit.setTag(position);
            TextView menu_title= (TextView) convertView.findViewById(R.id.menu_title);
            TextView menu_desc= (TextView) convertView.findViewById(R.id.menu_desc);
            ImageView menu_ico_image= (ImageView) convertView.findViewById(R.id.menu_ico_image);
            final ToggleButton is_repeat_switch= (ToggleButton) convertView.findViewById(R.id.is_repeat_switch);
            is_repeat_switch.setTag(position);
            final Industry ad=industryList.get(position);
            // Appending "" turns the number into text, so setText shows the value instead of
            // treating it as a resource id.
            sort_no_edit.setText(ad.getSortNo()+"");
            // Only the large variant of the first image is loaded; with no images or no large
            // variant, no load is started.
            if(ad.getImage()!=null&&ad.getImage().length>0){
                ImageContainer imageContainer= ad.getImage()[0];
                ImageDetail large=imageContainer.getLarge();
                if(large!=null){
                    ImageLoader.getInstance().displayImage(large.getUrl(), menu_ico_image, App.getImageLoaderDisplayOpition());
                }
            }
            menu_title.setText(ad.getName());
            String desc=ad.getDescription();
            // A null or empty description shows a red prompt; otherwise the description is shown
            // in gray.
            if(desc==null||"".equals(desc)){
                menu_desc.setText("请设置菜单推荐语");
                menu_desc.setTextColor(0xffFF0000);//红色
            }else{
                menu_desc.setText(ad.getDescription());
                menu_desc.setTextColor(0xff999999);//灰色
            }
            // Only the value 1 checks the switch; any other value leaves it off.
            if(ad.getIsActive()==1){
                is_repeat_switch.setChecked(true);
            }else{
                is_repeat_switch.setChecked(false);
            }
            sort_no_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is skipped, so clearing the box keeps the last stored sort
                    // number; other text is trimmed and parsed as an int into the row's entry.
                    if(!s.toString().isEmpty()){
                        int position=Integer.parseInt(sort_no_edit.getTag().toString());
                        Industry ad=industryList.get(position);
                        ad.setSortNo(Integer.parseInt(sort_no_edit.getText().toString().trim()));

                    }

                }
            });
            is_repeat_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The row is looked up from the tag when the event fires, and the switch state
                    // is stored on that entry as 1 or 0.
                    int position=Integer.parseInt(is_repeat_switch.getTag().toString());
                    Industry ad=industryList.get(position);
                    if(isChecked){
                        ad.setIsActive(1);
                        Log.i("checked",checkAds.toString());
                    }else{
                        ad.setIsActive(0);
                    }
                }
            });

            // Sends the row's entry and its index under request code 3005; onActivityResult uses
            // the returned "position" to put the edited entry back in the same slot.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(BizCircleHomeMenuConfigListActivity.this,Biz_Circle_Home_Menu_AddEdit_Activity.class);
                    intent.putExtra("ad",ad);
                    intent.putExtra("position",position);
                    startActivityForResult(intent,3005);
                }
            });
            return convertView;
        }

    }
}
