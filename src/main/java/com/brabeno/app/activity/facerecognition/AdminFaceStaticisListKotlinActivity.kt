/*
 * Shows, for one college, a list of member-type rows with total, bound and unbound face counts,
 * fetched by a GET request into a pull-to-refresh list. onCreate reads the college id, builds the
 * title and list, then starts a first refresh. onRefresh and onLoadMore set isRefresh or
 * isLoadMore and currentPage before calling getBindUnBingCount, whose callback reads those flags
 * to decide whether to replace or append list2 and which list animation to stop. The adapter
 * renders list2 and opens a per-type user list when a count cell is tapped. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, re-runs the refresh when its action
 * arrives.
 */
package com.brabeno.app.activity.facerecognition

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.NetworkState
import com.brabeno.app.util.ToastUtil
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView
import org.json.JSONObject

/**
 * Acts as its own list listener, so pull and load gestures on the list call onRefresh and
 * onLoadMore below.
 */
class AdminFaceStaticisListKotlinActivity : NormalActivity(), XSwipeMenuListView.IXListViewListener {

    /**
     * Sets up the header bar; the right text button is hidden although it gets a listener, and the
     * second title line shows the college name looked up from collegeId, so collegeId must be set
     * before this runs.
     */
    fun initTitle() {
        val mLeft = findViewById<ImageButton>(R.id.left_button)
        mLeft?.visibility = View.VISIBLE
        val mTitle = findViewById<TextView>(R.id.titleTxt)
        mTitle?.visibility = View.VISIBLE
        mTitle?.text = "人脸采集"
        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
        mTitle?.setTextColor(-0x1)
        mLeft?.setOnClickListener(this)

        val mRight = findViewById<TextView>(R.id.right_text)
        mRight?.visibility = View.GONE
        mRight?.setOnClickListener(this)
        mRight?.text = "测试"
        mRight?.setTextColor(-0x1)
        mRight?.textSize = 14.0f

        var mCollegeName = findViewById<TextView>(R.id.tv_title2)
        mCollegeName?.text = SelectCollegeActivity.getCollegeNameById(context, collegeId)
    }

    fun initView() {
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullRefreshEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullLoadEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setXListViewListener(this)
        // The adapter must exist before the first refresh, because the request callback notifies
        // it through this nullable field.
        adapter = OrgPeopleAdapter()
        findViewById<XSwipeMenuListView>(R.id.listView)?.setAdapter(adapter)
    }

    /**
     * The left button closes the screen; every click, that one included, is then passed on to the
     * base class handler.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> finish()
        }
        super.onClick(v)
    }

    var adapter: OrgPeopleAdapter? = null

    /**
     * These flags carry the kind of the pending request into the asynchronous callback; each
     * branch there clears the flag it handled.
     */
    var isLoadMore: Boolean = false
    var isRefresh: Boolean = false

    val pageSize: Int = 0

    /**
     * onLoadMore compares currentPage against this value to decide whether another page may be
     * requested.
     */
    val totalPage: Int = 0
    var collegeId = ""

    val list2 = ArrayList<FUser>()
    /**
     * Page counter starting at 1; load more raises it before the request and the callback lowers
     * it again when that request yields nothing or fails, so it stays on the last page actually
     * loaded.
     */
    var currentPage = 1

    /**
     * One row of the table, filled from the JSON body by JSONBuilder; type is the member type
     * passed on to the detail screen.
     */
    class FUser(var name: String, var total: Int, var bind: Int, var unbind: Int, var type: Int)

    /**
     * Shows the progress indicator, sends the token and collegeId as query parameters and handles
     * the reply according to isRefresh and isLoadMore.
     */
    fun getBindUnBingCount(page: Int, search: String) {
        showProcess()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("collegeId", collegeId)
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BIND_UNBIND_COUNT_BY_MEMBER_TYPE, params, object : RequestCallBack<String>() {

            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                stopProcess()
                try {
                    val result = JSONObject(responseInfo.result)
                    // Only a reply with code 200 and a body is parsed; any other reply is reset
                    // like a failure below.
                    if (result.getInt("code") == 200 && result.has("body")) {
                        val members = JSONBuilder.getBuilder().jsonToObjects(result.optString("body"), FUser::class.java)
                        // With rows, a refresh replaces list2 and a load more appends to it; for
                        // example, after a refresh with 3 rows, a load more returning 2 leaves 5
                        // rows.
                        if (members != null && members.size > 0) {
                            if (isRefresh) {
                                list2?.clear()
                                list2?.addAll(members)
                                findViewById<XSwipeMenuListView>(R.id.listView)!!.stopRefresh()
                                isRefresh = false
                            }
                            if (isLoadMore) {
                                list2.addAll(members)
                                findViewById<XSwipeMenuListView>(R.id.listView)!!.stopLoadMore()
                                isLoadMore = false
                            }
                            adapter?.notifyDataSetChanged()
                        } else {
                            // An empty body clears the list on refresh, while on load more it
                            // undoes the page step, e.g. currentPage 2 goes back to 1, and tells
                            // the user there is no more data.
                            if (isRefresh) {
                                findViewById<XSwipeMenuListView>(R.id.listView)!!.stopRefresh()
                                isRefresh = false
                                list2.clear()
                                adapter?.notifyDataSetChanged()
                            }
                            if (isLoadMore) {
                                currentPage -= 1
                                findViewById<XSwipeMenuListView>(R.id.listView)!!.stopLoadMore()
                                isLoadMore = false
                                ToastUtil.showS(context, "没有数据了")
                            }
                        }
                    } else {
                        // A non-200 code or a missing body resets the same way as an empty reply,
                        // but without the toast.
                        if (isRefresh) {
                            findViewById<XSwipeMenuListView>(R.id.listView)!!.stopRefresh()
                            isRefresh = false
                            list2?.clear()
                            adapter?.notifyDataSetChanged()
                        }
                        if (isLoadMore) {
                            currentPage -= 1
                            findViewById<XSwipeMenuListView>(R.id.listView)!!.stopLoadMore()
                            isLoadMore = false
                        }
                    }
                } catch (e: Exception) {
                    // Parse errors, including a missing "code" field, land here and get the same
                    // reset, so the list's refresh or load indicator stops spinning.
                    if (isRefresh) {
                        findViewById<XSwipeMenuListView>(R.id.listView)!!.stopRefresh()
                        isRefresh = false
                        list2.clear()
                        adapter?.notifyDataSetChanged()
                    }
                    if (isLoadMore) {
                        currentPage -= 1
                        findViewById<XSwipeMenuListView>(R.id.listView)!!.stopLoadMore()
                        isLoadMore = false
                    }
                    e.printStackTrace()
                }
            }

            // Network failure gets the same cleanup as above; here the progress indicator is
            // stopped only after the list state is reset.
            override fun onFailure(e: HttpException, s: String) {
                if (isRefresh) {
                    findViewById<XSwipeMenuListView>(R.id.listView)!!.stopRefresh()
                    isRefresh = false
                    list2.clear()
                    adapter?.notifyDataSetChanged()
                }
                if (isLoadMore) {
                    currentPage -= 1
                    findViewById<XSwipeMenuListView>(R.id.listView)!!.stopLoadMore()
                    isLoadMore = false
                }
                stopProcess()
            }
        })

    }

    /**
     * Order matters: collegeId is read before initTitle uses it for the college name, and initView
     * creates the adapter before onRefresh starts the first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admin_face_recognition_staticis_list)
        // The receiver is registered here and released in onDestroy, so each created activity
        // registers it once.
        registerReceiver()
        collegeId = intent.getStringExtra("collegeId")
        initTitle()
        initView()
        onRefresh()
    }

    /**
     * Without network it shows a toast and returns without touching the flags; otherwise it resets
     * to page 1 and marks the request as a refresh so its result replaces the list.
     */
    override fun onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
            return
        }
        isRefresh = true
        currentPage = 1
        getBindUnBingCount(currentPage, "")
    }

    override fun onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
            return
        }
        // Once currentPage reaches totalPage no request is sent, so the loading footer is stopped
        // here directly because no callback will do it.
        if (currentPage >= totalPage) {
            showCustomToast("已经是最后一页了")
            findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
            isLoadMore = false
            return
        }
        // The page is raised before the request; the callback rolls it back if that page brings
        // nothing.
        isLoadMore = true
        currentPage++
        getBindUnBingCount(currentPage, "")
    }

    /**
     * Reads list2 of the outer activity directly, so count and items follow its current contents
     * once notifyDataSetChanged is called.
     */
    inner class OrgPeopleAdapter : BaseAdapter() {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var contentView: View
            val holder: ViewHolder
            // Recycles rows: a new row is inflated only when the list has none to reuse, and its
            // ViewHolder is kept in the tag so later calls skip the view lookups.
            if (convertView == null) {
                contentView = View.inflate(context, R.layout.face_user_statics_item, null)
                holder = ViewHolder(contentView)
                contentView.tag = holder
            } else {
                contentView = convertView
                holder = contentView.tag as ViewHolder
            }
            // Cells are filled by field: sort_tv gets the name, name_tv the total, ip_tv the bound
            // count and count_tv the unbound count.
            val user = list2.get(position)
            holder.sort_tv?.text = user.name
            holder.name_tv?.text = user.total.toString()
            holder.ip_tv?.text = user.bind.toString()
            holder.count_tv?.text = user.unbind.toString()//未绑定数量

            // All three count cells open the same user list for this row's member type and differ
            // only in bindType: 0 from the total cell, 1 from the bound cell, 2 from the unbound
            // cell. Listeners are replaced on every getView, so a recycled row never keeps an
            // earlier item's position.
            holder.name_tv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The row is read again at click time, so it reflects list2 as it is then.
                    val user = list2.get(position)
                    val intent = Intent(context, AdminFaceRecognizeUserListWithTypeActivity::class.java)
                    intent.putExtra("collegeId", collegeId)
                    intent.putExtra("memberType", user.type)
                    intent.putExtra("unbind", user.unbind)
                    intent.putExtra("bindType", 0)
                    startActivity(intent)
                }

            })
            holder.ip_tv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val user = list2.get(position)
                    val intent = Intent(context, AdminFaceRecognizeUserListWithTypeActivity::class.java)
                    intent.putExtra("collegeId", collegeId)
                    intent.putExtra("memberType", user.type)
                    intent.putExtra("unbind", user.unbind)
                    intent.putExtra("bindType", 1)
                    startActivity(intent)
                }

            })
            holder.count_tv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val user = list2.get(position)
                    val intent = Intent(context, AdminFaceRecognizeUserListWithTypeActivity::class.java)
                    intent.putExtra("collegeId", collegeId)
                    intent.putExtra("memberType", user.type)
                    intent.putExtra("unbind", user.unbind)
                    intent.putExtra("bindType", 2)
                    startActivity(intent)
                }
            })
            return contentView
        }


        /**
         * Looks up the four cells once per inflated row; the casts throw if the layout lacks any
         * of these ids or they are not TextViews.
         */
        inner class ViewHolder(var itemView: View) {
            var sort_tv: TextView? = null
            var name_tv: TextView? = null
            var ip_tv: TextView? = null
            var count_tv: TextView? = null

            init {
                sort_tv = itemView.findViewById<View>(R.id.sort_tv) as TextView
                name_tv = itemView.findViewById<View>(R.id.name_tv) as TextView
                ip_tv = itemView.findViewById<View>(R.id.ip_tv) as TextView
                count_tv = itemView.findViewById<View>(R.id.count_tv) as TextView
            }
        }

        override fun getItem(position: Int): Any {
            return list2.get(position)
        }

        /**
         * Positions double as ids, so an id names a row slot, not a member type, across refreshes.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return list2.size
        }

    }

    /**
     * The broadcast action this screen listens for; a refresh runs only for intents carrying
     * exactly this action.
     */
    companion object {
        val UPDATE_FACE_MEMBER_INFO_ACTION = "update.face.member.photo.bind"
    }

    /**
     * Refreshes the list when the action above arrives, going through the same network check as a
     * pull to refresh.
     */
    inner class UpdateFaceMemberPhotoReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == UPDATE_FACE_MEMBER_INFO_ACTION) {
                onRefresh()
            }
        }
    }

    /**
     * Created with the activity, so the same instance is registered in onCreate and unregistered
     * in onDestroy; unregistering an instance that was never registered would throw.
     */
    internal var receiver = UpdateFaceMemberPhotoReceiver()

    private fun registerReceiver() {
        var filter = IntentFilter()
        filter.addAction(UPDATE_FACE_MEMBER_INFO_ACTION)
        registerReceiver(receiver, filter)
    }

    /**
     * Unregisters before the base destroy runs, pairing the registration made in onCreate.
     */
    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }
}
