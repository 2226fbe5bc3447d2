/*
 * Shows the progress of one retreat request. The activity reads a retreatId from the intent that
 * launched it, fetches that request's detail and audit steps over HTTP, and fills a student
 * header, room and leaving details, and an audit timeline. onCreate sets the layout, sets up the
 * title bar and starts getDetail. The network callback stores the parsed RetreatDetail and calls
 * refreshUI, which copies the audit list into the audits field and attaches TraceListAdapter. The
 * adapter is an inner class, so it reads audits from the activity on every call.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.nostra13.universalimageloader.core.ImageLoader
import com.brabeno.app.App
import com.brabeno.app.R
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatAuditStep
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatDetail
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.TimeUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 退寝申请记录
 */

class GraduateRetreatApplyLogActivity : NormalActivity() {

    /**
     * Comes from the "retreatId" intent extra and is sent unchanged as a query parameter. It stays
     * null if the extra is absent.
     */
    var retreatId: String? = null
    /**
     * Set only by the success callback in getDetail. refreshUI runs only after it has been checked
     * for non-null.
     */
    var retreatDetail: RetreatDetail? = null
    /**
     * Starts as an empty list and is replaced in refreshUI before any adapter exists.
     * TraceListAdapter dereferences it with !! for its size and items.
     */
    var audits: List<RetreatAuditStep>? = emptyList()

    /**
     * The order matters: the layout must be set before initTitle and refreshUI look up views, and
     * retreatId must be read before getDetail builds its query.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.graduate_retreat_apply_log_layout)
        retreatId = intent.getStringExtra("retreatId")
        initTitle()
        getDetail()
    }

    /**
     * Shows the back button and a white title, and routes the back button's clicks to onClick. The
     * right text is styled and given a listener but stays GONE, so it is not shown here.
     */
    fun initTitle() {
        val backBt = findViewById<View>(R.id.left_button) as ImageButton?
        backBt?.setVisibility(View.VISIBLE)
        findViewById<View>(R.id.titleTxt)?.setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.titleTxt)?.setText("退寝办理进度")
        findViewById<TextView>(R.id.titleTxt)?.setTextColor(Color.WHITE)
        backBt?.setOnClickListener(this)

        findViewById<TextView>(R.id.right_text)?.setVisibility(View.GONE)
        findViewById<TextView>(R.id.right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.setText("退寝须知")
        findViewById<TextView>(R.id.right_text)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text)?.textSize = 14F

    }

    /**
     * Each section is filled only when its part of retreatDetail is present. The two action
     * buttons are hidden every time, and the refuse button is then shown again only for the audit
     * result checked below.
     */
    fun refreshUI() {
        if (retreatDetail?.apartmentStudentDetail != null) {
            val gradeDetail = retreatDetail?.apartmentStudentDetail
            if (!TextUtils.isEmpty(gradeDetail?.imageUrl)) {
                ImageLoader.getInstance().displayImage(gradeDetail?.imageUrl, findViewById<ImageView>(R.id.imageView), App.getPortraitImageLoaderDisplayOpition())
            } else {
                ImageLoader.getInstance().displayImage("drawable://${R.drawable.default_portrait}", findViewById<ImageView>(R.id.imageView), App.getPortraitImageLoaderDisplayOpition())
            }
            findViewById<TextView>(R.id.stu_Name_tv).setText("你好，" + gradeDetail?.name + "同学")
            findViewById<TextView>(R.id.time_tv).setText("今天是" + TimeUtils.getDateString())

            // The text is built from the pieces that are present, each followed by spaces. With
            // gradeName only, the result is the grade name plus two spaces. The typeName is passed
            // through transValue with the student_type and student_type_code arrays.
            var info = ""
            if (!TextUtils.isEmpty(gradeDetail!!.gradeName)) {
                info += gradeDetail!!.gradeName + "  "
            }
            if (!TextUtils.isEmpty(gradeDetail!!.typeName)) {
                info += transValue(R.array.student_type, R.array.student_type_code, gradeDetail!!.typeName)
            }
            findViewById<TextView>(R.id.in_school_time).setText(info + "")

            // The room line joins premises, floor, room and bed, each followed by two spaces, and
            // skips any that are empty. For example, "A", "3", "301" and "2" give "A  3  301  2  "
            // with trailing spaces.
            var roomInfo = ""
            if (!TextUtils.isEmpty(gradeDetail!!.premisesName)) {
                roomInfo += gradeDetail!!.premisesName + "  "
            }
            if (!TextUtils.isEmpty(gradeDetail!!.floorNum)) {
                roomInfo += gradeDetail!!.floorNum + "  "
            }
            if (!TextUtils.isEmpty(gradeDetail!!.roomNum)) {
                roomInfo += gradeDetail!!.roomNum + "  "
            }
            if (!TextUtils.isEmpty(gradeDetail!!.bedNum)) {
                roomInfo += gradeDetail!!.bedNum + "  "
            }
            findViewById<TextView>(R.id.room_info).text = roomInfo + ""
        }

        if (retreatDetail?.retreatRoom != null) {
            findViewById<TextView>(R.id.leave_school_time).text = retreatDetail?.retreatRoom?.goTime
            findViewById<TextView>(R.id.device_info_tv).text = retreatDetail?.retreatRoom?.itemInfo
            findViewById<TextView>(R.id.leave_school_desc).text = retreatDetail?.retreatRoom?.remark
            findViewById<TextView>(R.id.tv_retreat_type).text = retreatDetail?.retreatRoom?.retreatTypeName
            // 审核流程
            if (retreatDetail?.retreatRoom?.audits != null) {
                // The field is updated before the adapter is created, because the adapter reads
                // the field rather than a copy. A new adapter and layout manager are attached each
                // time this branch runs.
                audits = retreatDetail?.retreatRoom?.audits
                findViewById<RecyclerView>(R.id.rvTrace).adapter = TraceListAdapter()
                findViewById<RecyclerView>(R.id.rvTrace).layoutManager = LinearLayoutManager(context)
            }
        }
        findViewById<TextView>(R.id.refuse_tv).visibility = View.GONE
        findViewById<TextView>(R.id.pass_tv).visibility = View.GONE
        // The button is shown and wired to onClick only when auditResult equals 2. It is labelled
        // "再次申请" and leads to a new application.
        if (retreatDetail!= null&&retreatDetail?.retreatRoom != null&&retreatDetail?.retreatRoom?.auditResult == 2){
            findViewById<TextView>(R.id.refuse_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.refuse_tv).text = "再次申请"
            findViewById<TextView>(R.id.refuse_tv).setOnClickListener(this)
        }

    }

    /**
     * Back closes the screen. The refuse button opens GraduateRetreatApplyActivity with this
     * request's collegeId as "collegeId" and then finishes, so this screen does not stay on the
     * back stack. super.onClick runs after both cases.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> finish()
            R.id.refuse_tv -> {
                startActivity(Intent(this@GraduateRetreatApplyLogActivity, GraduateRetreatApplyActivity::class.java).putExtra("collegeId", retreatDetail?.retreatRoom?.collegeId))
                finish()
            }
        }
        super.onClick(v)
    }

    /**
     * 获取退寝申请详情
     */
    private fun getDetail() {
        // The progress indicator is stopped on every outcome handled below: a 200 response,
        // another code, a JSONException, and an HTTP failure.
        showProcess()
        val params = HttpTools.getRequestParams()
        val token = AppConstants.TOKENINFO
        params.addQueryStringParameter("userId", token.getUserId())
        params.addQueryStringParameter("tokenId", token.getTokenId())
        params.addQueryStringParameter("retreatId", retreatId)
        // The true flag asks for the audit steps. refreshUI uses these, from retreatRoom.audits,
        // to build the timeline.
        params.addQueryStringParameter("containAuditStep", true.toString())
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_APPLY_DETAIL, params, object : RequestCallBack<Any>() {
            override fun onSuccess(responseInfo: ResponseInfo<Any>) {
                try {
                    val o = JSONObject(responseInfo.result.toString())
                    // Success needs a "code" of exactly 200. The "body" string is then mapped to
                    // RetreatDetail. Any other code shows a toast of the code and "message", for
                    // example "500 error", and the screen is left unfilled.
                    if (o.has("code") && o.optInt("code") == 200) {
                        retreatDetail = JSONBuilder.getBuilder().jsonToObject(o.optString("body"), RetreatDetail::class.java)
                        // If the body maps to null, refreshUI is skipped and no message is shown.
                        if (retreatDetail != null) {
                            refreshUI()
                        }
                    } else {
                        showCustomToast(o.optInt("code").toString() + " " + o.optString("message"))
                    }
                    stopProcess()
                } catch (e: JSONException) {
                    stopProcess()
                    showCustomToast("获取数据失败")
                    e.printStackTrace()
                }

            }

            override fun onFailure(e: HttpException, s: String) {
                stopProcess()
                showCustomToast("获取数据失败")
            }
        })
    }

    /**
     * Renders audits as a vertical timeline. The row type depends only on position, and every row
     * uses the same work_flow_log_item_trace layout.
     */
    inner class TraceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val TYPE_NORMAL = 1
        val TYPE_END = 2
        private val inflater: LayoutInflater
        val TYPE_TOP = 0


        init {
            this.inflater = LayoutInflater.from(context)
        }

        /**
         * The first position is checked first, so a single step is TYPE_TOP, not TYPE_END. With
         * four steps the types are 0→TOP, 1→NORMAL, 2→NORMAL, 3→END.
         */
        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return TYPE_TOP
            } else if (position == audits!!.size - 1) {
                return TYPE_END
            } else {
                return TYPE_NORMAL
            }
        }

        /**
         * viewType is ignored when inflating. All three row types share one layout and differ only
         * in what onBindViewHolder sets.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val view = inflater.inflate(R.layout.work_flow_log_item_trace, viewGroup, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val holder: ViewHolder = viewHolder as ViewHolder

            // The top row hides the line above its dot and uses the first-dot drawable and its own
            // time colour. Normal rows show the line and use the normal dot. TYPE_END rows set
            // none of these here and only receive bindHolder's text.
            if (getItemViewType(position) == TYPE_TOP) {
                holder.tvTopLine.visibility = View.INVISIBLE
                holder.read_Time.setTextColor(-0xaaaaab)
                holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first)
            } else if (getItemViewType(position) == TYPE_NORMAL) {
                holder.tvTopLine.visibility = View.VISIBLE
                holder.read_Time.setTextColor(-0x666667)
                holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal)
            }
            // The type is passed along, but bindHolder does not use it.
            holder.bindHolder(getItemViewType(position), audits?.get(position)!!)
        }

        override fun getItemCount(): Int {
            return audits!!.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDot: TextView
            val tvTopLine: TextView
            val tv_use_name: TextView
            val read_Time: TextView
            val send_time: TextView
            val stop_time: TextView
            val log_tv: TextView

            init {
                tvDot = itemView.findViewById<View>(R.id.tvDot) as TextView
                tvTopLine = itemView.findViewById<View>(R.id.tvTopLine) as TextView
                tv_use_name = itemView.findViewById<View>(R.id.tv_use_name) as TextView
                read_Time = itemView.findViewById<View>(R.id.read_Time) as TextView
                send_time = itemView.findViewById<View>(R.id.send_time) as TextView
                stop_time = itemView.findViewById<View>(R.id.stop_time) as TextView
                log_tv = itemView.findViewById<View>(R.id.log_tv) as TextView
            }

            /**
             * mark, name, time and remark go into four text views. The log text view is hidden for
             * every step.
             */
            fun bindHolder(type: Int, trace: RetreatAuditStep) {
                tv_use_name.text = trace.mark
                read_Time.text = trace.name
                send_time.text = trace.time
                stop_time.text = trace.remark
                log_tv.visibility = View.GONE
            }
        }
    }
}
