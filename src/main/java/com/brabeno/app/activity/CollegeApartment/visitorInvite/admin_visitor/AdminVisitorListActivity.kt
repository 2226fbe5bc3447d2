/*
 * Shows one premises' visitor records as a paged, pull-to-refresh list, fetched by HTTP GET with
 * optional date-range, visitor-name and room filters. onRefresh and onLoadMore set isRefresh or
 * isLoadMore and currentPage, then call getVisitorsByPremises. Its callback reads those flags to
 * decide whether list2 is replaced or appended, which list animation to stop, and whether to roll
 * currentPage back. OrgPeopleAdapter reads list2 directly, so each change to list2 is followed by
 * notifyDataSetChanged. A receiver registered in onCreate and unregistered in onDestroy refreshes
 * the list when the UPDATE_ADMIN_VISITORS action arrives, and other clicks open related screens
 * carrying the premises and college ids.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.brabeno.app.NetAddressConfig
import com.brabeno.app.R
import com.brabeno.app.activity.AppWebViewActivity
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorSign
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.activity.SelectCollegeActivity
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.NetworkState
import com.brabeno.app.util.TimeUtils
import com.brabeno.app.util.ToastUtil
import com.brabeno.app.widget.MyCalendarDialog
import com.brabeno.app.widget.callendar.OnChooseListener
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView

import java.io.Serializable

import org.json.JSONObject

class AdminVisitorListActivity : NormalActivity(), XSwipeMenuListView.IXListViewListener {

    /**
     * Backing data for OrgPeopleAdapter. A refresh replaces its contents and a load-more appends
     * to them.
     */
    var list2 = ArrayList<VisitorSign>()
    var adapter: OrgPeopleAdapter? = null
    /**
     * Dialog used by pickDate when no reset button is wanted. It is kept in a field so that its
     * own choose listener can dismiss it.
     */
    var cDialog: MyCalendarDialog? = null
    /**
     * Dialog used by pickDate when a reset button is wanted, kept in a field for the same reason.
     */
    var canlendarDialog: MyCalendarDialog? = null

    /**
     * Set before a request is sent, then read and cleared in the response callback to decide how
     * the returned page is merged into list2.
     */
    var isLoadMore = false
    var isRefresh: Boolean = false
    /**
     * total, notLeave and newCount are copied from the response body and shown by showEveryCount.
     * The paging fields are copied from the same body.
     */
    var total = 0
    var notLeave = 0
    var newCount = 0
    var pageSize = 0
    var totalPage = 0
    /**
     * Starts at 1. onLoadMore increments it before requesting, and the callback decrements it when
     * that request brings no rows or fails. For example, with page 2 shown, a failed load-more
     * asks for 3 and then rolls back to 2, so the next attempt asks for page 3 again.
     */
    var currentPage = 1

    /**
     * premisesName, premisesId and collegeId come from the launching intent. They are sent as
     * query parameters and forwarded to every screen opened from here.
     */
    var premisesName = ""
    var premisesId = ""
    var collegeId = ""
    internal var receiver = UpdateFaceMemberPhotoReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admin_visitor_list_activity)
        premisesName = intent.getStringExtra("premisesName")
        premisesId = intent.getStringExtra("premisesId")
        collegeId = intent.getStringExtra("collegeId")
        // The receiver is registered before the first load, so an update broadcast arriving during
        // that load also triggers a refresh.
        registerReceiver()
        initTitle()
        initView()
        // Must run after initView, because onRefresh reads the filter views that initView fills
        // with default dates.
        onRefresh() //  刷新
    }

    /**
     * Sets up the header. The left button finishes the activity and the right text opens visitor
     * management.
     */
    fun initTitle(){
        findViewById<ImageButton>(R.id.left_button)?.visibility=View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.visibility=View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.text="来访记录"
        findViewById<TextView>(R.id.titleTxt)?.setTextColor(Color.WHITE)
        findViewById<ImageButton>(R.id.left_button)?.setOnClickListener(this)

        findViewById<TextView>(R.id.right_text)?.visibility=View.VISIBLE
        findViewById<TextView>(R.id.right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.text="访客管理"
        findViewById<TextView>(R.id.right_text)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text)?.setTextSize(14F)
        // The subtitle falls back to the college name looked up by collegeId when no premises name
        // was passed.
        if (!TextUtils.isEmpty(premisesName)) {
            findViewById<TextView>(R.id.tv_title2)?.text = premisesName
        } else {
            findViewById<TextView>(R.id.tv_title2)?.text = SelectCollegeActivity.getCollegeNameById(context, collegeId)
        }
        findViewById<TextView>(R.id.tv_title2).setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Fills the filter bar, wires click handlers and attaches the adapter and item-click handling
     * to the list.
     */
    fun initView(){

        // Both dates default to TimeUtils.getDateString(). Because both are then non-empty, the
        // first request always sends start and end.
        findViewById<TextView>(R.id.tv_start_time2)?.text = TimeUtils.getDateString()
        findViewById<TextView>(R.id.tv_end_time2)?.text = TimeUtils.getDateString()
        findViewById<TextView>(R.id.tv_start_time2)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_end_time2)?.setOnClickListener(this)
        findViewById<TextView>(R.id.search_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.filter_button).setOnClickListener(this)

        findViewById<TextView>(R.id.new_visitor_tv).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.new_visitor_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.print_erW_code).setOnClickListener(this)
        findViewById<TextView>(R.id.add_visitor_info).setOnClickListener(this)

        // Pull-down and pull-up gestures call back into onRefresh and onLoadMore through
        // IXListViewListener.
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullRefreshEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullLoadEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setXListViewListener(this)
        adapter = OrgPeopleAdapter()
        findViewById<XSwipeMenuListView>(R.id.listView)?.adapter = adapter
        findViewById<XSwipeMenuListView>(R.id.listView).onItemClickListener= object :AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // The item is taken through the parent rather than list2[pos], so the list view
                // resolves the position itself, including any header rows it adds.
                val visitorSign=(parent!!.getItemAtPosition(pos) as VisitorSign)
                val intent=Intent(context,AdminVistorDetailActivity::class.java)
                startActivity(intent.putExtra("id",visitorSign.id))
            }

        }

    }

    /**
     * Called after each successfully parsed response body. The new-application link is visible
     * only while newCount is above zero.
     */
    fun showEveryCount() {
        findViewById<TextView>(R.id.tv_count).text = "来访" + total + " 人," + notLeave + "人未离开"
        if (newCount > 0) {
            findViewById<TextView>(R.id.new_visitor_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.new_visitor_tv).text = "新来访申请(" + newCount + ")"
            findViewById<TextView>(R.id.new_visitor_tv).setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.new_visitor_tv).visibility = View.GONE
        }
    }

    /**
     * Dispatches clicks by view id. Ids that are not listed fall through to the base class call at
     * the end.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Both date fields open the calendar without a reset button, so the dates cannot be
            // cleared from this screen.
            R.id.tv_start_time2 -> {
                pickDate(v.id, false)
            }
            R.id.tv_end_time2 -> {
                pickDate(v.id, false)
            }
            R.id.left_button -> {
                finish()
            }
            R.id.search_btn -> {
                onRefresh()
            }
            R.id.new_visitor_tv -> {
                startActivity(Intent(this, AdminVisitorNewApplyListActivity::class.java).putExtra("premisesName",premisesName)
                        .putExtra("premisesId",premisesId).putExtra("collegeId",collegeId))
            }
            // Toggles the filter panel. hide starts true, so the first tap shows the panel and
            // swaps the arrow icon.
            R.id.filter_button -> {
                if (hide) {
                    hide = false
                    findViewById<LinearLayout>(R.id.top_layout).visibility = View.VISIBLE
                    val drawableRight = this.context.resources.getDrawable(R.drawable.up_filter_icon)
                    drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
                    findViewById<TextView>(R.id.filter_button).setCompoundDrawables(null, null, drawableRight, null)
                } else {
                    // Collapsing the panel also resets the name, room and dates to their defaults.
                    // The list is not reloaded, so the reset values take effect on the next
                    // refresh or search.
                    hide = true
                    findViewById<LinearLayout>(R.id.top_layout).visibility = View.GONE
                    val drawableRight = this.context.resources.getDrawable(R.drawable.down_filter_icon)
                    drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
                    findViewById<TextView>(R.id.filter_button).setCompoundDrawables(null, null, drawableRight, null)
                    findViewById<EditText>(R.id.visitor_name_tv).text.clear()
                    findViewById<EditText>(R.id.room_number_tv).text.clear()
                    findViewById<TextView>(R.id.tv_start_time2)?.text = TimeUtils.getDateString()
                    findViewById<TextView>(R.id.tv_end_time2)?.text = TimeUtils.getDateString()
                }
            }
            R.id.print_erW_code -> {
                // The invitation QR page is requested with the token, user, college and premises
                // ids as query parameters and shown in the web view screen.
                val url=NetAddressConfig.BASE_URL+"/api/app/apartment/visitor/qr?tokenId="+
                        AppConstants.TOKENINFO.tokenId+"&userId="+ AppConstants.USERINFO.id+"&collegeId="+collegeId+
                        "&premisesId="+premisesId
                startActivity(Intent(context,AppWebViewActivity::class.java).putExtra("url",url).putExtra("title","二维码邀请").putExtra("showRight",true))
            }
            R.id.add_visitor_info -> {
                // An empty VisitorSign is passed, so the invite screen opens with blank fields.
                startActivity(Intent(this,AdminInviteVisitorActivity::class.java).putExtra("visitorSign",VisitorSign()as Serializable))
            }
            R.id.right_text->{//访客管理
                startActivity(Intent(context,AdminManageVisitListActivity::class.java).putExtra("collegeId",collegeId)
                        .putExtra("premisesName",premisesName).putExtra("premisesId",premisesId))
            }
        }
        // The base handler runs after every click, including the ones handled above.
        super.onClick(v)
    }

    /**
     * Builds the query for one page. The date range is sent only when both dates are non-empty;
     * name and room are sent only when filled in. type is always sent as "0".
     */
    fun getVisitorsByPremises(page: Int, startDate: String, endDate: String, visitorName: String, roomNum: String) {
        showProcess()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("collegeId", collegeId)
        params.addQueryStringParameter("premisesId", premisesId)
        params.addQueryStringParameter("curPage", page.toString())
        params.addQueryStringParameter("type", "0")
        if (!TextUtils.isEmpty(startDate)&&!TextUtils.isEmpty(endDate)){
            params.addQueryStringParameter("start", startDate)
            params.addQueryStringParameter("end", endDate)
        }
        if (!TextUtils.isEmpty(visitorName)){
            params.addQueryStringParameter("name", visitorName)
        }
        if (!TextUtils.isEmpty(roomNum)){
            params.addQueryStringParameter("room", roomNum)
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_VISITOR_LIST_BY_PREMISES, params, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                stopProcess()
                try {
                    val result = JSONObject(responseInfo.result)
                    // Only code 200 together with a body counts as data. Anything else takes the
                    // else branch below and is handled like a failure.
                    if (result.getInt("code") == 200 && result.has("body")) {
                        val json = result.getJSONObject("body")
                        total = json.optInt("total")
                        notLeave = json.optInt("notLeave")
                        newCount = json.optInt("newCount")
                        // Unlike the counts above, these use getInt. A missing paging field
                        // therefore throws and lands in the catch block.
                        pageSize = json.getInt("pageSize")
                        totalPage = json.getInt("totalPage")
                        currentPage = json.getInt("curPage")
                       // Counts are shown before the list is parsed, so they update even when the
                       // list turns out to be empty.
                       showEveryCount()

                        val thisPageLiss = JSONBuilder.getBuilder().jsonToObjects<VisitorSign>(json.getString("list"), VisitorSign::class.java)

                        // A non-empty page replaces list2 on refresh and is appended on load-more.
                        // Each flag stops its own list animation and is then cleared.
                        if (thisPageLiss != null && thisPageLiss.size > 0) {
                            if (isRefresh) {
                                list2.clear()
                                list2.addAll(thisPageLiss)
                                findViewById<XSwipeMenuListView>(R.id.listView)!!.stopRefresh()
                                isRefresh = false
                            }
                            if (isLoadMore) {
                                list2.addAll(thisPageLiss)
                                findViewById<XSwipeMenuListView>(R.id.listView)!!.stopLoadMore()
                                isLoadMore = false
                            }
                            adapter?.notifyDataSetChanged()
                        } else {
                            // On an empty page, a refresh empties the list. A load-more instead
                            // undoes the page increment and tells the user that there is no more
                            // data.
                            if (isRefresh) {
                                findViewById<XSwipeMenuListView>(R.id.listView)!!.stopRefresh()
                                isRefresh = false
                                list2.clear()
                                adapter?.notifyDataSetChanged()
                            }
                            if (isLoadMore) {
                                currentPage--
                                findViewById<XSwipeMenuListView>(R.id.listView)!!.stopLoadMore()
                                isLoadMore = false
                                ToastUtil.showS(context, "没有数据了")
                            }
                        }
                    } else {
                        // On a non-200 or bodyless response, the same rollback as for an empty
                        // page is applied, without the toast.
                        if (isRefresh) {
                            findViewById<XSwipeMenuListView>(R.id.listView)!!.stopRefresh()
                            isRefresh = false
                            list2.clear()
                            adapter?.notifyDataSetChanged()
                        }
                        if (isLoadMore) {
                            currentPage--
                            findViewById<XSwipeMenuListView>(R.id.listView)!!.stopLoadMore()
                            isLoadMore = false
                        }
                    }
                } catch (e: Exception) {
                    // A parse error is treated like an empty response: a refresh clears the list
                    // and a load-more restores the previous page number.
                    if (isRefresh) {
                        findViewById<XSwipeMenuListView>(R.id.listView)!!.stopRefresh()
                        isRefresh = false
                        list2.clear()
                        adapter?.notifyDataSetChanged()
                    }
                    if (isLoadMore) {
                        currentPage--
                        findViewById<XSwipeMenuListView>(R.id.listView)!!.stopLoadMore()
                        isLoadMore = false
                    }
                    e.printStackTrace()
                }
            }

            override fun onFailure(e: HttpException, msg: String) {
                // On a network failure, the list is cleared for a refresh and the page is rolled
                // back for a load-more. The progress indicator is hidden last.
                if (isRefresh) {
                    findViewById<XSwipeMenuListView>(R.id.listView)!!.stopRefresh()
                    isRefresh = false
                    list2.clear()
                    adapter?.notifyDataSetChanged()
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
     * Reloads from page 1 using the filter values currently on screen. Without a network
     * connection it only shows a toast and sends nothing.
     */
    override fun onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
        } else {
            isRefresh = true
            currentPage = 1
            val startDate = findViewById<TextView>(R.id.tv_start_time2).text.toString()
            val endDate = findViewById<TextView>(R.id.tv_end_time2).text.toString()
            val visitorName = findViewById<EditText>(R.id.visitor_name_tv).text.toString()
            val roomNum = findViewById<EditText>(R.id.room_number_tv).text.toString()
            getVisitorsByPremises(currentPage, startDate, endDate, visitorName, roomNum)
        }
    }

    /**
     * Requests the next page with the same filters as the current list. The filters are re-read
     * from the views, so any edits since the last search apply to the appended rows.
     */
    override fun onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
        } else {
            // totalPage is 0 until a response arrives, so a load-more before the first answer
            // stops here. For example, with totalPage 3, a load-more on page 3 stops here while
            // one on page 2 requests page 3.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了")
                findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                isLoadMore = false
                return
            }
            isLoadMore = true
            currentPage++
            val startDate = findViewById<TextView>(R.id.tv_start_time2).text.toString()
            val endDate = findViewById<TextView>(R.id.tv_end_time2).text.toString()
            val visitorName = findViewById<EditText>(R.id.visitor_name_tv).text.toString()
            val roomNum = findViewById<EditText>(R.id.room_number_tv).text.toString()
            getVisitorsByPremises(currentPage, startDate, endDate, visitorName, roomNum)
        }
    }

    /**
     * Listens only for UPDATE_ADMIN_VISITORS. Matching broadcasts reach the inner receiver, which
     * calls onRefresh.
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(UPDATE_ADMIN_VISITORS)
        registerReceiver(receiver, filter)
    }

    /**
     * True while the filter panel is collapsed. It is toggled only by the filter button.
     */
    var hide=true

    override fun onDestroy() {
        // Unregisters the receiver registered in onCreate, so it stops calling onRefresh once the
        // activity is destroyed.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    internal inner class UpdateFaceMemberPhotoReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // The action is checked again even though the filter allows only this action.
            if (intent.action == UPDATE_ADMIN_VISITORS) {
                onRefresh() //  刷新
            }
        }
    }


    companion object {
        /**
         * Action string that this screen's receiver listens for. Broadcasting it makes the list
         * reload from page 1.
         */
        val UPDATE_ADMIN_VISITORS = "update.admin.visitor.list"
    }

    /**
     * Adapter over list2 whose rows show a running number, visitor, interviewee, room, and visit
     * time with the audit status.
     */
    inner class OrgPeopleAdapter: BaseAdapter() {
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
         * Pending rows (auditResult 0) get view type 0, and all other rows get type 1. This
         * matches the count of 2 below.
         */
        override fun getItemViewType(position: Int): Int {
            if (list2[position].auditResult == 0) {
                return 0
            } else {
                return 1
            }
        }

        override fun getViewTypeCount(): Int {
            return 2
        }

        /**
         * Reuses the recycled row and its cached ViewHolder when one is given. Otherwise it
         * inflates the item layout and stores a new holder in its tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.admin_visitor_item, null)
                holder = ViewHolder(convertView)
                convertView!!.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            val vSign = list2[position]
            // The row number is the position plus one, so it restarts at 1 after each refresh.
            holder.number_tv?.setText((position+1).toString())
            // Visitor name and relation share one cell on two lines.
            holder.visitor_name_real_tv?.text=vSign.name+"\n"+vSign.relation
            holder.stu_Name_tv?.text=vSign.intervieweeName
            holder.room_number?.text=vSign.room

            if (vSign.auditResult == 2) {//审核结果 0待审核 1通过 2拒绝 3已撤销
                holder.time_tv?.text=vSign.visitTime +"\n 已拒绝"
                holder.time_tv?.setTextColor(Color.RED)
            } else if (vSign.auditResult == 3) {
                holder.time_tv?.text=vSign.visitTime +"\n 已撤销"
                holder.time_tv?.setTextColor(Color.GRAY)
            } else if (vSign.auditResult == 0) {
                holder.time_tv?.text=vSign.visitTime +"\n 待审核"
                holder.time_tv?.setTextColor(Color.BLUE)
            } else if (vSign.auditResult == 1) {
                // For approved visits, an empty leaveTime shows the visitor as still present in
                // red. Otherwise the leave time is shown in green under the visit time.
                if (TextUtils.isEmpty(vSign.leaveTime)) {
                    holder.time_tv?.text=vSign.visitTime +"\n 未离开"
                    holder.time_tv?.setTextColor(Color.RED)
                } else {
                    holder.time_tv?.text=vSign.visitTime +"\n"+vSign.leaveTime
                    holder.time_tv?.setTextColor(Color.GREEN)
                }
            }

            return convertView
        }

        /**
         * Looks up the five row views once per inflated row, so getView does not search the layout
         * again on reuse.
         */
        inner class ViewHolder internal constructor(var itemView: View) {
            var number_tv: TextView? = itemView.findViewById<View>(R.id.number_tv) as TextView
            var visitor_name_real_tv : TextView? = itemView.findViewById<View>(R.id.visitor_name_real_tv) as TextView
            var stu_Name_tv: TextView? = itemView.findViewById<View>(R.id.stu_Name_tv) as TextView
            var room_number: TextView? = itemView.findViewById<View>(R.id.room_number) as TextView
            var time_tv: TextView? = itemView.findViewById<View>(R.id.time_tv) as TextView
        }
    }

    /**
     * Opens a calendar seeded with the text of the view with the given id and writes the chosen
     * day back as year-month-day. Because the filter requests read these views, the picked date is
     * used by the next refresh.
     */
    private fun pickDate(id: Int, isShowReset: Boolean) {
        val tv = findViewById<View>(id) as TextView
        // With reset enabled, the reset button clears the field. An empty date makes
        // getVisitorsByPremises leave out both start and end.
        if (isShowReset) {
            canlendarDialog = MyCalendarDialog(this, tv.text.toString(), object : OnChooseListener {
                override fun onDaySelecte(day: Int, month: Int, year: Int, dayOfWeek: String?) {
                    Log.i("info", " dialog=" + canlendarDialog)
                    if (canlendarDialog != null && canlendarDialog != null) {
                        canlendarDialog!!.dismiss()
                    }
                    // Month and day are zero-padded to two digits, so month 3 and day 7 become
                    // "03" and "07", matching the default date strings sent to the server.
                    val str_month = if (month < 10) "0$month" else "" + month.toString()
                    val str_day = if (day < 10) "0$day" else "" + day.toString()
                    tv.text = year.toString() + "-" + str_month + "-" + str_day
                }
            }, object : MyCalendarDialog.OnResetListener {
                override fun onClick(v: View?) {
                    if (canlendarDialog != null && canlendarDialog != null) {
                        canlendarDialog!!.dismiss()
                    }
                    tv.text = ""
                }
            })
            if (canlendarDialog != null) {
                canlendarDialog!!.show()
            }
        } else {
            // Without reset, the field can only be changed to another date, never cleared.
            cDialog = MyCalendarDialog(this, tv.text.toString(), object : OnChooseListener {
                override fun onDaySelecte(day: Int, month: Int, year: Int, dayOfWeek: String?) {
                    if (cDialog != null && cDialog != null) {
                        cDialog!!.dismiss()
                    }
                    val str_month = if (month < 10) "0$month" else "" + month.toString()
                    val str_day = if (day < 10) "0$day" else "" + day.toString()
                    tv.text = year.toString() + "-" + str_month + "-" + str_day
                }
            })
            if (cDialog != null) {
                cDialog!!.show()
            }
        }
    }
}
