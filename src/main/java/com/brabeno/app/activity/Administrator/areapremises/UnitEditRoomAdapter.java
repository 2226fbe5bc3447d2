/*
 * Shows one floor's rooms, each with a delete icon. Tapping the icon opens a confirmation
 * AlertView, and confirming sends an HTTP DELETE carrying the user id, token id and room id. A
 * response with code 200 shows a toast, removes the room with that id from the list and redraws
 * the rows. A transport failure only shows a toast.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.HandyTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitEditRoomAdapter extends RecyclerView.Adapter<UnitEditRoomAdapter.UnitRoomHolder> {

    public static final int ITEM_TYPE_NORMAL = 0x1111;
    public static final int ITEM_TYPE_FOOTER = 0x1113;

    private Context context;
    /**
     * The caller's list is kept without copying, so deleteRoom removes entries from the caller's
     * list too.
     */
    private List<Room> roomList;

    public UnitEditRoomAdapter(Context context, List<Room> roomList) {
        this.context = context;
        this.roomList = roomList;
    }


    @Override
    public UnitRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.unit_room_edit_adapter_list_item, parent, false);
        return new UnitRoomHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UnitRoomHolder holder, int position) {
        final Room room = roomList.get(position);
        if (room != null){
            if (!TextUtils.isEmpty(room.getRoomNum())){
                holder.roomnum.setText(room.getRoomNum());
            }else{
                // The text is cleared explicitly so a recycled holder does not show the previous
                // room's number.
                holder.roomnum.setText("");
            }

            holder.roomdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Arguments are the title, the message, the cancel label, and an array of
                    // other buttons holding only the confirm label.
                    new AlertView("操作确认", "是否确认删除该房间？", "取消", new String[]{"确定"},
                            null,
                            context, AlertView.Style.Alert, new OnItemClickListener(){
                        @Override
                        public void onItemClick(Object o, int position) {
                            // This position is the tapped dialog button, shadowing the row
                            // position; 0 is the first entry of the other-buttons array, the
                            // confirm button.
                            if (position == 0){
                                deleteRoom(room.getId());
                            }
                        }
                    }).show();
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return roomList.size();
    }

    /**
     * Every row reports ITEM_TYPE_NORMAL, so onCreateViewHolder inflates the same layout for all
     * of them.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    class UnitRoomHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView roomnum;
        ImageView roomdelete;
        public UnitRoomHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            roomnum = (TextView) itemView.findViewById(R.id.room_num);
            roomdelete = (ImageView) itemView.findViewById(R.id.room_delete);
        }
    }


    /**
     * Sends the delete request with user and token taken from AppConstants.USERINFO and
     * AppConstants.TOKENINFO, which must be non-null when this runs. The result arrives later
     * through the callback below.
     */
    private void deleteRoom(final String roomId) {
        String url = Config.DELETE_ITEM_ROOM;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("roomId", roomId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String r = responseInfo.result.toString();
                    JSONObject js = new JSONObject(r);
                    // Success requires a "code" field equal to 200; any other code changes nothing
                    // and shows no message.
                    if (js.has("code") && js.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // drop the deleted room from the shown list
                        for (int index = 0; index < roomList.size(); index++) {
                            Room item = roomList.get(index);
                            // TextUtils.equals treats two null ids as equal. The break stops after
                            // the first match, so only one row is removed even if ids repeat.
                            if (item != null && TextUtils.equals(item.getId(), roomId)) {
                                roomList.remove(index);
                                break;
                            }
                        }
                        // A full refresh is used because the removed index is not reported to the
                        // RecyclerView.
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A body that does not parse as JSON is only logged: no toast, and the list is
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shown when the request itself fails; the list is left as it was.
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Builds a centered, short toast from the common_toast layout. It is inflated with no parent
     * because a Toast owns its view.
     */
    protected void showCustomToast(String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
        ((HandyTextView) view.findViewById(R.id.toast_text)).setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
