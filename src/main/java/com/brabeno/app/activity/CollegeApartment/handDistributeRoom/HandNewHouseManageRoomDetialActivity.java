/*
 * Shows one room's beds in a grid and lets the user stage students onto empty beds, then send them
 * in one request. onCreate reads a "roomId" or a Room extra, draws what the extra already holds,
 * then getRoomDetial fetches the room and setViews redraws the header and bedList from the reply.
 * Tapping an occupied bed checks viewing rights before opening the student's detail; tapping an
 * empty bed starts SearchRoomMemberActivity, and onActivityResult writes the chosen bed back and
 * appends a BedStuBean to list. rightText posts list through saveMember, while a cell's delete
 * icon removes a student at once through deleteRoomMember. bedList is shared with GridVeiwAdapter,
 * which reads it directly.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.RoomDetialBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedList;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStuBean;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.BedStudent;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.Room;
import com.brabeno.app.activity.CollegeApartment.houseThing.StudentSimpleDetialActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.SuperAlertView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HandNewHouseManageRoomDetialActivity extends NormalActivity {
	@Bind(R.id.left_button)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.tv_title_bottom)
	TextView titleBottom;
	@Bind(R.id.right_text)
	TextView rightText;
	@Bind(R.id.layout_change_phone)
	TextView layoutChangePhone;
	@Bind(R.id.layout_change_time)
	TextView layoutChangeTime;
	@Bind(R.id.change_time_layout)
	LinearLayout changeTimeLayout;
	@Bind(R.id.room_type)
	TextView roomType;
	@Bind(R.id.room_area)
	TextView roomArea;
	@Bind(R.id.hand_room_detial_layout)
	LinearLayout handRoomDetialLayout;
	@Bind(R.id.floor_add_room_bed_count)
	TextView floorAddRoomBedCount;
	@Bind(R.id.floor_add_room_bed_list)
	WarpGridView floorAddRoomBedList;

	/**
	 * Id from the "roomId" extra. When present it is used in preference to the id of the Room
	 * extra.
	 */
	private String roomId;
	/**
	 * Backing data of GridVeiwAdapter. It is only ever cleared and refilled or set in place, never
	 * reassigned, so the adapter always sees the current list and grid positions index into it.
	 */
	private List<BedList> bedList = new ArrayList<BedList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hand_house_manage_room_detial_layout);
		ButterKnife.bind(this);
		roomId = getIntent().getStringExtra("roomId");
		roomsBean = (Room) getIntent().getSerializableExtra("item");
		// initViews reads list.size() to decide whether rightText shows, so the staged list is
		// emptied first.
		list.clear();
		initViews();
		// With neither id available no request is made, and the grid keeps only the beds carried
		// by the Room extra.
		if(!TextUtils.isEmpty(roomId)){
			getRoomDetial(roomId);
		}else if(roomsBean!=null&&!TextUtils.isEmpty(roomsBean.getId())){
			getRoomDetial(roomsBean.getId());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Created in initViews. setViews and the network callbacks call notifyDataSetChanged on it,
	 * which works here because onCreate runs initViews before starting any request.
	 */
	private GridVeiwAdapter bedAdapter;

	private void initViews() {
		if(roomsBean!=null&&!TextUtils.isEmpty(roomsBean.getRoomNum())){
			titleBottom.setText(roomsBean.getRoomNum());
		}
		handRoomDetialLayout.setVisibility(View.VISIBLE);
		if(list.size()>0){
			rightText.setVisibility(View.VISIBLE);
		}else{
			rightText.setVisibility(View.GONE);
		}
		rightText.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		// Seeds the grid from the Room extra so beds appear before the server reply arrives.
		// setViews later replaces them.
		bedList.clear();
		if(roomsBean!=null&&roomsBean.getBedList()!=null&&roomsBean.getBedList().size()>0){
			bedList.addAll(roomsBean.getBedList());
		}
		bedAdapter = new GridVeiwAdapter(this);
		floorAddRoomBedList.setAdapter(bedAdapter);
		// Bed count shown in brackets, for example "(4)" for four beds.
		floorAddRoomBedCount.setText("("+bedList.size()+")");
		floorAddRoomBedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				// getItem returns null when bedList is empty, which the check below handles by
				// taking the else branch.
				BedList item = (BedList) parent.getAdapter().getItem(position);
				// An occupied bed with a student id only leads to a permission check. Any other
				// bed opens the member search for this position.
				if(item!=null&&item.getBedStudent()!=null&&!TextUtils.isEmpty(item.getBedStudent().getStudentId())){
					checkAllowManageStudent(item.getBedStudent().getStudentId());
				}else{
					Intent intent = new Intent(HandNewHouseManageRoomDetialActivity.this,SearchRoomMemberActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("sex", roomsBean.getRoomType()); //房间性别
					intent.putExtra("bedListBean", item);
					// Request 1001 pairs with result 1002 in onActivityResult, which uses the
					// position extra to know which bed to replace.
					startActivityForResult(intent,1001);
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Calls super first, then acts only on the back button and rightText. rightText saves only
		// when something is staged; otherwise a toast asks the user to add people first.
		super.onClick(v);
		if(v==leftButton){
			finish();
		}else if(v == rightText){
			if(list.size()>0){
				saveMember();
			}else{
				showCustomToast("请先添加人员");
			}
		}
	}

	/**
	 * Latest room detail from the server; null until the first successful reply.
	 */
	private RoomDetialBean roomDetialBean;

	/**
	 * Redraws from roomDetialBean. The change row shows only when a bed update time exists, and
	 * the phone text is set only when present. bedList is refilled in place and the adapter
	 * notified before the count text is updated.
	 */
	private void setViews() {
		if(null != roomDetialBean) {
			roomBasic = roomDetialBean.getRoomBasic();
			if(!TextUtils.isEmpty(roomBasic.getRoomNum())){
				titleBottom.setText(roomBasic.getRoomNum());
			}
			if(!TextUtils.isEmpty(roomBasic.getBedUpdateTime())){
				if(!TextUtils.isEmpty(roomBasic.getBedUpdateUserPhone())){
					layoutChangePhone.setText(roomBasic.getBedUpdateUserPhone());
				}
				layoutChangeTime.setText(roomBasic.getBedUpdateTime());
				changeTimeLayout.setVisibility(View.VISIBLE);
			}else{
				changeTimeLayout.setVisibility(View.GONE);
			}
			bedList.clear();
			if(roomDetialBean.getBedList()!=null){
				bedList.addAll(roomDetialBean.getBedList());
			}
			bedAdapter.notifyDataSetChanged();
			// Chooses the type label. Only spaceType 1 together with type 1 uses the room type
			// name; for example spaceType 1 with type 2 uses the space type name. An empty name
			// leaves the previous text.
			if(roomBasic.getSpaceType() == 1&&roomBasic.getType()==1) {
				if(!TextUtils.isEmpty(roomBasic.getRoomTypeName())){
					roomType.setText(roomBasic.getRoomTypeName());
				}
			}else{
				if(!TextUtils.isEmpty(roomBasic.getSpaceTypeName())){
					roomType.setText(roomBasic.getSpaceTypeName());
				}
			}
			// Area text is the value of getArea followed by ㎡.
			roomArea.setText(roomBasic.getArea()+"㎡");
			floorAddRoomBedCount.setText("("+bedList.size()+")");
		}
	}
	/**
	 * Room basics from the last reply, taken from roomDetialBean inside setViews.
	 */
	private Room roomBasic;
	/**
	 * Starts as the Room intent extra and is replaced by the reply's room basics, so later
	 * empty-bed taps send the server's room type.
	 */
	private Room roomsBean;
	
	/**
	 * GET with userId, tokenId and roomId. An empty id shows a toast and returns before the
	 * progress indicator is shown.
	 */
	private void getRoomDetial(String roomId) {
		if(TextUtils.isEmpty(roomId)) {
			showCustomToast("roomid为空"); 
			return;
		}
		showProcess();
		String url = Config.GET_ROOM_DETIAL_BY_ID;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("roomId", roomId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,  
				new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String json = responseInfo.result.toString();
					JSONObject object = new JSONObject(json);
					// Code 200 with a body is parsed into RoomDetialBean. A 200 without a body, or
					// a body that parses to null, shows a no-more-data toast. Any other code with
					// a message is shown as "code : message", and anything else shows a generic
					// retry toast.
					if (object.has("code") && object.optInt("code") == 200) {
						if (object.has("body")) {
							JSONObject body = object.getJSONObject("body");
							RoomDetialBean detialBean = JSONBuilder.getBuilder().jsonToObject(body.toString(), RoomDetialBean.class);
							if(null != detialBean){
								roomDetialBean = detialBean;
								roomsBean=roomDetialBean.getRoomBasic();
								setViews();
							}else {
								showCustomToast("没有更多数据了");
							}
						} else {
							showCustomToast("没有更多数据了");
						}
					} else if(object.has("code") && object.has("message")){
						showCustomToast(object.optInt("code") + " : " + object.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
					}
					// The progress indicator is stopped after every branch above, and also in the
					// JSONException handler and onFailure.
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	
	/**
	 * Staged bed and student pairs not yet saved. onActivityResult appends to it, deleteRoomMember
	 * drops entries for a removed bed, and saveMember posts it.
	 */
	private List<BedStuBean> list = new ArrayList<BedStuBean>();
	/**保存人员信息，排床***/
	private void saveMember() {
		showProcess();
		String url = Config.POST_ORG_BED_STUDENT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			StringEntity entity = new StringEntity("{\"list\":" + JSONBuilder.getBuilder().toJson(list) + "}");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							JSONObject object = new JSONObject(json);
							if (object.has("code")
									&& object.optInt("code") == 200) {
								showCustomToast("更新成功");
								finish();
							} else if (object.has("code")
									&& object.has("message")) {
								showCustomToast(object.optInt("code") + " : "+ object.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}
	
	
	
	/**
	 * GET with tokenId, userId, collegeId and the student id, with no progress indicator. A 200
	 * with body true opens StudentSimpleDetialActivity for this student. A 200 with body false or
	 * missing shows a no-permission toast, and any other code shows the code and message.
	 */
	private void checkAllowManageStudent(final String studentId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("id", studentId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.CHECK_AUTH_MANAGE, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
			        		 if (json.getInt("code") == 200) {
			        			 if(json.optBoolean("body", false)){
										Intent intent = new Intent(context,StudentSimpleDetialActivity.class);
										intent.putExtra("studentId", studentId);
										startActivity(intent);
									}else {
										showCustomToast("抱歉，您暂时无权查看该人员信息");
									}
							 }else {
								 showCustomToast(json.optInt("code") + " " + json.optString("message"));
							 }
					 	} catch (Exception e) {
							e.printStackTrace();
					 	}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("数据加载失败，请稍后重试");
					}
				});
	}

	/**
	 * 移除床位上的人员
	 * @param position 床位在列表中的位置
	 * @param bedListBean 床位
	 */
	private void deleteRoomMember(final int position, final BedList bedListBean) {
		// A bed without an id is ignored before anything is sent.
		if (TextUtils.isEmpty(bedListBean.getId())) {
			return;
		}
		showProcess();
		String url = Config.POST_DISTRIBUTE_BED;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		// Only the bed id identifies what to clear on the server; the staged list is not sent
		// here.
		params.addQueryStringParameter("bedId", bedListBean.getId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							JSONObject object = new JSONObject(json);
							// On 200 the bed loses its student and any staged entries for it, is
							// written back at position, and the grid is refreshed. Any other code
							// only stops the progress indicator.
							if (object.has("code") && object.optInt("code") == 200) {
								stopProcess();
								bedListBean.setBedStudent(null);
								// Walks from the end so removing index i does not shift entries
								// not yet checked. For example, staged bed ids [A, B, A] with bed
								// A remove index 2, then index 0, leaving [B].
								for (int i = list.size() - 1; i >= 0; i--) {
									if (bedListBean.getId().equals(list.get(i).getBedId())) {
										list.remove(i);
									}
								}
								bedList.set(position, bedListBean);
								bedAdapter.notifyDataSetChanged();
								showCustomToast("移除成功");
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("删除失败");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 1002 result for request 1001 is handled. A missing position defaults to -1 and is
		// ignored, as is a missing bed.
		if(requestCode==1001&&resultCode==1002){
			BedList dataBean = (BedList) data.getSerializableExtra("bedListBean");
			int position = data.getIntExtra("position", -1);
			if(position>-1&&dataBean!=null){
				bedList.set(position, dataBean);
				// Each accepted result appends one pair with the bed id. The student id is set
				// only when the returned bed carries an OrganStudentBean with an id.
				BedStuBean t=new BedStuBean();
				t.setBedId(dataBean.getId());
				if(dataBean.getBedStudent()!=null&&dataBean.getBedStudent().getOrganStudentBean()!=null&&!TextUtils.isEmpty(dataBean.getBedStudent().getOrganStudentBean().getId())){
					t.setStudentId(dataBean.getBedStudent().getOrganStudentBean().getId());
				}
				list.add(t);
				bedAdapter.notifyDataSetChanged();
				// rightText shows once at least one pair is staged.
				if(list.size()>0){
					rightText.setVisibility(View.VISIBLE);
				}else{
					rightText.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Reads the activity's bedList directly instead of keeping its own copy; getCount is 0 when it
	 * is null.
	 */
	class GridVeiwAdapter extends BaseAdapter {
		private Context context;

		public GridVeiwAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return bedList != null ? bedList.size() : 0;
		}

		@Override
		public BedList getItem(int position) {
			// Returns null for an empty list; otherwise it indexes bedList directly, so positions
			// must be within its size.
			return (bedList!=null&&bedList.size()>0) ? bedList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Cells are recycled: a new cell is inflated and given a ViewHolder in its tag only
			// when none is passed in. Each branch below therefore sets visibility and text again
			// for the bed now shown.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.hand_room_detial_item_gridview_item, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			final BedList item = this.getItem(position);
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			// A bed counts as empty only when ifAlreadyUse is not 1 and it has no student. A bed
			// marked in use without a student data object falls into the else branch.
			if (item.getIfAlreadyUse()!=1 && item.getBedStudent() == null) {
				holder.roomDelete.setVisibility(View.GONE);
				holder.roomEmptyLayout.setVisibility(View.VISIBLE);
				holder.roomUserLayout.setVisibility(View.GONE);
				holder.roomItemGridviewTv.setText("添加住宿人员");
				String desc = "";
				// Builds the label from two codes. For example upAndDown 2 with position 2 gives
				// "下铺 靠窗", while position 1 adds nothing. If both codes are unknown, desc stays
				// empty and the label is left as it was.
				if (item.getUpAndDown() == 1) {
					desc = "上铺";
				} else if (item.getUpAndDown() == 2) {
					desc = "下铺";
				} else if (item.getUpAndDown() == 3) {
					desc = "单床";
				} else if (item.getUpAndDown() == 4) {
					desc = "组合床";
				}
				if (item.getPosition() == 1) {
					desc += "";
				} else if (item.getPosition() == 2) {
					desc += " 靠窗";
				} else if (item.getPosition() == 3) {
					desc += " 靠门";
				}
				if (!TextUtils.isEmpty(desc)) {
					holder.roomUserUpDown.setText(desc);
				}
			} else {
				String desc = "";
				holder.roomDelete.setVisibility(View.VISIBLE);
				holder.roomEmptyLayout.setVisibility(View.GONE);
				holder.roomUserLayout.setVisibility(View.VISIBLE);
				BedStudent bedStudent = item.getBedStudent();
				// Without an OrganStudentBean the cell falls back to the empty layout and add
				// prompt at the end of this branch, even though the bed is marked in use.
				if (bedStudent != null
						&& bedStudent.getOrganStudentBean() != null) {
					final OrganStudentBean organStudentBean = bedStudent.getOrganStudentBean();
					// Each text or image is written from its value, or cleared when it is empty.
					if (!TextUtils.isEmpty(organStudentBean.getImageUrl())) {
						ImageLoader.getInstance().displayImage(organStudentBean.getImageUrl(),
								holder.roomUserIcon,App.getPortraitImageLoaderDisplayOpition());
					} else {
						ImageLoader.getInstance().displayImage(null,
								holder.roomUserIcon,App.getPortraitImageLoaderDisplayOpition());
					}
					if (!TextUtils.isEmpty(organStudentBean.getName())) {
						holder.roomUserName.setText(organStudentBean.getName());
					} else {
						holder.roomUserName.setText("");
					}
					if (!TextUtils.isEmpty(organStudentBean.getTelephone())) {
						holder.roomUserPhone.setText(organStudentBean.getTelephone());
					} else {
						holder.roomUserPhone.setText("");
					}
					if (!TextUtils.isEmpty(organStudentBean.getStudentNo())) {
						holder.roomUserNum.setText(organStudentBean.getStudentNo());
					} else {
						holder.roomUserNum.setText("");
					}

					if (organStudentBean.getOrganization() != null
							&& !TextUtils.isEmpty(organStudentBean.getOrganization().getName())) {
						holder.roomUserCollege.setText(organStudentBean.getOrganization().getName());
					} else {
						holder.roomUserCollege.setText("");
					}
					if (!TextUtils.isEmpty(organStudentBean.getProgram())) {
						holder.roomUserMajor.setText(organStudentBean.getProgram());
					} else {
						holder.roomUserMajor.setText("");
					}
					// Sex "1" sets the female icon and "0" the male icon. Any other value clears
					// the icon.
					if ("1".equals(organStudentBean.getSex())) {
						holder.roomUserSex.setImageResource(R.drawable.sexfemale);
					} else if ("0".equals(organStudentBean.getSex())) {
						holder.roomUserSex.setImageResource(R.drawable.sexmale);
					} else {
						holder.roomUserSex.setImageDrawable(null);
					}
					
					// A new listener is set on each bind and captures this position and item, so
					// the confirmation always acts on the bed the cell currently shows.
					holder.roomDelete.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String name = organStudentBean.getName();
							if(TextUtils.isEmpty(name)) {
								name = "";
							}
							new SuperAlertView("移除人员警告", "是否确认将["+name+"]从床位移除？移除后将无法恢复！请谨慎操作！", null, new String[]{"取消",  "移除该人员"}, null, GridVeiwAdapter.this.context, SuperAlertView.Style.Alert,  new OnItemClickListener() {
						                
						                @Override
						                public void onItemClick(Object o,int index) {
						                	// Index 1 is the second button, the remove choice;
						                	// index 0, cancel, does nothing.
						                	if(index==1) {
												deleteRoomMember(position, item);
						                	}
						                }
						            }).show();
						}
					});
				}else {
					holder.roomDelete.setVisibility(View.GONE);
					holder.roomEmptyLayout.setVisibility(View.VISIBLE);
					holder.roomUserLayout.setVisibility(View.GONE);
					holder.roomItemGridviewTv.setText("添加住宿人员");
				}
				// Same label codes as the empty branch, for example upAndDown 1 with position 3
				// gives "上铺 靠门".
				if (item.getUpAndDown() == 1) {
					desc += "上铺";
				} else if (item.getUpAndDown() == 2) {
					desc += "下铺";
				} else if (item.getUpAndDown() == 3) {
					desc += "单床";
				} else if (item.getUpAndDown() == 4) {
					desc += "组合床";
				}

				if (item.getPosition() == 1) {
					desc += "";
				} else if (item.getPosition() == 2) {
					desc += " 靠窗";
				} else if (item.getPosition() == 3) {
					desc += " 靠门";
				}
				if (!TextUtils.isEmpty(desc)) {
					holder.roomUserUpDown.setText(desc);
				}
			}
			// The bed number is written for both empty and occupied beds, but only when it is
			// non-empty.
			if (!TextUtils.isEmpty(item.getBedNum())) {
				holder.roomTips.setText(item.getBedNum());
			}
			return convertView;
		}

		/**
		 * One holder per inflated cell, stored in its tag. The constructor fills every annotated
		 * field from that cell view through ButterKnife.bind.
		 */
		class ViewHolder {
			@Bind(R.id.room_item_gridview_img)
			ImageView roomItemGridviewImg;
			@Bind(R.id.room_item_gridview_tv)
			TextView roomItemGridviewTv;
			@Bind(R.id.room_empty_layout)
			RelativeLayout roomEmptyLayout;
			@Bind(R.id.room_user_icon)
			CircleImageView roomUserIcon;
			@Bind(R.id.room_user_icon_tip)
			TextView roomUserIconTip;
			@Bind(R.id.room_user_name)
			TextView roomUserName;
			@Bind(R.id.room_user_sex)
			ImageView roomUserSex;
			@Bind(R.id.room_user_num_img)
			ImageView roomUserNumImg;
			@Bind(R.id.room_user_num)
			TextView roomUserNum;
			@Bind(R.id.room_user_num_layout)
			LinearLayout roomUserNumLayout;
			@Bind(R.id.room_user_phone_img)
			ImageView roomUserPhoneImg;
			@Bind(R.id.room_user_phone)
			TextView roomUserPhone;
			@Bind(R.id.room_user_phone_layout)
			LinearLayout roomUserPhoneLayout;
			@Bind(R.id.room_user_college_img)
			ImageView roomUserCollegeImg;
			@Bind(R.id.room_user_college)
			TextView roomUserCollege;
			@Bind(R.id.room_user_college_layout)
			LinearLayout roomUserCollegeLayout;
			@Bind(R.id.room_user_major_img)
			ImageView roomUserMajorImg;
			@Bind(R.id.room_user_major)
			TextView roomUserMajor;
			@Bind(R.id.room_user_major_layout)
			LinearLayout roomUserMajorLayout;
			@Bind(R.id.room_user_up_down)
			TextView roomUserUpDown;
			@Bind(R.id.room_user_layout)
			RelativeLayout roomUserLayout;
			@Bind(R.id.room_tips)
			TextView roomTips;
			@Bind(R.id.room_gv_layout)
			RelativeLayout roomGvLayout;
			@Bind(R.id.room_delete)
			ImageView roomDelete;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}

	}
}
