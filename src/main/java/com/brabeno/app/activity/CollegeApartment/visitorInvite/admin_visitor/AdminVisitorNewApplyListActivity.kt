/*
 * Shows a paged list of visitor sign-in applications for one college and premises, loaded from a
 * GET endpoint. onCreate reads the intent extras, registers a broadcast receiver, sets up the
 * title and list, then starts the first load through onRefresh. onRefresh and onLoadMore set the
 * isRefresh or isLoadMore flag and the page number before calling getNewVisitorApply. Its callback
 * reads those flags to decide whether to replace or append to list2, which the inner adapter
 * renders. A broadcast with UPDATE_ADMIN_VISITORS triggers another refresh, and the receiver is
 * unregistered in onDestroy.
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
import kotlinx.android.synthetic.main.admin_visitor_list_new_apply_activity.*
import org.json.JSONObject

/**
 * 访客管理: 新的申请签到
 */
class AdminVisitorNewApplyListActivity : NormalActivity(), XSwipeMenuListView.IXListViewListener {
    /**
     * Backing list for the adapter. The request callback clears it on refresh and appends to it on
     * load more, and getView, getItem and getCount read it directly.
     */
    var list2 = ArrayList<VisitorSign>()
    var adapter: OrgPeopleAdapter? = null
    /**
     * Set by onLoadMore before a request. The callback reads it to append results and clears it on
     * every outcome.
     */
    var isLoadMore = false
    /**
     * Set by onRefresh before a request. The callback reads it to replace list2 and clears it on
     * every outcome.
     */
    var isRefresh = false
    var pageSize = 0//每页的数量
    /**
     * Starts at 0, so onLoadMore refuses to load until a successful response has stored the
     * server's page count.
     */
    var totalPage = 0//总页数
    /**
     * Incremented by onLoadMore before sending, overwritten with the server's curPage on success,
     * and decremented again when a load more brings nothing back.
     */
    var currentPage = 1//当前页
    var premisesName = ""
    var premisesId = ""
    var collegeId = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admin_visitor_list_new_apply_activity)
        // These three extras come from the starting intent. premisesId and collegeId are sent as
        // query parameters on every request, and premisesName only feeds the title.
        premisesName = intent.getStringExtra("premisesName")
        premisesId = intent.getStringExtra("premisesId")
        collegeId = intent.getStringExtra("collegeId")
        // Registered before the first load so an update broadcast is not missed. It is paired with
        // unregisterReceiver in onDestroy.
        registerReceiver()
        initTitle()
        initView()
        // The first load goes through onRefresh so it uses the same network check and flag path.
        // When offline, only a toast shows and the list stays empty.
        onRefresh()
    }

    fun initTitle() {
        left_button?.visibility = View.VISIBLE
        titleTxt?.visibility = View.VISIBLE
        titleTxt?.text = "新的申请"
        titleTxt?.setTextColor(Color.WHITE)
        // The click is handled in onClick, where left_button closes the screen.
        left_button?.setOnClickListener(this)
        right_text?.visibility = View.GONE
        right_text?.setOnClickListener(this)
        right_text?.text = "访客管理"
        right_text?.setTextColor(Color.WHITE)
        right_text?.textSize = 14f
        // The second title line shows premisesName when one was passed in, otherwise the name
        // looked up from collegeId.
        if (!TextUtils.isEmpty(premisesName)) {
            tv_title2?.text = premisesName
        } else {
            tv_title2?.text = SelectCollegeActivity.getCollegeNameById(context, collegeId)
        }
        tv_title2.setTextColor(resources.getColor(R.color.white))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> finish()
        }
        // Called after the local handling so the base activity can still react to other view ids.
        super.onClick(v)
    }

    fun initView() {
        listView?.setPullRefreshEnable(true)
        // Pull-to-load is on. onLoadMore is guarded by totalPage when it is called.
        listView?.setPullLoadEnable(true)
        listView?.setXListViewListener(this)
        adapter = OrgPeopleAdapter()
        listView?.adapter = adapter
        // The clicked VisitorSign's id is passed as the "id" extra to the detail screen.
        listView.setOnItemClickListener { parent, view, position, id ->
            val item = parent.getItemAtPosition(position) as VisitorSign
            startActivity(Intent(context, AdminVistorApplyDetailActivity::class.java)
                    .putExtra("id", item.id))
        }
    }

    /**
     * 新的申请签到
     */
    fun getNewVisitorApply(curPage: Int) {
        // The progress indicator shown here is hidden by stopProcess, at the start of onSuccess or
        // at the end of onFailure.
        showProcess()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("collegeId", collegeId)//学校ID
        params.addQueryStringParameter("premisesId", premisesId)//宿舍楼ID
        params.addQueryStringParameter("curPage", "$curPage")
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_NEW_VISITOR_APPLY, params,
                object : RequestCallBack<String>() {
                    override fun onSuccess(responseInfo: ResponseInfo<String>) {
                        // Stopping the indicator before parsing keeps it from staying visible when
                        // parsing throws.
                        stopProcess()
                        try {
                            val obj = JSONObject(responseInfo.result)
                            val code = obj.getInt("code")
                            // Only a response with code 200 and a body is parsed. Any other
                            // response goes to the else branch, which clears the list on refresh
                            // and rolls back the page on load more.
                            if (code == 200 && obj.has("body")) {
                                val body = obj.getJSONObject("body")
                                pageSize = body.getInt("pageSize")
                                totalPage = body.getInt("totalPage")
                                // The page number is replaced by the server's value, so any later
                                // decrement works from what the server reported.
                                currentPage = body.getInt("curPage")
                                val list = JSONBuilder.getBuilder().jsonToObjects(body.getString("list"), VisitorSign::class.java)
                                if (null != list && list.size > 0) {
                                    // A refresh replaces the list and a load more appends to it.
                                    // For example, a refresh returning 10 items leaves list2 with
                                    // 10, and a following load more with 10 items makes it 20.
                                    if (isRefresh) {
                                        list2.clear()
                                        list2.addAll(list)
                                        listView.stopRefresh()
                                        isRefresh = false
                                    }
                                    if (isLoadMore) {
                                        list2.addAll(list)
                                        listView.stopLoadMore()
                                        isLoadMore = false
                                    }
                                    adapter?.notifyDataSetChanged()
                                } else {
                                    // A refresh that returns no items empties the list so stale
                                    // rows are not shown.
                                    if (isRefresh) {
                                        listView.stopRefresh()
                                        isRefresh = false
                                        list2.clear()
                                        adapter?.notifyDataSetChanged()
                                    }
                                    if (isLoadMore) {
                                        // This undoes the increment made in onLoadMore. For
                                        // example, with page 1 shown, onLoadMore moves to 2 and
                                        // the server answers curPage 2 with no items, so
                                        // currentPage returns to 1 and the next pull asks for page
                                        // 2 again.
                                        currentPage--
                                        listView.stopLoadMore()
                                        isLoadMore = false
                                        ToastUtil.showS(context, "没有数据了")
                                    }
                                }
                            } else {
                                // Reached for a non-200 code or a missing body. The rollback is
                                // the same as for an empty result, but no toast is shown.
                                if (isRefresh) {
                                    listView.stopRefresh()
                                    isRefresh = false
                                    list2.clear()
                                    adapter?.notifyDataSetChanged()
                                }
                                if (isLoadMore) {
                                    currentPage--
                                    listView.stopLoadMore()
                                    isLoadMore = false
                                }
                            }
                        } catch (e: Exception) {
                            // A missing or mistyped key makes getInt or getJSONObject throw
                            // JSONException. That lands here and is handled like a failed request.
                            if (isRefresh) {
                                listView.stopRefresh()
                                isRefresh = false
                                list2.clear()
                                adapter?.notifyDataSetChanged()
                            }
                            if (isLoadMore) {
                                currentPage--
                                listView.stopLoadMore()
                                isLoadMore = false
                            }
                            e.printStackTrace()
                        }

                    }

                    // On a network failure, a refresh empties the list and a load more rolls back
                    // the page number.
                    override fun onFailure(error: HttpException, msg: String) {
                        if (isRefresh) {
                            listView.stopRefresh()
                            isRefresh = false
                            list2.clear()
                            adapter?.notifyDataSetChanged()
                        }
                        if (isLoadMore) {
                            currentPage--
                            listView.stopLoadMore()
                            isLoadMore = false
                        }
                        stopProcess()
                    }
                })
    }

    override fun onRefresh() {
        // When offline, the method returns before any flag or page number changes, so no request
        // starts.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
            return
        }
        isRefresh = true
        // A refresh always restarts from the first page, whatever was loaded before.
        currentPage = 1
        getNewVisitorApply(currentPage)
    }

    override fun onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
            return
        }
        // For example, with currentPage 3 and totalPage 3 the load stops here. Before any
        // successful response, totalPage is 0, so this check also blocks loading.
        if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了")
            listView?.stopLoadMore()
            isLoadMore = false
            return
        }
        isLoadMore = true
        // The page is advanced before sending. The callback rolls it back if the page is empty or
        // the request fails.
        currentPage++;
        getNewVisitorApply(currentPage)
    }

    inner class OrgPeopleAdapter : BaseAdapter() {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            val view: View
            // A new row is inflated only when no recycled view is available. A recycled row reuses
            // the ViewHolder stored in its tag.
            if (convertView == null) {
                view = View.inflate(context, R.layout.admin_visitor_item, null)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
                view = convertView
            }
            val item = list2[position]
            // Row numbers are 1-based positions in list2 and restart after each refresh.
            holder.number_tv?.text = "${position + 1}"
            holder.visitor_name_real_tv?.text = "${item.name}\n${item.relation}"
            holder.stu_Name_tv?.text = item.intervieweeName?.toString()
            holder.room_number?.text = item.room
            // When auditResult is 0, the row shows the visit time with a pending-approval marker.
            // Otherwise it shows the visit and leave times.
            if (item.auditResult == 0) {
                holder.time_tv?.text = "${item.visitTime}\n 待审批"
            } else {
                holder.time_tv?.text = "${item.visitTime}\n${item.leaveTime}"
            }




            return view
        }

        override fun getItem(position: Int): Any {
            return list2[position]
        }

        override fun getItemId(position: Int): Long {
            // The item id is just the position, so it changes when the list is refreshed.
            return position.toLong()
        }

        override fun getCount(): Int {
            return list2.size
        }

        /**
         * Must match the number of distinct values getItemViewType can return, which are 0 and 1.
         */
        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun getItemViewType(position: Int): Int {
            val item = list2[position]
            // Rows are split by whether auditResult is 0, so recycled views are only reused within
            // the same group. Both groups inflate the same layout.
            return if (item.auditResult == 0) 0 else 1
        }

        inner class ViewHolder(var itemView: View) {
            var number_tv: TextView? = null
            var visitor_name_real_tv: TextView? = null
            var stu_Name_tv: TextView? = null
            var room_number: TextView? = null
            var time_tv: TextView? = null

            init {
                // Each lookup is cast to TextView, so the item layout must declare all five ids as
                // TextViews or inflation of a row throws.
                number_tv = itemView.findViewById(R.id.number_tv) as TextView
                visitor_name_real_tv = itemView.findViewById(R.id.visitor_name_real_tv) as TextView
                stu_Name_tv = itemView.findViewById(R.id.stu_Name_tv) as TextView
                room_number = itemView.findViewById(R.id.room_number) as TextView
                time_tv = itemView.findViewById(R.id.time_tv) as TextView
            }
        }
    }


    //刷新访客申请列表的广播
    internal var receiver: UpdateFaceMemberPhotoReceiver = UpdateFaceMemberPhotoReceiver()

    /**
     * The filter matches only the UPDATE_ADMIN_VISITORS action.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(UPDATE_ADMIN_VISITORS)
        registerReceiver(receiver, intentFilter)
    }

    inner class UpdateFaceMemberPhotoReceiver : BroadcastReceiver() {

        /**
         * Runs on the main thread because the receiver is registered without a handler. The action
         * check limits reloads to the update action, and onRefresh restarts from page 1.
         */
        override fun onReceive(context: Context, intent: Intent) {
            //刷新新的申请列表
            if (intent.action == UPDATE_ADMIN_VISITORS) {
                onRefresh()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the receiver does not outlive the activity that
        // registered it.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    companion object {
        /**
         * Any component that sends a broadcast with this action makes an open instance of this
         * screen reload its list.
         */
        val UPDATE_ADMIN_VISITORS = "update.admin.visitor.list"
    }
}
