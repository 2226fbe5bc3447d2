/*
 * Shows one visitor record to an admin and lets the admin mark that visitor as having left.
 * onCreate takes the record id from the launching intent, sets up the title bar and requests the
 * record with a GET. A 200 response is parsed into the visitor field, and showInfos then fills the
 * visitor, interviewee and visit sections and attaches the history and leave listeners. Confirming
 * the leave dialog posts the same id to the leave endpoint. On success the button is hidden and a
 * broadcast asks the admin visitor list to refresh.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.nostra13.universalimageloader.core.ImageLoader
import com.brabeno.app.R
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorSign
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.TimeUtils

import org.json.JSONException
import org.json.JSONObject

class AdminVistorDetailActivity : NormalActivity() {

    // 访客id 用来获取访客信息、离开时使用
    var id = ""
    /**
     * Stays null until getVisitorDetail parses a 200 response. onClick reads it with safe calls,
     * so any field missing from the response becomes a null extra.
     */
    var visitor: VisitorSign? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admin_visitor_detail_layout)
        // This single id keys both the detail request and the leave request.
        id = intent.getStringExtra("id")
        initTitle()
        getVisitorDetail()
    }



    /**
     * The white text colour -0x1 is the ARGB int 0xFFFFFFFF. right_text is given text and a
     * listener but starts GONE.
     */
    fun initTitle() {
        val left = findViewById<ImageButton>(R.id.left_button)
        left?.setVisibility(View.VISIBLE)
        val title = findViewById<TextView>(R.id.titleTxt)
        title?.setVisibility(View.VISIBLE)
        (findViewById<TextView>(R.id.titleTxt))?.setText("来访详情")
        (findViewById<TextView>(R.id.titleTxt))?.setTextColor(-0x1)
        (findViewById<ImageButton>(R.id.left_button))?.setOnClickListener(this)
        (findViewById<TextView>(R.id.right_text))?.setVisibility(View.GONE)
        (findViewById<TextView>(R.id.right_text))?.setOnClickListener(this)
        (findViewById<TextView>(R.id.right_text))?.setText("到访历史")
        (findViewById<TextView>(R.id.right_text))?.setTextColor(-0x1)
        (findViewById<TextView>(R.id.right_text))?.setTextSize(14F)

    }

    /**
     * Dispatches by view id after the base class handles the click. The two history ids only get
     * this listener in showInfos, which runs once the record has loaded.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.left_button -> finish()
            // Passes the visitor's own identity (name, card number) so the next screen lists that
            // person's visits.
            R.id.visitor_history -> {
                //来访历史
                var intent = Intent(this, AdminVisitHistoryListActivity::class.java)
                intent.putExtra("collegeId", visitor?.collegeId)
                intent.putExtra("name", visitor?.name)
                intent.putExtra("cardNo", visitor?.cardNo)
                intent.putExtra("premisesName", visitor?.premisesName)
                startActivity(intent)
            }
            // Passes the interviewee's identity instead (student number, user id), which opens the
            // visits that student has received.
            R.id.visitor_history2 -> {
                var intent = Intent(this, AdminByVisitHistoryListActivity::class.java)
                intent.putExtra("collegeId", visitor?.collegeId)
                intent.putExtra("name", visitor?.intervieweeName)
                intent.putExtra("studentNo", visitor?.studentNo)
                intent.putExtra("intervieweeUserId", visitor?.userId)
                intent.putExtra("premisesName", visitor?.premisesName)
                startActivity(intent)
            }
            R.id.tv_leave_btn -> {
                // The dialog has a cancel label and a one-element array of other buttons, so the
                // confirm label is the first entry in that array.
                AlertView("系统提示", "是否确认访客离开？", "取消", null, arrayOf("确定"), context, AlertView.Style.Alert,
                    object: OnItemClickListener{
                        override fun onItemClick(o: Any?, position: Int) {
                            // Position 0 is the first entry of that array, the confirm button, and
                            // only it sends the leave request.
                            if (position==0) {
                                diasbleVisitor(id)
                            }
                        }

                    }).show()
            }
        }
    }

    private fun getVisitorDetail() {
        // Every outcome below calls stopProcess: a 200 code, another code, a parse error and a
        // network failure. Without those calls the progress indicator would stay up.
        showProcess()
        val httpUtils = HttpTools.getHttpUtils()
        var params = HttpTools.getRequestParams()
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("id", id)

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_VISITED_DETAIL, params, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                Log.d("来访详情", "===" + responseInfo.result)
                try {
                    var json = JSONObject(responseInfo.result)
                    // getInt throws JSONException when "code" is absent or not numeric, so that
                    // case ends in the catch block, not the error toast.
                    if (json.getInt("code") == 200) {
                        stopProcess()
                        // The record is parsed from the "body" string. The null check keeps
                        // showInfos from running on an empty result.
                        visitor = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), VisitorSign::class.java)
                        if (visitor != null) {
                            showInfos()
                        }
                    } else {
                        stopProcess()
                        // A non-200 reply is shown as code and message, for example "403 : message
                        // text".
                        showCustomToast(json.optInt("code").toString() + " : " + json.optString("message"))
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
     * Type codes 1, 2 and 3 map to student invite, QR scan and admin entry. Any other value leaves
     * the type label as the layout set it.
     */
    fun showInfos(){
        when (visitor?.type) {
            1 -> findViewById<TextView>(R.id.visitor_type).setText("学生邀请")
            2 -> findViewById<TextView>(R.id.visitor_type).setText("二维码扫描")
            3 -> findViewById<TextView>(R.id.visitor_type).setText("管理员录入")
        }
        findViewById<TextView>(R.id.name_tv).setText(visitor?.name)
        // Only a sex value of 0 picks the male icon. Any other value, or a missing one, picks the
        // female icon. The same rule applies to the interviewee below.
        if (visitor != null && visitor?.sex == 0) {
            findViewById<TextView>(R.id.sex_tv).setBackgroundResource(R.drawable.sexmale)
        } else {
            findViewById<TextView>(R.id.sex_tv).setBackgroundResource(R.drawable.sexfemale)
        }
        // The relation is wrapped in a font tag so that Html.fromHtml draws it in the given
        // colour.
        var relatedStr = "<font color='#ce3ee4'>" + visitor?.relation + "</font>"
        findViewById<TextView>(R.id.related_tv).setText(Html.fromHtml(relatedStr))
        findViewById<TextView>(R.id.et_birthday).setText(visitor?.birthday)
        findViewById<TextView>(R.id.department_tv).setText(visitor?.department)
        findViewById<TextView>(R.id.tv_card_num).setText(visitor?.cardNo)
        ImageLoader.getInstance().displayImage(visitor?.portrait, findViewById<ImageView>(R.id.photo_iv))

        findViewById<TextView>(R.id.name_tv2).setText(visitor?.intervieweeName)
        if (visitor != null && visitor?.intervieweeSex == 0) {
            findViewById<TextView>(R.id.sex_tv2).setBackgroundResource(R.drawable.sexmale)
        } else {
            findViewById<TextView>(R.id.sex_tv2).setBackgroundResource(R.drawable.sexfemale)
        }
        findViewById<TextView>(R.id.related_tv2).setText("关系:" + visitor?.relation)
        // The building name and room are joined with no separator, so "Block A" and "101" give
        // "Block A101".
        findViewById<TextView>(R.id.premises_room).setText(visitor?.premisesName + visitor?.room)
        findViewById<TextView>(R.id.tel_tv2).setText(visitor?.intervieweePhone)
        findViewById<TextView>(R.id.tv_stu_num).setText(visitor?.studentNo)
        ImageLoader.getInstance().displayImage(visitor?.intervieweePortrait, findViewById<ImageView>(R.id.photo_iv2))

        findViewById<TextView>(R.id.tv_package).setText(visitor?.carry)
        findViewById<TextView>(R.id.tv_reason).setText(visitor?.reason)
        findViewById<TextView>(R.id.tv_apply_time).setText(visitor?.createTime)
        findViewById<TextView>(R.id.tv_come_time).setText(visitor?.visitTime)
        findViewById<TextView>(R.id.tv_go_time).setText(visitor?.leaveTime)
        // Duration is shown only when both times are present. Each is converted to milliseconds,
        // then the interval from visit to leave is formatted. Otherwise tv_time_long keeps its
        // layout text.
        if (!TextUtils.isEmpty(visitor?.visitTime) && !TextUtils.isEmpty(visitor?.leaveTime)) {
            var visitTimeMillSec = TimeUtils.getMillSecondsByStringDate(visitor?.visitTime)
            var leaveTImeMillSec = TimeUtils.getMillSecondsByStringDate(visitor?.leaveTime)
            findViewById<TextView>(R.id.tv_time_long).setText(TimeUtils.getPassedTimeFromTimeAToTimeB(visitTimeMillSec, leaveTImeMillSec))
        }
        // The duty line (name, phone, time) is shown only when an audit time exists.
        if (!TextUtils.isEmpty(visitor?.auditTime)) {
            findViewById<LinearLayout>(R.id.duty_layout).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.duty_info).setText(visitor?.auditName + "  " + visitor?.auditPhone + "  " + visitor?.auditTime + " 记录")
        } else {
            findViewById<LinearLayout>(R.id.duty_layout).setVisibility(View.GONE)
        }
        // An empty leaveTime means the visitor has not been signed out, so only then is the leave
        // button shown and made clickable.
        if (TextUtils.isEmpty(visitor?.leaveTime)) {
            findViewById<TextView>(R.id.tv_leave_btn).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_leave_btn).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tv_leave_btn).setVisibility(View.GONE)
        }
        findViewById<TextView>(R.id.visitor_history).setOnClickListener(this)
        findViewById<TextView>(R.id.visitor_history2).setOnClickListener(this)
    }

    /**
     * Posts the college id from the logged-in user together with the token and the record id.
     */
    private fun diasbleVisitor(id:String) {
        showProcess()
        val httpUtils = HttpTools.getHttpUtils()
        var params = HttpTools.getRequestParams()
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.collegeId)
        params.addQueryStringParameter("id", id)

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.VISITOR_LEAVE, params, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                Log.d("访客离开", "===" + responseInfo.result)
                try {
                    var json = JSONObject(responseInfo.result)
                    if (json.getInt("code") == 200) {
                        stopProcess()
                        showCustomToast("操作成功")
                        // Hiding the button and removing its listener stops a second leave request
                        // for a record already closed.
                        findViewById<TextView>(R.id.tv_leave_btn).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_leave_btn).setOnClickListener(null)
                        // The broadcast action is the constant on AdminVisitorListActivity, so
                        // only receivers registered for that action see it.
                        sendBroadcast(Intent(AdminVisitorListActivity.UPDATE_ADMIN_VISITORS))
                    } else {
                        stopProcess()
                        showCustomToast(json.optInt("code").toString() + " : " + json.optString("message"))
                    }
                } catch (e: JSONException) {
                    stopProcess()
                    e.printStackTrace()
                }

            }

            // Network failure clears the progress indicator and leaves the button visible, so the
            // admin can retry.
            override fun onFailure(error: HttpException, msg: String) {
                stopProcess()
                showCustomToast("操作失败")
            }

        })
    }





}
