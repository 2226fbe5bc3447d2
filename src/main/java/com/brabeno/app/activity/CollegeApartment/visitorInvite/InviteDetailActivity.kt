/*
 * Shows one visitor application, fetched by the "id" intent extra, with its details and audit
 * trail, and lets a pending application be cancelled. onCreate stores the id, sets up the title
 * bar and starts getVisitorDetail. A successful response is parsed into `visitor`, and showInfos
 * then fills the views and hands the audit steps to TraceListAdapter through the shared `audits`
 * field. The cancel button only gets a click listener once the loaded application is still
 * pending. Its dialog feeds the typed reason into diasbleVisitor, which on success broadcasts
 * VisitorListActivity.UPDATE_VISITORS and hides the button.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.nostra13.universalimageloader.core.ImageLoader
import com.brabeno.app.R
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatAuditStep
import com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor.AdminVisitHistoryListActivity
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorSign
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder

import kotlinx.android.synthetic.main.visitor_detail_layout.*

import org.json.JSONException
import org.json.JSONObject

class InviteDetailActivity: NormalActivity() {
    /**
     * Stays null until the detail request returns code 200 and the body parses. onClick and
     * showInfos read it through safe calls, so any action taken before loading passes null values
     * along.
     */
    var visitor: VisitorSign? = null
    var id: String=""
    /**
     * Rows shown by TraceListAdapter, which reads this with !!. showInfos replaces it with
     * visitor.audits only after checking that list is non-null, and attaches the adapter only in
     * that case.
     */
    var audits: List<RetreatAuditStep>? = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.visitor_detail_layout)
        // Must be set before getVisitorDetail, because the request sends it as the "id" query
        // parameter.
        id = intent.getStringExtra("id")
        initTitle()
        getVisitorDetail()
    }


    /**
     * Both the back button and the right-hand text route their clicks to this activity's onClick.
     */
    fun initTitle() {
        findViewById<ImageButton>(R.id.left_button)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.text = "申请详情"
        findViewById<TextView>(R.id.titleTxt)?.setTextColor(Color.WHITE)
        findViewById<ImageButton>(R.id.left_button)?.setOnClickListener(this)

        findViewById<TextView>(R.id.right_text)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.text = "到访历史"
        findViewById<TextView>(R.id.right_text)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text)?.textSize = 14f
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.left_button -> {
                finish()
            }
            R.id.right_text -> {
                // The extras are read from `visitor` at click time, so if the detail has not
                // loaded yet every extra is null.
                startActivity(Intent(context,AdminVisitHistoryListActivity::class.java)
                        .putExtra("name", visitor?.name)
                        .putExtra("cardNo", visitor?.cardNo)
                        .putExtra("premisesName", visitor?.premisesName)
                        .putExtra("collegeId", visitor?.collegeId))
            }
            R.id.tv_disable -> {
                // The reason typed in the dialog is passed with the visitor's id, or "" when no
                // visitor is loaded.
                SimpleInputDialog(context, "撤销申请","请输入撤销原因" ,""
                        , object : NormalActivity.OnDialogClick {
                    override fun onClick(msg: String) {
                        diasbleVisitor(visitor?.id ?: "",msg)
                    }
                }, -1, 100)
            }
        }

    }

    /**
     * Every branch calls stopProcess, so the progress indicator closes on success, on a non-200
     * code, on unparsable JSON and on network failure.
     */
    private fun getVisitorDetail(){
        showProcess()
        var http = HttpTools.getHttpUtils()
        var params = HttpTools.getRequestParams()
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("id", id)
        http.send(HttpRequest.HttpMethod.GET, Config.GET_VISITED_DETAIL, params,
                object : RequestCallBack<String>() {
                    override fun onSuccess(responseInfo: ResponseInfo<String>) {
                        Log.d("访客邀请提交接口", "===" + responseInfo.result)
                        try {
                            var json = JSONObject(responseInfo.result);
                            // getInt throws JSONException when "code" is missing or not numeric,
                            // which lands in the catch below. optString returns an empty string
                            // when "body" is absent.
                            if (json.getInt("code") == 200) {
                                stopProcess()
                                visitor = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), VisitorSign::class.java)
                                // If parsing gave no object, showInfos is skipped and the views
                                // keep their layout defaults.
                                if (visitor != null) {
                                    showInfos()
                                }
                            } else {
                                stopProcess()
                                showCustomToast("" + json.optInt("code") + " : " + json.optString("message"))
                            }
                        } catch (e: JSONException) {
                            stopProcess()
                            e.printStackTrace()
                        }

                    }

                    override fun onFailure(error: HttpException, msg: String) {
                        stopProcess()
                        showCustomToast("提交失败，请稍后重试..")
                    }
                })
    }

    /**
     * The type label is set only for values 1, 2 and 3; any other value leaves visitor_type as it
     * was.
     */
    fun showInfos() {
        when (visitor?.type) {
            1 -> {
                visitor_type.text = "学生邀请"
            }
            2 -> {
                visitor_type.text = "二维码扫描"
            }
            3 -> {
                visitor_type.text = "管理员录入"
            }
        }
        name_tv.setText(visitor?.name)
        // Only sex == 0 picks the male drawable; any other value, including null, picks the female
        // one.
        tv_sex.setBackgroundDrawable(resources.getDrawable(if (visitor?.sex == 0) R.drawable.sexmale else R.drawable.sexfemale))
        related_tv.text = visitor?.relation
        et_birthday.text = visitor?.birthday
        department_tv.text = visitor?.department
        tv_card_num.text = visitor?.cardNo
        ImageLoader.getInstance().displayImage(visitor?.portrait, photo_iv)
        tv_package.text = visitor?.carry
        tv_reason.text = visitor?.reason
        // The click listener is attached here rather than in initTitle, so the cancel button
        // responds only while auditResult is 0.
        if(visitor!=null && visitor?.auditResult == 0){//申请中
            tv_disable.setOnClickListener(this)
            tv_disable.visibility = View.VISIBLE
        }else{
            tv_disable.visibility = View.GONE
        }
        // When the server sends no audits, no adapter is set and the trace list stays empty.
        if (visitor?.audits != null) {
            audits = visitor?.audits
            rvTrace.adapter = TraceListAdapter()
            rvTrace.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Cancels the application on the server. The collegeId comes from the logged-in user's info,
     * not from the loaded visitor.
     */
    private fun diasbleVisitor(id: String, reason: String) {
        showProcess()
        var http = HttpTools.getHttpUtils()
        var params = HttpTools.getRequestParams()
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.collegeId)
        params.addQueryStringParameter("id", id)
        params.addQueryStringParameter("auditReason", reason)
        http.send(HttpRequest.HttpMethod.POST, Config.CANCEL_VISITOR, params,
                object : RequestCallBack<String>() {
                    override fun onSuccess(responseInfo: ResponseInfo<String>) {
                        Log.d("撤销访客邀请", "===" + responseInfo.result)
                        try {
                            var json = JSONObject(responseInfo.result);
                            // Both conditions must hold. For example, code 200 with body false
                            // goes to the else branch and shows "200 : " plus the server message.
                            if (json.getInt("code") == 200 && json.optBoolean("body")) {
                                stopProcess()
                                showCustomToast("撤销成功")
                                // Other screens listening for UPDATE_VISITORS can refresh. The
                                // button is then hidden and its listener cleared, so the same
                                // application cannot be cancelled twice from this screen.
                                sendBroadcast(Intent(VisitorListActivity.UPDATE_VISITORS))
                                findViewById<TextView>(R.id.tv_disable).visibility = View.GONE
                                findViewById<TextView>(R.id.tv_disable).setOnClickListener(null)
                            } else {
                                stopProcess()
                                showCustomToast("" + json.optInt("code") + " : " + json.optString("message"))
                            }
                        } catch (e: JSONException) {
                            stopProcess()
                            e.printStackTrace()
                        }

                    }

                    override fun onFailure(error: HttpException, msg: String) {
                        stopProcess()
                        showCustomToast("撤销失败")
                    }
                })
    }

    /**
     * Draws `audits` as a vertical timeline, where a row's position decides its view type and its
     * styling.
     */
    inner class TraceListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater = LayoutInflater.from(context)
         val TYPE_TOP = 0
         val TYPE_NORMAL = 1
         val TYPE_END = 2
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(inflater.inflate(R.layout.work_flow_log_item_trace, parent, false))
        }

        /**
         * TYPE_TOP hides the connecting line above the first dot and uses the darker text colour.
         * TYPE_NORMAL shows the line with a lighter colour. TYPE_END rows are not styled in this
         * method.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var vh = holder as ViewHolder
            if(getItemViewType(position)==(TYPE_TOP)){
                vh.tvTopLine.visibility = View.INVISIBLE
                vh.read_Time.setTextColor(0xFF555555.toInt())
                vh.tvDot.setBackgroundResource(R.drawable.timelline_dot_first)
            }else if(getItemViewType(position)==(TYPE_NORMAL)){
                vh.tvTopLine.visibility = View.VISIBLE
                vh.read_Time.setTextColor(0xFF999999.toInt())
                vh.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal)
            }
            vh.bindHolder(getItemViewType(position),audits!![position])
        }

        override fun getItemCount(): Int {
            return audits!!.size
        }

        /**
         * The first check wins. For 3 steps, positions 0, 1 and 2 give TOP, NORMAL and END. A
         * single step is TOP, and two steps give TOP then END.
         */
        override fun getItemViewType(position: Int): Int {
            var viewType=0
            if(position==0){
                viewType = TYPE_TOP
            }else if(position == audits!!.size-1){
                viewType = TYPE_END
            }else{
                viewType = TYPE_NORMAL
            }
            return viewType
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDot = itemView.findViewById(R.id.tvDot) as TextView
            val tvTopLine = itemView.findViewById(R.id.tvTopLine) as  TextView
            val tv_use_name = itemView.findViewById(R.id.tv_use_name) as TextView
            val read_Time = itemView.findViewById(R.id.read_Time) as TextView
            val send_time = itemView.findViewById(R.id.send_time) as TextView
            val stop_time = itemView.findViewById(R.id.stop_time) as TextView
            val log_tv = itemView.findViewById(R.id.log_tv) as TextView

            /**
             * The step's mark, name and time fill the first three text views, and stop_time and
             * log_tv are always hidden.
             */
            fun bindHolder(type: Int, trace: RetreatAuditStep) {
                tv_use_name.text =  trace.mark
                read_Time.text = trace.name
                send_time.text = trace.time
                stop_time.visibility = View.GONE
                log_tv.visibility = View.GONE
            }

        }
    }
}
