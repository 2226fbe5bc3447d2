/*
 * Shows a paged list of visitor sign records for one college, loaded from
 * Config.VISIT_HISTORY_LIST and filtered by the name and card number that the launching intent
 * passes in. onCreate reads those extras, registers a broadcast receiver, builds the title bar and
 * the list, and then calls onRefresh to load page 1. onRefresh and onLoadMore set the isRefresh or
 * isLoadMore flag and currentPage before calling getVisitorsByPremises. Its callback reads those
 * flags to decide whether to replace list2 or append to it, stops the matching list animation and
 * clears the flag. Tapping a row opens AdminVistorDetailActivity, and an UPDATE_ADMIN_VISITORS
 * broadcast triggers a refresh until onDestroy unregisters the receiver.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorSign
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.activity.SelectCollegeActivity
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.NetworkState
import com.brabeno.app.util.ToastUtil
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView
import org.json.JSONObject

/**
 * 到访历史列表
 */
class AdminVisitHistoryListActivity : NormalActivity(), XSwipeMenuListView.IXListViewListener {

    /**
     * Backing data for OrgPeopleAdapter. A refresh replaces it, a load-more appends to it, and it
     * is cleared when a refresh fails or returns no rows.
     */
    var list2: ArrayList<VisitorSign> = ArrayList()
    var adapter: OrgPeopleAdapter? = null

    /**
     * These two flags are set before a request and read and reset in the response callbacks, so
     * each callback knows which list animation to stop and whether to replace or append.
     */
    var isLoadMore = false               //标识 - 加载更多
    var isRefresh = false               //标识 - 刷新
    var newCount = 0
    var notLeave = 0                   //未离开数
    var pageSize = 0                   //每页显示个数
    var total = 0
    /**
     * Copied from each successful response. It starts at 0, so onLoadMore refuses to page until a
     * response has arrived.
     */
    var totalPage = 0                   //总页数
    /**
     * This is 1-based. A refresh sets it to 1 and a load-more increments it before the request. A
     * successful response overwrites it with the server's curPage, and an empty or failed
     * load-more steps it back by one.
     */
    var currentPage = 1                 //当前页
    /**
     * collegeId, name and cardNo are sent as query parameters; premisesName is only used for the
     * subtitle.
     */
    var collegeId = ""                 //学校id
    var name = ""                 //姓名
    var cardNo = ""                 //证件号
    var premisesName = ""

    companion object {
        /**
         * This activity registers for this action string and also checks it in the receiver, so
         * broadcasting it makes the list reload.
         */
        val UPDATE_ADMIN_VISITORS = "update.admin.visitor.list"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admin_visit_history_list_activity)
        collegeId = intent.getStringExtra("collegeId")
        name = intent.getStringExtra("name")
        cardNo = intent.getStringExtra("cardNo")
        premisesName = intent.getStringExtra("premisesName")
        // The receiver is registered before the first request. initTitle needs premisesName and
        // collegeId, so the extras are read first.
        registerReceiver()
        initTitle()
        initView()
        // Starts the first page load. If there is no network, only a toast appears and the list
        // stays empty.
        onRefresh()

    }

    fun initTitle() {
        findViewById<ImageButton>(R.id.left_button)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.text = "到访历史"
        findViewById<TextView>(R.id.titleTxt)?.setTextColor(Color.WHITE)
        findViewById<ImageButton>(R.id.left_button)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.visibility = View.GONE
        findViewById<TextView>(R.id.right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.text = "访客管理"
        findViewById<TextView>(R.id.right_text)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text)?.textSize = 14f
        // The subtitle shows premisesName when it is non-empty; otherwise it shows the college
        // name looked up by collegeId.
        if (!TextUtils.isEmpty(premisesName)) {
            findViewById<TextView>(R.id.tv_title2)?.text = premisesName
        } else {
            findViewById<TextView>(R.id.tv_title2)?.text = SelectCollegeActivity.getCollegeNameById(context, collegeId)
        }

        findViewById<TextView>(R.id.tv_title2).setTextColor(resources.getColor(R.color.white))
    }

    fun initView() {
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullRefreshEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullLoadEnable(true)
        // Routes pull-down and pull-up gestures to onRefresh and onLoadMore.
        findViewById<XSwipeMenuListView>(R.id.listView)?.setXListViewListener(this)

        adapter = OrgPeopleAdapter()
        findViewById<XSwipeMenuListView>(R.id.listView)?.adapter = adapter
        findViewById<XSwipeMenuListView>(R.id.listView).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                // Only the clicked record's id is passed to the detail screen.
                val signVisitor = adapterView.getItemAtPosition(i) as VisitorSign
                //页面跳转到详情界面
                startActivity(Intent(context, AdminVistorDetailActivity::class.java)
                        .putExtra("id", signVisitor.id))
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> {                     //关闭当前页面
                finish()

            }

        }
        // super.onClick runs after the local cases, so the base activity can still handle other
        // view ids.
        super.onClick(v)
    }

    inner class OrgPeopleAdapter : BaseAdapter() {

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItem(position: Int): Any {
            return list2[position]
        }

        override fun getCount(): Int {
            return list2.size
        }

        /**
         * Splits rows into two view types: pending records (auditResult 0) and all other records.
         * Both types inflate the same layout.
         */
        override fun getItemViewType(position: Int): Int {

            return if (list2[position].auditResult == 0) {
                0
            } else {
                1
            }
        }

        override fun getViewTypeCount(): Int {
            return 2
        }

        /**
         * Reuses convertView through the ViewHolder kept in its tag, so each inflated row looks up
         * its TextViews only once.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.admin_visitor_item, null)
                holder = ViewHolder(convertView)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            val member = list2[position]
            // The row number is 1-based; for example, position 0 shows "1".
            holder.number_tv?.text=(position + 1).toString()
            // Shows the visitor name and relation on two lines.
            holder.visitor_name_real_tv?.text = member.name?.toString()+"\n"+member.relation?.toString()
            // The student column shows the logged-in user's nickName on every row, not a value
            // from the record.
            holder.stu_Name_tv?.text = AppConstants.USERINFO.nickName
            holder.room_number?.text = member.room?.toString()
            // The second line of time_tv depends on auditResult: 2 shows rejected, 3 revoked, 0
            // pending review, and 1 shows either the leave time or not-left. Any other value
            // leaves time_tv as it is.
            if(member.auditResult==2){
                holder.time_tv?.text =member.visitTime?.toString() +"\n 已拒绝"
            }
            else if(member.auditResult==3){
                holder.time_tv?.text =member.visitTime?.toString() +"\n 已撤销"
            }else if(member.auditResult==0){
                holder.time_tv?.text =member.visitTime?.toString() +"\n 待审核"
            }else if(member.auditResult==1){
                // A null leaveTime gives a null string here, which TextUtils.isEmpty treats as
                // empty, so such a row shows not-left.
                if(TextUtils.isEmpty(member.leaveTime?.toString())){
                    holder.time_tv?.text =member.visitTime?.toString() +"\n 未离开"
                }else{
                    holder.time_tv?.text =member.visitTime?.toString() +"\n"+member.leaveTime?.toString()
                }
            }
            return convertView!!
        }

  /**
   * Looks up the five TextViews of one inflated admin_visitor_item row.
   */
  internal inner class ViewHolder(var itemView: View){
            var number_tv: TextView? = null
            var visitor_name_real_tv: TextView? = null
            var stu_Name_tv: TextView? = itemView.findViewById<View>(R.id.stu_Name_tv) as TextView
           var room_number: TextView? = itemView.findViewById<View>(R.id.room_number) as TextView
            var time_tv: TextView? = itemView.findViewById<View>(R.id.time_tv) as TextView

            init {
                 number_tv = itemView.findViewById<View>(R.id.number_tv) as TextView
                 visitor_name_real_tv = itemView.findViewById<View>(R.id.visitor_name_real_tv) as TextView
            }
        }

    }

    /**
     * Shows the progress indicator and sends a GET with the token, the college, the name and card
     * filters, and the page number as curPage. The response is applied according to isRefresh and
     * isLoadMore.
     */
    fun getVisitorsByPremises(page: Int) {
        showProcess()
        val requestParams = HttpTools.getRequestParams()
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        requestParams.addQueryStringParameter("collegeId", collegeId)
        requestParams.addQueryStringParameter("name", name)
        requestParams.addQueryStringParameter("curPage", page.toString())
        requestParams.addQueryStringParameter("cardNo", cardNo)
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.VISIT_HISTORY_LIST,
                requestParams, object : RequestCallBack<String>() {

            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                stopProcess()
                try {
                    val jsonObject = JSONObject(responseInfo.result)
                    // Only code 200 together with a body counts as data; any other reply goes to
                    // the rollback branch below.
                    if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
                        val json = jsonObject.getJSONObject("body")
                        pageSize = json.getInt("pageSize")
                        totalPage = json.getInt("totalPage")
                        currentPage = json.getInt("curPage")
                        // Parses the body's list field into VisitorSign objects.
                        val toLists = JSONBuilder.getBuilder().jsonToObjects(json.getString("list"), VisitorSign::class.java)
                        if (null != toLists && toLists.size > 0) {
                            // A refresh swaps in the new page, while a load-more appends it after
                            // the rows already shown.
                            if (isRefresh) {
                                list2.clear()
                                list2.addAll(toLists)
                                findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                                isRefresh = false
                            }
                            if (isLoadMore) {
                                list2.addAll(toLists)
                                findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                                isLoadMore = false
                            }
                            adapter?.notifyDataSetChanged()
                        } else {
                            // With an empty page, a refresh shows an empty list. A load-more steps
                            // currentPage back: if page 3 is requested and the server echoes
                            // curPage 3 with no rows, currentPage ends at 2, so the next pull asks
                            // for page 3 again.
                            if (isRefresh) {
                                findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                                isRefresh = false
                                list2.clear()
                                adapter?.notifyDataSetChanged()
                            }
                            if (isLoadMore) {
                                currentPage -= 1
                                findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                                isLoadMore = false
                                ToastUtil.showS(context, "没有数据了")
                            }
                        }
                    } else {
                        // A reply without data follows the same rollback as an empty page, but
                        // shows no toast.
                        if (isRefresh) {
                            findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                            isRefresh = false
                            list2.clear()
                            adapter?.notifyDataSetChanged()
                        }
                        if (isLoadMore) {
                            currentPage -= 1
                            findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                            isLoadMore = false
                        }
                    }
                } catch (e: Exception) {
                    // A parse error gets the same rollback, so the flags and the list animations
                    // are still reset.
                    if (isRefresh) {
                        findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                        isRefresh = false
                        list2.clear()
                        adapter?.notifyDataSetChanged()
                    }
                    if (isLoadMore) {
                        currentPage -= 1
                        findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                        isLoadMore = false
                    }
                    e.printStackTrace()
                }

            }

            // On a network failure, the list animations are stopped, the flags are reset, a
            // load-more's page step is undone, and the progress indicator is hidden.
            override fun onFailure(e: HttpException, s: String) {
                if (isRefresh) {
                    findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                    isRefresh = false
                    list2.clear()
                    adapter?.notifyDataSetChanged()
                }
                if (isLoadMore) {
                    currentPage -= 1
                    findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                    isLoadMore = false
                }
                stopProcess()
            }
        })
    }

    override fun onRefresh() {
        // When offline, the method returns before any flag or page is changed, so no request is
        // made.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
            return
        }
        // The flag is set before the request so the callback replaces list2 instead of appending.
        isRefresh = true
        currentPage = 1
        getVisitorsByPremises(currentPage)

    }

    override fun onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
            return
        }
        // For example, with currentPage 3 and totalPage 3, a toast says this is the last page, the
        // footer stops and no request is sent.
        if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了")
            findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
            isLoadMore = false
            return
        }
        isLoadMore = true
        // The page is incremented before the request; the callbacks undo this if the page brings
        // no rows.
        currentPage++
        getVisitorsByPremises(currentPage)
    }

    /**
     * 注册Receiver监听
     */
    private fun registerReceiver() {
        // Listens only for UPDATE_ADMIN_VISITORS.
        val intentFilter = IntentFilter()
        intentFilter.addAction(UPDATE_ADMIN_VISITORS)
        registerReceiver(receiver, intentFilter)
    }


    /**
     * 实现监听
     */
    internal var receiver = UpdateFaceMemberPhotoReceiver()

    inner class UpdateFaceMemberPhotoReceiver : BroadcastReceiver() {

        // Any matching broadcast reloads from page 1 through the same offline check as a pull-down
        // refresh.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == UPDATE_ADMIN_VISITORS) {
                //刷新当前列表
                onRefresh()
            }
        }
    }

    override fun onDestroy() {
        // The receiver is unregistered before super.onDestroy, which pairs with the registration
        // in onCreate.
        unregisterReceiver(receiver)
        super.onDestroy()
    }
}
