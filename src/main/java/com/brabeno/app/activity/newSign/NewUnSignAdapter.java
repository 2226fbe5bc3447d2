/*
 * Supplies list rows that show a sign user's portrait, name and sex icon from a List<SignUser>,
 * with each row's status text hidden. changeData swaps the backing list and redraws. getCount
 * reports zero for a null list, so getView only runs while the list is non-null. Rows are recycled
 * through a ViewHolder kept in the row's tag, so getView resets every view it touches instead of
 * relying on inflated defaults.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.SignUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewUnSignAdapter extends BaseAdapter {
    
    private LayoutInflater inflater = null;
    
    private List<SignUser> hwList;


    private Context context;
    
    private SimpleDateFormat formatter;
    public NewUnSignAdapter(Context context, List<SignUser> borrowedList){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.hwList = borrowedList;
        formatter = new SimpleDateFormat("yyyy-MM-dd");        
    }
    /**
     * Keeps the caller's list by reference; passing null empties the view because getCount then
     * returns 0.
     */
    public void changeData(List<SignUser> borrowedList) {
    	this.hwList = borrowedList;
    	notifyDataSetChanged();
    }
    public int getCount() {
        return hwList==null?0:hwList.size();
    }

    public Object getItem(int position) {
        return hwList==null?null:hwList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated, its views
        // are looked up once and they are cached in a new holder; otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.unsign_item, parent, false);
            holder.tv_unsign_item_state = (TextView)convertView.findViewById(R.id.tv_unsign_item_state);
            holder.sign_item_nam = (TextView)convertView.findViewById(R.id.sign_item_nam);
            holder.sign_item_name = (TextView)convertView.findViewById(R.id.sign_item_name);
            holder.sign_item_tim = (TextView)convertView.findViewById(R.id.sign_item_tim);
            holder.friend_item_portrait = (CircleImageView)convertView.findViewById(R.id.friend_item_portrait);
            holder.imageView = (ImageView)convertView.findViewById(R.id.friend_sex_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        SignUser sign = hwList.get(position);
        String portraitURL = sign.getPortrait();
        if(!TextUtils.isEmpty(portraitURL) ){
            ImageLoader.getInstance().displayImage(portraitURL, holder.friend_item_portrait, App.getPortraitImageLoaderDisplayOpition());
        }else{
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.friend_item_portrait);
        }
        holder.sign_item_name.setText(sign.getName()==null?"":sign.getName());
    	// Visibility is restored first because a recycled row may have been hidden by the null-sex
    	// branch.
    	holder.imageView.setVisibility(View.VISIBLE);
    	// Sex 0 selects the male icon, any other non-null value selects the female icon, and null
    	// hides the icon.
    	if(sign.getSex()!=null&&sign.getSex()==0){
    		holder.imageView.setImageResource(R.drawable.sexmale);
    	}else if(sign.getSex()!=null){
    		holder.imageView.setImageResource(R.drawable.sexfemale);
    	}else{
    		holder.imageView.setVisibility(View.GONE);    	
    	}
    	holder.tv_unsign_item_state.setVisibility(View.GONE);
    	
        return convertView;
    }
    
    public class ViewHolder {
        CircleImageView friend_item_portrait;
        TextView sign_item_name, sign_item_nam,sign_item_tim,tv_unsign_item_state ;
        ImageView imageView;
       
    }
}
