/*
 * Shows one visitor application to an administrator, lets them approve or refuse it, and lets them
 * replace the visitor's photo. onCreate reads the record id and fetches the record with a GET
 * request; the parsed VisitorSign is kept in visitor and rendered by showInfos, which also chooses
 * which action buttons can be clicked from auditResult. Approving or refusing posts the decision,
 * while picking a photo uploads the file, writes the returned small URL into visitor.portrait and
 * sends the whole record back with a PUT request. After each successful write the activity
 * broadcasts the list-refresh action and reloads the detail, and its own receiver for that same
 * action reloads the detail too.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.nostra13.universalimageloader.core.ImageLoader
import com.brabeno.app.R
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorSign
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.model.ImageContainer
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.TimeUtils
import io.rong.imkit.utils.BitmapUtil
import java.io.File
import java.io.Serializable
import java.io.UnsupportedEncodingException
import org.apache.http.entity.StringEntity
import org.json.JSONException
import org.json.JSONObject
import vn.tungdx.mediapicker.MediaOptions
import vn.tungdx.mediapicker.activities.MediaPickerActivity

class AdminVistorApplyDetailActivity : NormalActivity() {
    /**
     * Stays null until the first detail response parses; showInfos, the history intents, the
     * invite screen and the record update all read from it, and each reload replaces it with a new
     * object.
     */
    var visitor: VisitorSign? = null
    /**
     * Record key taken from the launching intent; the detail GET and the audit POST both send it
     * as the "id" query parameter.
     */
    var id = ""
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives the refresh broadcast
     * only while this screen exists, including the broadcasts this screen sends itself.
     */
    internal var receiver = UpdateFaceMemberPhotoReceiver()
    /**
     * Small and large image URLs from the latest successful upload; only imageUrl is copied into
     * visitor.portrait before the record is sent back.
     */
    var imageUrl = ""
    var largeUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admin_visitor_apply_detail_layout)
        // The receiver is registered before the first fetch, so a refresh broadcast can arrive at
        // any point after this and start another detail reload.
        registerReceiver()
        // The launching intent must carry a String "id" extra, because it is stored in a non-null
        // field and sent with every request.
        id = getIntent().getStringExtra("id")
        initTitle()
        getVisitorDetail()
    }

    /**
     * Configures the shared title bar: a visible back button, a fixed title, and a right-hand
     * history text that is fully styled and wired to this listener but left GONE, so it never
     * shows or takes clicks.
     */
    fun initTitle() {
        val leftButton = findViewById<ImageButton>(R.id.left_button)
        leftButton?.setVisibility(View.VISIBLE)
        var textview = findViewById<TextView>(R.id.titleTxt)
        textview?.visibility = View.VISIBLE
        textview = findViewById<TextView>(R.id.titleTxt)
        textview?.text = "来访申请详情"
        textview = findViewById<TextView>(R.id.titleTxt)
        // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white; the right-hand text below uses
        // the same colour.
        textview?.setTextColor(-0x1)
        leftButton?.setOnClickListener(this)


        var rightText = findViewById<TextView>(R.id.right_text)
        rightText?.setVisibility(View.GONE)

        rightText = findViewById<TextView>(R.id.right_text)
        rightText?.setOnClickListener(this)
        rightText = findViewById<TextView>(R.id.right_text)
        rightText?.text = "到访历史"
        rightText = findViewById<TextView>(R.id.right_text)
        rightText?.setTextColor(-0x1)
        rightText = findViewById<TextView>(R.id.right_text)
        rightText?.setTextSize(14f)
    }

    /**
     * Routes every click registered with this activity to its action. Views whose id is not listed
     * here, such as right_text, only reach the super call.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val i = v?.id
        if (i != null) {
            when(i) {
                R.id.left_button ->
                    finish()
                // 访客历史
                R.id.visitor_history ->
                    startActivity(Intent(this, AdminVisitHistoryListActivity::class.java)
                    .putExtra("collegeId", visitor?.collegeId).putExtra("name", visitor?.name).putExtra("cardNo", visitor?.cardNo)
                    .putExtra("premisesName", visitor?.premisesName))
                // 被邀请人历史
                R.id.visitor_history2 ->
                 startActivity(Intent(this, AdminByVisitHistoryListActivity::class.java)
                    .putExtra("collegeId", visitor?.collegeId).putExtra("name", visitor?.intervieweeName).putExtra("studentNo", visitor?.studentNo)
                .putExtra("intervieweeUserId", visitor?.userId).putExtra("premisesName", visitor?.premisesName)
                )
                // 拒绝
                R.id.refuse_tv ->
                    SimpleInputDialog(context, "请输入原由", "请输入拒绝原由", "", object : NormalActivity.OnDialogClick {

                        override fun onClick(str: String) {
                           // The refuse dialog passes the typed reason here, and 2 is the refusal
                           // code, so the POST carries auditResult=2 and that text.
                           auditVisitor(2, str)
                        }

                    }, -1, 200)
                // 通过
                R.id.accept_tv -> SimpleInputDialog(context, "请输入原由", "请输入通过原由", "", object : NormalActivity.OnDialogClick {

                    override fun onClick(str: String) {
                     // The approve dialog sends auditResult=1 together with the reason typed by
                     // the administrator.
                     auditVisitor(1, str)
                    }

                }, -1, 200)
                // 邀请
                R.id.tv_update_btn -> startActivity(Intent(this, AdminInviteVisitorActivity::class.java).putExtra("visitorSign", visitor as Serializable?))
                //拍照
                R.id.photo_iv -> {
                    // Single-photo selection only, so onActivityResult reads just the first
                    // selected item.
                    val options = MediaOptions.Builder().canSelectMultiPhoto(false).build()
                    if (options != null) {
                        // Request code 100 must match the case in onActivityResult, or the picked
                        // photo is never handled.
                        MediaPickerActivity.open(this, 100, options)
                    }
                }
            }
        }
    }

    //接收结果
    override protected fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only the picker's request code with RESULT_OK is handled; a cancelled pick or any
            // other request code leaves the screen unchanged.
            100 -> if (resultCode == Activity.RESULT_OK) {
                var mSelectedItems = MediaPickerActivity.getMediaItemSelected(data)
                if (mSelectedItems != null) {

                    // 缩放选中的图片后显示并上传原图
                    try {
                            // The photo is shrunk to 320 by 480 and round-tripped through Base64
                            // only to show a preview, while the full-size file at the original
                            // path is what gets uploaded.
                            val bitmap = BitmapUtil.getResizedBitmap(
                                context,
                                mSelectedItems[0].uriOrigin, 320, 480
                                )

                            val base64 = BitmapUtil.getBase64FromBitmap(bitmap)
                            findViewById<ImageView>(R.id.photo_iv).setImageBitmap(BitmapUtil.getBitmapFromBase64(base64))
                        // Starts the chain upload → updateVisitorInfo → detail reload; the preview
                        // shown above stays even if the upload later fails.
                        uploadVisitorPhotoFile(File(mSelectedItems[0].getPathOrigin(context)))
                    } catch (e: Exception) {
                        showCustomToast("解析失败")
                    }

                }
            }
        }
    }

    //发送请求
    private fun getVisitorDetail() {
        // The progress dialog opened here is closed on every branch below: success, non-200 code,
        // JSON parse error and network failure.
        showProcess()
        val http = HttpTools.getHttpUtils()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("id", id)
        http.send(HttpRequest.HttpMethod.GET, Config.GET_VISITED_DETAIL, params, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                //成功返回状态验证值：200
                Log.d("来访详情", "===" + responseInfo.result)
                try {
                    val jsonObject = JSONObject(responseInfo.result)
                    // getInt throws if "code" is missing, which lands in the catch below, where
                    // the dialog closes but no message is shown to the user.
                    if (jsonObject.getInt("code") == 200) {
                        stopProcess()
                        // The record is the "body" field deserialised as VisitorSign; if that
                        // gives null, visitor is set to null and the screen keeps showing the
                        // previous values.
                        visitor = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), VisitorSign::class.java)
                        if (visitor != null) {
                            showInfos()
                        }

                    } else {
                        stopProcess()
                        // Non-200 replies are shown as "code : message", for example "500 : some
                        // text"; the other requests in this activity use the same format.
                        showCustomToast(jsonObject.optInt("code").toString() + " : " + jsonObject.optString("message"))
                    }
                } catch (e: JSONException) {
                    stopProcess()
                    e.printStackTrace()
                }

            }

            override fun onFailure(e: HttpException, s: String) {
                stopProcess()
                showCustomToast("提交失败，请稍后重试..")
            }
        })

    }

    /**
     * Writes every field of visitor into the layout and sets click handling for the photo, the
     * audit buttons and both history links. It runs after each successful fetch, so any view it
     * sets must be reset on every branch it covers.
     */
    fun showInfos() {
        // type 1, 2 and 3 each get a fixed label; any other value leaves the label's previous text
        // in place.
        when (visitor?.type) {
            1 -> {
                findViewById<TextView>(R.id.visitor_type).text = "学生邀请"
            }
            2 -> {
                findViewById<TextView>(R.id.visitor_type).text = "二维码扫描"
            }
            3 -> {
                findViewById<TextView>(R.id.visitor_type).text = "管理员录入"
            }
        }
        findViewById<TextView>(R.id.name_tv).text = visitor?.name
        // Only sex == 0 selects the male icon; any other value, or a null field, selects the
        // female icon. The interviewee icon below follows the same rule.
        if (visitor != null && visitor?.sex == 0) {
            findViewById<TextView>(R.id.sex_tv).setBackgroundResource(R.drawable.sexmale)
        } else {
            findViewById<TextView>(R.id.sex_tv).setBackgroundResource(R.drawable.sexfemale)
        }
        // The relation is wrapped in a font tag and parsed with Html.fromHtml so that the TextView
        // shows it in that colour.
        val str = "<font color='#ce3ee4'>" + visitor?.relation + "</font>"
        findViewById<TextView>(R.id.related_tv).text = Html.fromHtml(str)
        findViewById<TextView>(R.id.et_birthday).text = visitor?.birthday
        findViewById<TextView>(R.id.department_tv).text = visitor?.department
        findViewById<TextView>(R.id.tv_card_num).text = visitor?.cardNo
        // The portrait URL is loaded asynchronously, and the view is made clickable so the
        // administrator can replace the photo.
        ImageLoader.getInstance().displayImage(visitor?.portrait, findViewById<ImageView>(R.id.photo_iv))
        findViewById<ImageView>(R.id.photo_iv).setOnClickListener(this)
        // When there is no portrait URL, the bottom label shows only if the photo view has no tag
        // text; when there is a portrait, the label always shows.
        if (TextUtils.isEmpty(visitor?.portrait)) {
            if (!TextUtils.isEmpty(findViewById<ImageView>(R.id.photo_iv).getTag()?.toString())) {
                findViewById<TextView>(R.id.photo_iv_bottom).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.photo_iv_bottom).visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.photo_iv_bottom).visibility = View.VISIBLE
        }


        findViewById<TextView>(R.id.name_tv2).text = visitor?.intervieweeName
        if (visitor != null && visitor?.intervieweeSex == 0) {
            findViewById<TextView>(R.id.sex_tv2).setBackgroundResource(R.drawable.sexmale)
        } else {
            findViewById<TextView>(R.id.sex_tv2).setBackgroundResource(R.drawable.sexfemale)
        }
        findViewById<TextView>(R.id.related_tv2).text = "关系:" + visitor?.relation
        findViewById<TextView>(R.id.premises_room).text = visitor?.premisesName + visitor?.room
        findViewById<TextView>(R.id.tel_tv2).text = hideRealPhoneNum(visitor?.intervieweePhone)
        findViewById<TextView>(R.id.tv_stu_num).text = visitor?.studentNo
        ImageLoader.getInstance().displayImage(visitor?.intervieweePortrait, findViewById<ImageView>(R.id.photo_iv2))
        findViewById<TextView>(R.id.tv_package).text = visitor?.carry
        findViewById<TextView>(R.id.tv_reason).text = visitor?.reason
        findViewById<TextView>(R.id.tv_apply_time).text = visitor?.createTime
        findViewById<TextView>(R.id.tv_come_time).text = visitor?.visitTime
        findViewById<TextView>(R.id.tv_go_time).text = visitor?.leaveTime
        // The duration is computed only when both visit and leave times are present; otherwise
        // tv_time_long keeps its previous text.
        if (!TextUtils.isEmpty(visitor?.visitTime) && !TextUtils.isEmpty(visitor?.leaveTime)) {
            findViewById<TextView>(R.id.tv_time_long).text = TimeUtils.getPassedTimeFromTimeAToTimeB(TimeUtils.getMillSecondsByStringDate(visitor?.visitTime), TimeUtils.getMillSecondsByStringDate(visitor?.leaveTime))
        }

        findViewById<TextView>(R.id.duty_info).text = visitor?.auditName + "  " + visitor?.auditPhone + "  " + visitor?.auditTime + " 记录"

        // auditResult decides the buttons. 0 (pending) shows invite, refuse and approve, all
        // clickable. 1, 2 and 3 hide invite and leave one status label with its click removed. For
        // example, 2 shows refuse_tv relabelled as refused and hides approve. Any other value
        // leaves the buttons as they were.
        when (visitor?.auditResult) {
            0 -> {
                findViewById<TextView>(R.id.tv_update_btn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_update_btn).setOnClickListener(this)
                findViewById<TextView>(R.id.refuse_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.accept_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.refuse_tv).setOnClickListener(this)
                findViewById<TextView>(R.id.accept_tv).setOnClickListener(this)
            }
            // Clearing each listener matters because this method runs again after every reload,
            // and a view kept from the pending state would otherwise still start a new audit.
            1 -> {
                findViewById<TextView>(R.id.tv_update_btn).visibility = View.GONE
                findViewById<TextView>(R.id.tv_update_btn).setOnClickListener(null)
                findViewById<TextView>(R.id.refuse_tv).visibility = View.GONE
                findViewById<TextView>(R.id.accept_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.accept_tv).setText("已通过")
                findViewById<TextView>(R.id.accept_tv).setOnClickListener(null)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_update_btn).visibility = View.GONE
                findViewById<TextView>(R.id.tv_update_btn).setOnClickListener(null)
                findViewById<TextView>(R.id.refuse_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.accept_tv).visibility = View.GONE
                findViewById<TextView>(R.id.refuse_tv).setText("已拒绝")
                findViewById<TextView>(R.id.refuse_tv).setOnClickListener(null)
            }
            3 -> {
                findViewById<TextView>(R.id.tv_update_btn).visibility = View.GONE
                findViewById<TextView>(R.id.tv_update_btn).setOnClickListener(null)
                findViewById<TextView>(R.id.refuse_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.accept_tv).visibility = View.GONE
                findViewById<TextView>(R.id.refuse_tv).setText("已撤销")
                findViewById<TextView>(R.id.refuse_tv).setOnClickListener(null)
            }
        }
        // Both history links are wired on every render, so they open their lists with whatever
        // visitor holds at the time of the click.
        findViewById<TextView>(R.id.visitor_history).setOnClickListener(this)
        findViewById<TextView>(R.id.visitor_history2).setOnClickListener(this)
    }
    /**
     * 审核访客申请：1 通过 2 拒绝
     * @param result 结果
     * @param reason   理由
     */
    //发送请求
    private fun auditVisitor(result:Int, reason: String) {
        showProcess()
        val http = HttpTools.getHttpUtils()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.collegeId)
        params.addQueryStringParameter("id", id)
        // The result is sent as a decimal string, for example "1" for approve and "2" for refuse,
        // along with the current user's collegeId and the record id.
        params.addQueryStringParameter("auditResult", "" + result)
        params.addQueryStringParameter("auditReason", reason)
        http.send(HttpRequest.HttpMethod.POST, Config.AUDIT_VISITOR, params, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                //提交成功返回状态验证值：200
                Log.d("访客审核", "===" + responseInfo.result)
                try {
                    val jsonObject = JSONObject(responseInfo.result)
                    // Success needs code 200 and a JSON true in "body". A missing or false body
                    // falls to the else branch and shows the code and message even when the code
                    // is 200.
                    if (jsonObject.getInt("code") == 200 && jsonObject.optBoolean("body")) {
                        stopProcess()
                        showCustomToast("操作成功")
                        // This tells the list screen to refresh. Because this activity's own
                        // receiver also listens for the action, the detail is fetched both by the
                        // direct call below and by onReceive.
                        sendBroadcast(Intent(AdminVisitorListActivity.UPDATE_ADMIN_VISITORS))
                        getVisitorDetail()
                    } else {
                        stopProcess()
                        showCustomToast(jsonObject.optInt("code").toString() + " : " + jsonObject.optString("message"))
                    }
                } catch (e: JSONException) {
                    stopProcess()
                    e.printStackTrace()
                }

            }

            override fun onFailure(e: HttpException, s: String) {
                stopProcess()
                showCustomToast("操作失败")
            }
        })

    }

    /**
     * 访客身份采集 图片上传
     *
     * @param imageFile
     */
    fun uploadVisitorPhotoFile(imageFile: File) {
        // Sends a multipart POST with the file under "images". On success the first returned
        // image's URLs are stored and the record update begins; every failure path closes the
        // dialog and shows a toast.
        val requestParams = HttpTools.getRequestParams()
        requestParams.addBodyParameter("userId", AppConstants.TOKENINFO.userId)
        requestParams.addBodyParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        requestParams.addBodyParameter("images", imageFile)
        showProcess()
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, requestParams, object : RequestCallBack<String>() {
            override fun onStart() {
                setProcessMsg("上传采集照")
            }

            override fun onLoading(total: Long, current: Long, isUploading: Boolean) {
            }

            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                val info = responseInfo.result
                try {
                    val jsonObject = JSONObject(info)
                    Log.i("上传访客登记采集照", "uploadVisitorPhotoFile->" + jsonObject.toString())
                    if (jsonObject.optInt("code") == 200) {
                        // The server returns its image list under "result", not "body", and only
                        // its first entry is used.
                        val jsonArray = jsonObject.getJSONArray("result")
                        val list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer::class.java)
                        imageUrl = list[0].small.url
                        largeUrl = list[0].large.url
                        if (visitor != null) {
                            // The small URL becomes the portrait. If visitor is still null here,
                            // nothing is updated locally, but updateVisitorInfo still runs.
                            visitor?.portrait = imageUrl
                        }
                        stopProcess()
                        // The dialog is closed before updateVisitorInfo opens it again, so each
                        // request shows its own progress.
                        updateVisitorInfo()
                    } else {
                        stopProcess()
                        showCustomToast(jsonObject.optInt("code").toString() + " : " + jsonObject.optString("message"))
                    }

                } catch (e: JSONException) {
                    stopProcess()
                    showCustomToast("采集照上传失败")
                    e.printStackTrace()
                }

            }

            override fun onFailure(e: HttpException, s: String) {
                stopProcess()
                showCustomToast("采集照上传失败,稍后请重试")
            }
        })


    }


    /**
     * Sends the entire current visitor object as a JSON PUT body, so the photo change is saved
     * along with every other field as it was last loaded.
     */
    private fun updateVisitorInfo() {
        // 提交访客信息
        showProcess()
        val http = HttpTools.getHttpUtils()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.collegeId)
        // The JSON content type must be set, because the body is a raw string entity rather than
        // form parameters.
        params.setHeader("Content-Type", "application/json")
        try {
            // If the encoding exception occurs, the body entity is not set and the PUT is still
            // sent.
            params.setBodyEntity(StringEntity(JSONBuilder.getBuilder().toJson(visitor), "utf-8"))
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }

        http.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_VISITOR_INFO, params, object : RequestCallBack<String>() {


            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                //提交成功返回状态验证值：200
                Log.d("访客邀请提交接口", "===" + responseInfo.result)
                try {
                    val jsonObject = JSONObject(responseInfo.result)
                    // Unlike the audit call, this one treats any code of 200 as success without
                    // checking "body".
                    if (jsonObject.getInt("code") == 200) {
                        stopProcess()
                        showCustomToast("信息更正成功")
                        // As in the audit flow, this broadcast refreshes the list screen and also
                        // triggers this activity's own receiver, on top of the direct reload
                        // below.
                        sendBroadcast(Intent(AdminVisitorListActivity.UPDATE_ADMIN_VISITORS))
                        getVisitorDetail()
                    } else {
                        stopProcess()
                        showCustomToast(jsonObject.optInt("code").toString() + " : " + jsonObject.optString("message"))
                    }
                } catch (e: JSONException) {
                    stopProcess()
                    e.printStackTrace()
                }

            }

            override fun onFailure(e: HttpException, s: String) {
                stopProcess()
                showCustomToast("信息更正失败")
            }
        })
    }


    //注册广播
    private fun registerReceiver() {
        // Listens only for the list-refresh action, which the other screens use as their signal
        // that data has changed.
        val filter = IntentFilter()
        filter.addAction(AdminVisitorListActivity.UPDATE_ADMIN_VISITORS)
        registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        // 解绑广播
        unregisterReceiver(receiver)
        // The receiver is unregistered before super.onDestroy so that no broadcast reaches an
        // activity being torn down.
        super.onDestroy()
    }

    /**
     * Reloads the detail whenever the refresh action arrives, keeping this screen in step with
     * changes made here or in other screens that send the same broadcast.
     */
    internal inner class UpdateFaceMemberPhotoReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action is checked again, even though the filter allows only this action, so any
            // other intent delivered here is ignored.
            if (AdminVisitorListActivity.UPDATE_ADMIN_VISITORS == intent.action) {
                getVisitorDetail()
            }
        }
    }
}
