/*
 * Shows a paged, pull-to-refresh list of members for one building floor and opens a student detail
 * screen when a row is tapped. onCreate reads the ids from the launching intent, sets up the title
 * and list, then calls onRefresh. onRefresh, onLoadMore and the search key all lead into
 * getBindUnBingCount, which sends a GET request and merges the returned page into list2. The flags
 * isRefresh and isLoadMore record which kind of request is in flight, so the callback knows
 * whether to replace or append rows and which list indicator to stop. The inner OrgPeopleAdapter
 * reads list2 directly, so each change to list2 is followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.facerecognition

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import com.brabeno.app.activity.Administrator.StudentBasicInforActivity
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.activity.SelectCollegeActivity
import com.brabeno.app.activity.facerecognition.bean.PremisesMemberVo
import com.brabeno.app.model.OrganStudentBean
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.NetworkState
import com.brabeno.app.util.ToastUtil
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView

import de.hdodenhof.circleimageview.CircleImageView

import java.io.Serializable

import org.json.JSONObject

/**
 * Implements IXListViewListener so the list view's pull gestures call onRefresh and onLoadMore on
 * this activity.
 */
class AdminFaceStudentByFloorActivity : NormalActivity(), XSwipeMenuListView.IXListViewListener {
    var adapter: OrgPeopleAdapter? = null
    /**
     * Set just before a request starts and cleared in its callback; onSuccess and onFailure read
     * them to decide between replacing rows, appending rows, or rolling back the page.
     */
    var isLoadMore = false
    var isRefresh = false
    /**
     * Both are filled from the response body; onLoadMore compares currentPage with totalPage,
     * which stays 0 until a response succeeds.
     */
    var pageSize = 0
    var totalPage = 0
    /**
     * An empty floorId leaves the floor filter out of the request entirely.
     */
    var floorId = ""
    var floorNum = ""
    var premisesId = ""
    var collegeId = ""
    var premisesName = ""
    /**
     * Backing data for the adapter; it is cleared on refresh and grows on each successful
     * load-more.
     */
    var list2 = ArrayList<PremisesMemberVo>()
    /**
     * One-based page index: reset to 1 on refresh, raised before a load-more, lowered again when
     * that load-more yields nothing, and overwritten by the server's curPage on success.
     */
    var currentPage = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(
            R.layout.admin_face_student_by_floor_list
        )
        // All five ids come from the launching intent and drive both the title text and the
        // request parameters.
        floorId = intent.getStringExtra("floorId")
        floorNum = intent.getStringExtra("floorNum")
        premisesName = intent.getStringExtra("premisesName")
        premisesId = intent.getStringExtra("premisesId")
        collegeId = intent.getStringExtra("collegeId")

        // initTitle needs premisesName, floorNum and collegeId already read, and initView must
        // create the adapter before onRefresh, whose callback notifies it.
        initTitle()
        initView()
        onRefresh()
    }

    fun initTitle() {
        findViewById<ImageButton>(R.id.left_button)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.visibility = View.VISIBLE
        // The title joins premisesName and floorNum directly, with no separator between them.
        findViewById<TextView>(R.id.titleTxt)?.setText(premisesName + floorNum)
        findViewById<TextView>(R.id.titleTxt)?.setTextColor(Color.WHITE)

        findViewById<ImageButton>(R.id.left_button)?.setOnClickListener(this)
        // right_text is hidden even though it gets a click listener; onClick acts only on
        // left_button.
        findViewById<TextView>(R.id.right_text)?.visibility = View.GONE
        findViewById<TextView>(R.id.right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.setText("测试")
        findViewById<TextView>(R.id.right_text)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text)?.setTextSize(14f)
        // The second title line shows the college name looked up from collegeId.
        findViewById<TextView>(R.id.tv_title2)?.setText(
            SelectCollegeActivity.getCollegeNameById(
                context,
                collegeId
            )
        )

    }

    fun initView() {
        // Only pull-to-refresh is enabled on the list; pull-to-load starts switched off.
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullRefreshEnable(true)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setPullLoadEnable(false)
        findViewById<XSwipeMenuListView>(R.id.listView)?.setXListViewListener(this)

        adapter = OrgPeopleAdapter()
        findViewById<XSwipeMenuListView>(R.id.listView)?.setAdapter(adapter)


        // The search key hides the keyboard and reloads from page 1 with the current text.
        // Returning true consumes the action, and other actions return false so default handling
        // continues.
        findViewById<EditText>(R.id.search_edit)!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm =
                    v.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                }
                onRefresh()
                return@setOnEditorActionListener true;
            }
            false
        }

        // A tap builds an OrganStudentBean that carries only the row's memberId and passes it as a
        // Serializable extra to the detail screen.
        findViewById<XSwipeMenuListView>(R.id.listView).onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val item = parent?.getItemAtPosition(position) as PremisesMemberVo
                    val organStudentBean = OrganStudentBean()
                    organStudentBean.setId(item.memberId)
                    startActivity(
                        Intent(
                            context,
                            StudentBasicInforActivity::class.java
                        ).putExtra("OrganStudentBean", organStudentBean as Serializable)
                    )
                }

            }

    }

    /**
     * Back finishes the activity; every click, including back, still reaches the base class
     * handler.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.left_button) {
            finish()
        }
        super.onClick(v)
    }

    /**
     * Builds the GET query from the login token, collegeId, a fixed bindType of "0" and
     * premisesId. floorId and search are added only when non-empty, so with both empty exactly
     * five parameters are sent.
     */
    fun getBindUnBingCount(page: Int, search: String) {
        // The progress indicator is closed by stopProcess in both onSuccess and onFailure.
        showProcess()
        var params = HttpTools.getRequestParams()
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("collegeId", collegeId)
        params.addQueryStringParameter("bindType", "0")
        params.addQueryStringParameter("premisesId", premisesId)
        if (!TextUtils.isEmpty(floorId)) {
            params.addQueryStringParameter("floorId", floorId)
        }
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search)
        }

        HttpTools.getHttpUtils()
            .send(HttpRequest.HttpMethod.GET, Config.GET_STUDENTS_WITH_FLOOR, params,
                object : RequestCallBack<String>() {

                    override fun onSuccess(responseInfo: ResponseInfo<String>) {
                        stopProcess()
                        try {
                            var jo = JSONObject(
                                responseInfo.result
                            )
                            // Only code 200 with a body counts as data; anything else takes the
                            // reset path below.
                            if (jo.getInt("code") == 200 && jo.has("body")) {
                                val body = jo.getJSONObject("body")
                                pageSize = body.getInt("pageSize")
                                totalPage = body.getInt("totalPage")
                                // The server's curPage replaces the local page counter, so later
                                // paging continues from what the server reports.
                                currentPage = body.getInt("curPage")
                                val temp =
                                    JSONBuilder.getBuilder().jsonToObjects(
                                        body.optString("list"),
                                        PremisesMemberVo::class.java
                                    )
                                // For a non-empty page, a refresh replaces list2 and a load-more
                                // appends to it. For example, a refresh returning 20 rows leaves
                                // 20, and a following load-more returning 20 leaves 40.
                                if (temp != null && temp.size > 0) {
                                    if (isRefresh) {
                                        list2.clear()
                                        list2.addAll(temp)
                                        findViewById<XSwipeMenuListView>(R.id.listView).stopRefresh()
                                        isRefresh = false
                                    }
                                    if (isLoadMore) {
                                        list2.addAll(temp)
                                        findViewById<XSwipeMenuListView>(R.id.listView).stopLoadMore()
                                        isLoadMore = false
                                    }
                                    adapter?.notifyDataSetChanged()
                                } else {
                                    // For an empty page, a refresh empties the list. A load-more
                                    // lowers currentPage again, for example 3 back to 2, so the
                                    // next pull asks for the same page, and it tells the user
                                    // there is no more data.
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
                                        ToastUtil.showS(context, "没有数据了")
                                    }
                                }
                            } else {
                                // A non-200 code or a missing body is handled like an empty page,
                                // but without the toast.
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
                            // JSON or conversion errors also stop the indicator and roll back the
                            // paging state, so neither flag stays set.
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

                    // On a network failure the request's indicator is stopped, the list is cleared
                    // on refresh, and currentPage is rolled back on load-more.
                    override fun onFailure(error: HttpException, msg: String) {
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
        // The connectivity check runs before any flag is set, so an offline attempt leaves no
        // request state behind.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
        } else {
            // A refresh always restarts at page 1, whatever page was shown before.
            isRefresh = true
            currentPage = 1
            getBindUnBingCount(currentPage, findViewById<EditText>(R.id.search_edit).text.toString())
        }
    }

    override fun onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络")
        } else {
            // Paging stops once currentPage reaches totalPage. With currentPage 3 and totalPage 3,
            // a toast appears and no request is sent; before any successful response totalPage is
            // 0, so every load-more is refused.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了")
                findViewById<XSwipeMenuListView>(R.id.listView)?.stopLoadMore()
                isLoadMore = false
            } else {
                isLoadMore = true
                // The page is raised before sending; the empty, error and failure paths lower it
                // again.
                currentPage++
                getBindUnBingCount(currentPage, findViewById<EditText>(R.id.search_edit).text.toString())
            }

        }
    }

    /**
     * Reads list2 live, so the count and rows always reflect the latest merge after
     * notifyDataSetChanged.
     */
    inner class OrgPeopleAdapter : BaseAdapter() {
        override fun getItem(position: Int): Any {
            return list2.get(position)
        }

        /**
         * Row ids are just positions, so they are not stable across refreshes.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return list2.size
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
            var view = view
            var holder: ViewHolder
            if (view == null) {
                // A new row is inflated only when no recycled view is offered; its holder is
                // stored in the tag so recycled rows skip the view lookups.
                view = View.inflate(context, R.layout.house_thing_search_item_layout, null)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            val item = list2.get(position)

            if (!TextUtils.isEmpty(item.imageUrl)) {
                ImageLoader.getInstance().displayImage(
                    item.imageUrl,
                    holder.item_icon
                )
            } else {
                ImageLoader.getInstance().displayImage(
                    "drawable://${R.drawable.default_portrait}",
                    holder.item_icon
                )
            }
            // Shows a one-based row number, so position 0 displays "1".
            holder.item_position?.setText((position + 1).toString())
            holder.item_name?.setText((item.name))
            holder.item_sex?.setText(item.sex)
            holder.item_student_num?.setText(item.studentNo)
            holder.item_room_num?.setText(item.roomNum)
            holder.area_premise?.setText(item.premisesName)

            holder.item_student_yuanxi?.setText(item.facultyName)
            holder.grade_class?.setText(item.gradeName)
            holder.item_student_zhuanye?.setText(item.program)
            holder.item_student_jiguan?.setText(item.nativePlace)

            return view!!
        }

        /**
         * Looks up every row view once when it is built; the layout must contain every id, because
         * a missing view makes the non-null cast throw.
         */
        inner class ViewHolder(itemView: View) {
            var itemView = itemView
            var item_icon: CircleImageView? = null
            var item_position: TextView? = null
            var item_name: TextView? = null
            var item_sex: TextView? = null
            var item_student_num: TextView? = null
            var item_room_num: TextView? = null
            var area_premise: TextView? = null
            var item_student_yuanxi: TextView? = null
            var grade_class: TextView? = null
            var item_student_zhuanye: TextView? = null
            var item_student_jiguan: TextView? = null

            init {
                item_icon = this.itemView.findViewById<View>(R.id.item_icon) as CircleImageView
                item_position = this.itemView.findViewById<View>(R.id.item_position) as TextView
                item_name = this.itemView.findViewById<View>(R.id.item_name) as TextView
                item_sex = this.itemView.findViewById<View>(R.id.item_sex) as TextView
                item_student_num =
                    this.itemView.findViewById<View>(R.id.item_student_num) as TextView
                item_room_num = this.itemView.findViewById<View>(R.id.item_room_num) as TextView
                area_premise = this.itemView.findViewById<View>(R.id.area_premise) as TextView
                item_student_yuanxi =
                    this.itemView.findViewById<View>(R.id.item_student_yuanxi) as TextView
                grade_class = this.itemView.findViewById<View>(R.id.grade_class) as TextView
                item_student_zhuanye =
                    this.itemView.findViewById<View>(R.id.item_student_zhuanye) as TextView
                item_student_jiguan =
                    this.itemView.findViewById<View>(R.id.item_student_jiguan) as TextView
            }
        }
    }

}
