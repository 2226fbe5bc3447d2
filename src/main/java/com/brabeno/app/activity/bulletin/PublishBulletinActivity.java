/*
 * Collects a college notice and its pictures, then hands both to the preview screen. Pictures live
 * in the grid adapter's list; tapping the cell just past the last picture opens the media picker
 * for the remaining slots, and the picked items come back through onActivityResult. Tapping the
 * type row opens a chooser whose key and name land in mType and mTypeName. Preview and publish
 * take one path: judgeValues must pass, then preview builds the CollegeNotice, copies the pictures
 * into the static lists and starts the preview for a result.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.MediaGridAdapterCanSetTips;
import com.brabeno.app.model.CollegeNotice;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.CustomMediaItem;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Form for a new college notice: type, title, content, "on top" and up to twelve pictures with
 * descriptions. Preview and publish both open BulletinPreViewActivity, which uploads the pictures
 * and sends the notice; when it reports RESULT_OK this screen closes with RESULT_OK too.
 */
public class PublishBulletinActivity extends NormalActivity {

    /**
     * Hand-off to BulletinPreViewActivity: the chosen pictures and their descriptions, by index.
     * Filled just before the preview opens.
     */
    public static List<MediaItem> selectedPictures = new ArrayList<>();
    /**
     * Both lists are replaced with new instances on each preview, so anything holding an older
     * list keeps the earlier pictures.
     */
    public static List<String> selectedPictureDescs = new ArrayList<>();

    /**
     * Twelve pictures at most; the picker's limit and the check in onActivityResult both derive
     * from this value.
     */
    private static final int MAX_PHOTO_NUM = 12;
    /**
     * The three request codes only need to differ from each other, since onActivityResult
     * dispatches on them.
     */
    private static final int REQUEST_MEDIA = 100;
    private static final int REQUESTCODE_SELECT_BULLETIN_TYPE = 101;
    private static final int REQUESTCODE_PREVIEW_BULLETIN = 102;

    private EditText et_title;
    private EditText et_content;
    private TextView tv_wordCount;
    private TextView tvType;
    private MediaGridAdapterCanSetTips adapter;
    /**
     * Handed to the adapter at construction; later code reads and replaces pictures through
     * adapter.getPhotos and setPhotos rather than through this field.
     */
    private List<CustomMediaItem> mImageList = new ArrayList<>();

    /** -1 until a type is picked; preview and publish are refused while it is -1. */
    private int mType = -1;
    /**
     * Name of the picked type, shown in tvType and sent with the notice; null until a type is
     * picked.
     */
    private String mTypeName;
    /** Sent as ifTop: 1 when the toggle is on. */
    private int isTop = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_update);
        // Keeps the soft keyboard closed when the form opens, although the title and content
        // fields are editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        TextView tv_collegename = (TextView) findViewById(R.id.news_add_tv_college);
        // The college name is looked up from the user's college id, so AppConstants.USERINFO must
        // be set before this screen opens.
        tv_collegename.setText(SelectCollegeActivity.getCollegeNameById(this,
                AppConstants.USERINFO.getCollegeId()));
        et_title = (EditText) findViewById(R.id.news_add_et_title);
        et_content = (EditText) findViewById(R.id.news_add_et_content);
        tv_wordCount = (TextView) findViewById(R.id.wordcount);
        tvType = (TextView) findViewById(R.id.tvType);

        WarpGridView photoGridView = (WarpGridView) findViewById(R.id.news_add_photo_gridview);
        // The adapter gets the picture list and the twelve-picture limit, and uses the tips
        // layouts and display metrics for the picture descriptions.
        adapter = new MediaGridAdapterCanSetTips(this, mImageList, MAX_PHOTO_NUM);
        adapter.setTipsLayout((LinearLayout) findViewById(R.id.news_add_phototips_block),
                (LinearLayout) findViewById(R.id.news_add_phototips_lay), dm);
        photoGridView.setAdapter(adapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the last photo is the "add" button; the picker gets the free slots.
                int currentNum = adapter.getPhotos().size();
                // Example: with 3 photos the add cell is position 3 and the picker may return up
                // to 9; taps on positions 0 to 2 open nothing here.
                if (position == currentNum) {
                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO_NUM - currentNum).build();
                    MediaPickerActivity.open(PublishBulletinActivity.this, REQUEST_MEDIA, options);
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts Java chars, the same measure judgeValues uses for its 5000 limit; typing
                // past the limit is allowed, and 5003 chars show "(5003/5000)" in red.
                int length = editable.toString().length();
                tv_wordCount.setTextColor(length > 5000 ? Color.RED : Color.BLACK);
                tv_wordCount.setText("(" + length + "/" + 5000 + ")");
            }
        });
        ((ToggleButton) findViewById(R.id.tbAppearAbove)).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only the flag changes here; its value is read when preview builds the
                        // notice.
                        isTop = isChecked ? 1 : 0;
                    }
                });
        // The type row, preview and publish are all routed through onClick below.
        findViewById(R.id.llType).setOnClickListener(this);
        findViewById(R.id.tvPreView).setOnClickListener(this);
        findViewById(R.id.tvPublish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llType:
                startActivityForResult(new Intent(this, SelectBulletinTypeActivity.class),
                        REQUESTCODE_SELECT_BULLETIN_TYPE);
                break;
            case R.id.tvPreView:
            case R.id.tvPublish:
                // judgeValues returns true on a problem, so a failed check stops here after its
                // toast.
                if (judgeValues()) return;
                preview();
                break;
            default:
                break;
        }
    }

    private void preview() {
        CollegeNotice notice = new CollegeNotice();
        notice.setCollegeId(AppConstants.USERINFO.getCollegeId());
        // The title is trimmed and the content is not, matching how judgeValues checks them.
        notice.setTitle(et_title.getText().toString().trim());
        notice.setType(mType);
        notice.setTypeName(mTypeName);
        notice.setContent(et_content.getText().toString());
        notice.setUserId(AppConstants.USERINFO.getId());
        notice.setIfTop(isTop);
        // Fresh lists each time, so pictures from an earlier preview are not carried over; the two
        // lists are filled in step, keeping picture i beside description i.
        selectedPictures = new ArrayList<>();
        selectedPictureDescs = new ArrayList<>();
        for (CustomMediaItem item : adapter.getPhotos()) {
            selectedPictures.add(item.getMediaItem());
            selectedPictureDescs.add(item.getDesc());
        }
        // The notice goes as an Intent extra, while the pictures and descriptions reach the
        // preview through the static lists.
        startActivityForResult(new Intent(this, BulletinPreViewActivity.class)
                .putExtra("CollegeNotice", notice), REQUESTCODE_PREVIEW_BULLETIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, chooser or preview ends here, leaving the form as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_MEDIA) {
            List<MediaItem> mediaItemSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItemSelected != null) {
                List<CustomMediaItem> photos = adapter.getPhotos();
                for (MediaItem mediaItem : mediaItemSelected) {
                    // Example: with 10 photos and 4 picked, two are added, the toast shows on the
                    // third, and the rest are dropped.
                    if (photos.size() < MAX_PHOTO_NUM) {
                        // New pictures start with an empty description.
                        photos.add(new CustomMediaItem(mediaItem, ""));
                    } else {
                        showCustomToast("图片最多选择12个");
                        break;
                    }
                }
                // Hands the grown list back to the adapter so the grid redraws with the new cells.
                adapter.setPhotos(photos);
            }
        } else if (requestCode == REQUESTCODE_SELECT_BULLETIN_TYPE) {
            // A result without the ConfigDetail extra leaves the previously chosen type in place.
            ConfigDetail configDetail = (ConfigDetail) data.getSerializableExtra("ConfigDetail");
            if (configDetail != null) {
                tvType.setText(configDetail.getValue());
                mTypeName = configDetail.getValue();
                // The key replaces the -1 placeholder, which lets judgeValues pass its type check.
                mType = configDetail.getKey();
            }
        } else if (requestCode == REQUESTCODE_PREVIEW_BULLETIN) {
            // Published from the preview.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * True when a value is missing or too long; a toast tells which.
     */
    private boolean judgeValues() {
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString();
        // Checks run in a fixed order and stop at the first failure: type, empty title, title
        // length, empty content, content length.
        if (mType == -1) {
            showCustomToast("请选择类型");
            return true;
        }
        if (TextUtils.isEmpty(title)) {
            showCustomToast("请输入标题");
            return true;
        }
        if (title.length() > 100) {
            // Example: a 103-char title reports 3 chars over.
            showCustomToast("标题长度最多100字哦^_^，您已超出" + (title.length() - 100) + "字~");
            return true;
        }
        // Content is not trimmed, so text made only of spaces passes this check.
        if (TextUtils.isEmpty(content)) {
            showCustomToast("请输入内容");
            return true;
        }
        if (content.length() > 5000) {
            showCustomToast("内容长度最多5000字哦^_^，您已超出" + (content.length() - 5000) + "字~");
            return true;
        }
        return false;
    }
}
