/*
 * Screen where a student applies to move out of a college dormitory room. onCreate stores the
 * collegeId, then fires two GET requests: one loads the move-out notice and one loads the
 * applicant's data. When the data parses, refreshUI fills the header, wires click and text
 * listeners, and lists the room items in a checklist where each can be marked good or broken. The
 * state lives in top-level properties, not in the activity, so the adapter, listeners and
 * callbacks all read the same values. On submit, onClick builds a RetreatRoom from the views and
 * that state, asks for confirmation, and upLoadOther POSTs it as JSON, closing the screen when the
 * server answers code 200.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.lidroid.xutils.http.client.HttpRequest
import com.nostra13.universalimageloader.core.ImageLoader
import com.brabeno.app.App
import com.brabeno.app.R
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatApplyVo
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatItem
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatNotice
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatRoom
import com.brabeno.app.activity.NormalActivity
import com.brabeno.app.util.AppConstants
import com.brabeno.app.util.Config
import com.brabeno.app.util.HttpTools
import com.brabeno.app.util.JSONBuilder
import com.brabeno.app.util.TimeUtils
import com.brabeno.app.view.NoScrollListView

import java.io.UnsupportedEncodingException

import org.apache.http.entity.StringEntity
import org.json.JSONException
import org.json.JSONObject

/**
 * These top-level properties belong to the file, not to an activity instance, so a second instance
 * of this screen overwrites the values of the first.
 */
var collegeId: String? = null
var retreatApplyVo: RetreatApplyVo? = null
var lastTime: String? = null
var items: List<RetreatItem>? = null
var retreateNotice: RetreatNotice? = null
/**
 * Stays 0 until the retreat-type text first changes; after that it is 2 for the graduation
 * move-out type and 1 for every other type.
 */
var goWhere: Int = 0

class GraduateRetreatApplyActivity : NormalActivity() {

    /**
     * Adapter over the top-level items list; each row has a good and a broken checkbox that both
     * write to the same item's isGood field.
     */
    inner class DeviceAdapter : BaseAdapter() {

        /**
         * Requires items to be non-null; refreshUI attaches this adapter only when items is not
         * null.
         */
        override fun getCount(): Int = items!!.size

        override fun getItem(position: Int): Any = items!![position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: DeviceAdapter.ViewHolder
            // Recycled rows reuse the ViewHolder kept in the view's tag, so the findViewById
            // lookups run only once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(this@GraduateRetreatApplyActivity.context, R.layout.retreat_item, null)
                holder = ViewHolder(convertView!!)
                convertView.tag = holder
            } else {
                holder = convertView.tag as DeviceAdapter.ViewHolder
            }
            val item = items!![position]
            // The label is the 1-based position joined directly to the name, e.g. position 0 with
            // name "Desk" shows "1Desk".
            holder.sort_tv?.text = (position + 1).toString() + item.name
            // Both boxes are derived from isGood: 0 checks good and 1 checks broken, while any
            // other value leaves both unchecked.
            holder.goodBox?.isChecked = item.isGood == 0
            holder.brokenBox?.isChecked = item.isGood == 1
            // The position goes in the tag because a recycled holder serves different rows; the
            // click listeners read the tag at click time to find the current item.
            holder.goodBox?.tag = position
            holder.brokenBox?.tag = position
            holder.goodBox?.setOnClickListener {
                val index = holder.goodBox?.tag.toString().toInt()
                val item = items!![index]
                // When good ends up unchecked, the item becomes 1 (broken). notifyDataSetChanged
                // rebinds the row, so the broken box flips to match.
                item.isGood = if (holder.goodBox!!.isChecked) 0 else 1
                notifyDataSetChanged()
            }
            holder.brokenBox?.setOnClickListener {
                val index = holder.brokenBox?.tag.toString().toInt()
                val item = items!![index]
                // Mirror of the good box: when broken ends up unchecked, the item becomes 0
                // (good), and the rebind updates the other box.
                item.isGood = if (holder.brokenBox!!.isChecked) 1 else 0
                notifyDataSetChanged()
            }
            return convertView
        }

        /**
         * Caches the three row views so binding does not search the layout again.
         */
        inner class ViewHolder(var itemView: View) {
            var sort_tv: TextView?
            var goodBox: CheckBox?
            var brokenBox: CheckBox?

            init {
                this.sort_tv = itemView.findViewById(R.id.sort_tv) as TextView
                this.goodBox = itemView.findViewById(R.id.good_box) as CheckBox
                this.brokenBox = itemView.findViewById(R.id.broken_box) as CheckBox
            }

        }
    }

    /**
     * collegeId must be set before getNotice and getDetail, because both send it as a query
     * parameter. The two requests run concurrently, so the notice may arrive before or after the
     * detail.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.graduate_retreat_apply_layout)
        collegeId = intent.getStringExtra("collegeId")

        initTitle()
        getNotice()
        getDetail()
    }

    // 标题
    fun initTitle() {
        // The back button and the right-hand text both use this activity as their click listener,
        // so their taps go to onClick.
        val leftBtn = findViewById(R.id.left_button) as ImageButton?
        leftBtn?.visibility = View.VISIBLE
        (findViewById(R.id.titleTxt) as TextView?)?.visibility = View.VISIBLE
        (findViewById(R.id.titleTxt) as TextView?)?.text = "退宿申请"
        (findViewById(R.id.titleTxt) as TextView?)?.setTextColor(Color.WHITE)
        leftBtn?.setOnClickListener(this)

        (findViewById(R.id.right_text) as TextView?)?.visibility = View.VISIBLE
        (findViewById(R.id.right_text) as TextView?)?.setOnClickListener(this)
        (findViewById(R.id.right_text) as TextView?)?.text = "退宿须知"
        (findViewById(R.id.right_text) as TextView?)?.setTextColor(Color.WHITE)
        (findViewById(R.id.right_text) as TextView?)?.textSize = 14f
    }

    /**
     * Runs only from getDetail after a successful parse. It binds the header only when
     * retreatApplyData exists, but it attaches the listeners and the submit handler in every case.
     */
    fun refreshUI() {
        if (retreatApplyVo?.retreatApplyData != null) {
            if (!TextUtils.isEmpty(retreatApplyVo?.retreatApplyData?.imageUrl)) {
                ImageLoader.getInstance().displayImage(retreatApplyVo?.retreatApplyData?.imageUrl, findViewById(R.id.imageView) as ImageView?, App.getPortraitImageLoaderDisplayOpition())
            } else {
                ImageLoader.getInstance().displayImage("drawable://${R.drawable.default_portrait}", findViewById(R.id.imageView) as ImageView?, App.getPortraitImageLoaderDisplayOpition())
            }
            var stuName = ""
            var premisesIdName = ""
            var gradeName = ""
            var typeName = ""
            var roomNum = ""
            var bedNumName = ""

            stuName = retreatApplyVo?.retreatApplyData?.name.toString()
            // Missing fields become empty strings, so the joined text lines below keep their
            // separating spaces even when a value is absent.
            gradeName = if (!TextUtils.isEmpty(retreatApplyVo?.retreatApplyData?.gradeName)) retreatApplyVo?.retreatApplyData?.gradeName.toString() else ""
            typeName = if (!TextUtils.isEmpty(retreatApplyVo?.retreatApplyData?.typeName)) retreatApplyVo?.retreatApplyData?.typeName.toString() else ""
            premisesIdName = if (!TextUtils.isEmpty(retreatApplyVo?.retreatApplyData?.premisesName)) retreatApplyVo?.retreatApplyData?.premisesName.toString() else ""
            roomNum = if (!TextUtils.isEmpty(retreatApplyVo?.retreatApplyData?.roomNum)) retreatApplyVo?.retreatApplyData?.roomNum.toString() else ""
            bedNumName = if (!TextUtils.isEmpty(retreatApplyVo?.retreatApplyData?.bedNum)) retreatApplyVo?.retreatApplyData?.bedNum.toString() else ""
            (findViewById(R.id.stu_Name_tv) as TextView).text = "你好，$stuName" + "同学"
            (findViewById(R.id.time_tv) as TextView).text = "今天是" + TimeUtils.getDateString()
            (findViewById(R.id.in_school_time) as TextView).text = "$gradeName  $typeName"
            (findViewById(R.id.room_info) as TextView).text = "$premisesIdName  $roomNum  $bedNumName"
        }

        if (retreatApplyVo?.retreatConfig != null) {
            lastTime = retreatApplyVo?.retreatConfig?.lastTime
        }

        (findViewById(R.id.leave_school_time) as TextView).setOnClickListener(this)

        (findViewById(R.id.tv_retreat_type) as TextView).setOnClickListener(this)
        (findViewById(R.id.tv_retreat_type) as TextView?)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // The text is compared with the exact graduation label. A match shows the leave-time
            // row and sets goWhere to 2; any other type, e.g. "休学", hides the row and sets goWhere
            // to 1.
            override fun afterTextChanged(editable: Editable?) {
                if (!TextUtils.isEmpty(editable.toString()) && editable.toString() == "毕业退宿") {
                    (findViewById(R.id.leave_time_lay) as LinearLayout).visibility = View.VISIBLE
                    goWhere = 2
                } else {
                    (findViewById(R.id.leave_time_lay) as LinearLayout).visibility = View.GONE
                    goWhere = 1
                }
            }
        })
        // The item list comes from the response; when it is null, no adapter is attached and the
        // checklist stays empty.
        items = retreatApplyVo?.items
        if (items != null) {
            val listView = findViewById(R.id.listView) as NoScrollListView
            listView.adapter = DeviceAdapter()
        }
        (findViewById(R.id.commit_tv) as TextView).setOnClickListener(this)

    }

    /**
     * Every tap is dispatched by view id, and super.onClick runs afterwards. The early returns in
     * the submit branch skip it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> finish()
            R.id.right_text -> {
                // The notice stays null if getNotice failed, returned a non-200 code, or has not
                // answered yet.
                if (retreateNotice != null) {
                    showRetreaeNotice()
                } else {
                    showCustomToast("暂无须知")
                }

            }
            R.id.leave_school_time -> {
                (showNotClearDateTimeSelecterNormal(findViewById(R.id.leave_school_time) as TextView))
            }
            R.id.tv_retreat_type -> {
                // The two arrays are parallel: nine labels and the codes "1" to "9". The submit
                // branch later parses the TextView's tag as an Int, so the tag must hold one of
                // these numeric codes.
                showSelectDialog(arrayOf("访学", "休学", "参军", "退学", "实习", "联培退宿", "毕业退宿", "转专业", "其他"), arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9"), findViewById(R.id.tv_retreat_type) as TextView)
            }
            R.id.commit_tv -> {
                // Submission requires a key-return choice first and then a non-empty retreat type.
                // Each missing choice produces its own toast.
                if ((findViewById(R.id.rb_not_return) as RadioButton).isChecked || (findViewById(R.id.rb_returned) as RadioButton).isChecked) {
                    if (TextUtils.isEmpty((findViewById(R.id.tv_retreat_type) as TextView).text)) {
                        showCustomToast("请选择退宿类型")
                        return
                    } else {
                        var retreateRoom = RetreatRoom()
                        retreateRoom.userId = AppConstants.USERINFO!!.getId()
                        retreateRoom.studentId = retreatApplyVo?.retreatApplyData?.studentId
                        retreateRoom.collegeId = collegeId
                        retreateRoom!!.bedId = retreatApplyVo?.retreatApplyData?.bedId
                        retreateRoom!!.roomId = retreatApplyVo?.retreatApplyData?.roomId
                        retreateRoom.premisesId = retreatApplyVo?.retreatApplyData?.premisesId
                        // The deposit, the penalty deduction and the actual refund are always sent
                        // as 0.0 from this screen.
                        retreateRoom.deposit = 0.0
                        retreateRoom.deduct = 0.0 //违约金
                        retreateRoom.actualRefund = 0.0
                        // Taken from the top-level goWhere, so it is 0 if the retreat-type text
                        // never changed during this process.
                        retreateRoom!!.goWhere = goWhere
                        retreateRoom.goTime = (findViewById(R.id.leave_school_time) as TextView).text.toString()
                        retreateRoom.retreatType = (findViewById(R.id.tv_retreat_type) as TextView).tag.toString().toInt()
                        retreateRoom.remark = (findViewById(R.id.leave_school_desc_edit) as EditText).text.toString()
                        retreateRoom.createUser = AppConstants.USERINFO.id
                        // givebackKey is 0 for a key not returned and 1 for a key returned; if
                        // both buttons read as checked, the later assignment (1) wins.
                        if ((findViewById(R.id.rb_not_return) as RadioButton).isChecked) {
                            retreateRoom.givebackKey = 0
                        }
                        if ((findViewById(R.id.rb_returned) as RadioButton).isChecked) {
                            retreateRoom.givebackKey = 1
                        }
                        // deviceInfoList joins the names of items marked broken, or sends "无" when
                        // none are broken.
                        retreateRoom.itemInfo = deviceInfoList
                        // The dialog has a cancel button and a single other button, "确认", at
                        // position 0. Only that position triggers the upload, using the
                        // RetreatRoom captured here.
                        AlertView("退宿确认", "是否确认提交该申请？", "取消", arrayOf("确认"), null, this@GraduateRetreatApplyActivity, AlertView.Style.Alert, object : OnItemClickListener {
                            override fun onItemClick(o: Any?, position: Int) {
                                //退房
                                if (position == 0) {
                                    upLoadOther(retreateRoom)
                                }

                            }
                        }).show()
                    }
                } else {
                    // Without a key-return choice nothing is sent, and the return also skips
                    // super.onClick.
                    showCustomToast("请选择钥匙是否归还")
                    return
                }
            }
        }
        super.onClick(v)
    }

    /**
     * Names of items marked broken (isGood == 1), each followed by a comma, e.g. "A,B,"; "无" when
     * none are broken or there is no item list.
     */
    val deviceInfoList: String
        get() {
            // Example: items A (isGood 1), B (0) and C (1) produce "A,C,", with a trailing comma
            // after each name.
            var list: StringBuffer = StringBuffer()
            for (item in items ?: emptyList<RetreatItem>()) {
                if (item.isGood != 1) {
                    continue
                }
                list.append(item.name + ",")
            }
            if (TextUtils.isEmpty(list.toString())) {
                return "无"
            } else {
                return list.toString()
            }
        }

    /**
     * Shows the progress indicator and then requests the applicant data. Every callback path
     * reaches stopProcess, whether the response succeeds, fails, returns a non-200 code or is not
     * JSON.
     */
    private fun getDetail() {
        showProcess()
        val requestParams = HttpTools.getRequestParams()
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO!!.getUserId())
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO!!.getTokenId())
        requestParams.addQueryStringParameter("collegeId", collegeId)

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_APPLY_DATA, requestParams, object : RequestCallBack<Any>() {
            override fun onSuccess(responseInfo: ResponseInfo<Any>) {
                try {
                    val s = responseInfo.result.toString()
                    val json = JSONObject(s)
                    // Code 200 means the body holds a RetreatApplyVo to parse and render. Any
                    // other code is shown as "code message", e.g. "401 token expired".
                    if (json != null && json!!.has("code") && json!!.optInt("code") == 200) {
                        retreatApplyVo = JSONBuilder
                                .getBuilder()
                                .jsonToObject(
                                        json!!.optString("body"),
                                        RetreatApplyVo::class.java)
                        if (retreatApplyVo != null) {
                            refreshUI();
                        }
                    } else {
                        showCustomToast(json!!.optInt("code").toString() + " " + json!!.optString("message"))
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
     * Runs without a progress indicator. Network and parse errors are ignored, and only a non-200
     * code shows a toast, so retreateNotice can stay null and the notice button then reports that
     * no notice exists.
     */
    private fun getNotice() {

        val requestParams = HttpTools.getRequestParams()
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO!!.getUserId())
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO!!.getTokenId())
        requestParams.addQueryStringParameter("collegeId", collegeId)

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_APPLY_NOTICE, requestParams, object : RequestCallBack<Any>() {
            override fun onSuccess(responseInfo: ResponseInfo<Any>) {
                try {
                    val s = responseInfo.result.toString()
                    val json = JSONObject(s)
                    if (json != null && json!!.has("code") && json.optInt("code") == 200) {
                        retreateNotice = JSONBuilder
                                .getBuilder()
                                .jsonToObject(
                                        json.optString("body"),
                                        RetreatNotice::class.java)
                    } else {
                        showCustomToast(json.optInt("code").toString() + " " + json.optString("message"))
                    }
                } catch (e: JSONException) {
                }

            }

            override fun onFailure(e: HttpException, s: String) {
            }
        })
    }

    /**
     * Sends the application as a UTF-8 JSON body with a matching Content-Type header, while
     * userId, tokenId and collegeId still go in the query string.
     */
    private fun upLoadOther(retreatRoom: RetreatRoom) {
        val httpUtils = HttpTools.getHttpUtils()
        val requestParams = HttpTools.getRequestParams()
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId())
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId())
        requestParams.addQueryStringParameter("collegeId", collegeId)
        requestParams.setHeader("Content-Type", "application/json")
        try {
            requestParams.setBodyEntity(StringEntity(JSONBuilder.getBuilder().toJson(retreatRoom), "utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        showProcess()
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.POST_APPLY_RETREAT, requestParams,
                object : RequestCallBack<String>() {
                    // The response is checked in tiers: code 200 shows the success toast and
                    // closes the screen; any other code shows it with its message; a body without
                    // a code but with exceptionInfo shows that message in a dialog; anything else
                    // shows a generic data-error toast.
                    override fun onSuccess(responseInfo: ResponseInfo<String>) {
                        try {
                            val json = JSONObject(responseInfo.result)
                            if (json != null) {
                                if (json!!.has("code")) {
                                    if (json!!.getInt("code") == 200) {
                                        showCustomToast("申请提交成功，请等待管理员审核!");
                                        finish()
                                    } else {
                                        showCustomToast(json!!.optInt("code").toString() + " : " + json.optString("message"))
                                    }
                                } else if (json!!.has("exceptionInfo")) {
                                    val jsonObject = json.getJSONObject("exceptionInfo")
                                    SimpleDialog(context, "提示", jsonObject.optString("message"), null)
                                } else {
                                    showCustomToast("数据错误请联系管理员")
                                }

                            }

                        } catch (e: JSONException) {
                            stopProcess()
                            e.printStackTrace()
                        }

                        stopProcess()
                    }

                    // On a network failure the screen stays open with the filled-in form, so the
                    // user can confirm again.
                    override fun onFailure(error: HttpException, msg: String) {
                        showCustomToast("发送失败，稍后请重试")
                        stopProcess()
                    }

                })
    }

    /**
     * Clears the inherited dialog reference, then shows the notice content in a confirm-style
     * dialog titled "退房须知".
     */
    fun showRetreaeNotice() {
        dialog = null
        SimpleSureDialog(context, "退房须知", retreateNotice?.getContent(), null)
    }

}
