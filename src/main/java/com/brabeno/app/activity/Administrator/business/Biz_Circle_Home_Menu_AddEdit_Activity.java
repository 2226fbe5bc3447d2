/*
 * Edit form for one Industry menu entry, opened with an optional "ad" entry and its "position".
 * showUI fills the icon, title and description from that entry. The icon picker (request 130) and
 * the type picker (request 120) update the stored URLs and the type id. Submit checks the icon
 * URL, then the title, then the description. It then writes the form onto the entry, creating one
 * when none was given, and returns it under "industry" with the unchanged "position". These are
 * the keys the list screen reads for request 3005.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class Biz_Circle_Home_Menu_AddEdit_Activity extends NormalActivity {
    private Context mContext;
    private TextView biz_type_setted_Text;
    private CircleImageView biz_icon_image;
    /**
     * ManageTypeId is written to the entry's id on submit; ManageTypeName is only shown in the
     * type field.
     */
    private String ManageTypeName,ManageTypeId;
    /**
     * url decides whether an icon counts as chosen; the small and large URLs are copied onto the
     * entry on submit.
     */
    private String url,title,desc,smallImageUrl,largeImageUrl;
    private EditText bizTitleEdit,bizDesEdit;
    private Industry ad;
    /**
     * Taken from the entry and passed back unchanged, because the form has no control for it; the
     * active switch set on the list therefore survives an edit.
     */
    private int isActive=0;
    private int position=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_home_menu_edit_layout);
        mContext=Biz_Circle_Home_Menu_AddEdit_Activity.this;
         // Null when no "ad" extra is sent; showUI then fills nothing, and validate creates a new
         // Industry.
         ad= (Industry) getIntent().getSerializableExtra("ad");
         position=getIntent().getIntExtra("position",0);
        initTitle();
        initViews();
        showUI();
    }

    private void initTitle() {
        ImageButton backButton = (ImageButton)findViewById(R.id.title_back);
        TextView lefttextTextView=(TextView)findViewById(R.id.title_lefttext);
        TextView titleTextView=(TextView)findViewById(R.id.titleTxt);
        backButton.setVisibility(View.VISIBLE);
        lefttextTextView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setTextSize(18);
        titleTextView.setTextColor(0xffffffff);
        titleTextView.setText("商圈首页菜单配置");
        backButton.setOnClickListener(this);
        lefttextTextView.setOnClickListener(this);
        TextView rightTextView=(TextView)findViewById(R.id.rightText);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setTextSize(18);
        rightTextView.setTextColor(0xffffffff);
        rightTextView.setOnClickListener(this);
    }

    private void initViews() {
        biz_type_setted_Text=(TextView)findViewById(R.id.biz_type_setted);
        biz_type_setted_Text.setOnClickListener(this);
        biz_icon_image=(CircleImageView)findViewById(R.id.biz_icon_image);
        biz_icon_image.setOnClickListener(this);
        bizTitleEdit=(EditText)findViewById(R.id.biz_title_setted);
        bizDesEdit=(EditText)findViewById(R.id.biz_des_setted);

    }
    private void showUI() {
        if(ad!=null) {
            ImageContainer[] imageContainers=ad.getImage();
            if(imageContainers!=null&&imageContainers.length>0){
                    // The small and large URLs are copied only when the entry has at least one
                    // image container.
                    smallImageUrl=ad.getSmallImageUrl();
                    largeImageUrl=ad.getLargeImageUrl();
                    ImageDetail large=imageContainers[0].getLarge();
                    if(large!=null){
                        ImageLoader.getInstance().displayImage(large.getUrl()
                                , biz_icon_image, App.getImageLoaderDisplayOpition());
                        // Setting url here lets an existing icon pass validation without picking a
                        // new one.
                        url =large.getUrl();
                    }
            }
            bizTitleEdit.setText(ad.getName());
            title=ad.getName();
            bizDesEdit.setText(ad.getDescription());
            desc=ad.getDescription();
            isActive=ad.getIsActive();
            // The entry's own industry stays its type until another is picked.
            ManageTypeId=ad.getId();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
                case R.id.rightText:
                    validate();
                break;
            case R.id.biz_type_setted:
                Intent industryintent=new Intent(mContext, ManageTypeActivity.class);
                startActivityForResult(industryintent, 120);
                break;
            case R.id.biz_icon_image:
                Intent selectIconintent=new Intent(Biz_Circle_Home_Menu_AddEdit_Activity.this, SelectBizMenuIconActivity.class);
                startActivityForResult(selectIconintent, 130);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode ==120
                && resultCode == RESULT_OK) {
            // Replaces the id taken from the entry in showUI, so the picked type is what submit
            // writes to the entry.
            ManageTypeId = data.getStringExtra("ManageTypeId");
            ManageTypeName=data.getStringExtra("ManageTypeName");
            biz_type_setted_Text.setText(ManageTypeName);
        }
        /**
         * 菜单配图
         */
        else if (requestCode == 130 && resultCode == RESULT_OK) {
            smallImageUrl=data.getStringExtra("smallImageUrl");
            largeImageUrl=data.getStringExtra("largeImageUrl");
            url =data.getStringExtra("url");
            // The returned URL is displayed only when it is non-empty; the small and large URLs
            // are stored whatever their value.
            if (url !=null&&!"".equals(url)) {
                ImageLoader.getInstance().displayImage(url,  biz_icon_image);

            }
            // Replaces the entry's images with one container whose large and small both point at
            // the picked URL, so the list row, which reads the first container's large URL, shows
            // the new icon.
            if(ad!=null){
                ImageContainer imageContainer=new ImageContainer();
                ImageDetail imageDetail=new ImageDetail();
                imageDetail.setUrl(url);
                imageContainer.setLarge(imageDetail);
                imageContainer.setSmall(imageDetail);
                ad.setLargeImageUrl(largeImageUrl);
                ad.setSmallImageUrl(smallImageUrl);
                ad.setImage(new ImageContainer[]{imageContainer});
                ImageDetail large=imageContainer.getLarge();
                if(large!=null){
                    ImageLoader.getInstance().displayImage(large.getUrl()
                            , biz_icon_image, App.getImageLoaderDisplayOpition());
                    url =large.getUrl();
                }
            }
        }

    }
    /**
     * Checks run in order, and the first failure shows a toast and returns, leaving the screen
     * open with the form unchanged.
     */
    private void validate() {
        if (url == null||"".equals(url)) {
            ToastUtil.showL(mContext, "请选择菜单配图");
            return;
        }
        // Read fresh from the edit boxes, so typed changes replace the values that showUI copied
        // from the entry.
        title = bizTitleEdit.getText().toString();
        desc = bizDesEdit.getText().toString();
        if (title == null||"".equals(title)) {
            ToastUtil.showL(mContext, "请输入菜单标题");
            return;
        }
        if(desc==null||"".equals(desc)){
            ToastUtil.showL(mContext, "请输入菜单推荐语");
            return;
        }
        // Opened without an entry, a new Industry is built from the form alone.
        if(ad==null){
            ad=new Industry();
        }
       ad.setDescription(desc);
        // The picked type is the industry that the entry opens.
        ad.setId(ManageTypeId);
        ad.setIsActive(isActive);
        ad.setLargeImageUrl(largeImageUrl);
        ad.setSmallImageUrl(smallImageUrl);
        ad.setName(title);
        Intent intent=new Intent();
        // The "industry" and "position" keys match what the list screen's onActivityResult reads
        // for request 3005.
        intent.putExtra("industry",ad);
        intent.putExtra("position",position);
        setResult(RESULT_OK,intent);
        finish();
    }
}
