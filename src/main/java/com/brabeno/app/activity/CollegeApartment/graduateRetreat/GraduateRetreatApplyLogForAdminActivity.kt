/*
 * Shows one dormitory move-out application to an administrator and lets them approve or reject it.
 * onCreate reads the retreatId extra, sets up the title bar and calls getDetail. getDetail fetches
 * the detail together with its audit steps; on a 200 code it parses the body into retreatDetail,
 * and refreshUI then fills the header, the move-out info, the audit timeline and the button state.
 * The pass and refuse buttons open an input dialog whose text goes to approve with result 1 or 2,
 * and a successful POST calls getDetail again so the screen shows the new state. The shared state
 * is retreatDetail; audits, which TraceListAdapter reads; and originGoTime, which approve compares
 * with the displayed leave time.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.nostra13.universalimageloader.core.ImageLoader
import com.brabeno.app.App
import com.brabeno.app.R
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.HandChangeStudentDetial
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
 * Click handling for every view in this screen goes through the single onClick override below,
 * since each listener is registered as this.
 */
class GraduateRetreatApplyLogForAdminActivity : NormalActivity() {

    /**
     * Filled from the "retreatId" intent extra in onCreate and null when that extra is absent;
     * getDetail and approve both send it as a query parameter.
     */
    var retreatId: String? = null

    /**
     * Set only in getDetail's success branch and read by refreshUI.
     */
    var retreatDetail: RetreatDetail? = null
    /**
     * Backs TraceListAdapter, which dereferences it with !!, so it must stay non-null. The initial
     * empty list covers the time before the first load, and refreshUI only assigns it when the
     * parsed list is non-null.
     */
    var audits: List<RetreatAuditStep>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.graduate_retreat_apply_log_layout)
        // Must run before getDetail, which sends retreatId.
        retreatId=intent.getStringExtra("retreatId");
        initTitle()
        getDetail()
    }

    /**
     * Each view is looked up and null-checked on its own, so layouts without left_button, titleTxt
     * or right_text still work. right_text is hidden but still gets a listener, text and style,
     * and onClick has no branch for it.
     */
    fun initTitle() {
        if (findViewById<View>(R.id.left_button) != null)
            findViewById<View>(R.id.left_button).visibility = View.VISIBLE
        if (findViewById<View>(R.id.titleTxt) != null)
            findViewById<View>(R.id.titleTxt).visibility = View.VISIBLE
        if (findViewById<View>(R.id.titleTxt) != null)
            (findViewById<View>(R.id.titleTxt) as TextView).text = "退宿办理进度"
        if (findViewById<View>(R.id.titleTxt) != null)
            (findViewById<View>(R.id.titleTxt) as TextView).setTextColor(Color.WHITE)
        if (findViewById<View>(R.id.left_button) != null)
            findViewById<View>(R.id.left_button).setOnClickListener(this)

        if (findViewById<View>(R.id.right_text) != null)
            findViewById<View>(R.id.right_text).visibility = View.GONE
        if (findViewById<View>(R.id.right_text) != null)
            findViewById<View>(R.id.right_text).setOnClickListener(this)
        if (findViewById<View>(R.id.right_text) != null)
            (findViewById<View>(R.id.right_text) as TextView).text = "退宿须知"
        if (findViewById<View>(R.id.right_text) != null)
            (findViewById<View>(R.id.right_text) as TextView).setTextColor(Color.WHITE)
        if (findViewById<View>(R.id.right_text) != null)
            (findViewById<View>(R.id.right_text) as TextView).textSize = 14f

    }

    /**
     * Rebuilds the screen from retreatDetail in three independent parts: the header from
     * apartmentStudentDetail, then the move-out info and timeline from retreatRoom, then the
     * buttons from auditResult. Each part is skipped when its source is null, and those views keep
     * their previous contents.
     */
    fun refreshUI() {
        if (retreatDetail?.apartmentStudentDetail != null) {
            val studentDetail: HandChangeStudentDetial? = retreatDetail?.apartmentStudentDetail
            //头部
            if (studentDetail != null && !TextUtils.isEmpty(studentDetail.imageUrl)) {
                // Falls back to the bundled default portrait when the image URL is null or empty.
                ImageLoader.getInstance().displayImage(studentDetail.imageUrl, findViewById<View>(R.id.imageView) as ImageView, App.getPortraitImageLoaderDisplayOpition())
            } else {
                ImageLoader.getInstance().displayImage("drawable://${R.drawable.default_portrait}", findViewById<View>(R.id.imageView) as ImageView, App.getPortraitImageLoaderDisplayOpition())
            }
            findViewById<TextView>(R.id.stu_Name_tv).setText("你好，" + studentDetail?.name + "同学")
            findViewById<TextView>(R.id.time_tv).setText("今天是" + TimeUtils.getDateString())
            val typeName = transValue(R.array.student_type, R.array.student_type_code,
                    studentDetail?.typeName)
            findViewById<TextView>(R.id.in_school_time).setText("${studentDetail?.gradeName}  ${typeName}")
            // Joins premises, floor, room and bed with spaces. For example, premisesName "A",
            // floorNum 3, roomNum 301 and bedNum 2 give "A" + " " + "  3  301  2", which is "A   3
            // 301  2".
            val roomInfoStr: String = studentDetail?.premisesName + " " + "  ${studentDetail?.floorNum}  ${studentDetail?.roomNum}  ${studentDetail?.bedNum}"
            findViewById<TextView>(R.id.room_info).setText(roomInfoStr)
        }
        //离校信息
        if (retreatDetail?.retreatRoom != null) {
            //离行时间
            findViewById<TextView>(R.id.leave_school_time).setText(retreatDetail?.retreatRoom?.goTime)
            // Keeps the server's leave time so approve can tell whether the admin changed it with
            // the date picker.
            originGoTime =  retreatDetail?.retreatRoom?.goTime
            //交接物品
            findViewById<TextView>(R.id.device_info_tv).setText(retreatDetail?.retreatRoom?.itemInfo)
            //离行须知
            findViewById<TextView>(R.id.leave_school_desc).setText(retreatDetail?.retreatRoom?.remark)
            //退寝类型
            findViewById<TextView>(R.id.tv_retreat_type).setText(retreatDetail?.retreatRoom?.retreatTypeName)

            //审核流程
            if (retreatDetail?.retreatRoom?.audits != null) {
                // Assigned before the adapter is attached because the adapter reads audits on
                // every count and bind call. A new adapter and layout manager are attached on each
                // refresh, for example when approve reloads the detail.
                audits = retreatDetail?.retreatRoom?.audits
                var recyclerView = findViewById<RecyclerView>(R.id.rvTrace);
                recyclerView.adapter = TraceListAdapter()
                recyclerView.layoutManager = LinearLayoutManager(context)
            }
        }

        // Both buttons are hidden first, so any auditResult other than 0, 1 or 2 leaves no action
        // visible.
        findViewById<TextView>(R.id.refuse_tv).visibility = View.GONE
        findViewById<TextView>(R.id.pass_tv).visibility = View.GONE
        // Only state 0 shows both audit buttons and the leave-time change button. States 1 and 2
        // turn refuse_tv into a grey status label with its listener removed and keep pass_tv
        // hidden.
        if (retreatDetail != null && retreatDetail?.retreatRoom != null && retreatDetail?.retreatRoom?.auditResult == 0) {
            //待审核or申请中 （显示审核按钮）
            findViewById<TextView>(R.id.refuse_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pass_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.refuse_tv).setOnClickListener(this)
            findViewById<TextView>(R.id.pass_tv).setOnClickListener(this)
            findViewById<TextView>(R.id.btn_change_leave_school_time).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_change_leave_school_time).setOnClickListener(this)
        } else if (retreatDetail != null && retreatDetail?.retreatRoom != null && retreatDetail?.retreatRoom?.auditResult == 1) {
            findViewById<TextView>(R.id.refuse_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pass_tv).visibility = View.GONE
            findViewById<TextView>(R.id.refuse_tv).text = "已通过"
            findViewById<TextView>(R.id.refuse_tv).setBackgroundColor(resources.getColor(R.color.gray))
            findViewById<TextView>(R.id.refuse_tv).setOnClickListener(null)
            findViewById<TextView>(R.id.pass_tv).setOnClickListener(null)
        } else if (retreatDetail != null && retreatDetail?.retreatRoom != null && retreatDetail?.retreatRoom?.auditResult == 2) {
            findViewById<TextView>(R.id.refuse_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.pass_tv).visibility = View.GONE
            findViewById<TextView>(R.id.refuse_tv).text = "已拒绝"
            findViewById<TextView>(R.id.refuse_tv).setBackgroundColor(resources.getColor(R.color.gray))
            findViewById<TextView>(R.id.refuse_tv).setOnClickListener(null)
            findViewById<TextView>(R.id.pass_tv).setOnClickListener(null)
        }

    }

    /**
     * After the when block, super.onClick runs for every click, so each click is also forwarded to
     * NormalActivity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> {
                finish()
            }
            R.id.refuse_tv -> {//拒绝申请
                // The text typed into the dialog becomes the audit remark, and confirming submits
                // audit result 2.
                SimpleInputDialog(context, "拒绝通过", "请输入备注内容", "", object : OnDialogClick {
                    override fun onClick(ret: String) {
                        approve(2, ret)
                    }
                }, -1, 50)
            }
            R.id.pass_tv -> {//通过申请
                // The same dialog flow as refuse, but confirming submits audit result 1.
                SimpleInputDialog(context, "通过审核", "请输入备注内容", "", object : OnDialogClick {
                    override fun onClick(ret: String) {
                        approve(1, ret)
                    }
                }, -1, 50)
            }
            // The picker writes into leave_school_time. The new value reaches the server only when
            // a later approve call finds that it differs from originGoTime.
            R.id.btn_change_leave_school_time -> {
                showNotClearDateTimeSelecterNormal(findViewById<TextView>(R.id.leave_school_time))
            }
        }
        super.onClick(v)
    }

    /**
     * Shows the progress indicator and GETs the detail with containAuditStep set to "true". The
     * callback stops the indicator in every path it handles.
     */
    private fun getDetail() {
        showProcess()
        var params = HttpTools.getRequestParams()
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("retreatId", retreatId)
        params.addQueryStringParameter("containAuditStep", true.toString())
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_APPLY_DETAIL, params,
                object : RequestCallBack<Any>() {
                    override fun onSuccess(responseInfo: ResponseInfo<Any>) {
                        try {
                            var json = responseInfo.result.toString()
                            var jObject = JSONObject(json)
                            // Only code 200 leads to parsing the body. Any other result shows the
                            // code and message joined by a space. If the "code" key is missing,
                            // optInt returns 0, so the toast starts with "0 ".
                            if (jObject.has("code") && jObject.optInt("code") == 200) {
                                //解析出退宿详情
                                retreatDetail = JSONBuilder.getBuilder().jsonToObject<RetreatDetail>(jObject.optString("body"), RetreatDetail::class.java)
                                //刷新UI
                                if (retreatDetail != null) {
                                    // Skipped when the body parses to null, which leaves the
                                    // previous screen in place.
                                    refreshUI()
                                }
                            } else {
                                showCustomToast(jObject.optInt("code").toString() + " " + jObject.optString("message"))
                            }
                            stopProcess()
                        } catch (e: JSONException) {
                            // Covers responses that are not valid JSON.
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
     * Stays null until refreshUI sees a retreatRoom.
     */
    var originGoTime: String? = null
    /**
     * Posts the audit result that onClick chose (1 to pass, 2 to refuse). Here userId comes from
     * USERINFO.id, not from TOKENINFO.userId as in getDetail.
     */
    private fun approve(auditResult: Int, remark: String) {
        var params = HttpTools.getRequestParams()
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("userId", AppConstants.USERINFO.id)
        params.addQueryStringParameter("retreatId", retreatId)
        params.addQueryStringParameter("auditResult", auditResult.toString())
        // goTime is sent only when the displayed leave time is non-empty and differs from
        // originGoTime. If the picker is never used, the text still equals originGoTime and no
        // goTime is sent.
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.leave_school_time).text.toString()) && findViewById<TextView>(R.id.leave_school_time).text.toString() != originGoTime) {
            params.addQueryStringParameter("goTime", findViewById<TextView>(R.id.leave_school_time).text.toString());
        }
        // An empty remark is left out instead of being sent as an empty value.
        if (!TextUtils.isEmpty(remark)) {
            params.addQueryStringParameter("auditRemark", remark)
        }
        var util = HttpTools.getHttpUtils()
        showProcess()
        util.send(HttpRequest.HttpMethod.POST, Config.AUDIT_RETREATROOM_APPLY, params, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                // stopProcess runs first in both callbacks, so the indicator closes even if
                // parsing fails.
                stopProcess()
                val result = responseInfo.result
                try {
                    val `object` = JSONObject(result)
                    // On 200 the detail is reloaded so the buttons switch to the status label.
                    // getInt and getString throw if "code" or "message" is missing; the catch
                    // below only logs, so no toast appears.
                    if (`object`.getInt("code") == 200) {
                        showCustomToast("操作成功")
                        getDetail()
                    } else {
                        showCustomToast("操作失败：" + `object`.getInt("code") + "=" +
                                `object`.getString("message"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(e: HttpException, s: String) {
                stopProcess()
                showCustomToast("操作失败：$s")
            }
        })
    }

    /**
     * Draws audits as a vertical timeline. It reads the outer audits field on every call instead
     * of holding its own copy.
     */
    inner class TraceListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * View types 0, 1 and 2 are picked by position in getItemViewType.
         */
        var TYPE_TOP = 0
            private set
        val TYPE_NORMAL = 1
        val TYPE_END = 2
        private val inflater: LayoutInflater

        init {
            inflater = LayoutInflater.from(context)
        }

        /**
         * Looks up the seven row views once per holder so that binding does not search again.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDot: TextView
            val tvTopLine: TextView
            val tv_use_name: TextView
            val read_Time: TextView
            val send_time: TextView
            val stop_time: TextView
            val log_tv: TextView

            init {
                tvDot = itemView
                        .findViewById<View>(R.id.tvDot) as TextView
                tvTopLine = itemView
                        .findViewById<View>(R.id.tvTopLine) as TextView
                tv_use_name = itemView
                        .findViewById<View>(R.id.tv_use_name) as TextView
                read_Time = itemView
                        .findViewById<View>(R.id.read_Time) as TextView
                send_time = itemView
                        .findViewById<View>(R.id.send_time) as TextView
                stop_time = itemView
                        .findViewById<View>(R.id.stop_time) as TextView
                log_tv = itemView.findViewById<View>(R.id.log_tv) as TextView
            }

            /**
             * Binds mark to tv_use_name, name to read_Time, time to send_time and remark to
             * stop_time, and always hides log_tv.
             */
            fun bindHolder(type: Int, data: RetreatAuditStep) {
                tv_use_name.text = data.mark
                read_Time.text = data.name
                send_time.text = data.time
                stop_time.text = data.remark
                log_tv.visibility = View.GONE
            }
        }

        /**
         * Every view type uses the same row layout; types differ only in the styling applied in
         * onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            var view: View? = null
            view = inflater.inflate(R.layout.work_flow_log_item_trace, parent, false)
            return ViewHolder(view!!)
        }


        /**
         * The first row hides its top line and uses the first-dot drawable. Middle rows show the
         * line and use the normal dot. TYPE_END rows are not restyled here.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == TYPE_TOP) {
                (holder as ViewHolder).tvTopLine.visibility = View.INVISIBLE
                holder.read_Time.setTextColor(-0xaaaaab)
                holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first)
            } else if (getItemViewType(position) == TYPE_NORMAL) {
                (holder as ViewHolder).tvTopLine.visibility = View.VISIBLE
                holder.read_Time.setTextColor(-0x666667)
                holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal)
            }
            (holder as ViewHolder).bindHolder(getItemViewType(position), audits!!.get(position))
        }


        override fun getItemCount(): Int {
            return audits!!.size
        }

        /**
         * With 3 steps, positions 0, 1 and 2 get TOP, NORMAL and END. With a single step, position
         * 0 is TOP because the first check wins. With 2 steps, the rows are TOP and END.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                TYPE_TOP
            } else if (position == audits!!.size - 1) {
                TYPE_END
            } else {
                TYPE_NORMAL
            }
        }
    }
}
