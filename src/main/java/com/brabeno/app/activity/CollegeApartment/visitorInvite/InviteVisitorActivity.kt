/*
 * Collects a visitor's details for a student's stay and submits them as an invitation. The stay
 * record comes in through the intent. Fields are typed in or filled from an ID-card photo read by
 * the OCR SDK, and a portrait is picked from the gallery. onCreate starts the OCR token request,
 * which sets hasGotToken, and onClick sends each tap to a picker, the camera or submission.
 * Submission checks the fields, copies them into the shared visitor object and uploads the
 * portrait file, whose path is the photo view's tag. Only a code 200 reply leads to
 * visitor.portrait being set and the JSON record being posted; a second success broadcasts a list
 * update and closes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.visitorInvite

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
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
import com.brabeno.app.R
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.StudentStayInfo
import com.brabeno.app.activity.CollegeApartment.visitorInvite.bean.VisitorSign
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.model.ImageContainer
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.CheckInput
import com.brabeno.app.util.Config
import com.brabeno.app.util.FileUtils
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import io.rong.imkit.utils.BitmapUtil
import java.io.File
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import org.apache.http.entity.StringEntity
import org.json.JSONException
import org.json.JSONObject
import vn.tungdx.mediapicker.MediaOptions
import vn.tungdx.mediapicker.activities.MediaPickerActivity

class InviteVisitorActivity : NormalActivity() {

    /**
     * Set only by the OCR token callback. The ID-card camera button stays refused until it is
     * true, because recognition needs the token.
     */
    var hasGotToken = false
    /**
     * Both URLs are filled from the first image in the upload reply, but only imageUrl is copied
     * into the visitor record.
     */
    var imageUrl = ""
    var largeUrl = ""
    /**
     * The stay record passed in as the "stayInfo" extra. It supplies the header line and the
     * premises id and name sent with the visitor.
     */
    var stayInfo : StudentStayInfo ?= null
    /**
     * One record reused for every submission. Each commit overwrites its fields, and portrait is
     * set only after the photo upload succeeds.
     */
    var visitor = VisitorSign()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.invite_visitor_layout)
        // Must be read before initListener, which formats stayInfo into the header line.
        stayInfo = intent.getSerializableExtra("stayInfo") as StudentStayInfo
        // The token request is asynchronous, so hasGotToken may still be false when the screen
        // first appears.
        initAccessTokenWithAkSk()
        initTitle()
        initListener()
    }

    /**
     * Sets up the shared title bar. Back finishes the screen. The right text opens the invitation
     * records but starts as GONE, so it cannot be tapped while hidden.
     */
    fun initTitle(){
        findViewById<ImageButton>(R.id.left_button)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleTxt)?.text = "访客邀请"
        findViewById<TextView>(R.id.titleTxt)?.setTextColor(Color.WHITE)
        findViewById<ImageButton>(R.id.left_button)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.visibility = View.GONE
        findViewById<TextView>(R.id.right_text)?.setOnClickListener(this)
        findViewById<TextView>(R.id.right_text)?.text = "邀请记录"
        findViewById<TextView>(R.id.right_text)?.setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.right_text)?.textSize = 14f
    }

    fun initListener(){
        findViewById<TextView>(R.id.take_card_btn).setOnClickListener(this)
        //出生日期选择器
        findViewById<TextView>(R.id.et_birthday).setOnClickListener(this)
        findViewById<TextView>(R.id.birthday_right_iv).setOnClickListener(this)
        //性别选择器
        findViewById<TextView>(R.id.tv_sex).setOnClickListener(this)
        // The submitted sex code is read from this tag, not from the text. The "0" default keeps
        // the parseInt at commit numeric even if no sex is ever chosen.
        findViewById<TextView>(R.id.tv_sex).tag = "0"
        findViewById<TextView>(R.id.sex_right_iv).setOnClickListener(this)
        //采集照
        findViewById<ImageView>(R.id.photo_iv).setOnClickListener(this)
        //来访时间
        findViewById<TextView>(R.id.tv_visited_time).setOnClickListener(this)
        findViewById<TextView>(R.id.visited_right_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.commit_tv).setOnClickListener(this)

        findViewById<TextView>(R.id.apply_ino).text = "${stayInfo?.name}  ${stayInfo?.premisesName} ${stayInfo?.roomNum}"

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == null) throw NullPointerException()
        when (v.id) {
            R.id.left_button -> finish()
            R.id.right_text ->{
                startActivity(Intent(this,VisitorListActivity::class.java))
            }
            R.id.et_birthday ,R.id.birthday_right_iv ->{
                showDateSelecterBeforeNow(findViewById<TextView>(R.id.et_birthday))
            }
            R.id.tv_sex ,R.id.sex_right_iv ->{
                // The second array gives the codes "0" and "1" that match the labels shown in the
                // dialog.
                showNoReSelectDialog(arrayOf("男", "女"), arrayOf("0", "1"), findViewById<TextView>(R.id.tv_sex))
            }
            R.id.photo_iv -> {
                //从图库选择采集照
                val options = MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build()
                if (options != null) {
                    // Request code 100 is matched in onActivityResult to read the chosen picture.
                    MediaPickerActivity.open(this, 100, options);
                }
            }
            R.id.tv_visited_time ,R.id.visited_right_iv ->{
                showDateTimeSelecterNormal(findViewById<TextView>(R.id.tv_visited_time))
            }
            R.id.take_card_btn->{
                if (hasGotToken) {
                    val intent = Intent(this, CameraActivity::class.java)
                    // The camera writes its shot to the app's save file. onActivityResult reads
                    // that same path back instead of taking one from the result intent.
                    intent.putExtra("outputFilePath", FileUtils.getSaveFile(application).absolutePath)
                    intent.putExtra("contentType", "IDCardFront")
                    startActivityForResult(intent, 1001)
                } else {
                    showCustomToast("模块初始化未完成，请稍后操作")
                }
            }
            R.id.commit_tv ->{
                //提交验证
                 if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text?.toString())){
                     showCustomToast("姓名不能为空")
                     return
                 }
                 // The tag holds the picked file's path and is set only when the picture decodes,
                 // so an empty tag means no portrait was chosen.
                 if (TextUtils.isEmpty(findViewById<ImageView>(R.id.photo_iv).tag?.toString())){
                     showCustomToast("采集照不能为空")
                     return
                 }
                 if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_relation).text?.toString())){
                     showCustomToast("关系不能为空")
                     return
                 }
                 if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_paper_number).text?.toString())){
                     showCustomToast("身份证不能为空")
                     return
                 }
                // The format check runs only after the emptiness check has passed.
                if (!CheckInput.isIDNumber(findViewById<EditText>(R.id.et_paper_number).text?.toString())){
                    showCustomToast("身份证号格式不正确")
                    return
                }
                 if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_visited_time).text?.toString())){
                     showCustomToast("请选择来访时间")
                     return
                 }
                // Every commit overwrites these fields. cardType and type are always sent as the
                // fixed values 0 and 1.
                visitor.apply {
                    name = findViewById<EditText>(R.id.et_name).text?.toString()
                    birthday = findViewById<TextView>(R.id.et_birthday).text?.toString()
                    sex = Integer.parseInt(findViewById<TextView>(R.id.tv_sex).tag.toString())
                    relation = findViewById<EditText>(R.id.et_relation).text?.toString()
                    department = findViewById<EditText>(R.id.et_company_faculty).text?.toString()
                    cardType = 0
                    cardNo = findViewById<EditText>(R.id.et_paper_number).text?.toString()
                    visitTime = findViewById<TextView>(R.id.tv_visited_time).text?.toString()
                    carry = findViewById<EditText>(R.id.et_package).text?.toString()
                    reason = findViewById<EditText>(R.id.et_visited_reason).text?.toString()
                    // The record's user fields come from USERINFO, while the requests authenticate
                    // with the ids in TOKENINFO.
                    userId = AppConstants.USERINFO.id
                    createUserId = AppConstants.USERINFO.id
                    collegeId = AppConstants.USERINFO.collegeId
                    type = 1
                    premisesId = stayInfo?.premisesId
                    premisesName = stayInfo?.premisesName
                }
                // Starts a two-step chain: uploadVisitorInfo runs only from the success branch of
                // this upload.
                uploadVisitorPhotoFile(File(findViewById<ImageView>(R.id.photo_iv).tag.toString()))
            }
            else -> {
            }
        }
    }

    /**
     * On failure a dialog is shown and hasGotToken stays false, so the camera button keeps showing
     * the not-ready toast.
     */
    private fun initAccessTokenWithAkSk() {// 用明文ak，sk初始化
        OCR.getInstance(this).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                hasGotToken = true
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                SimpleDialog(context, "系统提示",
                        "初始化失败，请返回重试", null)
            }
        }, applicationContext, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY")
    }
    /**
     * 图库选择图片返回，以及拍照操作
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 1001 is the ID-card camera. The returned contentType must be "IDCardFront"
        // before the saved file is recognised.
        if (data != null && requestCode == 1001 && resultCode == RESULT_OK) {
            val contentType = data.getStringExtra("contentType")
            val filePath = FileUtils.getSaveFile(application).absolutePath
            if ("IDCardFront" == contentType) {
               getCardInfo(filePath)
            }
        }else if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            val mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data)
            if (mMediaSelectedList != null){
                try{
                   // The picture is resized to 320 by 480 and round-tripped through base64 only to
                   // show a preview. The file uploaded later is the original path put in the tag.
                   // If any step throws, the tag keeps its previous value.
                   val base64 = BitmapUtil.getBase64FromBitmap(BitmapUtil.getResizedBitmap(context,mMediaSelectedList[0].uriOrigin,320,480))
                    findViewById<ImageView>(R.id.photo_iv).setImageBitmap(BitmapUtil.getBitmapFromBase64(base64))
                    findViewById<ImageView>(R.id.photo_iv).tag = mMediaSelectedList[0].getPathOrigin(context)
                }catch (e:Exception){
                    showCustomToast("解析失败")
                }

            }
        }
    }

    /**
     * Recognises the front side of the card with direction detection. Errors are only logged, so
     * the form fields stay as they were.
     */
    fun getCardInfo(filePath: String){
        val param = IDCardParams()
        param.imageFile = File(filePath)
        // 设置身份证正反面
        param.idCardSide = "front"
        // 设置方向检测
        param.isDetectDirection = true
        OCR.getInstance(context).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                Log.i("SUCCESS",result?.jsonRes)
                showInfo(result!!)
            }
            override fun onError(error:com.baidu.ocr.sdk.exception.OCRError?) {
                Log.i("ERROR",error!!.message)
            }
        })
    }

    /**
     * Overwrites name, birthday, sex and ID number. A missing word becomes an empty string, so
     * fields the OCR missed are cleared rather than kept.
     */
    fun showInfo(result: IDCardResult ){
        findViewById<EditText>(R.id.et_name).setText(result.name?.words ?: "")
        // 识别结果的时间格式
        val sourceSdf = SimpleDateFormat("yyyyMMdd")
        // 要转换的时间格式
        val formatSdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            // For example, "19900215" is parsed as yyyyMMdd and shown as "1990-02-15". An empty or
            // unparseable value throws and the field is blanked.
            findViewById<TextView>(R.id.et_birthday).text = formatSdf.format(sourceSdf.parse(result.birthday?.words ?:""))
        } catch (e: Exception) {
            findViewById<TextView>(R.id.et_birthday).text = ""
        }
        findViewById<TextView>(R.id.tv_sex).text = result.gender?.words ?: ""
        // Only the exact word "女" maps to "1"; anything else, including empty, gives "0". This
        // keeps the tag numeric for the commit's parseInt.
        findViewById<TextView>(R.id.tv_sex).tag = if (result.gender?.words == "女") "1" else "0"
        findViewById<EditText>(R.id.et_paper_number).setText(result.idNumber?.words ?: "")
    }

    override fun onDestroy() {
        // 释放内存资源
        OCR.getInstance(this).release()
        super.onDestroy()
    }

    /**
     * 上传访客采集照
     * @param imageFile
     */
    fun uploadVisitorPhotoFile(imageFile: File){
        // Multipart POST with the file sent under "images" and the token ids as body fields.
        val params = HttpTools.getRequestParams()
        params.addBodyParameter("userId", AppConstants.TOKENINFO.userId)
        params.addBodyParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addBodyParameter("images",imageFile)
        // The progress dialog is closed in the failure callback and in every branch of the success
        // handler.
        showProcess()
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE,
                params, object : RequestCallBack<String>() {
            override fun onStart() {
                setProcessMsg("上传采集照")
            }

            override fun onLoading(total: Long, current: Long, isUploading: Boolean) {
            }

            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                val data = responseInfo.result
                try {
                    val json = JSONObject(data)
                    Log.i("上传访客登记采集照","uploadVisitorPhotoFile->${json.toString()}")
                    // optInt returns 0 when "code" is missing, so such a reply is treated as a
                    // failure and shown as "0 : " plus the message.
                    if (json.optInt("code") == 200) {
                        val jar = json.getJSONArray("result")
                        val images = JSONBuilder.getBuilder().jsonToObjects(jar.toString(), ImageContainer::class.java)
                        // Only the first returned image is used, and its small URL becomes the
                        // visitor's portrait.
                        imageUrl = (images[0] as ImageContainer).small.url
                        largeUrl =  (images[0] as ImageContainer).large.url
                        visitor.portrait = imageUrl
                        // The dialog is closed first because uploadVisitorInfo opens its own with
                        // showProcess.
                        stopProcess()
                        uploadVisitorInfo()
                    }else{
                        stopProcess()
                        showCustomToast(json.optInt("code").toString() + " : " + json.optString("message"))
                    }
                } catch (e: JSONException) {
                    stopProcess()
                    showCustomToast("采集照上传失败")
                    e.printStackTrace()
                }
            }

            override fun onFailure(error: HttpException, msg: String) {
                stopProcess()
                showCustomToast("采集照上传失败,稍后请重试")
            }
        })
    }

    /**
     * 上传访客登记基本信息
     */
    private fun uploadVisitorInfo(){
        // The visitor is sent as a JSON body, and the token, user and college ids go in the query
        // string.
        showProcess()
        val httpUtils = HttpTools.getHttpUtils()
        val params = HttpTools.getRequestParams()
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.tokenId)
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.userId)
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.collegeId)
        params.setHeader("Content-Type", "application/json")
        try {
            // Serialises the whole visitor record, including the portrait URL set by the photo
            // upload, as UTF-8.
            params.setBodyEntity(StringEntity(JSONBuilder.getBuilder().toJson(visitor), "utf-8"))
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_VISITOR_INFO, params, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                Log.d("访客邀请提交接口", "===" + responseInfo.result)
                try {
                    val json = JSONObject(responseInfo.result)
                    // getInt throws when "code" is missing. The catch then closes the dialog
                    // without showing a toast.
                    if (json.getInt("code") == 200) {
                        stopProcess()
                        showCustomToast("提交成功，请等待管理人员审核")
                        // Tells the visitor list screen to reload before this screen closes.
                        sendBroadcast(Intent(VisitorListActivity.UPDATE_VISITORS))
                        finish()
                    }else {
                        stopProcess()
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
}
