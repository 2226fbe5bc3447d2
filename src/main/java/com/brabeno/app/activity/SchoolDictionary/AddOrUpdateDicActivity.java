/*
 * Lets the user create a school dictionary entry or edit an existing one, then submits it for
 * review. The int extra under TYPE picks the mode. ADD starts from an empty form, UPDATE fills it
 * from a Dictionary and locks the name, and UPDATE_AUTH fills it from a DictionaryAuth review
 * record. On commit, onClick checks the fields and a server duplicate-name lookup, then validate
 * either prepares the photo upload on a background thread or submits directly. mHandler brings the
 * multipart body back to the main thread for upLoadImage. Every path ends in
 * addOrUpdateDicContent, which builds a DictionaryAuth and POSTs it as JSON.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.LocalAndInternetImageAdapter;
import com.brabeno.app.model.ConfigDetail;
import com.brabeno.app.model.Dictionary;
import com.brabeno.app.model.DictionaryAuth;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.SchoolIntroduceImage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/***
 * 添加词条activity
 * 
 */
public class AddOrUpdateDicActivity extends NormalActivity {
    private static final String TAG = "AddOrUpdateDicActivity";
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.tvCollegeName)
    TextView tvCollegeName;
    //选择图片
    @Bind(R.id.vote_add_optionpic_gridview)
    WarpGridView photoGridView;

    @Bind(R.id.etDesc)
    EditText etDesc;
    @Bind(R.id.tvCommit)
    TextView tvCommit;
    @Bind(R.id.rlCommit)
    RelativeLayout rlCommit;

    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.llType)
    LinearLayout llType;
    @Bind(R.id.wordcount)
    TextView wordcount;

    /**
     * Its photos list is the static LocalAndInternetImageAdapter.photos, reached both statically
     * and through mAdapter.photos. An entry without a small image id is a local file that still
     * has to be uploaded; an entry with ids already exists on the server.
     */
    private LocalAndInternetImageAdapter mAdapter;
    /**
     * Enforced twice: in the picker's max count in selectPhoto, and again when picked items are
     * appended in onActivityResult.
     */
    private static final int MAX_PHOTO_NUM = 4;
    /**
     * Photos that carry server ids, both those kept from the loaded entry and those returned by
     * the upload. getMultipartEntity rebuilds this list on each submit.
     */
    private List<SchoolIntroduceImage> uploadedImages = new ArrayList<SchoolIntroduceImage>();
    /**
     * Final image list whose small and large ids are joined into comma-separated strings for the
     * submitted record. It is emptied when no photos are attached.
     */
    private List<SchoolIntroduceImage> allImage = new ArrayList<SchoolIntroduceImage>();
    private static final int REQUEST_OPT_MEDIA = 200;
    /**
     * Added to the picker's max count in selectPhoto. It stays 0 here, so the limit is
     * MAX_PHOTO_NUM minus the photos already shown.
     */
    private int newOptCount = 0;
    /**
     * Snapshot of the photo count, taken in selectPhoto to compute the picker limit.
     */
    private int currentNum = 0;

    /**
     * Mode values read from the TYPE extra. A missing extra gives 0, which matches no branch: init
     * then sets no title, and addOrUpdateDicContent sends nothing.
     */
    public static final int ADD = 1;
    public static final int UPDATE = 2;
    public static final int UPDATE_AUTH = 3;
    private static final int REQUEST_CODE_FOR_TYPE = 101;
    // 页面模式：ADD / UPDATE / UPDATE_AUTH
    private int from = 0;
    // 词条类别
    private String type;

    /**
     * Intent extra key for the mode int. It is separate from the type field, which holds the
     * category key.
     */
    public static final String TYPE = "type";

    /**
     * Set in UPDATE mode. dictionaryToDictionaryAuth takes its college id and the dictionary id of
     * its first history record from it.
     */
    private Dictionary mDictionary;
    /**
     * The record that is finally serialized and POSTed. It is prefilled in UPDATE_AUTH mode,
     * created on demand otherwise, and replaced by the result of getDetailByID.
     */
    private DictionaryAuth mDictionaryAuth;
    /**
     * Id of the entry being edited, taken from the loaded record. It is passed to the
     * duplicate-name check only when it is non-empty, so it is absent in ADD mode.
     */
    private String dictId;

    /**
     * Category returned by SelectTypeActivity. Its key becomes both type and the tvType tag.
     */
    private ConfigDetail configDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_update_dic);
        // Must run before init, because init dereferences the bound views.
        ButterKnife.bind(this);
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any progress indicator that is still showing when the activity comes back to the
        // foreground.
        stopProcess();
    }

    /**
     * Sets up the photo grid, reads the mode and fills the form. It then adds listeners for
     * scrolling inside the description, the live character counter, and duplicate-name checks when
     * a field loses focus.
     */
    private void init() {
        // Type 0 over the static photos list. fillViews, fillViewsWithDictionaryAuth and the
        // picker result all append to this same list, and the upload step reads it.
        mAdapter = LocalAndInternetImageAdapter.getMediaApaterByType(0, MAX_PHOTO_NUM, LocalAndInternetImageAdapter.photos, this);
        photoGridView.setAdapter(mAdapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPhoto(position);
            }
        });

        Intent mIntent = getIntent();
        from = mIntent.getIntExtra(TYPE, 0);
        if (from == ADD) {
            setTitle("添加词条");
            tvCommit.setText("添加");
            // ADD shows the current user's college. The update modes show the college of the
            // loaded record instead.
            tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(this, AppConstants.USERINFO.getCollegeId()));
        } else if (from == UPDATE) {
            setTitle("完善词条");
            tvCommit.setText("保存");
            mDictionary = (Dictionary) mIntent.getSerializableExtra("Dictionary");
            fillViews(mDictionary);
        } else if (from == UPDATE_AUTH) {
            setTitle("完善词条");
            tvCommit.setText("保存");
            mDictionaryAuth = (DictionaryAuth) mIntent.getSerializableExtra("DictionaryAuth");
            fillViewsWithDictionaryAuth();
        }

        etDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // While a finger is down the parent may not intercept, so the multi-line
                // description scrolls itself. On release the parent gets scrolling back. Returning
                // false still lets the EditText handle the event.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        etDesc.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, while the commit check in onClick trims first. For
                // example, 5001 characters show (5001/5000) in red.
                int length = s.toString().length();
                if (length > 5000) {
                    wordcount.setTextColor(Color.RED);
                } else {
                    wordcount.setTextColor(Color.BLACK);
                }
                wordcount.setText("(" + length + "/5000)");
            }
        });

        // Runs the duplicate check when the name loses focus, but only when a name and a category
        // are both set, because the server lookup is filtered by type.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(etName.getText().toString().trim()) && !TextUtils.isEmpty(type)) {
                        checkDicByName(etName.getText().toString().trim());
                    }
                }
            }
        });

        // Repeats the same duplicate check when the description loses focus.
        etDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(etName.getText().toString().trim()) && !TextUtils.isEmpty(type)) {
                        checkDicByName(etName.getText().toString().trim());
                    }
                }
            }
        });
    }

    /**
     * Only a tap at position photos.size(), one past the last photo, opens the multi-select
     * picker. Example: with 1 photo shown, the max count is 0 + 4 - 1 = 3.
     */
    private void selectPhoto(int position) {
        currentNum = LocalAndInternetImageAdapter.photos.size();
        if (position == LocalAndInternetImageAdapter.photos.size()) {

            MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                    .setMaxCount(newOptCount + MAX_PHOTO_NUM - currentNum).build();
            if (options != null) {
                MediaPickerActivity.open(this, REQUEST_OPT_MEDIA, options);
            }

        }
    }

    /**
     * Loads a pending review record into the form. Unlike fillViews, the name stays editable and
     * the text shown is newContent. Each image becomes an entry that carries both server ids, so
     * getMultipartEntity keeps it without uploading it again.
     */
    private void fillViewsWithDictionaryAuth() {
        if (mDictionaryAuth != null) {
            dictId = mDictionaryAuth.getDictionaryId();
            from = UPDATE_AUTH;
            setTitle("完善词条");

            etName.setText(mDictionaryAuth.getName());
            tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(this, mDictionaryAuth.getCollegeId()));

            // The counter starts from the loaded text length. The TextWatcher also runs on the
            // setText call below and writes the same value.
            int length = 0;
            if (!TextUtils.isEmpty(mDictionaryAuth.getNewContent())) {
                length = mDictionaryAuth.getNewContent().length();
            }
            wordcount.setText("(" + length + "/5000)");
            etDesc.setText(mDictionaryAuth.getNewContent());


            tvType.setText(mDictionaryAuth.getTypeName());
            // The tag holds the category key that is submitted, while the text shows its name.
            // prepareDictionaryAuth and dictionaryToDictionaryAuth read the tag.
            tvType.setTag(mDictionaryAuth.getType());
            this.type = mDictionaryAuth.getType();


            List<ImageContainer> images = mDictionaryAuth.getImage();
            if (images != null) {
                for (ImageContainer image : images) {
                    SchoolIntroduceImage schoolIntroduceImage = new SchoolIntroduceImage();
                    schoolIntroduceImage.setImage(image);
                    // Each container needs both a large and a small entry; their ids mark the
                    // image as stored on the server.
                    String largeImageId = image.getLarge().getId();
                    String smallImageId = image.getSmall().getId();
                    schoolIntroduceImage.setLargeImageId(largeImageId);
                    schoolIntroduceImage.setSmallImageId(smallImageId);
                    mAdapter.photos.add(schoolIntroduceImage);

                }
            } else {
                mAdapter.cleanMediaItems();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void fillViews(Dictionary mDictionary) {
        if (mDictionary != null) {
            dictId = mDictionary.getId();
            from = UPDATE;
            setTitle("完善词条");
            etName.setText(mDictionary.getName());
            // Disabled in UPDATE mode, so only the content, category and images can change.
            etName.setEnabled(false);
            tvCollegeName.setText(SelectCollegeActivity.getCollegeNameById(this, mDictionary.getCollegeId()));
            etDesc.setText(mDictionary.getContent());
            int length = 0;
            if (!TextUtils.isEmpty(mDictionary.getContent())) {
                length = mDictionary.getContent().length();
            }
            wordcount.setText("(" + length + "/5000)");

            tvType.setText(mDictionary.getTypeName());
            tvType.setTag(mDictionary.getType());
            this.type = mDictionary.getType();

            List<ImageContainer> images = mDictionary.getImage();
            if (images != null) {
                for (ImageContainer image : images) {
                    SchoolIntroduceImage schoolIntroduceImage = new SchoolIntroduceImage();
                    schoolIntroduceImage.setImage(image);
                    String largeImageId = image.getLarge().getId();
                    String smallImageId = image.getSmall().getId();
                    schoolIntroduceImage.setLargeImageId(largeImageId);
                    schoolIntroduceImage.setSmallImageId(smallImageId);
                    mAdapter.photos.add(schoolIntroduceImage);
                }
            } else {
                mAdapter.cleanMediaItems();
            }
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Handles results from both pickers. Afterwards it re-runs the duplicate check for any result,
     * including cancelled ones, whenever a name and a category are set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPT_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mList = MediaPickerActivity.getMediaItemSelected(data);
            if (mList != null) {
                for (MediaItem item : mList) {
                    // A picked file gets a container whose large and small entries point to the
                    // same local path and carry no ids, which marks it for upload.
                    SchoolIntroduceImage schoolIntroduceImage = new SchoolIntroduceImage();
                    ImageDetail smallImage = new ImageDetail();
                    smallImage.setUrl(item.getPathOrigin(AddOrUpdateDicActivity.this));
                    ImageDetail image4BigImage = new ImageDetail();
                    image4BigImage.setUrl(item.getPathOrigin(AddOrUpdateDicActivity.this));
                    ImageContainer image = new ImageContainer();
                    image.setLarge(image4BigImage);
                    image.setSmall(smallImage);
                    schoolIntroduceImage.setImage(image);

                    // Stops at MAX_PHOTO_NUM with a toast, and the remaining picked items are
                    // dropped. Example: with 3 photos and 2 picked, only the first is kept.
                    if (mAdapter.photos.size() < MAX_PHOTO_NUM) {
                        mAdapter.photos.add(schoolIntroduceImage);
                    } else {
                        showCustomToast("图片最多选择" + MAX_PHOTO_NUM + "个");
                        break;
                    }
                }
            } else {
                Log.e("info", "未选择");
            }
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_FOR_TYPE && resultCode == RESULT_OK){
            this.configDetail = (ConfigDetail) data.getSerializableExtra("ConfigDetail");
            if (this.configDetail != null){
                tvType.setText(configDetail.getValue());
                // The key is stored as a string in both the tag and type, the same form that type
                // takes when read from loaded records.
                tvType.setTag(configDetail.getKey() + "");
                this.type = "" + this.configDetail.getKey();
            }
        }

        if (!TextUtils.isEmpty(etName.getText().toString().trim()) && !TextUtils.isEmpty(type)) {
            checkDicByName(etName.getText().toString().trim());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's photo list is static and so outlives this activity; cleanMediaItems runs
        // on it here.
        mAdapter.cleanMediaItems();
    }

    @Override
    @OnClick({R.id.llType, R.id.rlCommit})
    public void onClick(View view) {
        // Commit runs its checks in order and stops at the first failure: empty name, duplicate
        // name (the check opens its own dialog), missing category, empty description, and a
        // trimmed description over 5000 characters. validate runs only when all of them pass.
        switch (view.getId()) {
            case R.id.llType:
                // The chosen category comes back in onActivityResult under REQUEST_CODE_FOR_TYPE.
                startActivityForResult(new Intent(this, SelectTypeActivity.class).putExtra("title", "请选择类别"), REQUEST_CODE_FOR_TYPE);
                break;

            case R.id.rlCommit:
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    showCustomToast("词条名称不能为空");
                } else if (checkDicByName(etName.getText().toString().trim())) {
                    // 词条已存在，已弹出提示框
                } else if (TextUtils.isEmpty(tvType.getText().toString().trim())) {
                    showCustomToast("请选择类别");
                } else if (TextUtils.isEmpty(etDesc.getText().toString().trim())) {
                    showCustomToast("词义不能为空");
                } else if (!TextUtils.isEmpty(etDesc.getText().toString().trim())
                        && etDesc.getText().toString().trim().length() > 5000) {
                    // Example: a trimmed description of 5012 characters reports 12 characters
                    // over.
                    showCustomToast("词义长度最多5000字哦^_^，您已超出" + (etDesc.getText().toString().trim().length() - 5000) + "字~");
                } else {
                    validate();
                }
                break;
        }
    }

    /**
     * With photos attached, reading and compressing the files happens off the main thread behind a
     * progress indicator. Without photos, allImage is emptied, so the record is sent with empty
     * image-id strings.
     */
    private void validate() {
        if (mAdapter.photos.size() > 0) {
            showProcess();
            Thread barrier = new Thread() {
                @Override
                public void run() {
                    getMultipartEntity();
                }
            };
            barrier.start();
        } else {
            allImage.clear();
            addOrUpdateDicContent();
        }
    }

    @SuppressWarnings("deprecation")
    private void getMultipartEntity() {
        try {

            MultipartEntity multipartEntity = new MultipartEntity();
            uploadedImages.clear();
            for (int i = 0; i < mAdapter.photos.size(); i++) {
                try {
                    SchoolIntroduceImage image = mAdapter.photos.get(i);
                    if (TextUtils.isEmpty(image.getSmallImageId())) {
                        Bitmap photo = BitmapFactory.decodeFile(mAdapter.photos.get(i).getImage().getLarge().getUrl());
                        String imageUrl = mAdapter.photos.get(i).getImage().getLarge().getUrl();
                        // The part's file name is the text after the last slash. Example:
                        // /sdcard/DCIM/a.jpg gives a.jpg.
                        String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());
                        ByteArrayBody body = new ByteArrayBody(FileUtils.getByteArrayFromBitmap(photo), imageName);
                        multipartEntity.addPart("images",
                                body);
                    } else {
                        uploadedImages.add(image);
                    }

                } catch (Exception e) {
                    // A failure on any one photo returns here, so neither an upload nor a
                    // submission follows.
                    e.printStackTrace();
                    showCustomToast("上传图片异常，请稍后再试");
                    return;
                }
            }

            // Equal sizes mean no image part was added, so no upload is needed.
            if (mAdapter.photos.size() == uploadedImages.size()) {
                allImage.clear();
                allImage.addAll(uploadedImages);
                addOrUpdateDicContent();
            } else {
                multipartEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
                multipartEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() == null ? "0" : AppConstants.TOKENINFO.getTokenId()));
                Message message = new Message();
                message.obj = multipartEntity;
                message.what = 100;
                mHandler.sendMessage(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there. Message 100
     * carries the multipart entity to upLoadImage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // Hides the preparation progress; upLoadImage shows its own.
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    /**
     * Picks how the record is built from the mode. ADD and UPDATE_AUTH both use
     * prepareDictionaryAuth, and UPDATE uses dictionaryToDictionaryAuth. All three then POST
     * through addOrUpdateDic. A mode of 0 sends nothing.
     */
    private void addOrUpdateDicContent() {
        if (from == ADD) {
            addDic();
        } else if (from == UPDATE) {
            update();
        } else if (from == UPDATE_AUTH) {
            prepareDictionaryAuth();
            addOrUpdateDic();
        }
    }

    /**
     * Blocking GET via sendSync that reports whether the name blocks submission in this category
     * and the user's college. It returns true only when the code is 200, a body is present,
     * canEdit is false and authId is non-empty; in that case it also opens a dialog offering to
     * view the existing record. A non-200 code, a missing body, a null stream or any exception all
     * return false, so commit continues.
     */
    private boolean checkDicByName(String keyword) {
        boolean isExist = true;
        showProcess();
        setProcessMsg("重名校验中...");
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("name", keyword);
        // Sent only when editing a loaded record, whose id the fill methods stored.
        if (!TextUtils.isEmpty(dictId)){
            params.addQueryStringParameter("dictId", dictId);
        }
        LogForYJP.i(TAG, "checkDicByName-->dictId: " + dictId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        try {
            ResponseStream stream = httpUtils.sendSync(HttpRequest.HttpMethod.GET, Config.CHECK_DIC_BY_NAME, params);

            if (stream != null) {
                String result = stream.readString();
                LogForYJP.i(TAG, "checkDicByName-->onSuccess: " + result);
                JSONObject jsonObject = new JSONObject(result);
                // A non-200 code shows the code and message and still counts as not existing.
                if (200 != jsonObject.optInt("code")) {
                    stopProcess();
                    showCustomToast(
                            jsonObject.optInt("code") + " : "
                                    + jsonObject.optString("message"));
                    isExist = false;
                }else {
                    if (jsonObject.has("body")){
                        JSONObject body = jsonObject.optJSONObject("body");
                        boolean canEdit = body.optBoolean("canEdit");
                        final String authId = body.optString("authId");
                        stopProcess();
                        // okButton, cancelButton and dialog are used only after CustomDialog has
                        // run. The ok button opens the existing record by authId; the cancel
                        // button just closes the dialog.
                        if (!canEdit && !TextUtils.isEmpty(authId)){
                            CustomDialog(context, "提示", "该词条已经存在，是否前往查看？", 0);
                            okButton.setText("前往查看");
                            okButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    getDetailByID(authId);
                                }
                            });
                            cancelButton.setText("留在本页");
                            cancelButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            isExist = true;
                        } else {
                            isExist = false;
                        }

                    } else {
                        isExist = false;
                    }

                }

            } else {
                isExist = false;
            }
        } catch (Exception e) {
            isExist = false;
            e.printStackTrace();
            stopProcess();
        }
        return isExist;
    }



    /**
     * Fetches the review record by id asynchronously and opens DicDetailActivity with it. It also
     * replaces mDictionaryAuth, so a later submit from this screen reuses that record's fields. A
     * non-200 code does nothing visible.
     */
    private void getDetailByID(String postId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("postId", postId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_DIC_DETAIL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                LogForYJP.i(TAG, "根据ID获取词典审核记录信息-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (200 == jsonObject.optInt("code")) {
                        mDictionaryAuth = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), DictionaryAuth.class);

                        startActivity(new Intent(AddOrUpdateDicActivity.this, DicDetailActivity.class)
                                .putExtra("DictionaryAuth", mDictionaryAuth)
                                .putExtra("TYPE", "DictionaryAuth"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                LogForYJP.i(TAG, "根据ID获取词典审核记录信息-->onFailure: " + e + " " + s);
                showCustomToast(e + " " + s);
            }
        });
    }


    /**
     * Fills mDictionaryAuth from the form. A new record gets the current user and college, while
     * an existing one keeps the ids it already has. Image ids are joined with commas and the
     * trailing comma is cut off, so ids s1 and s2 become "s1,s2". No images give empty strings.
     */
    private void prepareDictionaryAuth() {
        if (mDictionaryAuth == null) {
            mDictionaryAuth = new DictionaryAuth();
            mDictionaryAuth.setUserId(AppConstants.USERINFO.getId());
            mDictionaryAuth.setCollegeId(AppConstants.USERINFO.getCollegeId());
        }
        // The category key comes from the tag, not from the displayed text.
        mDictionaryAuth.setType(tvType.getTag().toString());
        mDictionaryAuth.setName(etName.getText().toString().trim());
        // The content is sent untrimmed, while the name is trimmed.
        mDictionaryAuth.setNewContent(etDesc.getText().toString());

        if (allImage != null && allImage.size() > 0) {
            StringBuilder smallImageIds = new StringBuilder();
            StringBuilder largeImageIds = new StringBuilder();
            for (SchoolIntroduceImage image : allImage) {
                smallImageIds.append(image.getSmallImageId()).append(",");
                largeImageIds.append(image.getLargeImageId()).append(",");
            }
            mDictionaryAuth.setSmallImageUrl(smallImageIds.substring(0, smallImageIds.length() - 1));
            mDictionaryAuth.setLargeImageUrl(largeImageIds.substring(0, largeImageIds.length() - 1));
        } else {
            mDictionaryAuth.setSmallImageUrl("");
            mDictionaryAuth.setLargeImageUrl("");
        }
    }

    private void addDic() {
        prepareDictionaryAuth();
        addOrUpdateDic();
    }

    /**
     * UPDATE differs from ADD only in how the record is built before the shared POST.
     */
    private void update() {
        dictionaryToDictionaryAuth();
        addOrUpdateDic();
    }

    /**
     * POSTs mDictionaryAuth as a UTF-8 JSON body, with the token as a query parameter. On code 200
     * it shows a mode-specific toast, sets RESULT_OK, posts a sticky refresh event and finishes.
     * Any other code shows the server message and also finishes. A network failure only shows a
     * toast and leaves the form open.
     */
    private void addOrUpdateDic() {
        final RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mDictionaryAuth), "utf-8"));
            LogForYJP.i(TAG, "创建或完善词典-->上传词典对象: " + JSONBuilder.getBuilder().toJson(mDictionaryAuth));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.CREATE_OREDIT_DICTIONARY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "创建或完善词典-->onSuccess: " + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (200 == jsonObject.optInt("code")) {
                        if (from == UPDATE || from == UPDATE_AUTH) {
                            showCustomToast("完善词典成功，请等待审核！");
                        } else if (from == ADD) {
                            showCustomToast("创建词典成功，请等待审核！");
                        }
                        setResult(RESULT_OK);
                        // Posted as sticky, so a subscriber that registers after this activity has
                        // finished still receives the refresh signal.
                        EventBus.getDefault().postSticky(new String("REFRESH_DIC_DATA"));
                        finish();
                    } else {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showCustomToast(e + " " + s);
                LogForYJP.i(TAG, "创建或完善词典-->onFailure: " + e + " " + s);
            }
        });
    }


    /**
     * Builds the submission for UPDATE mode from mDictionary and the form, so mDictionary must be
     * set. The user is the current one and the college comes from the entry. The dictionary id is
     * taken from the first history record only when the history is non-empty. Image ids are joined
     * in the same way as in prepareDictionaryAuth.
     */
    private void dictionaryToDictionaryAuth() {
        if (mDictionaryAuth == null) {
            mDictionaryAuth = new DictionaryAuth();
        }
        mDictionaryAuth.setUserId(AppConstants.USERINFO.getId());
        mDictionaryAuth.setCollegeId(mDictionary.getCollegeId());
        if (mDictionary.getHistory() != null && mDictionary.getHistory().size() > 0) {
            mDictionaryAuth.setDictionaryId(mDictionary.getHistory().get(0).getDictionaryId());
        }
        mDictionaryAuth.setType(tvType.getTag().toString());
        mDictionaryAuth.setName(etName.getText().toString().trim());
        mDictionaryAuth.setNewContent(etDesc.getText().toString());

        if (allImage != null && allImage.size() > 0) {
            StringBuilder smallImageIds = new StringBuilder();
            StringBuilder largeImageIds = new StringBuilder();
            for (SchoolIntroduceImage image : allImage) {
                smallImageIds.append(image.getSmallImageId()).append(",");
                largeImageIds.append(image.getLargeImageId()).append(",");
            }
            mDictionaryAuth.setSmallImageUrl(smallImageIds.substring(0, smallImageIds.length() - 1));
            mDictionaryAuth.setLargeImageUrl(largeImageIds.substring(0, largeImageIds.length() - 1));
        } else {
            mDictionaryAuth.setSmallImageUrl("");
            mDictionaryAuth.setLargeImageUrl("");
        }
    }

    /**
     * Sends the multipart body to the image endpoint when a connection is available, updating the
     * progress text as it goes. On code 200, each returned container becomes an id-carrying entry
     * appended to uploadedImages, which already holds the kept images. allImage is then replaced
     * by that list and the record is submitted. Non-200 codes and failures only show a toast.
     */
    private void upLoadImage(MultipartEntity multipartEntity) {
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            if (multipartEntity != null) {
                params.setBodyEntity(multipartEntity);
            }
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                    if (isUploading) {
                        // Example: 512 of 2048 bytes sent shows 25%.
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {

                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    LogForYJP.i(TAG, "上传图片-->onSuccess: " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray array = jsonObject.getJSONArray("result");
                            List<ImageContainer> images = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                            // If the returned array is empty, allImage is left unchanged and the
                            // record is still submitted.
                            if (images != null && images.size() > 0) {
                                for (ImageContainer image : images) {
                                    SchoolIntroduceImage schoolIntroduceImage = new SchoolIntroduceImage();
                                    schoolIntroduceImage.setImage(image);
                                    String largeImageId = image.getLarge().getId();
                                    String smallImageId = image.getSmall().getId();
                                    schoolIntroduceImage.setLargeImageId(largeImageId);
                                    schoolIntroduceImage.setSmallImageId(smallImageId);
                                    uploadedImages.add(schoolIntroduceImage);
                                }
                                allImage.clear();
                                allImage.addAll(uploadedImages);
                            }
                            addOrUpdateDicContent();
                        } else {
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    LogForYJP.i(TAG, "onFailure: error-->" + error + "   msg-->" + msg);
                    showCustomToast("图片上传失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }
}
