/*
 * Builds a tappable list of campus tour types from the "data" intent extra and returns the tapped
 * type to the caller. Each type gets an inflated row with its name and a count badge, added to the
 * root layout in list order with its index as the view tag. A tap highlights that row, resets the
 * others, and finishes with RESULT_OK. The result carries the type's id, name and icon under the
 * same extra keys that PickSchoolGuideTypeActivity returns.
 */
package com.brabeno.app.activity.schoolguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CampusTourType;

import java.util.ArrayList;
import java.util.List;

public class ChooseSchoolGuideTypeActivity extends NormalActivity {

    private Context  mContext;
    private LinearLayout rootLinearLayout;

    public List<CampusTourType> campusTourTypeList = new ArrayList<CampusTourType>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_school_guide_grid_item_layout);
        mContext = this;

        // A missing extra leaves the list null, and the guard below then adds no rows.
        campusTourTypeList = (List<CampusTourType>) getIntent().getSerializableExtra("data");
        rootLinearLayout = (LinearLayout) findViewById(R.id.root_layout);
        // Clearing first keeps child index j in step with the type index i stored in each tag.
        rootLinearLayout.removeAllViews();

        if(campusTourTypeList!=null && campusTourTypeList.size()>0){
            for ( int i = 0;i<campusTourTypeList.size();i++){
                final CampusTourType campusTourType = campusTourTypeList.get(i);
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.school_guide_type_item_layout,null);

                final TextView nameTv = (TextView) itemView.findViewById(R.id.type_name_tv);
                TextView countTv = (TextView) itemView.findViewById(R.id.type_count_text);
                nameTv.setText(campusTourType.getName());
                nameTv.setTextSize(11);
                countTv.setText(campusTourType.getCount()+"");
                // The count badge shows only for counts above zero; for example, a count of 0
                // hides it, while 3 shows "3".
                if(campusTourType.getCount()>0){
                    countTv.setVisibility(View.VISIBLE);
                }else {
                    countTv.setVisibility(View.GONE);
                }
                itemView.setTag(i);
                rootLinearLayout.addView(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag holds the row's index, which is compared with each child's
                        // position to decide which row gets the orange background.
                        int tag = (int) itemView.getTag();

                        for(int j=0;j<rootLinearLayout.getChildCount();j++){
                            View childView = rootLinearLayout.getChildAt(j);
                            if(j ==tag){
                                childView.findViewById(R.id.type_name_tv).setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_orange_all));
                            }else{
                                childView.findViewById(R.id.type_name_tv).setBackgroundDrawable(getResources().getDrawable(R.drawable.text_bg_gray_transparent));
                            }
                        }
                        setResult(RESULT_OK, new Intent().putExtra("ManageTypeId", campusTourType.getId()).putExtra("ManageTypeName", campusTourType.getName()).putExtra("ManageTypeIcon", campusTourType.getIcon()));
                        finish();

                    }
                });
            }
        }
    }

}
