/*
 * Binds each TeamWorker to a roster row showing its index, name, sex, phone, work type, labor rate
 * and a status icon. A checkbox on each row adds the worker to, or drops it from, the officer list
 * held by a linked AddTeamMemberAdapter. setTeamMemberAdapter must be called before the list
 * draws, because every row reads that adapter's officer list to set its checkbox. Workers and
 * officers match only by equal, non-empty userId. Checking builds a TeamOfficer from the worker's
 * fields; unchecking removes the match and, if it already has an id, broadcasts it.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;

import java.text.SimpleDateFormat;
import java.util.List;

public class AddTeamWorkerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater = null;
    private List<TeamWorker> data;
    private SimpleDateFormat formatter;
    private boolean isFromHomework = false;
    /**
     * This adapter's officer list decides which workers are ticked; the rows never store the
     * selection themselves.
     */
    private AddTeamMemberAdapter teamMemberAdapter;
    private OnAdapterClickListener onAdapterClickListener;

    /**
     * The list is kept by reference, so changes made to it show after notifyDataSetChanged on this
     * adapter.
     */
    public AddTeamWorkerAdapter(Context context, List<TeamWorker> data, OnAdapterClickListener onAdapterClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        this.data = data;
        this.onAdapterClickListener = onAdapterClickListener;
    }

    public void setTeamMemberAdapter(AddTeamMemberAdapter addTeamMemberAdapter) {
        this.teamMemberAdapter = addTeamMemberAdapter;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TeamWorker getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when workers are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are inflated once and recycled, with the holder cached in the view's tag. Every
        // field below must be set on each bind, or a recycled row keeps the previous worker's
        // text.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sr_member_list_item, null);
            holder.user_count = (TextView) convertView.findViewById(R.id.user_count);
            holder.user_count2 = (TextView) convertView.findViewById(R.id.user_count2);
            holder.user_count3 = (TextView) convertView.findViewById(R.id.user_count3);
            holder.user_count4 = (TextView) convertView.findViewById(R.id.user_count4);
            holder.user_count5 = (TextView) convertView.findViewById(R.id.user_count5);
            holder.user_count6 = (TextView) convertView.findViewById(R.id.user_count6);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            // The checkbox is made visible once at inflation; recycled rows keep that visibility.
            holder.checkBox.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TeamWorker item = getItem(position);
        if (item != null) {
            // Shows a 1-based index, e.g. position 0 prints 1.
            holder.user_count.setText(position + 1 + "");

            if (item.getUser() != null) {
                // A null sex prints empty, 0 prints 男 and any other value prints 女.
                holder.user_count3.setText(item.getUser().getSex() == null ? "" : item.getUser().getSex() == 0 ? "男"
                        : "女");

                // The displayed name falls back in order: employee name, then alumni name, then
                // the user's nickname. A null nickname still prints as the text null, because of
                // the concatenation with "".
                if (item.getUser().getUserMember() != null
                        && item.getUser().getUserMember().getEmployeeBean() != null
                        && item.getUser().getUserMember().getEmployeeBean().getName() != null) {
                    holder.user_count2.setText(item.getUser().getUserMember().getEmployeeBean().getName() + "");
                } else if (item.getUser().getUserMember() != null
                        && item.getUser().getUserMember().getAlumniInfo() != null
                        && item.getUser().getUserMember().getAlumniInfo().getName() != null) {
                    holder.user_count2.setText(item.getUser().getUserMember().getAlumniInfo().getName() + "");
                } else {
                    holder.user_count2.setText(item.getUser().getNickName() + "");
                }
            } else {
                holder.user_count2.setText("");
                holder.user_count3.setText("");
            }

            // Concatenating with "" turns a null phone into the text null rather than throwing.
            holder.user_count4.setText(item.getPhone() + "");
            if (item.getWorkType() != null) {
                holder.user_count5.setText(item.getWorkType() + "");
            } else {
                holder.user_count5.setText("");
            }
            if (item.getLabor() != null) {
                // For a labor named X with rate 200, this prints X, a line break, then (工价200元).
                holder.user_count6.setText(item.getLabor().getName() + "\n(工价" + item.getLabor().getRate() + "元)");
            } else {
                holder.user_count6.setText("");

            }
            // Idle status 0 picks the xian icon; any other value picks the mang icon.
            if (item.getIdleStatus() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.xian);
                // setCompoundDrawables draws nothing unless the drawable already has bounds, so
                // they are fixed here to 30 by 30 pixels.
                drawable.setBounds(0, 0, 30, 30);
                holder.user_count2.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.mang);
                drawable.setBounds(0, 0, 30, 30);
                holder.user_count2.setCompoundDrawables(null, null, drawable, null);
            }

            // The checked state is recomputed from the officer list on every bind, so recycled
            // rows don't carry a stale tick.
            if (isTeamOfficer(teamMemberAdapter.getTeamOfficerList(), item)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // A new listener is attached on each bind so it captures this row's item. The checkbox
            // has already toggled when onClick runs, so isChecked gives the new state.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isAdd = ((CheckBox) v).isChecked();
                    if (isAdd) {

                        List<TeamOfficer> teamOfficers = teamMemberAdapter.getTeamOfficerList();

                        // The userId check keeps a worker from being added twice when the list
                        // already holds a matching officer.
                        if (!isContainTeamWork(teamOfficers, item)) {
                            TeamOfficer teamOfficer = new TeamOfficer();
                            teamOfficer.setUserId(item.getUserId());
                            teamOfficer.setUser(item.getUser());
                            teamOfficer.setPhone(item.getPhone());
                            teamOfficer.setSortNo(item.getSortNo());
                            teamOfficer.setStatus(item.getStatus());
                            teamOfficer.setTeam(item.getTeam());
                            teamOfficer.setTeamId(item.getTeamId());

                            // The list is changed in place and then handed back through
                            // setTeamOfficers, so the linked adapter sees the change.
                            teamOfficers.add(teamOfficer);
                            teamMemberAdapter.setTeamOfficers(teamOfficers);
                        }


                    } else {
                        List<TeamOfficer> teamOfficers = teamMemberAdapter.getTeamOfficerList();
                        if (isContainTeamWork(teamOfficers, item)) {

                            // Only an officer that already carries a non-empty id triggers the
                            // delete.teamofficer.com broadcast. One added during this session is
                            // removed locally only.
                            if (!TextUtils.isEmpty(getTeamOfficer(teamOfficers, item).getId())) {

                                Intent intent = new Intent();
                                intent.setAction("delete.teamofficer.com");
                                intent.putExtra("teamofficer", getTeamOfficer(teamOfficers, item));

                                context.sendBroadcast(intent);
                            }

                            // Removing the very instance returned by getTeamOfficer works whether
                            // or not TeamOfficer overrides equals.
                            teamOfficers.remove(getTeamOfficer(teamOfficers, item));
                            teamMemberAdapter.setTeamOfficers(teamOfficers);
                        }
                    }

                }
            });
        }
        return convertView;
    }

    /**
     * Returns true when any officer shares the worker's userId. An empty or null userId on either
     * side never matches, and a null list gives false.
     */
    private boolean isTeamOfficer(List<TeamOfficer> teamOfficers, TeamWorker teamWorker) {
        if (teamOfficers != null) {
            for (TeamOfficer item : teamOfficers) {
                if (!TextUtils.isEmpty(item.getUserId()) && !TextUtils.isEmpty(teamWorker.getUserId())) {
                    if (item.getUserId().equals(teamWorker.getUserId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same userId rule as isTeamOfficer; the click handler relies on it to decide whether
     * to add or remove.
     */
    private boolean isContainTeamWork(List<TeamOfficer> teamOfficers, TeamWorker teamWorker) {


        if (teamOfficers != null) {
            for (TeamOfficer teamOfficer : teamOfficers) {
                if (!TextUtils.isEmpty(teamOfficer.getUserId()) && !TextUtils.isEmpty(teamWorker.getUserId())) {

                    if (teamOfficer.getUserId().equals(teamWorker.getUserId())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the first officer whose userId equals the worker's, or null when none does or the
     * list is null.
     */
    private TeamOfficer getTeamOfficer(List<TeamOfficer> teamOfficers, TeamWorker teamWorker) {

        if (teamOfficers != null) {
            for (TeamOfficer teamOfficer : teamOfficers) {
                if (!TextUtils.isEmpty(teamOfficer.getUserId()) && !TextUtils.isEmpty(teamWorker.getUserId())) {

                    if (teamOfficer.getUserId().equals(teamWorker.getUserId())) {
                        return teamOfficer;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Caches the row's six text fields and its checkbox so recycled views skip findViewById.
     */
    class ViewHolder {
        public TextView user_count, user_count2, user_count3, user_count4, user_count5,
                user_count6;
        public CheckBox checkBox;
    }
}
