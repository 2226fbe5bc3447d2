/*
 * An Android screen that lists visit history records for one college, filtered by values passed in
 * the launching intent, with pull-to-refresh and page-by-page loading. onCreate reads the intent
 * extras, registers a broadcast receiver, sets up the title and list, then calls onRefresh to
 * fetch page 1; onLoadMore increments currentPage and fetches the next page. The isRefresh and
 * isLoadMore flags tell the single network callback whether to replace list2 or append to it, and
 * the inner adapter renders list2 directly. On an empty page, an error code, a parse error or a
 * network failure, the callback resets the active flag, clears the list for a refresh and rolls
 * currentPage back for a load-more. A broadcast with UPDATE_ADMIN_VISITORS triggers a refresh, and
 * the receiver is unregistered in onDestroy.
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

class AdminByVisitHistoryListActivity : NormalActivity(), XSwipeMenuListView.IXListViewListener {

    companion object {
        /**
         * Action string that other components can broadcast to make this screen reload from page
         * 1; the receiver's onReceive matches against it.
         */
        val UPDATE_ADMIN_VISITORS = "update.admin.visitor.list"
    }

    /**
     * Created with the activity, so the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    internal var receiver = UpdateFaceMemberPhotoReceiver()

    var adapter: OrgPeopleAdapter? = null
    /**
     * isLoadMore and isRefresh are set just before a request and read by the response callback to
     * choose between appending and replacing; the callback resets whichever one it handles to
     * false.
     */
    var isLoadMore = false
    var isRefresh = false
    var pageSize: Int = 0
    /**
     * Filled from the last successful response. It starts at 0, so before any data arrives
     * currentPage (1) is already >= totalPage and onLoadMore sends no request.
     */
    var totalPage: Int = 0
     /**
      * Backing list for the adapter; a refresh replaces its contents and a load-more appends to
      * them.
      */
     var list2: ArrayList<VisitorSign> = java.util.ArrayList()

    /**
     * Page most recently requested; a successful response overwrites it with the server's curPage,
     * and an empty or failed load-more decrements it.
     */
    var currentPage = 1

    var collegeId = ""
    var name = ""
    var studentNo = ""
    var premisesName = ""
    /**
     * These filters are sent with every request; premisesName is used only for the subtitle.
     */
    var intervieweeUserId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admin_visit_history_list_activity)
        // Each extra is assigned to a non-null String, so the launching intent is expected to
        // carry all five.
        collegeId = intent.getStringExtra("collegeId")
        name = intent.getStringExtra("name")
        studentNo = intent.getStringExtra("studentNo")
        premisesName = intent.getStringExtra("premisesName")
        intervieweeUserId = intent.getStringExtra("intervieweeUserId")
        // The receiver is registered before the first load, so an update broadcast arriving during
        // that load still triggers a refresh.
        registerReceiver()
        initTitle()
        initView()

        // The initial load goes through onRefresh, so the network check, the page reset and the
        // isRefresh flag all apply.
        onRefresh()
    }

    fun initTitle() {
        findViewById<ImageButton>(R.id.left_button)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.text = "被访历史"
        findViewById<TextView>(R.id.titleTxt)?.setTextColor(Color.WHITE)
        findViewById<ImageButton>(R.id.left_button)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.visibility = View.GONE
        findViewById<TextView>(R.id.right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.text = "访客管理"
        findViewById<TextView>(R.id.right_text)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text)?.textSize = 14f

        // The subtitle prefers the premisesName passed in; when it is empty, the college name is
        // looked up from collegeId.
        if (!TextUtils.isEmpty(premisesName)) {
            findViewById<TextView>(R.id.tv_title2)?.text = premisesName
        } else {
            findViewById<TextView>(R.id.tv_title2)?.text = SelectCollegeActivity.getCollegeNameById(context, collegeId)
        }
        findViewById<TextView>(R.id.tv_title2).setTextColor(resources.getColor(R.color.white))

    }

    fun initView() {
        // Both pull gestures are enabled, and the listener routes them to onRefresh and
        // onLoadMore.
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullRefreshEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullLoadEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setXListViewListener(this)
        adapter = OrgPeopleAdapter()
        findViewById<XSwipeMenuListView>(R.id.listView)?.setAdapter(adapter)
        // Tapping a row opens the detail screen with that record's id.
        findViewById<XSwipeMenuListView>(R.id.listView).setOnItemClickListener { adapterView, view, position, id ->
            val sign = adapterView.getItemAtPosition(position) as VisitorSign
            startActivity(Intent(context, AdminVistorDetailActivity::class.java)
                    .putExtra("id", sign.id))}
    }

    /**
     * Only the back button is handled here; every click is still passed on to super.onClick.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.left_button -> finish()
            }
        }
        super.onClick(v)
    }

    /**
     * Sends a GET request with the token from AppConstants.TOKENINFO, the filters, and the page
     * number as curPage. The progress indicator is shown until the callback runs.
     */
    fun getVisitorsByPremises(page: Int) {
        showProcess()
        val baseParams = HttpTools.getRequestParams()
        baseParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId())
        baseParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId())
        baseParams.addQueryStringParameter("collegeId", collegeId)
        baseParams.addQueryStringParameter("name", name)
        baseParams.addQueryStringParameter("curPage", page.toString()+"")
        baseParams.addQueryStringParameter("studentNo", studentNo)
        baseParams.addQueryStringParameter("intervieweeUserId", intervieweeUserId)
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.VISIT_HISTORY_LIST, baseParams, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                stopProcess()
                try {
                    val `object` = JSONObject(responseInfo.result)
                    // Only code 200 with a body counts as data; any other response takes the else
                    // branch, which does the same cleanup as a failure.
                    if (`object`.getInt("code") == 200 && `object`.has("body")) {
                        val jsonObject = `object`.getJSONObject("body")
                        pageSize = jsonObject.getInt("pageSize")
                        totalPage = jsonObject.getInt("totalPage")
                        // The server's curPage replaces the local counter, so the next load-more
                        // continues from the page the server reports.
                        currentPage = jsonObject.getInt("curPage")
                        val list = JSONBuilder.getBuilder().jsonToObjects<VisitorSign>(jsonObject.getString("list"), VisitorSign::class.java)
                        // For a non-empty page, a refresh replaces the list and a load-more
                        // appends to it; the adapter is notified in both cases.
                        if (list != null && list.size > 0) {
                            if (isRefresh) {
                                list2.clear()
                                list2.addAll(list)
                                findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                                isRefresh = false
                            }
                            if (isLoadMore) {

                                list2.addAll(list)
                                findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                                isLoadMore = false
                            }
                            adapter?.notifyDataSetChanged()
                        } else {
                            if (isRefresh) {
                                findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                                isRefresh = false
                                list2.clear()
                                adapter?.notifyDataSetChanged()
                            }
                            if (isLoadMore) {
                                // This undoes the increment made in onLoadMore. For example, if
                                // page 3 is requested and comes back empty, currentPage returns to
                                // 2, so the next pull asks for page 3 again.
                                currentPage--
                                findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                                isLoadMore = false
                                ToastUtil.showS(context, "没有数据了")
                            }
                        }
                    } else {

                        // A non-200 code or missing body is handled like an empty page: a refresh
                        // clears the list and a load-more rolls back the page.
                        if (isRefresh) {
                            findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                            isRefresh = false
                            list2.clear()
                            adapter?.notifyDataSetChanged()
                        }
                        if (isLoadMore) {
                            currentPage--
                            findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                            isLoadMore = false
                        }
                    }

                } catch (e: Exception) {
                    // A parse error gets the same cleanup, so the list view's refresh and
                    // load-more indicators still stop.
                    if (isRefresh) {
                        findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                        isRefresh = false
                        list2.clear()
                        adapter?.notifyDataSetChanged()
                    }
                    if (isLoadMore) {
                        currentPage--
                        findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                        isLoadMore = false
                    }
                    e.printStackTrace()
                }

            }

            // A network failure also resets the active flag and stops the indicators, and it hides
            // the progress indicator as well.
            override fun onFailure(e: HttpException, s: String) {
                if (isRefresh) {
                    findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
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

    override fun onRefresh() {
        // Without a network only a toast is shown; no request is sent and isRefresh is left
        // unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
        } else {
            isRefresh = true
            currentPage = 1
            getVisitorsByPremises(currentPage)
        }
    }

    override fun onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
        } else {
            // Example: with totalPage 3 and currentPage 3, the load-more indicator is stopped and
            // no request is sent.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了")
                findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                isLoadMore = false
                return
            }
            isLoadMore = true
            // The page is incremented before the request; the callback decrements it again if the
            // page is empty or the request fails.
            currentPage++
            getVisitorsByPremises(currentPage)
        }
    }

    //注册广播
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(UPDATE_ADMIN_VISITORS)
        // Registered on this activity and paired with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        // The receiver is unregistered before super.onDestroy, so no refresh runs on a destroyed
        // screen.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    //广播接收器
    internal inner class UpdateFaceMemberPhotoReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Any broadcast with the matching action reloads the list from page 1.
            if (action == UPDATE_ADMIN_VISITORS) {
                onRefresh()
            }
        }
    }

    /**
     * Reads list2 directly, so every change to that list must be followed by notifyDataSetChanged,
     * as the callback does.
     */
    inner class OrgPeopleAdapter : BaseAdapter() {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: ViewHolder
            // Rows are recycled, and the holder stored in the view's tag avoids repeating the
            // findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.admin_visitor_item, null)
                holder = ViewHolder(convertView!!)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            val sign: VisitorSign = list2.get(position)
            // The row number shown is 1-based: position 0 displays 1.
            holder?.number_tv?.setText((position + 1).toString())
            holder?.visitor_name_real_tv?.setText(sign.name+"\n"+sign.relation)
            // The student name column shows the logged-in user's nickname, which is the same on
            // every row.
            holder.stu_Name_tv?.text = AppConstants.USERINFO.getNickName()
            holder.room_number?.setText(sign.room )
            // auditResult 2, 3 and 0 add a status label under visitTime. An approved record (1)
            // shows its leave time, or a not-left label when leaveTime is empty.
            if (sign.auditResult == 2) {
                holder?.time_tv?.setText(sign.visitTime + "\n" + " 已拒绝")
            } else if (sign.auditResult == 3) {
                holder?.time_tv?.setText(sign.visitTime + "\n" + " 已撤销")
            } else if (sign.auditResult == 0) {
                holder?.time_tv?.setText(sign.visitTime + "\n" + " 待审核")
            } else if (sign.auditResult == 1) {
                if (TextUtils.isEmpty(sign.leaveTime)) {
                    holder?.time_tv?.setText(sign.visitTime + "\n" + " 未离开")
                } else {
                    holder?.time_tv?.setText(sign.visitTime + "\n" + sign.leaveTime)
                }

            }
            return convertView


        }

        override fun getItem(position: Int): Any {
            return list2.get(position)
        }

        /**
         * Pending records (auditResult 0) get type 0 and all others get type 1, which matches
         * getViewTypeCount returning 2; both types inflate the same layout.
         */
        override fun getItemViewType(position: Int): Int {
            return if (list2.get(position).auditResult == 0) {
                0
            } else {
                1
            }
        }

        override fun getItemId(position: Int): Long {
            // The position doubles as the item id, so ids are not stable across a refresh.
            return position.toLong()
        }

        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun getCount(): Int {
            return list2.size
        }

        /**
         * Looks up the five row text views once per inflated row and keeps them for reuse.
         */
        internal inner class ViewHolder(var itemView: View) {
            var number_tv: TextView? = null
            var visitor_name_real_tv: TextView? = null
            var stu_Name_tv: TextView? = null
            var room_number: TextView? = null
            var time_tv: TextView? = null

            init {
                number_tv = itemView.findViewById<View>(R.id.number_tv) as TextView
                visitor_name_real_tv = itemView.findViewById<View>(R.id.visitor_name_real_tv) as TextView
                stu_Name_tv = itemView.findViewById<View>(R.id.stu_Name_tv) as TextView
                room_number = itemView.findViewById<View>(R.id.room_number) as TextView
                time_tv = itemView.findViewById<View>(R.id.time_tv) as TextView
            }
        }
    }
}
