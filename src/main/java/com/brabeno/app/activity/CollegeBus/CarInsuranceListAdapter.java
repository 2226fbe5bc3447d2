/*
 * Adapts a list of insurance records to rows that show a type icon, an expired marker, the start
 * date, the company and the end date. It reads the caller's list directly on every call, so
 * changes the caller makes to that list appear after notifyDataSetChanged. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;

import java.util.List;

public class CarInsuranceListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context context;
	private List<CarInsurance> list;

	public CarInsuranceListAdapter(Context context, List<CarInsurance> list) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Records with apply status "1" or "2" get type 1 and all others type 0, so recycled views are
	 * reused only within the same group; getApplyStatus must not return null.
	 */
	@Override
	public int getItemViewType(int position) {
		CarInsurance card = list.get(position);
		if(card.getApplyStatus().equals("1") || card.getApplyStatus().equals("2")){
			return 1;
		}else{
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A row is inflated only when none is recycled; a reused row supplies its holder from its
		// tag.
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.car_insurance_info_list_item, parent, false);
            holder.type = (ImageView) convertView.findViewById(R.id.type);
            holder.expired = (ImageView) convertView.findViewById(R.id.expired);
            holder.buyDate = (TextView) convertView.findViewById(R.id.buy_date);
            holder.company = (TextView) convertView.findViewById(R.id.company);
            holder.expireDate = (TextView) convertView.findViewById(R.id.expire_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		CarInsurance carInsurance = list.get(position);
		// Visibility is reset every time because a recycled row may have had the icon hidden:
		// types 1 and 2 pick their drawables, and any other type hides it.
		holder.type.setVisibility(View.VISIBLE);
		if(carInsurance.getType() == 1){
			holder.type.setBackgroundResource(R.drawable.insurance_strong);
		}else if(carInsurance.getType() == 2){
			holder.type.setBackgroundResource(R.drawable.insurance_com);
		}else{
			holder.type.setVisibility(View.GONE);
		}
		holder.buyDate.setText(carInsurance.getStartDate());
		holder.expireDate.setText(carInsurance.getEndDate());
		holder.company.setText(carInsurance.getCompany());
		// Only the string "1" marks a record as overdue; the else branch keeps a recycled row from
		// showing a previous row's marker.
		if("1".equals(carInsurance.getOverdue())){
			holder.expired.setVisibility(View.VISIBLE);
		}else{
			holder.expired.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView type;
		public ImageView expired;
		public TextView buyDate;
		public TextView company;
		public TextView expireDate;
	}
}
