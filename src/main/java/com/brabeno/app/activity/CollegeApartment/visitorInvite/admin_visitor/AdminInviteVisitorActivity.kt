/*
 * Lets an admin register a visitor, or correct an existing registration, for a college apartment.
 * The VisitorSign passed in the "visitorSign" extra holds the record; a non-empty id means edit
 * mode, and its fields fill the form. The form can also be filled by typing, by ID-card OCR
 * (camera, then recognition into name, birthday, sex and ID number), by a picked photo, and by
 * choosing the interviewee on a search screen. On commit the form is checked and copied into
 * visitorSign. If a new photo was picked, it is uploaded first and its small URL becomes the
 * portrait; then the record is sent by POST (new) or PUT (edit), and on success a broadcast is
 * sent and the screen closes.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite.admin_visitor

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.nostra13.universalimageloader.core.ImageLoader
import com.brabeno.app.R
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseThingSearchActivity
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.CheckInPerson
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorSign
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.model.ImageContainer
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.FileUtils
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder

import io.rong.imkit.utils.BitmapUtil

import java.io.File
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.ArrayList

import kotlinx.android.synthetic.main.admin_invite_visitor_layout.*

import org.apache.http.entity.StringEntity
import org.json.JSONException
import org.json.JSONObject

import vn.tungdx.mediapicker.MediaItem
import vn.tungdx.mediapicker.MediaOptions
import vn.tungdx.mediapicker.activities.MediaPickerActivity

/**
 * Screen state lives in the fields below and in view tags: photo_iv.tag holds the picked photo's
 * file path and tv_sex.tag holds the sex code as a string.
 */
class AdminInviteVisitorActivity : NormalActivity() {
    /**
     * Set to true only by the OCR token callback; the ID-card camera will not open until then.
     */
    var hasGotToken = false
    /**
     * The record being created or edited; form values, interviewee picks and the uploaded portrait
     * URL are all written into it before it is serialized as the request body.
     */
    var visitorSign: VisitorSign? = null
    /**
     * Filled from the upload response; imageUrl (the small image) is also copied into
     * visitorSign.portrait.
     */
    var imageUrl = ""
    var largeUrl = ""

    /**
     * The OCR token request starts before the views are wired, so the camera button can work as
     * soon as the token arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.admin_invite_visitor_layout)
        visitorSign=intent.getSerializableExtra("visitorSign") as VisitorSign
        initAccessTokenWithAkSk()
        initTitle()
        initListener()
        // Edit mode hides by_visitor_lay and fills the form from the record; new mode shows it;
        // top_menu_lay is hidden in both cases.
        if (!TextUtils.isEmpty(visitorSign?.id)) {//编辑
            top_menu_lay.visibility=View.GONE
            by_visitor_lay.visibility=View.GONE
            showUI()
        } else {
            top_menu_lay.visibility=View.GONE//直接隐藏
            by_visitor_lay.visibility=View.VISIBLE
        }
    }

    /**
     * Sets up the shared title bar; the right-hand text is given a label and a listener but is
     * left hidden.
     */
    fun initTitle() {
        findViewById<ImageButton>(R.id.left_button)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.text = "到访登记"
        findViewById<TextView>(R.id.titleTxt)?.setTextColor(Color.WHITE)
        findViewById<ImageButton>(R.id.left_button)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.visibility = View.GONE
        findViewById<TextView>(R.id.right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.text = "邀请记录"
        findViewById<TextView>(R.id.right_text)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text)?.textSize=14f
    }

    fun initListener() {
        take_card_btn.setOnClickListener(this)
        et_birthday.setOnClickListener(this)
        birthday_right_iv.setOnClickListener(this)
        tv_sex.setOnClickListener(this)
        // Default sex code "0" so that commit can always turn the tag into an Int, even if no sex
        // is ever chosen.
        tv_sex.tag="0"
        sex_right_iv.setOnClickListener(this)
        photo_iv.setOnClickListener(this)
        tv_visited_time.setOnClickListener(this)
        visited_right_iv.setOnClickListener(this)
        commit_tv.setOnClickListener(this)
        tv_name2.setOnClickListener(this)
        name2_right_iv.setOnClickListener(this)
        pick_face_member.setOnClickListener(this)
        face_member_search.setOnClickListener(this)
    }

    /**
     * Copies the record into the form for edit mode; the photo is shown from the portrait URL,
     * while photo_iv.tag stays empty until a new photo is picked.
     */
    fun showUI() {
        et_name.setText(visitorSign?.name)
        et_birthday.text=visitorSign?.birthday
        // Any sex value other than 0 is shown as 女 with tag "1", so the tag always matches the
        // shown text.
        if (visitorSign?.sex==0){
            tv_sex.text="男"
            tv_sex.tag="0"
        }else{
            tv_sex.text="女"
            tv_sex.tag="1"
        }

        ImageLoader.getInstance().displayImage(visitorSign?.portrait, photo_iv)
        et_relation.setText(visitorSign?.relation)
        et_company_faculty.setText(visitorSign?.department)
        et_paper_number.setText(visitorSign?.cardNo)
        tv_visited_time.setText(visitorSign?.visitTime)
        et_package.setText(visitorSign?.carry)
        et_visited_reason.setText(visitorSign?.reason)
        tv_name2.setText(visitorSign?.intervieweeName)
        tv_stuNumber.setText(visitorSign?.studentNo)
        tv_premises.setText(visitorSign?.premisesName)
        tv_room.setText(visitorSign?.room)
        tv_phone.setText(visitorSign?.intervieweePhone)
    }

    /**
     * Routes every click: the camera and pickers start sub-activities whose results arrive in
     * onActivityResult, and commit runs validation and then the upload chain.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.left_button -> finish()
            R.id.take_card_btn -> {//拍照识别
                if (hasGotToken) {
                    val intent = Intent(this@AdminInviteVisitorActivity, CameraActivity::class.java)
                    // The camera writes the photo to the same save file that onActivityResult
                    // later reads, so both sides must keep using FileUtils.getSaveFile.
                    intent.putExtra("outputFilePath",
                            FileUtils.getSaveFile(application).absolutePath)
                    intent.putExtra("contentType", "IDCardFront")
                    startActivityForResult(intent, 1001)
                } else {
                    showCustomToast("模块初始化未完成，请稍后操作")
                }
            }
            R.id.et_birthday, R.id.birthday_right_iv -> {
                showDateSelecterBeforeNow(et_birthday)
            }
            R.id.tv_sex, R.id.sex_right_iv -> {
                // Labels and tags are paired by position, so choosing 女 stores tag "1", which
                // commit later reads as sex 1.
                showNoReSelectDialog(arrayOf("男", "女"), arrayOf("0", "1"), tv_sex)
            }
            R.id.photo_iv -> {//采集照
                // Single selection only, because the result handler reads just the first item.
                val options = MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build()
                options?.let { MediaPickerActivity.open(this@AdminInviteVisitorActivity, 100, it) }
            }
            R.id.visited_right_iv, R.id.tv_visited_time -> {
                showDateTimeSelecterNormal(tv_visited_time)
            }
            // Checks run in order and stop at the first failure, each showing its own toast;
            // nothing is written to visitorSign until all of them pass.
            R.id.commit_tv -> {

                //校验信息

                val name = et_name.text
                if (TextUtils.isEmpty(name?.toString())) {
                    showCustomToast("姓名不能为空")
                    return
                }
                // A new record needs a freshly picked photo; an edit also passes if the record
                // already has a portrait URL.
                if (TextUtils.isEmpty(visitorSign?.id)) {//新增
                    if (TextUtils.isEmpty(photo_iv.tag?.toString())) {
                        showCustomToast("采集照不能为空")
                        return
                    }
                } else {//编辑
                    if (TextUtils.isEmpty(visitorSign?.portrait)&&TextUtils.isEmpty(photo_iv.tag?.toString())){
                        showCustomToast("采集照不能为空")
                        return
                    }

                }
                if (TextUtils.isEmpty(et_relation.text?.toString())) {
                    showCustomToast("关系不能为空")
                    return
                }
                if (TextUtils.isEmpty(et_paper_number.text?.toString())) {
                    showCustomToast("身份证不能为空")
                    return
                }
                if (TextUtils.isEmpty(tv_visited_time.text?.toString())) {
                    showCustomToast("请选择来访时间")
                    return
                }
                if (TextUtils.isEmpty(tv_name2.text?.toString())) {
                    showCustomToast("被访人员姓名不能为空")
                    return
                }
                // Visitor fields are copied from the views here, while the interviewee fields were
                // already written to visitorSign when the person was picked.
                visitorSign?.name = et_name.text?.toString()
                visitorSign?.birthday=et_birthday.text?.toString()
                // Reads the sex code from the tag, not the shown text; for example, tag "1" gives
                // sex = 1.
                visitorSign?.sex=tv_sex.tag.toString().toInt()
                visitorSign?.relation = et_relation.text?.toString()
                visitorSign?.department = et_company_faculty.text?.toString()
                // ID type is fixed at 0 for the number typed or scanned into et_paper_number.
                visitorSign?.cardType = 0
                visitorSign?.cardNo = et_paper_number.text?.toString()//身份证
                visitorSign?.visitTime = tv_visited_time.text?.toString()
                visitorSign?.carry = et_package.text?.toString()
                visitorSign?.reason = et_visited_reason.text?.toString()
                visitorSign?.collegeId = AppConstants.USERINFO.collegeId//校园id
                // Only new records get type 3; an edited record keeps the type it arrived with.
                if (TextUtils.isEmpty(visitorSign?.id)) {//新增
                    visitorSign?.type=3
                }

                // A non-empty tag means a new photo was picked, so the upload goes first and its
                // callback starts the POST or PUT; without a new photo the request is sent at
                // once.
                if (!TextUtils.isEmpty(photo_iv.tag?.toString())) {//选了图片，提交之前先上传图片
                    uploadVisitorPhotoFile(File(photo_iv.tag.toString()))
                } else {
                    //编辑没图
                    if (!TextUtils.isEmpty(visitorSign?.id)){
                        updateVisitorInfo()
                    }else{
                        //新增没图
                        uploadVisitorInfo()
                    }
                }
            }

            // Opens the person search in picking mode; the chosen person comes back under request
            // code 1005.
            R.id.tv_name2, R.id.name2_right_iv -> {
                startActivityForResult(Intent(this@AdminInviteVisitorActivity, HouseThingSearchActivity::class.java).putExtra("pick",true),1005)
            }

            else -> {
            }
        }
    }

    /**
     * 以AK/SK方式初始化
     */
    private fun initAccessTokenWithAkSk() {
        // The token result comes back on a callback; on success it sets hasGotToken, and on
        // failure a dialog asks the user to go back and try again.
        OCR.getInstance(this@AdminInviteVisitorActivity).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                // 调用成功，返回AccessToken对象
                hasGotToken = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                SimpleDialog(context, "系统提示", "初始化失败，请返回重试", null)
            }
        }, applicationContext, "YOUR_OCR_API_KEY",
                "YOUR_OCR_SECRET_KEY")
    }

    /**
     * Handles three request codes: 1001 for the ID-card camera, 100 for the photo picker and 1005
     * for the interviewee search.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A camera result is only used when data is present and the result is OK; every other case
        // falls through to the picker and search branches below.
        if (data != null && requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val contentType = data.getStringExtra("contentType")
            // The image path is rebuilt from the save file, not read from the returned intent.
            val filePath = FileUtils.getSaveFile(application).absolutePath
            if ("IDCardFront" == contentType) {
                getCardInfo(filePath)
            }
        } else {
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                val listMediaItem: ArrayList<MediaItem>? = MediaPickerActivity.getMediaItemSelected(data)
                if (listMediaItem != null) {
                    try {
                        // Scales the image to 320×480 for display only; the tag below keeps the
                        // original file path, so the upload sends the original file rather than
                        // this scaled copy.
                        val str = BitmapUtil.getBase64FromBitmap(BitmapUtil.getResizedBitmap(context, listMediaItem[0].uriOrigin, 320, 480))
                        photo_iv.setImageBitmap(BitmapUtil.getBitmapFromBase64(str))
                        photo_iv.tag = listMediaItem[0].getPathOrigin(context)
                    } catch (e: Exception) {
                        showCustomToast("解析失败");
                    }
                }
            }else if (requestCode==1005&&resultCode== Activity.RESULT_OK){
                // Copies the picked person's details into the interviewee fields of visitorSign;
                // intervieweeSex is parsed from the person's sex string.
                var checkInPerson = (if (data != null) data.getSerializableExtra("item") else null) as CheckInPerson
                visitorSign?.intervieweeName=checkInPerson?.name
                visitorSign?.userId=checkInPerson?.userId
                visitorSign?.studentNo=checkInPerson?.studentNo
                visitorSign?.premisesId=checkInPerson?.premisesId
                visitorSign?.premisesName=checkInPerson?.premisesName//楼号
                visitorSign?.room=checkInPerson?.roomNum//房间号或房间名称
                visitorSign?.intervieweePhone=checkInPerson?.phone
                visitorSign?.intervieweeSex = Integer.parseInt(checkInPerson?.sex);

                visitorSign?.facultyName=checkInPerson?.facultyName
                visitorSign?.intervieweePortrait=checkInPerson?.imageUrl
                // Only the interviewee fields are refreshed here, so visitor fields typed or
                // scanned earlier keep their values until commit copies them into visitorSign.
                tv_name2.setText(visitorSign?.intervieweeName)
                tv_stuNumber.setText(visitorSign?.studentNo)
                tv_premises.setText(visitorSign?.premisesName)
                tv_room.setText(visitorSign?.room)
                tv_phone.setText(visitorSign?.intervieweePhone)
            }
        }

    }

    /**
     * 身份证ocr
     */
    fun getCardInfo(filePath: String) {
        // The request reads the front side of the card with direction detection on; a successful
        // result fills the form through showInfo, while an error is only logged and leaves the
        // form as it was.
        val param = IDCardParams()
        param.imageFile = File(filePath)
        // 设置身份证正反面（必填）
        param.setIdCardSide("front")
        param.setDetectDirection(true)
        OCR.getInstance(context).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult) {
                Log.i("SUCCESS", result.jsonRes)
                showInfo(result)
            }

            override fun onError(error: OCRError) {
                Log.i("ERROR", error.message)
            }
        })
    }

    /**
     * Fills the form from recognized card fields; any missing field becomes an empty string.
     */
    fun showInfo(result: IDCardResult) {
        et_name.setText(result?.name?.words ?: "")
        // Converts the card's compact birthday into a dashed date; for example "19900215" becomes
        // "1990-02-15", and text that cannot be parsed clears the field.
        val sdf = SimpleDateFormat("yyyyMMdd")
        val nsdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            et_birthday.setText(nsdf.format(sdf.parse(result?.birthday?.words ?: "")))
        } catch (e: Exception) {
            et_birthday.setText("")
        }

        // The sex tag changes only when the text is exactly 男 or 女; any other text is shown but
        // the previous tag, and so the submitted sex code, stays as it was.
        val gender = result?.gender?.words ?: ""
        tv_sex.setText(gender)
        // 性别标记与识别结果保持一致
        if (gender == "男") {
            tv_sex.tag = "0"
        } else if (gender == "女") {
            tv_sex.tag = "1"
        }
        et_paper_number.setText(result?.idNumber?.words ?: "")
    }

    /**
     * 释放内存资源
     */
    override fun onDestroy() {
        // Releases the OCR instance created for this screen before the activity is torn down.
        OCR.getInstance(this).release()
        super.onDestroy()
    }

    /**
     * 采集照
     */
    fun uploadVisitorPhotoFile(imageFile: File) {
        // Sends a multipart POST with the user and token ids and the image file; the progress
        // message is set once the request starts.
        val params = HttpTools.getRequestParams()
        params.addBodyParameter("userId", AppConstants.TOKENINFO.userId)
        params.addBodyParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addBodyParameter("images", imageFile)
        showProcess()

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, object : RequestCallBack<String>() {

            override fun onStart() {
                setProcessMsg("上传采集照")
            }

            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                val result = responseInfo.result
                try {
                    val json = JSONObject(result)
                    Log.i("上传访客登记采集照", "uploadVisitorPhotoFile->" + json.toString())
                    // Code 200 means success; any other code is shown to the user as "code :
                    // message".
                    if (json.optInt("code") == 200) {
                        val list = JSONBuilder.getBuilder()
                                .jsonToObjects(json.getJSONArray("result")
                                        .toString(), ImageContainer::class.java)
                        // The first returned container gives the URLs; the small one becomes the
                        // record's portrait before the record itself is sent.
                        imageUrl = (list[0] as ImageContainer).small.url
                        largeUrl = (list[0] as ImageContainer).large.url
                        visitorSign?.portrait=imageUrl
                        // The progress indicator is stopped here because the next request shows
                        // its own.
                        stopProcess()
                        if (!TextUtils.isEmpty(visitorSign?.id)){//编辑
                            updateVisitorInfo()
                        }else {
                            uploadVisitorInfo()
                        }
                    } else {
                        stopProcess()
                        showCustomToast(json.optInt("code").toString() + " : " + json.optString("message"))
                    }
                } catch (ex: JSONException) {
                    stopProcess()
                    showCustomToast("采集照上传失败")
                    ex.printStackTrace()
                }

            }

            override fun onLoading(total: Long, current: Long, isUploading: Boolean) {

            }

            // A network failure stops the chain, so the record is not sent and the user can commit
            // again.
            override fun onFailure(error: HttpException, msg: String) {
                stopProcess()
                showCustomToast("采集照上传失败,稍后请重试")
            }
        })
    }

    /**
     * 访客登记
     */
    private fun uploadVisitorInfo() {
        // Creates a new record: the token, user and college ids go in the query string and the
        // whole visitorSign goes in the body as UTF-8 JSON.
        showProcess()
        val utils = HttpTools.getHttpUtils()
        val requestParams = HttpTools.getRequestParams()
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        requestParams.addQueryStringParameter("collegeId", AppConstants.USERINFO.collegeId)
        requestParams.setHeader("Content-Type", "application/json")
        try {
            requestParams.setBodyEntity(StringEntity(JSONBuilder.getBuilder().toJson(visitorSign), "utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        utils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_VISITOR_INFO, requestParams, object : RequestCallBack<String>() {

            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                Log.d("访客邀请提交接口", "===" + responseInfo.result)
                try {
                    val obj = JSONObject(responseInfo.result)
                    // On code 200, a broadcast with the visitor-list update action is sent before
                    // the screen closes, so receivers registered for that action can refresh.
                    if (obj.getInt("code") == 200) {
                        stopProcess()
                        showCustomToast("提交成功")
                        sendBroadcast(Intent(AdminVisitorListActivity.UPDATE_ADMIN_VISITORS))
                        finish()
                    } else {
                        stopProcess()
                        showCustomToast(obj.optInt("code").toString() + " : " + obj.optString("message"))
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
     * 访客信息编辑
     */
    private fun updateVisitorInfo() {
        // Same query parameters and JSON body as uploadVisitorInfo, but sent as a PUT to the
        // update address for a record that already has an id.
        showProcess()
        val utils = HttpTools.getHttpUtils()
        val requestParams = HttpTools.getRequestParams()
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        requestParams.addQueryStringParameter("collegeId", AppConstants.USERINFO.collegeId)
        requestParams.setHeader("Content-Type", "application/json")
        try {
            requestParams.setBodyEntity(StringEntity(JSONBuilder.getBuilder().toJson(visitorSign), "utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        utils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_VISITOR_INFO, requestParams, object : RequestCallBack<String>() {

            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                Log.d("访客邀请提交接口", "===" + responseInfo.result)
                try {
                    val obj = JSONObject(responseInfo.result)
                    // Success sends the same list-update broadcast as a new registration does,
                    // then closes the screen.
                    if (obj.getInt("code") == 200) {
                        stopProcess()
                        showCustomToast("信息更正成功")
                        sendBroadcast(Intent(AdminVisitorListActivity.UPDATE_ADMIN_VISITORS))
                        finish()
                    } else {
                        stopProcess()
                        showCustomToast(obj.optInt("code").toString() + " : " + obj.optString("message"))
                    }
                } catch (e: JSONException) {
                    stopProcess()
                    e.printStackTrace()
                }

            }

            // On failure the screen stays open with the edited values kept in visitorSign, so
            // commit can be tried again.
            override fun onFailure(error: HttpException, msg: String) {
                stopProcess()
                showCustomToast("信息更正失败")
            }
        })

    }
}
