/*
 * Shows check-in records as rows giving each record's creation time and its counts of valid and
 * missing check-ins. The row holder looks up the three text views and stores itself in the row's
 * tag, and getView reads it back from that tag for both new and recycled rows. A null record
 * clears all three texts so that a reused row shows nothing stale.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.CheckIn;

import java.util.List;

public class CheckInRepeatAdapter extends BaseAdapter {
    private Context context;
    private List<CheckIn> actList;
    private LayoutInflater inflater = null;
    private TYPE type;

    public CheckInRepeatAdapter(Context context, List<CheckIn> actList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.actList = actList;
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public CheckIn getItem(int position) {
        return actList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sign_send_detail_listview_item, parent, false);
            // The holder's constructor sets itself as the tag, so the getTag call below works for
            // rows that were just created as well as for reused ones.
            holder = new ViewHolder(convertView);
        }
        holder = (ViewHolder) convertView.getTag();
        CheckIn checkIn = getItem(position);
        if (checkIn != null) {
            // A time string of 18 or more characters is cut to its first 16, which keeps, for
            // example, "yyyy-MM-dd HH:mm" from a 19-character timestamp; null or shorter values
            // show empty text.
            if (checkIn.getCreateTime() != null && checkIn.getCreateTime().length() > 17) {
                holder.tv_time.setText(checkIn.getCreateTime().substring(0, 16));
            } else {
                holder.tv_time.setText("");
            }
            // Appending "" turns the counts into strings, because setText with an int would be
            // read as a resource id.
            holder.tv_signed.setText(checkIn.getValidCheckinCount() + "");
            holder.tv_unsigned.setText(checkIn.getUnCheckinCount() + "");
        } else {
            holder.tv_time.setText("");
            holder.tv_signed.setText("");
            holder.tv_unsigned.setText("");
        }
        return convertView;
    }

    public enum TYPE {RECEIVE, SEND}

    class ViewHolder {
        TextView tv_time, tv_signed, tv_unsigned;

        public ViewHolder(View convertView) {
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_signed = (TextView) convertView.findViewById(R.id.tv_signed);
            tv_unsigned = (TextView) convertView.findViewById(R.id.tv_unsigned);
            convertView.setTag(this);
        }
    }
}
