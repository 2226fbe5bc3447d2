/*
 * Renders a read-only preview of an activity before it is published, built from three intent
 * extras: the Activity object (act), the cover image bytes (coverpic) and the body text (content).
 * onCreate reads them, then initViews binds the widgets and showDetailInfo fills them in. Without
 * an act extra the screen shows a toast and closes. The author's name, portrait and college come
 * from the signed-in user, and the posting time is the current time. Body text containing
 * attachment markers is split into text and image segments for the picture-and-text view.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.PictureAndTextEditorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ActPreviewActivity extends NormalActivity {
    private CircleImageView authorPortrait;
    private TextView authorName;
    private TextView authorComefrom;
    private TextView authorTime;

    private Activity actEntity;//前台传过来的
    private ImageView iv_cover;
    private TextView tv_title;
    private TextView tv_type;
    private ImageView iv_status;
    private TextView tv_enrollend;
    private TextView tv_actTime;
    private TextView tv_place;
    private TextView tv_personnum;
    private TextView tv_enrollnum;
    private TextView tv_cost;
    private TextView tv_contact_tel;
    private LinearLayout ll_contact_tel;
    private LinearLayout ll_enroll_end_time;
    private LinearLayout sign_btn;
    private LinearLayout vote_btn;
    private PictureAndTextEditorView contentEditText;
    private List<String> contentlist=new ArrayList<String>();
    /**
     * Raw bytes of the cover image; decoded once in showDetailInfo and skipped when null or empty.
     */
    private byte[] bis;
    /**
     * Body text with ☆ attachment markers; it is rewritten in place while being parsed.
     */
    private String contentString="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_preview);
        // The Activity comes in as a Serializable extra; a null result takes the error branch
        // below.
        actEntity = (Activity) getIntent().getSerializableExtra("act");
        bis = getIntent().getByteArrayExtra("coverpic");
        contentString= getIntent().getStringExtra("content");
        if (actEntity != null && !"".equals(actEntity)) {
            initViews();
            showDetailInfo(actEntity);
        } else {
            showCustomToast("参数传递错误");
            finish();
        }

    }

    private void initViews() {
        iv_cover = (ImageView) findViewById(R.id.cover_top);
        tv_title = (TextView) findViewById(R.id.tv_act_detail_title);
        tv_type = (TextView) findViewById(R.id.act_type);
        iv_status = (ImageView) findViewById(R.id.act_status);
        authorPortrait = (CircleImageView) findViewById(R.id.act_author_portrait);
        authorName = (TextView) findViewById(R.id.act_author_nickname);
        authorComefrom= (TextView) findViewById(R.id.author_come_from);
        authorTime = (TextView) findViewById(R.id.author_time);
        tv_enrollend = (TextView) findViewById(R.id.tv_enroll_end);
        tv_actTime = (TextView) findViewById(R.id.tv_act_datetime);
        tv_place = (TextView) findViewById(R.id.tv_act_place);
        tv_personnum = (TextView) findViewById(R.id.tv_act_personnum);
        tv_enrollnum = (TextView) findViewById(R.id.tv_act_enrollnum);
        tv_cost = (TextView) findViewById(R.id.tv_act_cost);
        tv_contact_tel = (TextView) findViewById(R.id.tv_act_contact_tel);
        ll_contact_tel = (LinearLayout) findViewById(R.id.ll_contact_tel);
        ll_enroll_end_time = (LinearLayout) findViewById(R.id.ll_enroll_end_time);
        sign_btn = (LinearLayout) findViewById(R.id.act_sign_btn);
        vote_btn = (LinearLayout) findViewById(R.id.act_vote_btn);
        contentEditText = (PictureAndTextEditorView) findViewById(R.id.content_edit_text);
    }

    private void showDetailInfo(Activity act) {
        // Bytes that cannot be decoded give a null bitmap and leave the default cover.
        if (bis!=null&&bis.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            if (bitmap != null) {
                iv_cover.setImageBitmap(null);
                iv_cover.setBackgroundResource(0);
                // Height is width / 2.2, e.g. 1080 px wide gives 490 px.
                iv_cover.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (dm.widthPixels / 2.2)));
                iv_cover.setImageBitmap(bitmap);
            }
        }

        if (act.getTitle() != null) {
            tv_title.setText(act.getTitle());
        } else {
            tv_title.setText("");
        }
        // Fills the type label from the numeric type through transValue.
        transValue(27,tv_type,""+act.getType());
        // 发布者信息
        {
            // When USERINFO is null, the name is cleared and the portrait and college are left
            // untouched.
            User user = AppConstants.USERINFO;
            String nickName=user != null ? user.getNickName() : null;
            if(nickName!=null){
                authorName.setText(nickName);
            }else {
                authorName.setText("");
            }
            if (user != null) {
                if (user.getSmallPortrait() != null && !"".equals(user.getSmallPortrait())) {
                    ImageLoader.getInstance().displayImage(user.getSmallPortrait(), authorPortrait
                            , App.getPortraitImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.head_icon, authorPortrait);
                }

                // The college name is looked up from the user's collegeId and shown as 来自【name】
                // only when it is non-empty.
                String authorCollegeName = SelectCollegeActivity.getCollegeNameById(context,user.getCollegeId());
                if(authorCollegeName!=null && !authorCollegeName.equals("")){
                    authorComefrom.setText("来自【"+authorCollegeName+"】");
                }else {
                    authorComefrom.setText("");
                }
            }
            authorTime.setText(TimeUtils.getTimeString());
        }

        if (act.getDeadline() != null) {
            // Times are cut to their first 16 characters, for example yyyy-MM-dd HH:mm:ss becomes
            // yyyy-MM-dd HH:mm, so each must be at least 16 characters long.
            tv_enrollend.setText(act.getDeadline().substring(0, 16));
            ll_enroll_end_time.setVisibility(View.VISIBLE);
        }else {
            ll_enroll_end_time.setVisibility(View.GONE);
        }

        // Shown only when both ends are set, as start 至 end.
        if (act.getStartTime() != null && act.getEndTime() != null) {
            tv_actTime.setText(act.getStartTime().substring(0, 16) + " 至 " + act.getEndTime().substring(0, 16));
        }

        if (act.getAddress() != null) {
            tv_place.setText(act.getAddress());
        }

        // A limit of 0 means unlimited (不限); otherwise it is shown as N人. A cost of 0 likewise
        // shows 免费.
        if (act.getMemberLimit() == 0) {
            tv_personnum.setText("不限");
        } else {
            tv_personnum.setText(act.getMemberLimit() + "人");
        }
        tv_enrollnum.setText(act.getEnrollmentCount() + "人");

        if (act.getCost() == 0f) {
            tv_cost.setText("免费");
        } else {
            tv_cost.setText(String.valueOf(act.getCost()) + "元");
        }

        if (!TextUtils.isEmpty(act.getPhone())) {
            ll_contact_tel.setVisibility(View.VISIBLE);
            tv_contact_tel.setText(act.getPhone());
        }else {
            ll_contact_tel.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(contentString)) {
            // Attachment markers are only recognised next to a newline ("\n☆" and "☆\n"), so text
            // without one is shown as plain text.
            if (contentString.contains("\n")) {
                // 将☆附件标记转换为▲■分隔符，非图片附件转为普通文本
                if (contentString.contains("☆")) {
                    contentString = contentString.replace("\n☆", "▲■");
                    contentString = contentString.replace("☆\n", "■▲");
                }

                // Worked trace: "text\n☆a.jpg☆\nmore" becomes "text▲■a.jpg■▲more", which splits on
                // ▲ into "text", "■a.jpg■" and "more".
                String[] array = contentString.split("▲");
                String content = "";

                for (String string : array) {
                    // A piece wrapped in ■ on both ends is an attachment name. If FileTypeUtil
                    // reports it as an image it becomes ■☆a.jpg☆■, so the later split on ■ keeps
                    // ☆a.jpg☆ as its own item. Any other name becomes a plain line, such as
                    // "\na.txt\n".
                    if (string.startsWith("■") && string.endsWith("■")) {
                        String str = string.substring(1, string.length() - 1);
                        if (!FileTypeUtil.isImageFileType(str)) {
                            string = "\n" + str + "\n";
                        } else {
                            string = "■☆" + str + "☆■";
                        }
                    }
                    content += string;

                }

                contentlist.clear();
                // "text■☆a.jpg☆■more" splits into "text", "☆a.jpg☆" and "more" for
                // setmContentList. String.split drops trailing empty strings, so a body ending in
                // an image adds no empty item, while one starting with an image gets a leading
                // empty item.
                if (content.length() > 0 && content.contains("■")) {
                    String[] splitArray = content.split("■");

                    for (String s : splitArray) {
                        contentlist.add(s);
                    }
                } else {
                    contentlist.add(content);
                }
                contentEditText.setmContentList(contentlist);

            }else {
                contentEditText.setText(contentString);
            }
        }
    }
}
