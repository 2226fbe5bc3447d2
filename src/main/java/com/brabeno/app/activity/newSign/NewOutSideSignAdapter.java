/*
 * Adapts a list of sign-in records to rows that show a portrait, a name with a sex icon, the sign
 * time and the sign location with its distance. changeData swaps the list and asks the list view
 * to redraw. getView inflates a row once, caches its views in a ViewHolder stored as the row's
 * tag, and on reuse takes the holder back from the tag.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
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
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.model.SignUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewOutSideSignAdapter extends BaseAdapter{
	 private LayoutInflater inflater = null;
	 private List<SignRecord> hwList;
	 private  int type;
	 private Context context;
	 private SimpleDateFormat formatter;
	 public NewOutSideSignAdapter(Context context , List<SignRecord> list){
		    this.inflater = LayoutInflater.from(context);
		    this.type = type;
		    this.context = context;
		    this.hwList = list;
		    formatter = new SimpleDateFormat("yyyy-MM-dd");
	 }
	 
	 /**
	  * 数据动态改变，调用此方法
	  * @param list
	  */
	 public void changeData(List<SignRecord> list){
		 this.hwList = list;
		 this.notifyDataSetChanged();
	 }

	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return hwList == null ? 0 : hwList.size();
	}

	public Object getItem(int position) {
		return hwList == null ? null : hwList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		 // A holder is created on every call but is replaced by the cached one when convertView is
		 // reused.
		 ViewHolder holder = new ViewHolder();
		 
		if(convertView == null){
	        convertView = inflater.inflate(R.layout.outside_sign_item, parent, false);
	        holder.ivImage = (CircleImageView) convertView.findViewById(R.id.iv_signinbound_item_image);
	        holder.tv_0 = (TextView)convertView.findViewById(R.id.tv_0);
	        holder.tv_1 = (TextView)convertView.findViewById(R.id.tv_1);
	        holder.tv_2 = (TextView)convertView.findViewById(R.id.tv_2);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
	        convertView.setTag(holder);
	        
		}else{
	        holder = (ViewHolder) convertView.getTag();	
		}
		SignRecord User = hwList.get(position);
		String image = User.getPortrait();
		if(!TextUtils.isEmpty(image)){
			ImageLoader.getInstance().displayImage(image, holder.ivImage, App.getPortraitImageLoaderDisplayOpition());
		}else{
			//无图片 显示默认头像地址
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.ivImage);
		}

		// The name falls back to the sign user's name. If both are empty, the name is cleared.
		if(!TextUtils.isEmpty(User.getName())){
			holder.tv_0.setText(User.getName());
		}else{
			SignUser signUser = User.getSignUser();
			if(signUser !=null && !TextUtils.isEmpty(signUser.getName())){
				holder.tv_0.setText(signUser.getName());
			}else{
				holder.tv_0.setText("");
			}

		}

		String address = "";
		// A null address becomes an empty string, so the HTML built below never contains "null".
		if(User.getAddress() == null){
			address = "";
		}else{
			address = User.getAddress();
		}

		String dis = "";
		// For a string longer than three characters, only its first character is kept, plus "km".
		// For example, "1523" gives "1km" and "850" gives "850m". A null distance gives a single
		// space.
		if(User.getDistance() == null){
			dis = " ";
		}else{
			if(User.getDistance().length() > 3){
				dis = User.getDistance().substring(0, 1) + "km";
			}else{
				dis = User.getDistance() + "m";
			}
		}

		String dis2 = User.getDistance();
		StringBuilder sb = new StringBuilder();
		// A null distance gives plain text with no distance. Otherwise the raw distance string is
		// inserted in red, with "距" in front, between the black label and the black address.
		if(dis2 == null){
			sb.append("签到地点:").append(address) ;

		}else{
			sb.append("<font color='#000000'>"+"签到地点"+"</font>")
					.append("(")
					.append("<font color='#ff0000'>"+"距"+User.getDistance()+"</font>")
					.append("):")
					.append("<font color='#000000'>"+address+"</font>");
		}
		holder.tv_2.setText(Html.fromHtml(sb.toString()));

		StringBuilder sb1 = new StringBuilder();
		// Values longer than 12 characters are split at index 10. The first 10 characters are
		// drawn in grey and the rest, including any separator, in black. A 19-character value
		// gives parts of 10 and 9 characters. Shorter or null values clear the field.
		if (User.getSignTime() != null && User.getSignTime().length() > 12) {
			//日期和时间分开显示
			String t1 = User.getSignTime().substring(0, 10);
			String t2 = User.getSignTime().substring(10,User.getSignTime().length());
			sb1.append("<font color='#666666'><b>"+t1+"</b></font>")
					.append("<font color='#000000'><b>"+t2+"</b></font>");

			holder.tv_1.setText(Html.fromHtml(sb1.toString()));
		}else{
			holder.tv_1.setText("");
		}
		

		// A sign user with sex 0 gets the male icon on the right of the name. Any other or null
		// sex gets the female icon. With no sign user the compound drawables are cleared, so a
		// recycled row does not keep an old icon.
		if(User != null && User.getSignUser() != null){


			if(User.getSignUser().getSex()!= null && User.getSignUser().getSex() == 0){
				Drawable d=context.getResources().getDrawable(R.drawable.sexmale);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				holder.tv_0.setCompoundDrawables(null, null,d, null);
			}else{
				Drawable d=context.getResources().getDrawable(R.drawable.sexfemale);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				holder.tv_0.setCompoundDrawables(null, null,d, null);
			}
		}else{
			Drawable d=context.getResources().getDrawable(R.drawable.sexfemale);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			holder.tv_0.setCompoundDrawables(null, null,null, null);

		}
		
		return convertView;
	}
	

    /**
     * Holds one row's views. It is stored as the row tag so that findViewById runs only when a row
     * is first inflated.
     */
    public class ViewHolder {
        CircleImageView ivImage;
        TextView tv_0;
        TextView tv_1;
        TextView tv_2;
		ImageView img;
    }

}
