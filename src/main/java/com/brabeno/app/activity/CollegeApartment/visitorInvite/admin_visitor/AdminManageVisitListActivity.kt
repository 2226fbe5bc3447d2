/*
 * Shows a paged, searchable list of visitors for the college and the optional premises passed in
 * the launching intent, loaded from Config.VISITOR_LIST_ALL by GET. Pull-to-refresh, the keyboard
 * search action and the UPDATE_ADMIN_VISITORS broadcast all go through onRefresh, which sets
 * isRefresh and restarts at page 1; onLoadMore sets isLoadMore and moves to the next page. The
 * request callback reads those two flags to decide whether to replace or append list2, which the
 * inner adapter renders, and then resets them. Tapping a row opens AdminVisitHistoryListActivity
 * for that visitor.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.nostra13.universalimageloader.core.ImageLoader
import com.brabeno.app.R
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorPerson
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.activity.SelectCollegeActivity
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.NetworkState
import com.brabeno.app.util.ToastUtil
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView

import de.hdodenhof.circleimageview.CircleImageView

import org.json.JSONObject

/**
 * Implements IXListViewListener so that the list's pull-down gesture calls onRefresh and its
 * pull-up gesture calls onLoadMore.
 */
class AdminManageVisitListActivity : NormalActivity(), XSwipeMenuListView.IXListViewListener{

    /**
     * Backing data for OrgPeopleAdapter; a refresh replaces its contents and a load-more appends
     * to them.
     */
    var list2 = ArrayList<VisitorPerson>()
    var adapter: AdminManageVisitListActivity.OrgPeopleAdapter? = null
    /**
     * Together with isRefresh, marks which kind of request is in flight; the callbacks in
     * getVisitorsByPremises check both flags independently and reset each one they find set.
     */
    var isLoadMore = false
    var isRefresh = false
    var newCount: Int = 0
    var notLeave: Int = 0
    var pageSize: Int = 0
    var total: Int = 0
    /**
     * Taken from the server's response; while it is still 0 before the first reply, onLoadMore's
     * guard (1 >= 0) blocks any load-more.
     */
    var totalPage: Int = 0
    /**
     * Set to 1 by onRefresh, incremented before a load-more request, overwritten by the server's
     * curPage on a parsed reply, and decremented when a load-more gets nothing back.
     */
    var currentPage = 1
    var collegeId = ""
    var premisesId = ""
    var premisesName= ""
    /**
     * Registered in onCreate and unregistered in onDestroy, so it is active for the activity's
     * whole lifetime.
     */
    internal var receiver = UpdateFaceMemberPhotoReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admin_visit_manage_list_activity)
        // The extras are read before initTitle, which chooses the subtitle from premisesName and
        // collegeId, and before the first request, which sends both ids.
        collegeId = intent.getStringExtra("collegeId")
        premisesName = intent.getStringExtra("premisesName");
        premisesId = intent.getStringExtra("premisesId");
        registerReceiver()
        initTitle()
        // initView must run before onRefresh, because onRefresh reads the et_search field and the
        // request callback notifies the adapter created here.
        initView()
        onRefresh()
    }

    fun initTitle(){
        findViewById<ImageButton>(R.id.left_button)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.text ="来访人员管理"
        findViewById<TextView>(R.id.titleTxt)?.setTextColor(Color.WHITE)
        // Clicks on the left button reach onClick, which finishes the activity.
        findViewById<ImageButton>(R.id.left_button)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.visibility = View.GONE
        findViewById<TextView>(R.id.right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.text = "访客管理"
        findViewById<TextView>(R.id.right_text)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text)?.textSize = 14f
        var title2 = findViewById<TextView>(R.id.tv_title2)

       // A non-empty premisesName is shown as the subtitle in preference to collegeId's name.
       if (!TextUtils.isEmpty(premisesName)){
           var name1 = premisesName;
           title2?.text = name1
       }else{
           var name1 = SelectCollegeActivity.getCollegeNameById(context, collegeId);
           title2?.text = name1
       }
        var mCollegeName = findViewById<TextView>(R.id.tv_title2);
        mCollegeName.setTextColor(resources.getColor(R.color.white));
    }

    fun initView(){
        // Enabling both gestures makes the list invoke this activity's onRefresh and onLoadMore
        // through the listener set on the next line.
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullRefreshEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullLoadEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setXListViewListener(this)
        adapter = OrgPeopleAdapter()
        findViewById<XSwipeMenuListView>(R.id.listView)?.setAdapter(adapter)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The clicked visitor's name and cardNo are forwarded as extras, along with the
                // current collegeId and premisesName, to the history screen.
                var person: VisitorPerson? = parent.getItemAtPosition(position) as VisitorPerson
                startActivity(Intent(this@AdminManageVisitListActivity,AdminVisitHistoryListActivity::class.java)
                        .putExtra("collegeId",collegeId)
                        .putExtra("name",person?.name)
                        .putExtra("cardNo",person?.cardNo)
                        .putExtra("premisesName",premisesName));
            }

        })
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is handled; any other action returns false so the
                // default editor handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    var imm = v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //搜索
                    this@AdminManageVisitListActivity.onRefresh();
                    return true;
                }
                return false
            }

        })
    }

    /**
     * Finishes on the back button, then passes every click, including that one, on to
     * NormalActivity's handler.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.left_button) {
            finish()
        }
        super.onClick(v)
    }

    /**
     * Builds the query from the stored token, collegeId and the requested page; search and
     * premisesId are added only when they are non-empty, so an empty premisesId covers the whole
     * college.
     */
    fun getVisitorsByPremises(page: Int,search:String){
        showProcess()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("collegeId", collegeId)
        params.addQueryStringParameter("curPage", page.toString())
        if (!TextUtils.isEmpty(search)){
            params.addQueryStringParameter("search", search)
        }
        if (!TextUtils.isEmpty(premisesId)){
            params.addQueryStringParameter("premisesId", premisesId)
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.VISITOR_LIST_ALL, params, object: RequestCallBack<String>(){
            override fun onSuccess(result: ResponseInfo<String>) {
                stopProcess()
                try{
                    var json = JSONObject(result.result)
                    // A reply counts as valid only if code is 200 and a body exists; anything else
                    // falls to the else branch, which handles it like an empty page.
                    if (json.getInt("code") == 200 && json.has("body")){
                        var jsonBody = json.getJSONObject("body")
                        pageSize = jsonBody.getInt("pageSize")
                        totalPage = jsonBody.getInt("totalPage")
                        // The server's curPage replaces the locally incremented value, so paging
                        // follows what was actually returned.
                        currentPage = jsonBody.getInt("curPage")
                        var list = JSONBuilder.getBuilder().jsonToObjects(jsonBody.getString("list"), VisitorPerson::class.java)
                        if (list != null && list.size > 0){
                            // A refresh swaps in the new page and a load-more appends it; because
                            // both flags are checked, a reply arriving with both set does both.
                            if (isRefresh){
                                list2.clear()
                                list2.addAll(list)
                                findViewById<XSwipeMenuListView>(R.id.listView)?.stopRefresh()
                                isRefresh = false
                            }
                            if (isLoadMore){
                                list2.addAll(list)
                                findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                                isLoadMore = false
                            }
                            adapter?.notifyDataSetChanged()
                        }else{
                            // An empty refresh result clears the list so stale rows from an
                            // earlier search do not remain.
                            if (isRefresh){
                                findViewById<XSwipeMenuListView>(R.id.listView)?.stopRefresh()
                                isRefresh = false
                                list2.clear()
                                adapter?.notifyDataSetChanged()
                            }
                            if (isLoadMore){
                                // Undoes the increment made in onLoadMore: e.g. requesting page 3
                                // and getting an empty page leaves currentPage at 2, so the next
                                // pull-up asks for page 3 again.
                                currentPage--
                                findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                                isLoadMore = false
                                ToastUtil.showS(context, "没有数据了")
                            }
                        }
                    }else{
                        // A non-200 code or missing body rolls back the same way as an empty page,
                        // but without the "no more data" toast.
                        if (isRefresh){
                            findViewById<XSwipeMenuListView>(R.id.listView)?.stopRefresh()
                            isRefresh = false
                            list2.clear()
                            adapter?.notifyDataSetChanged()
                        }
                        if (isLoadMore){
                            currentPage--
                            findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                            isLoadMore = false
                        }
                    }
                }catch (e: Exception){
                    // A parse error, such as a missing pageSize or list key, resets the list state
                    // the same way so the spinner is stopped.
                    if (isRefresh){
                        findViewById<XSwipeMenuListView>(R.id.listView)?.stopRefresh()
                        isRefresh = false
                        list2.clear()
                        adapter?.notifyDataSetChanged()
                    }
                    if (isLoadMore){
                        currentPage--
                        findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                        isLoadMore = false
                    }
                    e.printStackTrace()
                }
            }

            override fun onFailure(error: HttpException, msg: String) {
                // A network failure clears a refreshing list and rolls back a load-more page, then
                // hides the progress dialog that was shown when the request started.
                if (isRefresh){
                    findViewById<XSwipeMenuListView>(R.id.listView)?.stopRefresh()
                    isRefresh = false
                    list2.clear()
                    adapter?.notifyDataSetChanged()
                }
                if (isLoadMore){
                    currentPage--
                    findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                    isLoadMore = false
                }
                stopProcess()
            }

        })
    }

    override fun onRefresh() {
        // Without a network only a toast is shown; no flag is set and no request is sent.
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络")
        } else {
            isRefresh = true
            currentPage = 1
            val et = findViewById<EditText>(R.id.et_search)
            var searchName = et.text.toString()
            getVisitorsByPremises(currentPage,searchName)
        }
    }

    override fun onLoadMore() {
        if (!NetworkState.hasInternet(this)){
            showCustomToast("当前无可用网络")
        } else {
            // Stops at the last page, e.g. with totalPage 3 and currentPage 3 it toasts and ends
            // the load-more animation instead of requesting page 4.
            if (currentPage >= totalPage){
                showCustomToast("已经是最后一页了")
                findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                isLoadMore = false
                return
            }
            isLoadMore = true
            // Incremented before sending; the callback decrements it again if the page comes back
            // empty or the request fails.
            currentPage++
            val et = findViewById<EditText>(R.id.et_search)
            var searchName = et.text.toString()
            getVisitorsByPremises(currentPage,searchName)
        }
    }

    /**
     * Listens only for UPDATE_ADMIN_VISITORS, so any broadcast carrying that action reloads the
     * list from page 1.
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(UPDATE_ADMIN_VISITORS)
        registerReceiver(receiver, filter)
    }
    companion object {
        /**
         * Action string that other screens can broadcast to make this list reload.
         */
        val UPDATE_ADMIN_VISITORS = "update.admin.visitor.list"
    }

    /**
     * Reads list2 directly, so every change to that list must be followed by notifyDataSetChanged,
     * as the request callbacks do.
     */
    inner class OrgPeopleAdapter : BaseAdapter() {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: AdminManageVisitListActivity.OrgPeopleAdapter.ViewHolder
            // Inflates a row and attaches its ViewHolder only when there is no recycled view;
            // recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                view = View.inflate(context, R.layout.admin_all_visitor_item, null)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            val data = list2[position]
            if (!TextUtils.isEmpty(data.portrait)) {
                ImageLoader.getInstance().displayImage(data.portrait, holder.photo_iv)
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.icon_photo_null, holder.photo_iv)
            }
            holder.visitor_name?.text = data.name
            holder.visitor_department?.text = data.department
            // Only a sex value of "0" gets the first label; any other value, including null, gets
            // the second.
            if (data.sex == "0"){
                holder.visitor_sex_age?.text = "男"
            }else{
                holder.visitor_sex_age?.text = "女"
            }
            // The card number field is cleared on every bind, so recycled rows never show another
            // visitor's number.
            holder.visitor_card_no?.text =""

            return view
        }

        override fun getItem(position: Int): Any {
            return list2[position]
        }

        override fun getCount(): Int {
            return list2.size
        }

        /**
         * Uses the row position as its id, so ids change when rows are inserted or removed.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Looks up the row's child views once, when the row is inflated, so getView can rebind a
         * recycled row without searching for them again.
         */
        inner class ViewHolder(var itemView: View) {
            var photo_iv: CircleImageView? = null
            var visitor_name: TextView? = null
            var visitor_department: TextView? = null
            var visitor_sex_age: TextView? = null
            var visitor_card_no: TextView? = null

            init {
                photo_iv = itemView.findViewById<View>(R.id.photo_iv) as CircleImageView
                visitor_name = itemView.findViewById<View>(R.id.visitor_name) as TextView
                visitor_department = itemView.findViewById<View>(R.id.visitor_department) as TextView
                visitor_sex_age = itemView.findViewById<View>(R.id.visitor_sex_age) as TextView
                visitor_card_no = itemView.findViewById<View>(R.id.visitor_card_no) as TextView
            }

        }
    }

    inner class UpdateFaceMemberPhotoReceiver: BroadcastReceiver(){
        /**
         * Any broadcast with the matching action triggers the same page-1 reload as a
         * pull-to-refresh.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == UPDATE_ADMIN_VISITORS){
                this@AdminManageVisitListActivity.onRefresh()
            }
        }

    }

    override fun onDestroy() {
        // Unregisters the receiver registered in onCreate before the superclass finishes tearing
        // down the activity.
        unregisterReceiver( receiver )
        super.onDestroy()
    }
}
