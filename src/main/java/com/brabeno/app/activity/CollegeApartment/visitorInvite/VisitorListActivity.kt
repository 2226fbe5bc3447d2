/*
 * Shows a paged, pull-to-refresh list of visitor invitation records for the stay passed in the
 * starting intent, and lets the user cancel a pending invitation by swiping its row. onCreate
 * reads the stay, registers a broadcast receiver, sets up the title bar and list, then calls
 * onRefresh. onRefresh and onLoadMore set a flag and the page number, and getVisitors fetches that
 * page; its callback uses the flag to replace or extend list2, which the adapter renders. A
 * successful cancel sends UPDATE_VISITORS, which the receiver turns back into onRefresh, so the
 * list reloads from page 1 and shows the new status.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.TextView

import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.brabeno.app.R
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.StudentStayInfo
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorSign
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.NetworkState
import com.brabeno.app.util.ToastUtil
import com.brabeno.app.widget.swipemenulistview.SwipeMenu
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * 访客邀请接待列表
 */
class VisitorListActivity : NormalActivity(), XSwipeMenuListView.IXListViewListener  {
    /**
     * Filled in onCreate from the "stayInfo" extra; the title bar shows its premisesName, and it
     * is passed on unchanged when inviting a new visitor.
     */
    var stayInfo:StudentStayInfo? = null;
    /**
     * Backing rows for OrgPeopleAdapter and the swipe-menu handler, indexed by list position; a
     * refresh replaces its contents and a load-more appends to them.
     */
    var list2 = arrayListOf<VisitorSign>()
    var adapter: OrgPeopleAdapter? = null
    /**
     * Page last requested. onLoadMore raises it before the request, failed or empty load-mores
     * lower it again, and a successful response overwrites it with the server's curPage.
     */
    var currentPage = 1;
    var pageSize: Int = 0
    /**
     * Taken from the last successful response and compared with currentPage in onLoadMore; it
     * stays 0 until a page has loaded.
     */
    var totalPage: Int = 0
    /**
     * Marks a pull-to-refresh request in flight; the response callback reads it to decide whether
     * to replace list2 and stop the refresh spinner, then clears it.
     */
    var isRefresh = false
    /**
     * Marks a load-more request in flight; the callback reads it to append rows or roll back
     * currentPage, then clears it.
     */
    var isLoadMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.visitor_list_activity)
        // Must run before initTitle, which reads stayInfo for the subtitle.
        stayInfo = intent.getSerializableExtra("stayInfo") as StudentStayInfo
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver()
        initTitle()
        initView()
        // Runs after initView so the adapter exists when the first page arrives.
        onRefresh()
    }

    fun initTitle(){
        findViewById<ImageButton>(R.id.left_button)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.text = "邀请记录"
        findViewById<TextView>(R.id.titleTxt)?.setTextColor(Color.WHITE)
        // The back button and the "invite visitor" text both go to this activity's onClick.
        findViewById<ImageButton>(R.id.left_button)?.setOnClickListener(this)

        findViewById<TextView>(R.id.right_text)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.text = "邀请访客"
        findViewById<TextView>(R.id.right_text)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text)?.textSize = 14f


        findViewById<TextView>(R.id.tv_title2)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title2)?.text = stayInfo?.premisesName
        findViewById<TextView>(R.id.tv_title2).setTextColor(resources.getColor(R.color.white))
    }

    fun initView() {
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullRefreshEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullLoadEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setXListViewListener(this)
        // The adapter reads list2 directly, so each change to list2 must be followed by
        // notifyDataSetChanged.
        adapter = OrgPeopleAdapter()
        findViewById<XSwipeMenuListView>(R.id.listView)?.setAdapter(adapter)

        // step 1. create a MenuCreator
        val creator = object : SwipeMenuCreator {


            override fun create(menu: SwipeMenu) {
                // Only menus of view type 0 get the cancel item; OrgPeopleAdapter gives type 0 to
                // rows with auditResult 0 (pending review), so other rows get no cancel button.
                if (menu.getViewType() == 0) {
                    val item = SwipeMenuItem(
                            applicationContext)
                    item.setBackground(ColorDrawable(Color.parseColor("#f84f46")))
                    // set item width
                    item.setWidth(dp2px(90))
                    // set item title
                    item.title = "撤销"
                    // set item title fontsize
                    item.setTitleSize(18)
                    // set item title font color
                    item.setTitleColor(Color.WHITE)
                    menu.addMenuItem(item)
                }
            }
        }

        findViewById<XSwipeMenuListView>(R.id.listView).setMenuCreator(creator);

        findViewById<XSwipeMenuListView>(R.id.listView).setOnMenuItemClickListener(object : XSwipeMenuListView.OnMenuItemClickListener {
            override fun onMenuItemClick(position: Int, menu: SwipeMenu?, index: Int) {
                // Index 0 is the only menu item added above, the cancel button.
                when (index) {
                    0 -> {
                        // Asks for a cancel reason; when the dialog confirms, the reason and the
                        // id of the row at the swiped position go to diasbleVisitor.
                        SimpleInputDialog(context,"撤销申请","请输入撤销原因","",object : NormalActivity.OnDialogClick{
                            override fun onClick(str: String) {
                                diasbleVisitor(list2[position].id, str)
                            }
                        }, -1,100)

                    }
                }
            }
        })
        findViewById<XSwipeMenuListView>(R.id.listView).setOnItemClickListener(object: AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The record is fetched through the parent view rather than list2, and only its id
                // goes to the detail screen.
                val paper =  parent?.getItemAtPosition(position)  as VisitorSign
                startActivity(Intent(context, InviteDetailActivity::class.java)
                        .putExtra("id",paper.id))
            }
        })
    }

    /**
     * Back closes the screen; the right-hand text opens the invite form with the same stay info.
     * The event is then passed on to the base class.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> {
                finish()
            }

            R.id.right_text -> {
                startActivity(Intent(this, InviteVisitorActivity::class.java)
                        .putExtra("stayInfo",stayInfo as Serializable?))
            }
        }
        super.onClick(v)
    }

    /**
     * Renders list2 with two row types so pending rows can carry a swipe menu that other rows
     * lack.
     */
    inner class OrgPeopleAdapter : BaseAdapter() {
        override fun getItem(position: Int): Any {
            return list2[position]
        }

        override fun getViewTypeCount(): Int {
            // Must cover every value getItemViewType returns: 0 for pending, 1 for all other
            // statuses.
            return 2
        }

        override fun getItemViewType(position: Int): Int {
            if(list2[position].auditResult == 0){
                return 0
            }
            return 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return list2.size
        }

        /**
         * Reuses convertView and its tagged ViewHolder when one is given, so findViewById runs
         * once per inflated row and not on every bind.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: ViewHolder
            if (convertView == null) {
                view = View.inflate(context, R.layout.visitor_item, null)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            var data = list2[position]
            // One-based row number: position 0 shows "1".
            holder.number_tv?.text = (position + 1).toString()
            holder.name_tv?.text = data.name.toString()
            holder.related_tv?.text = data.relation.toString()
            holder.apply_time?.text = data.createTime.toString()
            holder.visited_time?.text = data.visitTime.toString()

            // Status label and colour by auditResult: 0 pending review, 1 approved, 2 rejected, 4
            // cancelled.
            when (data.auditResult) {
                0 ->{
                    holder.result_tv?.text = "待审核"
                    holder.result_tv?.setTextColor(Color.parseColor("#21b6ff"))
                }
                1 ->{
                    holder.result_tv?.text = "已通过"
                    holder.result_tv?.setTextColor(Color.parseColor("#20d877"))
                }
                2 ->{
                    holder.result_tv?.text = "已拒绝"
                    holder.result_tv?.setTextColor(Color.parseColor("#ff4a4a"))
                }
                4 ->{
                    holder.result_tv?.text = "已撤销"
                    holder.result_tv?.setTextColor(Color.parseColor("#bababa"))
                }
            }

            return view
        }

        /**
         * Looks up the six text views of one visitor_item row once, in init.
         */
        inner class ViewHolder(var itemView: View) {
            var number_tv: TextView? = null
            var name_tv: TextView? = null
            var related_tv: TextView? = null
            var apply_time: TextView? = null
            var visited_time: TextView? = null
            var result_tv: TextView? = null

            init {
                number_tv = itemView.findViewById<View>(R.id.number_tv) as TextView
                name_tv = itemView.findViewById<View>(R.id.name_tv) as TextView
                related_tv = itemView.findViewById<View>(R.id.related_tv) as TextView
                apply_time = itemView.findViewById<View>(R.id.apply_time) as TextView
                visited_time = itemView.findViewById<View>(R.id.visited_time) as TextView
                result_tv = itemView.findViewById<View>(R.id.result_tv) as TextView
            }
        }
    }

    /**
     * 获取访客邀请记录
     */
    fun getVisitors(page:Int, search:String)
    {
        // Every path through the callback hides the progress indicator shown here.
        showProcess()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("collegeId",AppConstants.USERINFO.collegeId)
        // Only the page number is sent; the page size comes back from the server.
        params.addQueryStringParameter("curPage",page.toString())

        val httpUtils = HttpTools.getHttpUtils()
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_VISITORS,
                params, object: RequestCallBack<String>(){
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                stopProcess()
                try {
                    val jsonObj= JSONObject(responseInfo.result)
                    // Only code 200 with a body counts as a page; the body carries pageSize,
                    // totalPage, curPage and a list string parsed into VisitorSign objects.
                    if(jsonObj.getInt("code") == 200 && jsonObj.has("body")){
                        val pageObj = jsonObj.getJSONObject("body")
                        pageSize = pageObj.getInt("pageSize")
                        totalPage = pageObj.getInt("totalPage")
                        currentPage = pageObj.getInt("curPage")
                        var list = JSONBuilder.getBuilder().jsonToObjects(
                                pageObj.getString("list"),VisitorSign::class.java)
                        // A non-empty page either replaces list2 (refresh) or is appended (load
                        // more); with ten rows shown, loading a ten-row page 2 leaves twenty.
                        if(list != null && list.size>0){
                            if(isRefresh){
                                list2.clear()
                                list2.addAll(list)
                                findViewById<XSwipeMenuListView>(R.id.listView)?.stopRefresh()
                                isRefresh = false
                            }

                            if(isLoadMore){
                                list2.addAll(list)
                                findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                                isLoadMore = false
                            }
                            adapter?.notifyDataSetChanged()

                        }else{
                            // An empty page on refresh empties the list; on load-more it lowers
                            // currentPage, so with currentPage 3 and nothing returned the next
                            // pull asks for page 3 again, and the user is told there is no more
                            // data.
                            if(isRefresh){
                                findViewById<XSwipeMenuListView>(R.id.listView)?.stopRefresh()
                                isRefresh = false
                                list2.clear()
                                adapter?.notifyDataSetChanged()
                            }

                            if(isLoadMore){
                                currentPage -= 1
                                findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                                isLoadMore = false
                                ToastUtil.showS(context, "没有数据了")
                            }
                        }
                    }else{
                        // A non-200 code or missing body is handled like an empty page, but
                        // without the toast.
                        if(isRefresh){
                            findViewById<XSwipeMenuListView>(R.id.listView)?.stopRefresh()
                            isRefresh = false
                            list2.clear()
                            adapter?.notifyDataSetChanged()
                        }

                        if(isLoadMore){
                            currentPage -= 1
                            findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                            isLoadMore = false
                        }
                    }
                }catch (e:Exception){
                    // A parse failure gets the same rollback as a bad response, then the stack
                    // trace is printed.
                    if(isRefresh){
                        findViewById<XSwipeMenuListView>(R.id.listView)?.stopRefresh()
                        isRefresh = false
                        list2.clear()
                        adapter?.notifyDataSetChanged()
                    }

                    if(isLoadMore){
                        currentPage -= 1
                        findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                        isLoadMore = false
                    }
                    e.printStackTrace()
                }
            }

            override fun onFailure(e: HttpException, s: String) {
                // A network failure also clears the list on refresh or rolls back the page on
                // load-more, and hides progress last.
                if(isRefresh){
                    findViewById<XSwipeMenuListView>(R.id.listView)?.stopRefresh()
                    isRefresh = false
                    list2.clear()
                    adapter?.notifyDataSetChanged()
                }

                if(isLoadMore){
                    currentPage -= 1
                    findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                    isLoadMore = false
                }
                stopProcess()
            }

        })
    }

    /**
     * Without a network this only shows a toast; otherwise it starts over at page 1 with isRefresh
     * set, so the callback replaces list2.
     */
    override fun onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            this.showCustomToast("当前无可用网络")
        } else {
            isRefresh = true;
            currentPage = 1;
            getVisitors(currentPage,"");

        }
    }

    override fun onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            this.showCustomToast("当前无可用网络")
        } else {
            // Stops at the last page: with totalPage 3 and currentPage 3 it toasts and ends the
            // load-more without a request. Before any page has loaded totalPage is 0, so this
            // branch is also taken.
            if (currentPage >= totalPage) {
                this.showCustomToast("已经是最后一页了")
                findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore();
                isLoadMore = false;
                return;
            }
            isLoadMore = true;
            // Raised before the request; the failure paths in getVisitors lower it again.
            currentPage += 1;
            getVisitors(currentPage,"");
        }
    }

    companion object {
        /**
         * Action string shared by the broadcast sent after a cancel and the filter that listens
         * for it.
         */
        val UPDATE_VISITORS = "update.visitor.list"
    }

    /**
     * Reloads the list from page 1 whenever an UPDATE_VISITORS broadcast arrives.
     */
    inner class UpdateFaceMemberPhotoReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == UPDATE_VISITORS) {
                onRefresh()
            }
        }

    }

    /**
     * Kept in a field so that the same instance registered in registerReceiver can be unregistered
     * in onDestroy.
     */
    internal var receiver = UpdateFaceMemberPhotoReceiver()
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(UPDATE_VISITORS)
        registerReceiver(receiver, filter)
    }
    override fun onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * 撤销访客
     */
    fun diasbleVisitor(id:String, str:String)
    {
        // Each branch of the callback hides this progress indicator.
        showProcess()
        val httpUtils = HttpTools.getHttpUtils()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.collegeId)
        params.addQueryStringParameter("id",id)
        // The reason typed into the cancel dialog goes here.
        params.addQueryStringParameter("auditReason", str)

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CANCEL_VISITOR, params, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                Log.d("撤销访客邀请", "===" + responseInfo.result)
                try {
                    val json = JSONObject(responseInfo.result)
                    // Success needs code 200 and a body of true; optBoolean gives false when body
                    // is missing or not a boolean, so those cases go to the error branch.
                    if(json.getInt("code") == 200 && json.optBoolean("body")){
                        stopProcess()
                        showCustomToast("撤销成功")
                        // Goes to this activity's own receiver, which calls onRefresh so the
                        // cancelled row shows its new status.
                        sendBroadcast(Intent(UPDATE_VISITORS))
                    }else{
                        stopProcess()
                        // Shows the server's code and message as "code : message".
                        showCustomToast(json.optInt("code").toString() + " : " + json.optString("message"))
                    }
                } catch (e: JSONException) {
                    stopProcess()
                    e.printStackTrace()
                }

            }
            // A network failure hides progress and reports the cancel as failed.
            override fun onFailure(error: HttpException, msg: String) {
                stopProcess()
                showCustomToast("撤销失败")
            }
        })
    }
}
