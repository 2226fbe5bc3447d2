/*
 * Shows a pull-to-refresh list of per-floor counts for one premises, fetched from the server, and
 * opens a per-floor student screen when a row is tapped. onCreate registers a broadcast receiver,
 * reads the intent extras, builds the title and list, then calls onRefresh, which sets isRefresh
 * and sends the GET in getBindUnBingCount. The response callback parses the body into FloorCountVo
 * items kept in list2. OrgPeopleAdapter reads list2 directly, so each change to it is followed by
 * notifyDataSetChanged. The isRefresh and isLoadMore flags tell the callback whether to replace or
 * append and which list spinner to stop, and every branch clears the flag it handled. An update
 * broadcast repeats the refresh, and onDestroy unregisters the receiver.
 */
package com.brabeno.app.activity.facerecognition

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.TextView

import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.brabeno.app.R
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.activity.SelectCollegeActivity
import com.brabeno.app.activity.facerecognition.bean.FloorCountVo
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.NetworkState
import com.brabeno.app.util.ToastUtil
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView

import org.json.JSONObject

class AdminFaceCountByRoomActivity : NormalActivity(), XSwipeMenuListView.IXListViewListener {

    val pageSize = 0
    /**
     * Fixed at 0, so onLoadMore's page check (currentPage >= totalPage) holds whenever currentPage
     * is 1 or more.
     */
    val totalPage = 0
    var premisesId: String = ""
    var premisesName: String = ""
    var collegeId: String = ""
    /**
     * Backing data for OrgPeopleAdapter; it is replaced on refresh and appended to on load-more.
     */
    var list2: ArrayList<FloorCountVo> = ArrayList()
    var adapter: OrgPeopleAdapter? = null

    /**
     * One-based page counter. A refresh resets it to 1, and a failed or empty load-more steps it
     * back by one.
     */
    var currentPage = 1
    /**
     * Set just before a request and cleared in the callback, so the response knows which list
     * state to end.
     */
    var isRefresh = false
    var isLoadMore = false
    /**
     * Held as a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    internal var receiver: UpdateFaceMemberPhotoReceiver = UpdateFaceMemberPhotoReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admin_face_room_count)
        // Registered before the extras are read, so a broadcast may trigger onRefresh only after
        // onCreate has finished and the fields are set.
        registerReceiver()
        premisesId = intent.getStringExtra("premisesId")
        premisesName = intent.getStringExtra("premisesName")
        // collegeId falls back to an empty string; the other two extras are assigned without a
        // fallback.
        collegeId = intent.getStringExtra("collegeId") ?: ""
        initTitle()
        initView()
        // First load. It goes through the same refresh path as a pull-down, so the spinner and
        // flags stay consistent.
        onRefresh()
    }

    fun initTitle() {
        findViewById<ImageButton>(R.id.left_button)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.text = premisesName
        findViewById<TextView>(R.id.titleTxt)?.setTextColor(Color.WHITE)
        findViewById<ImageButton>(R.id.left_button)?.setOnClickListener(this)

        // The right-hand text is hidden, yet it still gets the click listener and its styling.
        findViewById<TextView>(R.id.right_text)?.visibility = View.GONE
        findViewById<TextView>(R.id.right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.text = "测试"
        findViewById<TextView>(R.id.right_text)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text)?.textSize = 14f

        // The subtitle is looked up from collegeId, which is also passed on to the floor screen
        // when a row is tapped.
        findViewById<TextView>(R.id.tv_title2)?.text = SelectCollegeActivity.getCollegeNameById(context, collegeId)

    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.left_button -> {
                finish()
            }
        }
        // After the back button's finish, the click is still handed to NormalActivity's own
        // handling.
        super.onClick(v)
    }

    fun initView() {
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullRefreshEnable(true)
        // Only pull-to-refresh is enabled; the footer load-more is turned off at creation.
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullLoadEnable(false)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setXListViewListener(this)
        adapter = OrgPeopleAdapter()
        findViewById<XSwipeMenuListView>(R.id.listView)?.adapter = adapter
        // getItemAtPosition goes through OrgPeopleAdapter.getItem, so the cast to FloorCountVo
        // matches list2. floorId, floorNum and premisesId come from the row, and premisesName and
        // collegeId come from this screen.
        findViewById<XSwipeMenuListView>(R.id.listView).setOnItemClickListener { parent, view, position, id ->
            val res: FloorCountVo = parent?.getItemAtPosition(position) as FloorCountVo
            startActivity(Intent(context, AdminFaceStudentByFloorActivity::class.java).
                    putExtra("floorId", res?.floorId).putExtra("floorNum", res?.floorNum)
                    .putExtra("premisesName", premisesName).putExtra("premisesId", res.premisesId).putExtra("collegeId", collegeId))
        }
    }

    /**
     * Sends an authenticated GET with userId, tokenId and premisesId, then settles the list state
     * in the callback. The result depends on the isRefresh or isLoadMore flag that the caller set
     * beforehand.
     */
    fun getBindUnBingCount(page: Int, search: String) {
        showProcess()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("premisesId", premisesId)
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BIND_MEMBER_WITH_FLOOR, params, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                // The progress dialog is closed before parsing, so a parse exception cannot leave
                // it showing.
                stopProcess()
                try {
                    val jobj = JSONObject(responseInfo.result)
                    val code = jobj.getInt("code")
                    if (code == 200) {
                        if (jobj.has("body")) {
                            // The body is read as a JSON string and mapped to a list of
                            // FloorCountVo.
                            val result = jobj.optString("body") as String
                            val list = JSONBuilder.getBuilder().jsonToObjects(result, FloorCountVo::class.java)
                            if (list != null && list.size > 0) {
                                // A refresh replaces all rows. For example, 3 old rows plus 5 new
                                // rows leaves 5 rows.
                                if (isRefresh) {
                                    list2.clear()
                                    list2.addAll(list)
                                    findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                                    isRefresh = false
                                }
                                // Load-more appends instead. For example, 5 existing rows plus 4
                                // new rows gives 9.
                                if (isLoadMore) {
                                    list2.addAll(list)
                                    findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                                    isLoadMore = false
                                }
                                if (adapter != null)
                                    adapter!!.notifyDataSetChanged()
                            } else {
                                // An empty list on a refresh clears the screen, so stale rows are
                                // not shown under a fresh result.
                                if (isRefresh) {
                                    findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                                    isRefresh = false
                                    list2.clear()
                                    if (adapter != null)
                                        adapter!!.notifyDataSetChanged()
                                }
                                if (isLoadMore) {
                                    // The page increment from onLoadMore is undone so the next
                                    // attempt asks for the same page again.
                                    currentPage--
                                    findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                                    isLoadMore = false
                                    ToastUtil.showS(context, "没有数据了")
                                }

                            }
                        } else {
                            // A 200 response with no body field is handled the same way as an
                            // empty list, but without the toast.
                            if (isRefresh) {
                                findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                                isRefresh = false
                                list2.clear()
                                if (adapter != null)
                                    adapter!!.notifyDataSetChanged()
                            }
                            if (isLoadMore) {
                                currentPage--
                                findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                                isLoadMore = false
                            }
                        }
                    } else {
                        // A non-200 code takes the same rollback path: the rows are cleared on
                        // refresh, and the page is undone on load-more.
                        if (isRefresh) {
                            findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                            isRefresh = false
                            list2.clear()
                            if (adapter != null)
                                adapter!!.notifyDataSetChanged()
                        }
                        if (isLoadMore) {
                            currentPage--
                            findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                            isLoadMore = false
                        }
                    }
                } catch (e: Exception) {
                    if (isRefresh) {
                        findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                        isRefresh = false
                        list2.clear()
                        if (adapter != null)
                            adapter!!.notifyDataSetChanged()
                    }
                    if (isLoadMore) {
                        currentPage--
                        findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                        isLoadMore = false
                    }
                    e.printStackTrace()
                }

            }

            // On a network failure, the list state is reset first and the progress dialog is
            // closed last.
            override fun onFailure(e: HttpException, s: String) {
                if (isRefresh) {
                    findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                    isRefresh = false
                    list2.clear()
                    if (adapter != null)
                        adapter!!.notifyDataSetChanged()
                }
                if (isLoadMore) {
                    currentPage--
                    findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                    isLoadMore = false
                }
                stopProcess()
            }
        })
    }

    /**
     * Without a connection, only a toast is shown and no flag is set, so no spinner state is left
     * pending.
     */
    override fun onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
        } else {
            isRefresh = true
            currentPage = 1
            getBindUnBingCount(currentPage, "")
        }
    }

    override fun onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
        } else {
            // The footer is stopped and the flag is cleared before returning, so no request is
            // sent past the last known page.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了")
                if (findViewById<XSwipeMenuListView>(R.id.listView) != null) {
                    findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                }
                isLoadMore = false
                return
            }
            // The flag is set and the page advanced before the request, so a failed callback can
            // step currentPage back.
            isLoadMore = true
            currentPage += 1
            getBindUnBingCount(currentPage, "")
        }

    }

    /**
     * A view over list2 with no copy of its own, which is why every change to list2 calls
     * notifyDataSetChanged.
     */
    inner class OrgPeopleAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return list2.size
        }

        override fun getItem(position: Int): Any {
            return list2[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses recycled rows through the ViewHolder kept in the tag, and inflates and binds a
         * new holder only when there is no convertView.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.face_user_statics_item, null)
                holder = ViewHolder(convertView)
                convertView!!.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            // Fills the four columns from the row's floorNum, room, reside and collect.
            val orgPeopleVo = list2[position]

            if (holder.sort_tv != null) {
                holder.sort_tv!!.text = orgPeopleVo.floorNum
            }
            if (holder.name_tv != null) {
                // The string concatenation turns room into text whatever its declared type.
                holder.name_tv!!.text = "" + orgPeopleVo.room
            }
            if (holder.ip_tv != null) {
                holder.ip_tv!!.text = orgPeopleVo.reside.toString()
            }
            if (holder.count_tv != null) {
                holder.count_tv!!.text = orgPeopleVo.collect.toString()
            }

            return convertView
        }

        /**
         * Looks up the four TextViews once per inflated row, so getView does not search the view
         * tree on every bind.
         */
        inner class ViewHolder(var itemView: View) {
            var sort_tv: TextView? = null
            var name_tv: TextView? = null
            var ip_tv: TextView? = null
            var count_tv: TextView? = null

            init {
                sort_tv = itemView.findViewById(R.id.sort_tv) as TextView
                name_tv = itemView.findViewById(R.id.name_tv) as TextView
                ip_tv = itemView.findViewById(R.id.ip_tv) as TextView
                count_tv = itemView.findViewById(R.id.count_tv) as TextView
            }
        }
    }

    /**
     * 注册广播
     */
    private fun registerReceiver() {
        // Listens only for the update action that AdminFaceStaticisListKotlinActivity defines.
        val mFilter = IntentFilter()
        mFilter.addAction(AdminFaceStaticisListKotlinActivity.UPDATE_FACE_MEMBER_INFO_ACTION)
        registerReceiver(receiver, mFilter)
    }

    /**
     * Inner class, so onReceive can call this activity's onRefresh directly.
     */
    inner class UpdateFaceMemberPhotoReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AdminFaceStaticisListKotlinActivity.UPDATE_FACE_MEMBER_INFO_ACTION) {
                onRefresh()
            }
        }
    }


    /**
     * Unregisters before the superclass teardown so the receiver no longer calls into the
     * destroyed activity.
     */
    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }
}
