/*
 * Shows a screen with a title bar and a swipe-menu list whose rows come from the inner
 * OverAdapter. onCreate sets the layout, binds the annotated fields through ButterKnife and then
 * calls initViews, which relies on those fields already being bound. Clicks on the back button go
 * through onClick and close the activity. For each new row, the adapter inflates one row layout
 * and stores an OverViewHolder, bound to that row's views, in the row's tag so the row can be
 * reused.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ApproveOverNextActivity extends NormalActivity {

    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.over_list)
    XSwipeMenuListView overList;
    private OverAdapter overAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_over_next_layout);
        // This must run after setContentView so the ids resolve, and before initViews, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The activity itself is the listener, and onClick below handles the button.
        leftButton.setOnClickListener(this);
        // With both pull gestures turned off, the list neither loads more nor refreshes when
        // pulled.
        overList.setPullLoadEnable(false);
        overList.setPullRefreshEnable(false);
        overAdapter = new ApproveOverNextActivity.OverAdapter();
        overList.setAdapter(overAdapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the back button then ends the activity.
        super.onClick(v);
        if (v == leftButton) {
            finish();
        }
    }

    class OverAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is fixed at three, independent of any data.
            return 3;
        }

        @Override
        public ChoiceRoomTask getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions themselves; for example, the third row has id 2.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its holder in its tag, so inflation and binding
            // happen only for new rows.
            if (convertView == null) {
                // Passing parent with attachToRoot false sizes the row by the parent's layout
                // params but leaves attaching it to the list.
                convertView = getLayoutInflater().inflate(R.layout.approve_select_room_over_item, parent, false);
                convertView.setTag(new OverViewHolder(convertView));
            }
            OverViewHolder holder = (OverViewHolder) convertView.getTag();
            ChoiceRoomTask item = getItem(position);
            return convertView;
        }

        class OverViewHolder{
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.pass)
            TextView pass;
            @Bind(R.id.not_pass)
            TextView notPass;
            @Bind(R.id.next)
            ImageView next;

            /**
             * Binding happens once per inflated row, and the holder then keeps that row's views.
             */
            OverViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
