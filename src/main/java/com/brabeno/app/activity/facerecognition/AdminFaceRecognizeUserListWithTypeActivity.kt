/*
 * Shows a paged, searchable list of face-recognition members for one college, filtered by the
 * memberType and bindType passed in, and loaded from Config.GET_BIND_MEMBER_WITH_TYPE. onCreate
 * reads the extras, registers a broadcast receiver, builds the title bar and list, then calls
 * onRefresh. Pull-to-refresh, the keyboard search action and the update broadcast all go through
 * onRefresh, pull-up goes through onLoadMore, and both end in getFileShareList. The isRefresh and
 * isLoadMore flags are set before a request so the callback knows whether to replace or append
 * rows and which list spinner to stop. currentPage is advanced before a load-more and rolled back
 * when that page yields nothing or fails, while the inner OrgPeopleAdapter draws rows whose
 * checkboxes maintain checkedList and relabel the delete button.
 */
package com.brabeno.app.activity.facerecognition

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife

import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.nostra13.universalimageloader.core.ImageLoader
import com.brabeno.app.App
import com.brabeno.app.R
import com.brabeno.app.activity.Administrator.AlumniBasicInforActivity
import com.brabeno.app.activity.Administrator.PeopleMgrActivity
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity
import com.brabeno.app.activity.Administrator.TeacherBasicInforActivity
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.activity.SelectCollegeActivity
import com.brabeno.app.activity.facerecognition.bean.FaceMemberPhotoVo
import com.brabeno.app.model.AlumniInfo
import com.brabeno.app.model.OrganEmployeeBean
import com.brabeno.app.model.OrganStudentBean
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.NetworkState
import com.brabeno.app.util.ToastUtil
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView

import java.io.Serializable

import org.json.JSONObject

/**
 * Acts as the list view's refresh and load-more listener; clicks on the title bar go to the
 * onClick override, which first defers to NormalActivity.
 */
class AdminFaceRecognizeUserListWithTypeActivity : NormalActivity(), XSwipeMenuListView.IXListViewListener {

    /**
     * Page count from the last successful response. It starts at 0, so a load-more before any
     * response reaches the last-page branch at once.
     */
    private var totalPage: Int = 0
    /**
     * These flags mark which kind of request is in flight; every branch of both callbacks clears
     * the one that is set, so the next response is applied correctly.
     */
    private var isLoadMore: Boolean = false
    private var isRefresh: Boolean = false
    /**
     * One-based page number last requested; a successful response overwrites it with the server's
     * curPage.
     */
    private var currentPage: Int = 1
    private var memberType: Int = 0
    private var collegeId: String? = null
    private var pageSize: Int = 0
    /**
     * Sent to the server as a filter and also decides in initViews whether the header row is
     * shown.
     */
    private var bindType: Int = 0
    /**
     * Count shown in the header, only when bindType is 0.
     */
    private var unbind: Int = 0

    /**
     * Backing rows for OrgPeopleAdapter, replaced on refresh and appended on load-more.
     */
    private val list = ArrayList<FaceMemberPhotoVo>()
    private var adapter: OrgPeopleAdapter? = null
    /**
     * Members whose row checkbox is ticked, matched by memberId through isContain; nothing in this
     * class clears it when the list reloads.
     */
    val checkedList: ArrayList<FaceMemberPhotoVo> = ArrayList<FaceMemberPhotoVo>()
    /**
     * Created with the activity so that the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    internal var receiver: UpdateFaceMemberPhotoReceiver = UpdateFaceMemberPhotoReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admin_face_recognition_user_with_type_list)
        ButterKnife.bind(this)
        registerReceiver()
        // Extras must be read before initTitle and initViews, which use memberType, bindType,
        // unbind and collegeId.
        collegeId = intent.getStringExtra("collegeId")
        memberType = intent.getIntExtra("memberType", 0)
        unbind = intent.getIntExtra("unbind", 0)
        bindType = intent.getIntExtra("bindType", 0)
        initTitle()
        initViews()
        // Loads page one immediately; when offline only a toast appears and the list stays empty.
        onRefresh()
    }

    private fun initTitle() {
        findViewById<ImageButton>(R.id.left_button).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.titleTxt).setVisibility(View.VISIBLE)
        (findViewById<TextView>(R.id.titleTxt)).setText(getTitle(memberType))
        (findViewById<TextView>(R.id.titleTxt)).setTextColor(Color.WHITE)
        findViewById<ImageButton>(R.id.left_button).setOnClickListener(this)
        findViewById<TextView>(R.id.right_text).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.right_text).setOnClickListener(this)
        // This label opens the view-switch action sheet handled in onClick.
        findViewById<TextView>(R.id.right_text).setText("切换查看")
        findViewById<TextView>(R.id.right_text).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text).setTextSize(14f)
        (findViewById<TextView>(R.id.tv_title2)).setText(SelectCollegeActivity.getCollegeNameById(context, collegeId))
    }

    private fun initViews() {
        // For bindType 0 the header shows the unbind count passed in; for any other value both
        // header fields are hidden.
        if(bindType==0){
            (findViewById<TextView>(R.id.tv_machine_num)).setText("未采集照片:" + unbind)
            (findViewById<TextView>(R.id.tv_machine_ip)).setText("")
        }else{
            (findViewById<TextView>(R.id.tv_machine_num)).setVisibility(View.GONE)
            (findViewById<TextView>(R.id.tv_machine_ip)).setVisibility(View.GONE)
        }
        findViewById<XSwipeMenuListView>(R.id.listView).setPullRefreshEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView).setPullLoadEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView).setXListViewListener(this)
        adapter = OrgPeopleAdapter()
        findViewById<XSwipeMenuListView>(R.id.listView).setAdapter(adapter);
        findViewById<XSwipeMenuListView>(R.id.listView).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Opens the profile screen that matches memberType, passing a new bean that
                // carries only memberId, plus the item's collegeId. Any memberType other than 0, 1
                // or 2 does nothing on tap.
                val item = parent.getItemAtPosition(position) as FaceMemberPhotoVo
                when (memberType) {
                    0 -> {
                        var student = OrganStudentBean()
                        student.setId(item.memberId)
                        startActivity(Intent(context, StudentBasicInforActivity::class.java).putExtra("OrganStudentBean", student as Serializable).putExtra("collegeId", item.collegeId))
                    }
                    1 -> {
                        var employee = OrganEmployeeBean()
                        employee.setId(item.memberId)
                        startActivity(Intent(context, TeacherBasicInforActivity::class.java).putExtra("OrganEmployeeBean", employee as Serializable).putExtra("collegeId", item.collegeId))
                    }
                    2 -> {
                        var alumni = AlumniInfo()
                        alumni.setId(item.memberId)
                        startActivity(Intent(context, AlumniBasicInforActivity::class.java).putExtra("AlumniInfo", alumni as Serializable).putExtra("collegeId", item.collegeId))
                    }
                }
            }
        })
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        findViewById<EditText>(R.id.search_edit).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // On the keyboard's search action the keyboard is hidden and the list reloads from
                // page one, using the field's text as the keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //隐藏键盘
                    val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                    }
                    onRefresh()
                    // Returning true consumes the search action; other actions fall through to
                    // default handling.
                    return true
                }
                return false
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.getId()) {
            R.id.left_button -> finish()
            R.id.right_text -> {
                // memberType 0 gets two choices and the other types get one, so position 0 leads
                // to different screens; showAlertView resolves this.
                if(memberType==0){
                    showAlertView(arrayOf("按住房查看", "按机构查看"))
                }else{
                    showAlertView(arrayOf("按机构查看"))
                }

            }
        }
    }


    /**
     * Routes the chosen sheet item. For memberType 0, position 0 opens
     * AdminFaceRecognizeWithRoomInfoActivity and position 1 opens PeopleMgrActivity. For the other
     * types, the only entry is position 0, which opens PeopleMgrActivity. Each screen receives the
     * type and collegeId, and PeopleMgrActivity also gets the college name.
     */
    private fun showAlertView(array:Array<String>) {
        AlertView("请选择操作", null, "取消", null, array, this,
                AlertView.Style.ActionSheet, OnItemClickListener { o, position ->
            if (position == 0) {
                if (memberType == 0) {
                    startActivity(Intent(context, AdminFaceRecognizeWithRoomInfoActivity::class.java).putExtra("type", memberType).putExtra("collegeId", collegeId))
                } else {
                    startActivity(Intent(context, PeopleMgrActivity::class.java).putExtra("type", memberType).putExtra("collegeId", collegeId).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(context, collegeId)))
                }
            } else if (position == 1) {
                startActivity(Intent(context, PeopleMgrActivity::class.java).putExtra("type", memberType).putExtra("collegeId", collegeId).putExtra("collegeName",SelectCollegeActivity.getCollegeNameById(context, collegeId)))
            }
        }).show()
    }



    /**
     * Sends one GET for a page, carrying the token, memberType, collegeId, bindType, an optional
     * search and curPage. The progress view opened here is closed in both callbacks.
     */
    private fun getFileShareList(page: Int, search: String?) {
        showProcess()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("memberType", "" + memberType)
        params.addQueryStringParameter("collegeId", collegeId)
        params.addQueryStringParameter("bindType", "" + bindType)
        // An empty keyword omits the search parameter entirely instead of sending a blank one.
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search)
        }
        params.addQueryStringParameter("curPage", "" + page)
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_BIND_MEMBER_WITH_TYPE, params, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                stopProcess()
                try {
                    val objectMain = JSONObject(responseInfo.result)
                    // Only code 200 with a body counts as data; anything else goes to the error
                    // branch below.
                    if (objectMain.getInt("code") == 200 && objectMain.has("body")) {
                        val body = objectMain.getJSONObject("body")
                        // Paging now follows the server. For example, a response with curPage 3
                        // and totalPage 3 makes the next pull-up show the last-page toast without
                        // a request.
                        pageSize = body.getInt("pageSize")
                        totalPage = body.getInt("totalPage")
                        currentPage = body.getInt("curPage")
                        val mList = JSONBuilder.getBuilder().jsonToObjects(body.getString("list"), FaceMemberPhotoVo::class.java)
                        if (mList != null && mList.size > 0) {
                            // A refresh replaces all rows, and a load-more appends to the rows
                            // already shown.
                            if (isRefresh) {
                                list.clear()
                                list.addAll(mList)
                                findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                                isRefresh = false
                            }
                            if (isLoadMore) {
                                list.addAll(mList)
                                findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                                isLoadMore = false
                            }
                            adapter!!.notifyDataSetChanged()
                        } else {
                            // An empty page on refresh clears the list so stale rows disappear. On
                            // load-more, currentPage is rolled back, so a request for page 2 that
                            // comes back empty leaves it at 1 and the same page is requested next
                            // time.
                            if (isRefresh) {
                                findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                                isRefresh = false
                                list.clear()
                                adapter!!.notifyDataSetChanged()
                            }
                            if (isLoadMore) {
                                currentPage--
                                findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                                isLoadMore = false
                                ToastUtil.showS(context, "没有数据了")
                            }
                        }
                    } else {
                        // A non-200 code or a missing body is handled like an empty page, but
                        // without the no-more-data toast.
                        if (isRefresh) {
                            findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                            isRefresh = false
                            list.clear()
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
                        list.clear()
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

            // A network failure also clears on refresh or rolls back the page on load-more; here
            // the progress view is closed last instead of first.
            override fun onFailure(e: HttpException, s: String) {
                if (isRefresh) {
                    findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                    isRefresh = false
                    list.clear()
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
     * Maps memberType to the title text; any value outside 0 to 2 gets the unknown label.
     */
    private fun getTitle(memberType: Int): String {
        return when (memberType) {
            0 -> "学生"
            1 -> "教职工"
            2 -> "校友"
            else -> "未知"
        }
    }

    /**
     * Reloads from page one with the current search text; offline, it only shows a toast and
     * leaves isRefresh unset.
     */
    override fun onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
        } else {
            isRefresh = true
            currentPage = 1
            val keyword = findViewById<EditText>(R.id.search_edit).getText().toString()
            getFileShareList(currentPage, keyword)
        }
    }

    override fun onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
        } else {
            // For example, with totalPage 2 and currentPage 2 no request is sent; the spinner is
            // stopped and a last-page toast appears.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了")
                findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                isLoadMore = false
            } else {
                isLoadMore = true
                // The page is incremented before the request, and getFileShareList's failure
                // branches undo this.
                currentPage += 1
                val keyword = findViewById<EditText>(R.id.search_edit).getText().toString()
                getFileShareList(currentPage, keyword)
            }
        }
    }

    /**
     * Linear scan by memberId instead of object identity, so a member object recreated by a later
     * reload still counts as checked.
     */
    fun isContain(faceUser: FaceMemberPhotoVo): Boolean {
        for (item in checkedList) {
            if (faceUser.memberId == item.memberId) {
                return true
            }
        }
        return false
    }

    /**
     * Row renderer over list, reading and writing the activity's checkedList. It reuses
     * convertView through ViewHolder.
     */
    inner class OrgPeopleAdapter : BaseAdapter() {
        private var showBox: Boolean = false

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Shows or hides the checkbox on every row and redraws the list.
         */
        fun isShowBox(needShow: Boolean) {
            showBox = needShow
            notifyDataSetChanged()
        }

        /**
         * Binds one row. Every field, including checkbox state, visibility and image, is reset
         * here because a recycled view keeps whatever the previous item set.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            var holder: ViewHolder
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.org_people_list_item_for_face2, parent, false)
                holder = ViewHolder()
                holder.cb = convertView!!.findViewById(R.id.cb) as CheckBox
                holder.name_tv = convertView.findViewById(R.id.name_tv) as TextView
                holder.duty_tv = convertView.findViewById(R.id.duty_tv) as TextView
                holder.unit_tv = convertView.findViewById(R.id.unit_tv) as TextView
                holder.photo_tv = convertView.findViewById(R.id.photo_tv) as ImageView
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }

            if (showBox) {
                holder.cb!!.visibility = View.VISIBLE
            } else {
                holder.cb!!.visibility = View.GONE
            }

            val member = list[position]
            holder.name_tv!!.text = member.name
            // The role label comes from each member's own memberType, not the screen's; memberType
            // 2 sets text only, and other values leave the label untouched.
            when (member.memberType) {
                0 -> {
                    holder.duty_tv!!.text = "学生"
                    holder.duty_tv!!.setTextColor(resources.getColor(R.color.greengrade))
                }
                1 -> {
                    holder.duty_tv!!.text = "教师"
                    holder.duty_tv!!.setTextColor(resources.getColor(R.color.round_textview_purple))
                }
                2 -> {
                    holder.duty_tv!!.text = "校友"
                }
            }
            holder.unit_tv!!.text = SelectCollegeActivity.getCollegeNameById(context, member.collegeId)
            // With no imageUrl, any pending load for this ImageView is cancelled and the image is
            // cleared, so a recycled row cannot show the previous member's photo.
            if (!TextUtils.isEmpty(member.imageUrl)) {
                ImageLoader.getInstance().displayImage(member.imageUrl, holder.photo_tv!!, App.getImageLoaderDisplayOpition())
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.photo_tv!!)
                holder.photo_tv!!.setImageDrawable(null)
                holder.photo_tv!!.setBackgroundResource(0)
            }
            // a recycled row may still show the previous item's check state
            holder.cb!!.isChecked = false
            // Ticks the box when any checked entry has this member's memberId.
            if (checkedList.size > 0) {
                for (facePeople in checkedList) {
                    if (facePeople.memberId == member.memberId) {
                        holder.cb!!.isChecked = true
                    }
                }
            }
            // A new listener is attached on every bind so that it captures this position's member
            // instead of one from an earlier use of the view.
            holder.cb!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val cb = v as CheckBox
                    // The isContain guards keep checkedList free of duplicate memberIds when
                    // adding.
                    if (cb.isChecked) {
                        if (!isContain(member)) {
                            checkedList.add(member)
                        }
                    } else {
                        if (isContain(member)) {
                            checkedList.remove(member)
                        }
                    }
                    // The delete button reflects the selection: with 3 checked it shows the
                    // confirm text with 3 and turns red, and at 0 it returns to the default text
                    // and blue.
                    if (checkedList.size > 0) {
                        findViewById<TextView>(R.id.tv_delete).setText("确认移除(" + checkedList.size + "人)")
                        findViewById<TextView>(R.id.tv_delete).setBackgroundColor(Color.RED)
                    } else {
                        findViewById<TextView>(R.id.tv_delete).setText("移除人员")
                        findViewById<TextView>(R.id.tv_delete).setBackgroundColor(Color.parseColor("#5599e5"))
                    }
                }
            })

            return convertView
        }

        inner class ViewHolder {
            var name_tv: TextView? = null
            var duty_tv: TextView? = null
            var unit_tv: TextView? = null
            var photo_tv: ImageView? = null
            var cb: CheckBox? = null
        }
    }

    /**
     * Reloads the list from page one whenever the face-member update action arrives, for example
     * after a photo is changed on another screen.
     */
    inner class UpdateFaceMemberPhotoReceiver : BroadcastReceiver() {

        override
        fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AdminFaceStaticisListKotlinActivity.UPDATE_FACE_MEMBER_INFO_ACTION) {
                onRefresh()
            }
        }
    }

    /**
     * Listens only for the update action; the paired unregistration happens in onDestroy.
     */
    private fun registerReceiver() {
        //创建过滤器并指定action
        val filter = IntentFilter()
        filter.addAction(AdminFaceStaticisListKotlinActivity.UPDATE_FACE_MEMBER_INFO_ACTION)
        registerReceiver(receiver, filter)
    }

    /**
     * Unregisters the receiver added in onCreate before the base teardown, so no broadcast reaches
     * a destroyed activity.
     */
    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }
}
