/*
 * Provides a comment compose bar: a text field with a paged emoji panel, a voice record button,
 * and a photo grid that holds up to eight picked images, together with the network flow that posts
 * the comment. When photos are attached, a send goes from onClick to a background thread that
 * builds a multipart body in getMultipartEntity. mHandler then hands that body back to the view's
 * thread, upLoadImage uploads it and stores the returned image ids in smallIds and largeIds, and
 * upLoadOther posts the comment itself. A text-only send calls upLoadOther directly. upLoadOther
 * picks a request layout by moduleCode and reads configUrl, object, requestParams, feedbackId and
 * replyUserId, so callers set these before the user can send, and the CommentResultListener is
 * called on success. The emoji and option panels are coordinated with SoftKeyboardStateHelper
 * callbacks: a panel asked for while the keyboard is up is shown only after the keyboard reports
 * closed.
 */
package com.brabeno.app.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.CarNoticeComment;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.Lost.Comment_Bean;
import com.brabeno.app.adapter.MediaGridAdapter;
import com.brabeno.app.emoji.EmojiViewPagerAdapter;
import com.brabeno.app.emoji.Emojicon;
import com.brabeno.app.emoji.EmojiconEditText;
import com.brabeno.app.emoji.People;
import com.brabeno.app.emoji.RecordButton;
import com.brabeno.app.emoji.SoftKeyboardStateHelper;
import com.brabeno.app.model.ActivityComment;
import com.brabeno.app.model.CampusViewComment;
import com.brabeno.app.model.Comment;
import com.brabeno.app.model.FangleComment;
import com.brabeno.app.model.FeedbackUserComment;
import com.brabeno.app.model.FleaMarketComment;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.LoveWallComment;
import com.brabeno.app.model.MemorabiliaComment;
import com.brabeno.app.model.VoteComment;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CommentResultListener;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.LogUtil;
import com.brabeno.app.util.SystemUtil;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.viewpage.CirclePageIndicator;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * The context passed in must be an Activity, because init casts it to Activity to read the display
 * metrics and to reach the window's decor view for keyboard tracking. The view registers itself as
 * the click, record-finish, keyboard-state and emoji-click listener, so all of those callbacks
 * land in the methods below.
 */
public class CommentView extends LinearLayout implements View.OnClickListener,
        RecordButton.OnFinishedRecordListener, SoftKeyboardStateHelper.SoftKeyboardStateListener, EmojiViewPagerAdapter.OnClickEmojiListener {

    private ImageView mIvVoiceText;
    private EmojiconEditText mEtText;
    private RecordButton mBtnVoice;
    private ViewPager mViewPager;

    /**
     * Read from the ComposeView styled attribute at index 1; false hides the voice/text toggle
     * button.
     */
    private boolean showVoice = true;
    /**
     * Read from the ComposeView styled attribute at index 0; false hides the more button that
     * opens the photo option panel.
     */
    private boolean showMore = true;

    private Context mContext;
    private View mLyEmoji;
    private ImageView mIvEmoji;
    private ImageView mIvMore;
    private Button mBtnSend;

    /**
     * Request code handed to MediaPickerActivity; the hosting Activity or Fragment receives the
     * result and must pass the picked items to setMediaItems.
     */
    public static final int REQUEST_MEDIA = 100;
    private View mRlBottom;
    private View mLyOpt;
    private SoftKeyboardStateHelper mKeyboardHelper;
    /**
     * Written only by onSoftKeyboardOpened and onSoftKeyboardClosed; the try*Panel methods use it
     * to decide whether to show a panel now or wait for the keyboard to close.
     */
    private boolean mIsKeyboardVisible;
    /**
     * Panel height in pixels that was last applied by caculateEmojiPanelHeight;
     * onSoftKeyboardOpened compares a new keyboard height against it.
     */
    private int mCurrentKeyboardHeigh;
    /**
     * Set by a click on the emoji button before the keyboard is hidden, so that
     * onSoftKeyboardClosed knows to open the emoji panel afterwards; showEmojiPanel clears it
     * again.
     */
    private boolean mNeedShowEmojiOnKeyboardClosed;
    /**
     * Same role as the emoji flag, but for the photo option panel.
     */
    private boolean mNeedShowOptOnKeyboardClosed;

    private Animation mShowMoreAnim, mDismissMoreAnim, mShowAnim, mDismissAnim;
    private EmojiViewPagerAdapter mPagerAdapter;
    private OnComposeOperationDelegate mDelegate;
    /**
     * Chooses the branch in upLoadOther that builds the request; a code with no matching case
     * sends an empty RequestParams.
     */
    private int moduleCode;
    /**
     * The item being commented on; upLoadOther checks its runtime type against the moduleCode
     * branch and copies its parent id into the new comment.
     */
    private Object object;

    private ProgressDialog progressDialog;
    private String configUrl;
    /**
     * Holds the query parameters and headers supplied by the caller, which upLoadOther merges into
     * each comment request; upLoadOther creates a default one when none was set.
     */
    private RequestParams requestParams;
    private String feedbackId;
    /**
     * Id of the user being replied to; it is cleared to "" after a successful post and when Back
     * is pressed with an empty text field.
     */
    private String replyUserId;
    private CommentResultListener listener;
    private Fragment fragment;
    protected DisplayMetrics dm;
    private MediaGridAdapter adapter;
    private WarpGridView gridView;
    /**
     * Comma-joined image ids from the last upload, each followed by a comma, for example "11,12,"
     * for two images; cleared after a successful comment.
     */
    private String smallIds;
    private String largeIds;
    /**
     * Holds the photo count at the most recent grid tap.
     */
    private int currentNum = 0;
    public static final int MAX_PHOTO = 8;
    /**
     * 图片类型
     */
    public static final int MEDIA_TYPE_PHOTO = 0;


    /**
     * Inserts the emoji at the cursor, replacing any selected text. min and max are used because a
     * selection can run backwards: a selection from 7 back to 3 replaces characters 3 to 7. A
     * negative start means there is no cursor, so the emoji is appended instead.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    /**
     * Synthesizes a key-down event (action 0) for the delete key, flagged as coming from the soft
     * keyboard, so the editor removes the character before the cursor exactly as a real backspace
     * press would.
     */
    public static void backspace(EditText editText) {
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(event);
    }

    public CommentView(Context context) {
        // Delegates to the two-argument constructor so that init runs for views created in code as
        // well.
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private CommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private CommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Swaps the more button for the send button. mShowAnim is reset so a replay starts from its
     * first frame, and its start listener makes the send button visible while it animates in.
     */
    private void showSendButton() {
        mIvMore.clearAnimation();
        mIvMore.startAnimation(mDismissMoreAnim);

        mShowAnim.reset();
        mBtnSend.clearAnimation();
        mBtnSend.startAnimation(mShowAnim);
    }

    /**
     * Reverse of showSendButton; the dismiss animation's end listener hides the send button and
     * restores the more button once the animation has finished.
     */
    private void dismissSendButton() {
        mIvMore.clearAnimation();
        mIvMore.startAnimation(mShowMoreAnim);
        mBtnSend.clearAnimation();
        mBtnSend.startAnimation(mDismissAnim);
    }

    /**
     * Order matters here: the layout must be inflated before any findViewById call. mLyOpt and
     * mViewPager must be found before caculateEmojiPanelHeight runs, because that method sets
     * their layout params. mPagerAdapter is still null at that point, so the computed cell height
     * is passed into the adapter's constructor instead of through setEmojiHeight.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Screen metrics are kept in dm so that getMultipartEntity can scale each photo to half
        // the screen width and height.
        dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ComposeView);
        showVoice = a.getBoolean(1, true);
        showMore = a.getBoolean(0, true);
        inflate(context, R.layout.view_compose, this);

        // 动画
        mShowMoreAnim = AnimationUtils.loadAnimation(context, R.anim.chat_show_more_button);
        // Plays on the more button while the send button is being shown.
        mDismissMoreAnim = AnimationUtils.loadAnimation(context, R.anim.chat_show_more_button);

        // The start listener makes the send button visible at the first frame, so it is on screen
        // for the whole show animation.
        mShowAnim = AnimationUtils.loadAnimation(context, R.anim.chat_show_send_button);
        mShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBtnSend.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The dismiss animation hides the send button and restores the more button only in
        // onAnimationEnd, so the button stays visible while it animates out.
        mDismissAnim = AnimationUtils.loadAnimation(context, R.anim.chat_dismiss_send_button);
        mDismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mIvEmoji = (ImageView) findViewById(R.id.iv_emoji);
        mIvEmoji.setOnClickListener(this);

        mEtText = (EmojiconEditText) findViewById(R.id.et_text);
        // The watcher brings up the send button once the field holds non-blank text.
        mEtText.addTextChangedListener(mTextWatcher);
        // touch_flag counts every touch event on the field and is never reset. The login prompt
        // therefore fires once, on the second event, which is normally the finger lifting after
        // the first tap. The listener returns false so the EditText still handles the touch and
        // takes focus.
        mEtText.setOnTouchListener(new OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if (touch_flag == 2 && !checkUserState()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    ToastUtil.showL(mContext, "请登录后再进行评论");
                }
                return false;
            }
        });
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mIvMore.setOnClickListener(this);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        mBtnVoice = (RecordButton) findViewById(R.id.btn_voice);
        mBtnVoice.setRecorderCallback(this);
        mIvVoiceText = (ImageView) findViewById(R.id.iv_voice_text);
        // The voice/text toggle, like the emoji, more and send buttons, is routed through onClick,
        // which checks the login state first.
        mIvVoiceText.setOnClickListener(this);

        if (!showVoice) {
            mIvVoiceText.setVisibility(View.GONE);
        }
        if (!showMore) {
            mIvMore.setVisibility(View.GONE);
        }

        mLyEmoji = findViewById(R.id.ly_emoji);
        mLyOpt = findViewById(R.id.ly_opt);

        mRlBottom = findViewById(R.id.rl_bottom);

        // Watches the decor view of the Activity window so that keyboard open and close events
        // reach onSoftKeyboardOpened and onSoftKeyboardClosed.
        mKeyboardHelper = new SoftKeyboardStateHelper(((Activity) getContext()).getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // The cell height for the emoji grid comes from the panel height, which is derived from
        // the stored keyboard height.
        int height = caculateEmojiPanelHeight();
        Emojicon[] emojicons = People.DATA; // 获取表情数据
        List<List<Emojicon>> values = new ArrayList<List<Emojicon>>();
        // Splits the emoji data into pages of 28 cells. The cell at position 27 of every page
        // holds an empty Emojicon in place of the source entry. For 60 entries, pages close at i =
        // 27 and i = 55. The four entries at i = 56 to 59 are left in an open list, which is
        // padded with 24 empty cells into a third page. If the length is an exact multiple of 28,
        // flag ends true and no extra page is added. An empty array leaves emojiconList null,
        // which produces no pages.
        int column = 28;
        boolean flag = false;
        ArrayList<Emojicon> emojiconList = null;
        for (int i = 0; i < emojicons.length; i++) {
            if (i % column == 0) {
                emojiconList = new ArrayList<Emojicon>();
            }
            // 每页最后一格留空
            if (i % column == 27) {
                Emojicon emojicon = new Emojicon("");
                emojiconList.add(emojicon);
            } else {
                emojiconList.add(emojicons[i]);
            }
            if (i % column == column - 1) {
                values.add(emojiconList);
                flag = true;
            } else {
                flag = false;
            }
        }
        // A final partial page is padded with empty cells so that every page has the same 28-cell
        // layout.
        if (!flag && emojiconList != null) {
            int margin = column - emojiconList.size();
            for (int i = 0; i < margin; i++) {
                emojiconList.add(new Emojicon(""));
            }
            values.add(emojiconList);
        }

        // The adapter gets the pages, the cell height and this view as its click listener, so
        // emoji taps come back through onEmojiClick and onDelete.
        mPagerAdapter = new EmojiViewPagerAdapter(getContext(), values, height, this);
        mViewPager.setAdapter(mPagerAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);

        gridView = (WarpGridView) findViewById(R.id.img_grid);
        // The adapter is built for photos only and capped at MAX_PHOTO; its photos list is the
        // single source that the send path, upload and reset all read from.
        adapter = MediaGridAdapter.getMediaApaterByType(MEDIA_TYPE_PHOTO, MAX_PHOTO, MediaGridAdapter.photos, mContext);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentNum = adapter.photos.size();
                // The cell at position photos.size() is the one after the last photo, which this
                // code treats as the add-photo cell. With 3 photos, positions 0 to 2 are photos
                // and do nothing here, while position 3 opens the picker. The picker lets the user
                // select up to MAX_PHOTO items regardless of how many are already present;
                // setMediaItems enforces the cap when the result comes back.
                if (position == adapter.photos.size()) {

                    MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                            .setMaxCount(MAX_PHOTO).build(); // max photo can select

                    if (options != null) {
                        // When a fragment is set, the picker is opened from it so that the result
                        // is delivered to that fragment's onActivityResult; otherwise the Activity
                        // receives it.
                        if (fragment != null) {
                            MediaPickerActivity.open(fragment, REQUEST_MEDIA, options);
                        } else {
                            MediaPickerActivity.open((Activity) mContext, REQUEST_MEDIA, options);
                        }
                    }

                }
            }
        });

        // One non-cancelable dialog is reused for the loading, image upload and comment posting
        // stages; each stage changes its message.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(false);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void setRequestObject(Object object) {
        this.object = object;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * Setting a reply target also focuses the field and opens the keyboard so that the user can
     * type the reply at once.
     */
    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
        showKeyboard();
    }

    public void setCommentResultListener(CommentResultListener listener) {
        this.listener = listener;
    }


    /**
     * 处理图片为MultipartEntity
     */

    private void getMultipartEntity() {
        // Runs on the worker thread started by onClick. Each photo is decoded at most half the
        // screen size and added as an "images" part named after its file; a photo that throws
        // IOException is skipped, and the rest are still sent. A missing user or token id is sent
        // as "0". The finished entity goes to mHandler with what = 100, which moves the upload
        // back onto the view's thread.
        try {

            MultipartEntity reqEntity = new MultipartEntity();
            for (int i = 0; i < adapter.photos.size(); i++) {

                try {
                    Bitmap bm = BitmapUtil.getResizedBitmap(mContext, adapter.photos.get(i)
                            .getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    String pathOrigin = adapter.photos.get(i).getPathOrigin(mContext);
                    // Keeps only the part after the last slash, for example "/sdcard/DCIM/a.jpg"
                    // gives "a.jpg". With no slash, lastIndexOf returns -1 and the whole path is
                    // used.
                    String fileName = pathOrigin.substring(pathOrigin.lastIndexOf("/") + 1, pathOrigin.length());
                    reqEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bm), fileName)); //接口参数名： images
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String userId = "0";
            if (AppConstants.TOKENINFO.getUserId() != null) {
                userId = AppConstants.TOKENINFO.getUserId();
            }
            String tokenId = "0";
            if (AppConstants.TOKENINFO.getTokenId() != null) {
                tokenId = AppConstants.TOKENINFO.getTokenId();
            }
            reqEntity.addPart("userId", new StringBody(userId));    //接口参数名： userId
            reqEntity.addPart("tokenId", new StringBody(tokenId)); //接口参数名： tokenId

            // mHandler was created with the view, on the view's thread, so posting through it lets
            // the dialog and the network start run there rather than on the worker thread.
            Message message1 = new Message();
            message1.obj = reqEntity;
            message1.what = 100;
            mHandler.sendMessage(message1);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * On what = 100, dismisses the loading dialog shown by onClick and starts the image upload
     * with the multipart entity carried in msg.obj; any other message code is ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    progressDialog.dismiss();
                    upLoadImage((MultipartEntity) msg.obj);
                    break;
                default:
                    break;
            }

        }
    };



    /**
     * Posts the multipart body to Config.UPLOAD_IMAGE. On a response with code 200, the "result"
     * array is parsed into ImageContainer objects. The small and large ids are joined with
     * trailing commas into smallIds and largeIds, and then upLoadOther posts the comment. Any
     * other code shows the server's message and no comment is posted. A JSONException is only
     * printed, after the dialog has already been dismissed.
     */
    private void upLoadImage(MultipartEntity reqEntity) {

        // The buffers are final so the anonymous callback can append to them. They are local, so
        // each upload starts with empty id lists.
        final StringBuffer smallId = new StringBuffer("");
        final StringBuffer largeId = new StringBuffer("");
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.setBodyEntity(reqEntity);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        progressDialog.setMessage("上传图片中");
                        progressDialog.show();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if (isUploading) {
                            // Progress is computed in float before scaling: 512 of 2048 bytes
                            // gives 0.25 × 100, shown as 25%.
                            progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100) + "%");
                        } else {
                            progressDialog.setMessage("图片上传进度: " + (int) ((float) current / total * 100) + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        progressDialog.dismiss();

                        String json = info.result;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");

                            if (code == 200) {
                                String result = jsonObject.getString("result");
                                List<ImageContainer> imageContainers = JSONBuilder.getBuilder().jsonToObjects(result, ImageContainer.class);
                                for (ImageContainer imageContainer : imageContainers) {
                                    smallId.append(imageContainer.getSmall().getId() + ",");
                                    largeId.append(imageContainer.getLarge().getId() + ",");
                                }
                                smallIds = smallId.toString();
                                largeIds = largeId.toString();

                                upLoadOther();
                            } else {
                                ToastUtil.showL(mContext, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        progressDialog.dismiss();
                        ToastUtil.showS(mContext, "图片上传失败");

                    }
                });

    }

    /**
     * Builds a fresh RequestParams for the current moduleCode and posts it to configUrl. Most
     * branches run only when object is an instance of the model class for that module; otherwise
     * nothing is added and the POST still goes out with empty params. Image ids and the reply id
     * are set only when they are non-empty, so a text-only comment leaves those fields unset.
     */
    private void upLoadOther() {
        // A default is created so that the merges of query parameters and headers below always
        // have a source.
        if (requestParams == null) {
            requestParams = HttpTools.getRequestParams();
        }
        RequestParams params = new RequestParams();
        switch (moduleCode) {

            // Post comments: the parent post id is copied from object, the user id comes from
            // USERINFO, and the comment is sent as a JSON body. The query string is the caller's
            // parameters plus tokenId, and the caller's headers are copied in.
            case 2:
                if (object != null && object instanceof Comment) {
                    Comment comment = new Comment();
                    comment.setPostId(((Comment) object).getPostId());
                    comment.setUserId(AppConstants.USERINFO.getId());

                    if (smallIds != null && !"".equals(smallIds)) {
                        comment.setSmallImageUrl(smallIds);
                    }
                    if (largeIds != null && !"".equals(largeIds)) {
                        comment.setLargeImageUrl(largeIds);
                    }
                    if (replyUserId != null && !"".equals(replyUserId)) {
                        comment.setReplyUserId(replyUserId);
                    }
                    String text = mEtText.getText().toString();
                    if (text != null && !"".equals(text)) {
                        comment.setText(text);
                    }

                    try {
                        // The JSON content type is set before the caller's headers are copied in.
                        params.setHeader("Content-Type", "application/json");
                        String jsonuser = JSONBuilder.getBuilder().toJson(comment);
                        LogUtil.d("MODULE_MOMENT", jsonuser);
                        params.setBodyEntity(new StringEntity(jsonuser, "utf-8"));

                        params.addQueryStringParameter(requestParams.getQueryStringParams());
                        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                        for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                            params.setHeader(item.header);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                break;
            // Same layout as case 2, for CampusViewComment: a JSON body, the caller's query
            // parameters plus tokenId, and the caller's headers.
            case 3:

                if (object != null && object instanceof CampusViewComment) {
                    CampusViewComment comment = new CampusViewComment();
                    comment.setPostId(((CampusViewComment) object).getPostId());
                    comment.setUserId(AppConstants.USERINFO.getId());
                    if (smallIds != null && !"".equals(smallIds)) {
                        comment.setSmallImageUrl(smallIds);
                    }
                    if (largeIds != null && !"".equals(largeIds)) {
                        comment.setLargeImageUrl(largeIds);
                    }
                    if (replyUserId != null && !"".equals(replyUserId)) {
                        comment.setReplyUserId(replyUserId);
                    }
                    String text = mEtText.getText().toString();
                    if (text != null && !"".equals(text)) {
                        comment.setText(text);
                    }

                    try {
                        params.setHeader("Content-Type", "application/json");
                        String jsonuser = JSONBuilder.getBuilder().toJson(comment);
                        LogUtil.d("MODULE_SCENE", jsonuser);
                        params.setBodyEntity(new StringEntity(jsonuser, "utf-8"));

                        params.addQueryStringParameter(requestParams.getQueryStringParams());
                        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                        for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                            params.setHeader(item.header);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                break;
            // Differs from the other modules: the image ids and reply id go into the query string,
            // and the JSON body carries only the text wrapped in CommentVo, for example
            // {"text":"hi"}. With empty text, no body and no JSON content type are set.
            case 4: {
                params.addQueryStringParameter(requestParams.getQueryStringParams());
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                    params.setHeader(item.header);
                }
                if (smallIds != null && !"".equals(smallIds)) {
                    params.addQueryStringParameter("smallImageUrl", smallIds);
                }
                if (largeIds != null && !"".equals(largeIds)) {
                    params.addQueryStringParameter("largeImageUrl", largeIds);
                }
                if (replyUserId != null && !"".equals(replyUserId)) {
                    params.addQueryStringParameter("replyUserId", replyUserId);
                }
                String text = mEtText.getText().toString();
                if (text != null && !"".equals(text)) {
                    CommentVo comment = new CommentVo();
                    comment.setText(text);
                    try {
                        params.setHeader("Content-Type", "application/json");
                        String jsonuser = JSONBuilder.getBuilder().toJson(comment);
                        LogUtil.d("MODULE_GUIDE", jsonuser);
                        params.setBodyEntity(new StringEntity(jsonuser, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                break;
            }
            // LoveWallComment keyed by the love wall id; the user id comes from TOKENINFO and is
            // also added as a query parameter along with tokenId.
            case 10:

                if (object != null && object instanceof LoveWallComment) {
                    LoveWallComment comment = new LoveWallComment();
                    comment.setLoveWallId(((LoveWallComment) object).getLoveWallId());
                    comment.setUserId(AppConstants.TOKENINFO.getUserId());

                    if (smallIds != null && !"".equals(smallIds)) {
                        comment.setSmallImageUrl(smallIds);
                    }
                    if (largeIds != null && !"".equals(largeIds)) {
                        comment.setLargeImageUrl(largeIds);
                    }
                    if (replyUserId != null && !"".equals(replyUserId)) {
                        comment.setReplyUserId(replyUserId);
                    }
                    String text1 = mEtText.getText().toString();
                    if (text1 != null && !"".equals(text1)) {
                        comment.setText(text1);
                    }

                    try {
                        params.setHeader("Content-Type", "application/json");
                        String jsonuser = JSONBuilder.getBuilder().toJson(comment);
                        LogUtil.d("MODULE_EXPRESSION", jsonuser);
                        params.setBodyEntity(new StringEntity(jsonuser, "utf-8"));

                        params.addQueryStringParameter(requestParams.getQueryStringParams());
                        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                        for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                            params.setHeader(item.header);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                break;
            // FleaMarketComment keyed by the flea market id; otherwise the same layout as case 10.
            case 14:
                if (object != null && object instanceof FleaMarketComment) {
                    FleaMarketComment comment = new FleaMarketComment();
                    comment.setFleaMarketId(((FleaMarketComment) object).getFleaMarketId());
                    comment.setUserId(AppConstants.TOKENINFO.getUserId());

                    if (smallIds != null && !"".equals(smallIds)) {
                        comment.setSmallImageUrl(smallIds);
                    }
                    if (largeIds != null && !"".equals(largeIds)) {
                        comment.setLargeImageUrl(largeIds);
                    }
                    if (replyUserId != null && !"".equals(replyUserId)) {
                        comment.setReplyUserId(replyUserId);
                    }
                    String text1 = mEtText.getText().toString();
                    if (text1 != null && !"".equals(text1)) {
                        comment.setText(text1);
                    }

                    try {
                        params.setHeader("Content-Type", "application/json");
                        String jsonuser = JSONBuilder.getBuilder().toJson(comment);
                        LogUtil.d("MODULE_FLEA", jsonuser);
                        params.setBodyEntity(new StringEntity(jsonuser, "utf-8"));

                        params.addQueryStringParameter(requestParams.getQueryStringParams());
                        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                        for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                            params.setHeader(item.header);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                break;
            // MemorabiliaComment keyed by post id, with a JSON body and tokenId plus userId added
            // to the caller's query parameters.
            case 45:

                if (object != null && object instanceof MemorabiliaComment) {
                    MemorabiliaComment comment = new MemorabiliaComment();
                    comment.setPostId(((MemorabiliaComment) object).getPostId());
                    comment.setUserId(AppConstants.TOKENINFO.getUserId());
                    if (smallIds != null && !"".equals(smallIds)) {
                        comment.setSmallImageUrl(smallIds);
                    }
                    if (largeIds != null && !"".equals(largeIds)) {
                        comment.setLargeImageUrl(largeIds);
                    }
                    if (replyUserId != null && !"".equals(replyUserId)) {
                        comment.setReplyUserId(replyUserId);
                    }
                    String text = mEtText.getText().toString();
                    if (text != null && !"".equals(text)) {
                        comment.setText(text);
                    }
                    try {
                        params.setHeader("Content-Type", "application/json");
                        String jsonuser = JSONBuilder.getBuilder().toJson(comment);
                        LogUtil.d("MODULE_COLLEGE_BUS", jsonuser);
                        params.setBodyEntity(new StringEntity(jsonuser, "utf-8"));
                        params.addQueryStringParameter(requestParams.getQueryStringParams());
                        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                        for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                            params.setHeader(item.header);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // ActivityComment keyed by post id; same request layout as case 45.
            case 12:
                if (object != null && object instanceof ActivityComment) {
                    ActivityComment comment = new ActivityComment();
                    comment.setPostId(((ActivityComment) object).getPostId());
                    comment.setUserId(AppConstants.TOKENINFO.getUserId());

                    if (smallIds != null && !"".equals(smallIds)) {
                        comment.setSmallImageUrl(smallIds);
                    }
                    if (largeIds != null && !"".equals(largeIds)) {
                        comment.setLargeImageUrl(largeIds);
                    }
                    if (replyUserId != null && !"".equals(replyUserId)) {
                        comment.setReplyUserId(replyUserId);
                    }
                    String text = mEtText.getText().toString();
                    if (text != null && !"".equals(text)) {
                        comment.setText(text);
                    }

                    try {
                        params.setHeader("Content-Type", "application/json");
                        String jsonuser = JSONBuilder.getBuilder().toJson(comment);
                        LogUtil.d("MODULE_ACTIVITY", jsonuser);
                        params.setBodyEntity(new StringEntity(jsonuser, "utf-8"));


                        params.addQueryStringParameter(requestParams.getQueryStringParams());
                        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                        for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                            params.setHeader(item.header);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // VoteComment keyed by vote id; this branch merges only the caller's query parameters
            // and headers and adds no tokenId or userId of its own.
            case 13:
                if (object != null && object instanceof VoteComment) {
                    VoteComment comment = new VoteComment();
                    comment.setVoteId(((VoteComment) object).getVoteId());
                    comment.setUserId(AppConstants.TOKENINFO.getUserId());

                    if (smallIds != null && !"".equals(smallIds)) {
                        comment.setSmallImageUrl(smallIds);
                    }
                    if (largeIds != null && !"".equals(largeIds)) {
                        comment.setLargeImageUrl(largeIds);
                    }
                    if (replyUserId != null && !"".equals(replyUserId)) {
                        comment.setReplyUserId(replyUserId);
                    }
                    String text = mEtText.getText().toString();
                    if (text != null && !"".equals(text)) {
                        comment.setText(text);
                    }

                    try {
                        params.setHeader("Content-Type", "application/json");
                        String jsonuser = JSONBuilder.getBuilder().toJson(comment);
                        LogUtil.d("MODULE_VOTE", jsonuser);
                        params.setBodyEntity(new StringEntity(jsonuser, "utf-8"));

                        params.addQueryStringParameter(requestParams.getQueryStringParams());
                        for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                            params.setHeader(item.header);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                break;
            // CarNoticeComment keyed by car notice id; same request layout as case 45.
            case 49:

                if (object != null && object instanceof CarNoticeComment) {
                    CarNoticeComment comment = new CarNoticeComment();
                    comment.setCarNoticeId(((CarNoticeComment) object).getCarNoticeId());
                    comment.setUserId(AppConstants.TOKENINFO.getUserId());

                    if (smallIds != null && !"".equals(smallIds)) {
                        comment.setSmallImageUrl(smallIds);
                    }
                    if (largeIds != null && !"".equals(largeIds)) {
                        comment.setLargeImageUrl(largeIds);
                    }
                    if (replyUserId != null && !"".equals(replyUserId)) {
                        comment.setReplyUserId(replyUserId);
                    }
                    String text = mEtText.getText().toString();
                    if (text != null && !"".equals(text)) {
                        comment.setText(text);
                    }

                    try {
                        params.setHeader("Content-Type", "application/json");
                        String jsonuser = JSONBuilder.getBuilder().toJson(comment);
                        LogUtil.d("MODULE_MEMORABILIA", jsonuser);
                        params.setBodyEntity(new StringEntity(jsonuser, "utf-8"));


                        params.addQueryStringParameter(requestParams.getQueryStringParams());
                        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                        for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                            params.setHeader(item.header);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                break;
            // Comment_Bean keyed by the lost item id; same request layout as case 10.
            case 15:
                if (object != null && object instanceof Comment_Bean) {
                    Comment_Bean comment = new Comment_Bean();
                    comment.setLostId(((Comment_Bean) object).getLostId());
                    comment.setUserId(AppConstants.TOKENINFO.getUserId());

                    if (smallIds != null && !"".equals(smallIds)) {
                        comment.setSmallImageUrl(smallIds);
                    }
                    if (largeIds != null && !"".equals(largeIds)) {
                        comment.setLargeImageUrl(largeIds);
                    }
                    if (replyUserId != null && !"".equals(replyUserId)) {
                        comment.setReplyUserId(replyUserId);
                    }
                    String text1 = mEtText.getText().toString();
                    if (text1 != null && !"".equals(text1)) {
                        comment.setText(text1);
                    }

                    try {
                        params.setHeader("Content-Type", "application/json");
                        String jsonuser = JSONBuilder.getBuilder().toJson(comment);
                        LogUtil.d("MODULE_FLEA", jsonuser);
                        params.setBodyEntity(new StringEntity(jsonuser, "utf-8"));


                        params.addQueryStringParameter(requestParams.getQueryStringParams());
                        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                        for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                            params.setHeader(item.header);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // FangleComment keyed by fangle id. This branch adds tokenId and userId and copies the
            // caller's headers, but does not merge the caller's query parameters.
            case 5:
                if (object != null && object instanceof FangleComment) {
                    FangleComment comment = new FangleComment();
                    comment.setFangleId(((FangleComment) object).getFangleId());
                    comment.setUserId(AppConstants.TOKENINFO.getUserId());

                    if (smallIds != null && !"".equals(smallIds)) {
                        comment.setSmallImageUrl(smallIds);
                    }
                    if (largeIds != null && !"".equals(largeIds)) {
                        comment.setLargeImageUrl(largeIds);
                    }
                    if (replyUserId != null && !"".equals(replyUserId)) {
                        comment.setReplyUserId(replyUserId);
                    }
                    String text = mEtText.getText().toString();
                    if (text != null && !"".equals(text)) {
                        comment.setText(text);
                    }

                    try {
                        params.setHeader("Content-Type", "application/json");
                        String jsonuser = JSONBuilder.getBuilder().toJson(comment);
                        LogUtil.d("MODULE_MOMENT", jsonuser);
                        params.setBodyEntity(new StringEntity(jsonuser, "utf-8"));

                        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
                        for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                            params.setHeader(item.header);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                break;
            // Feedback replies need no object: the feedback id comes from setFeedbackId and the
            // text is always set, even when empty. A college id is added only when USERINFO exists
            // and has a non-empty one.
            case 21: {
                params.addQueryStringParameter(requestParams.getQueryStringParams());
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                for (RequestParams.HeaderItem item : requestParams.getHeaders()) {
                    params.setHeader(item.header);
                }
                FeedbackUserComment comment = new FeedbackUserComment();
                comment.setUserId(AppConstants.USERINFO.getId());
                comment.setFeedbackId(feedbackId);
                String text = mEtText.getText().toString();
                comment.setText(text);
                if (smallIds != null && !"".equals(smallIds)) {
                    comment.setSmallImageUrl(smallIds);
                }
                if (largeIds != null && !"".equals(largeIds)) {
                    comment.setLargeImageUrl(largeIds);
                }
                if (replyUserId != null && !"".equals(replyUserId)) {
                    comment.setReplyUserId(replyUserId);
                }

                if (AppConstants.USERINFO != null && !TextUtils.isEmpty(AppConstants.USERINFO.getCollegeId())) {
                    comment.setCollegeId(AppConstants.USERINFO.getCollegeId());
                }
                try {
                    params.setHeader("Content-Type", "application/json");
                    params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(comment), "utf-8"));
                    LogForYJP.i("info", JSONBuilder.getBuilder().toJson(comment).toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        // Posts whatever the branch built to the URL supplied through setConfigUrl.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, configUrl,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        progressDialog.setMessage("发布评论，请稍等");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        LogForYJP.i("comment-->" + "onSuccess", info.result);
                        progressDialog.dismiss();
                        String json = info.result;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt("code");

                            // On success the listener is told first, then the form is reset.
                            // Clearing smallIds and largeIds matters because upLoadOther reads
                            // these fields: a following text-only comment would otherwise carry
                            // the previous comment's image ids.
                            if (code == 200) {
                                listener.onSuccess();
                                mEtText.setText("");
                                mEtText.setHint("我来说两句");
                                adapter.photos.clear();
                                smallIds = "";
                                largeIds = "";
                                replyUserId = "";
                                adapter.notifyDataSetChanged();
                                hideEmojiOptAndKeyboard();
                            } else {
                                // On a non-200 code the server message is shown, and the text,
                                // photos and reply target are kept so that the user can send
                                // again.
                                ToastUtil.showL(mContext, jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogForYJP.i("comment-->" + "onFailure", e + "  " + s);
                        progressDialog.dismiss();
                        ToastUtil.showS(mContext, "评论失败");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                });
    }

    /**
     * Each of the four buttons sends the user to LoginActivity when checkUserState reports no
     * login, and otherwise performs its action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            if (!checkUserState()) {
                ToastUtil.showL(mContext, "请先登录");
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                String text = mEtText.getText().toString().trim();
                // Checks run in order. No photos and blank text is rejected. Trimmed text over
                // 5000 characters is rejected with the overflow in the message, for example 5012
                // characters reports 12 over. With any photos, the send goes through the
                // worker-thread upload. Otherwise the comment is posted directly.
                if (adapter.photos.size() == 0 && TextUtils.isEmpty(text)) {
                    ToastUtil.showL(mContext, "请输入评论内容");
                } else if (!TextUtils.isEmpty(text) && text.length() > 5000) {
                    ToastUtil.showL(mContext, "评论内容长度最多5000字哦^_^，您已超出" + (text.length() - 5000) + "字~");
                } else if (adapter.photos.size() > 0) {
                    progressDialog.setMessage("正在加载");
                    progressDialog.show();
                    // Decoding and scaling the bitmaps happens on a separate thread so that the
                    // view's thread is not blocked; the dialog shown just above stays up until
                    // mHandler dismisses it.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            getMultipartEntity();
                        }
                    };
                    thread.start();
                } else {
                    upLoadOther();
                }
            }

        } else if (id == R.id.iv_voice_text) {
            if (!checkUserState()) {
                ToastUtil.showL(mContext, "请先登录");
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                // When the record button is showing, switches back to text entry and opens the
                // keyboard. Otherwise switches to voice mode and closes both panels and the
                // keyboard.
                if (mBtnVoice.getVisibility() == View.VISIBLE) {
                    changeToInput();
                    showKeyboard();
                } else {
                    changeToVoice();
                    hideEmojiPanel();
                    hideOptPanel();
                    hideKeyboard();
                }
            }

        } else if (id == R.id.iv_more) {
            if (!checkUserState()) {
                ToastUtil.showL(mContext, "请先登录");
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                // Leaves voice mode first so the text row is visible, and closes the emoji panel
                // so that only one panel is open. The pending flag is set before tryShowOptPanel
                // so that, if the keyboard is up, onSoftKeyboardClosed opens the panel once the
                // keyboard is gone.
                if (mBtnVoice.getVisibility() == View.VISIBLE) {
                    changeToInput();
                }
                hideEmojiPanel();
                if (mLyOpt.getVisibility() == View.GONE) {
                    mNeedShowOptOnKeyboardClosed = true;
                    tryShowOptPanel();
                } else {
                    tryHideOptPanel();
                }
            }

        } else if (id == R.id.iv_emoji) {
            if (!checkUserState()) {
                ToastUtil.showL(mContext, "请先登录");
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                // Closes the option panel first so it does not stay open under the emoji panel;
                // the pending flag works as in the more-button branch.
                hideOptPanel();
                if (mLyEmoji.getVisibility() == View.GONE) {
                    mNeedShowEmojiOnKeyboardClosed = true;
                    tryShowEmojiPanel();
                } else {
                    tryHideEmojiPanel();
                }
            }

        }
    }

    /**
     * In voice mode the text field and emoji button are removed from the layout, and the toggle
     * shows the to-text icon.
     */
    private void changeToVoice() {
        mBtnVoice.setVisibility(View.VISIBLE);
        mEtText.setVisibility(View.GONE);
        mIvEmoji.setVisibility(View.GONE);
        mIvVoiceText.setImageResource(R.drawable.btn_to_text_selector);
    }

    /**
     * Restores the text row and shows the to-voice icon on the toggle.
     */
    private void changeToInput() {
        mBtnVoice.setVisibility(View.GONE);
        mEtText.setVisibility(View.VISIBLE);
        mIvEmoji.setVisibility(View.VISIBLE);
        mIvVoiceText.setImageResource(R.drawable.btn_to_voice_selector);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Whitespace-only input such as "   " does not count, so the send button appears only
            // once there is visible text.
            if (!TextUtils.isEmpty(s) && !s.toString().trim().equals("")) {
                if (mBtnSend.getVisibility() != View.VISIBLE) {
                    showSendButton();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Uses the keyboard height stored in App, falling back to 180dp when it is 0. The option panel
     * takes that full height. The pager is 20dp shorter, and each emoji cell is a quarter of the
     * pager height. For example, an 800px keyboard at 3x density gives a 740px pager and 185px
     * cells. The adapter is updated only when it already exists.
     */
    private int caculateEmojiPanelHeight() {
        mCurrentKeyboardHeigh = App.getInstance().getSoftKeyboardHeight();
        if (mCurrentKeyboardHeigh == 0) {
            mCurrentKeyboardHeigh = (int) SystemUtil.dpToPixel(180.0f);
        }
        // The option panel spans the full width and takes the keyboard's
        // height.
        mLyOpt.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mCurrentKeyboardHeigh));
        int pagerHeight = (int) (mCurrentKeyboardHeigh - SystemUtil.dpToPixel(20.0f));
        int height = pagerHeight / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight);
        mViewPager.setLayoutParams(params);
        if (mPagerAdapter != null) {
            mPagerAdapter.setEmojiHeight(height);
        }
        return height;
    }

    /**
     * If the keyboard is open, only hides it; the caller's pending flag makes onSoftKeyboardClosed
     * show the panel afterwards. Otherwise the panel is shown immediately.
     */
    private void tryShowEmojiPanel() {
        if (mIsKeyboardVisible) {
            hideKeyboard();
        } else {
            showEmojiPanel();
        }
    }

    /**
     * If the keyboard is closed, opens it, and onSoftKeyboardOpened then hides the emoji panel. If
     * the keyboard is already open, hides the panel directly.
     */
    private void tryHideEmojiPanel() {
        if (!mIsKeyboardVisible) {
            showKeyboard();
        } else {
            hideEmojiPanel();
        }
    }

    private void showEmojiPanel() {
        // Clearing the flag here stops a later keyboard close from reopening a panel that has
        // already been shown.
        mNeedShowEmojiOnKeyboardClosed = false;
        mLyEmoji.setVisibility(View.VISIBLE);
        mIvEmoji.setImageResource(R.drawable.btn_emoji_pressed);
    }

    private void hideEmojiPanel() {
        // Acts only when the panel is visible, so the emoji icon is reset only on a real state
        // change.
        if (mLyEmoji.getVisibility() == View.VISIBLE) {
            mLyEmoji.setVisibility(View.GONE);
            mIvEmoji.setImageResource(R.drawable.btn_emoji_selector);
        }
    }

    /**
     * Used after a successful post and available to hosts; it closes both panels and the keyboard
     * in one call.
     */
    public void hideEmojiOptAndKeyboard() {
        hideEmojiPanel();
        hideOptPanel();
        SystemUtil.hideSoftKeyboard(mEtText);
    }

    /**
     * Sets the add-image icon in both branches, because the keyboard path hides the panel only
     * later, in onSoftKeyboardOpened.
     */
    private void tryHideOptPanel() {
        if (!mIsKeyboardVisible) {
            showKeyboard();
        } else {
            hideOptPanel();
        }
        mIvMore.setImageResource(R.drawable.btn_add_img_selector);
    }

    /**
     * Sets the to-text icon at once, even when the panel itself waits for the keyboard to close.
     */
    private void tryShowOptPanel() {
        if (mIsKeyboardVisible) {
            hideKeyboard();
        } else {
            showOptPanel();
        }
        mIvMore.setImageResource(R.drawable.btn_to_text_selector);
    }

    private void showOptPanel() {
        mNeedShowOptOnKeyboardClosed = false;
        mLyOpt.setVisibility(View.VISIBLE);
        mIvMore.setImageResource(R.drawable.btn_to_text_selector);
    }

    private void hideOptPanel() {
        if (mLyOpt.getVisibility() == View.VISIBLE) {
            mLyOpt.setVisibility(View.GONE);
            mIvMore.setImageResource(R.drawable.btn_add_img_selector);
        }
    }

    private void hideKeyboard() {
        SystemUtil.hideSoftKeyboard(mEtText);
    }

    public void showKeyboard() {
        // Focus is requested first because the soft keyboard is shown for the focused view.
        mEtText.requestFocus();
        SystemUtil.showSoftKeyboard(mEtText);
    }

    public EmojiconEditText getmEtText() {
        return mEtText;
    }

    /**
     * The reported height minus the status bar height is compared with the last applied panel
     * height. For example, 900 minus 75 gives 825; if that differs, the sizes are recomputed, and
     * the recomputation reads the height stored in App. Both panels are then hidden so they are
     * not shown while the keyboard is open.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        int height = keyboardHeight - SystemUtil.getStatusBarHeight();
        if (mCurrentKeyboardHeigh != height) {
            caculateEmojiPanelHeight();
        }
        mIsKeyboardVisible = true;
        hideEmojiPanel();
        hideOptPanel();
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Clears the visibility flag first, then opens any panel that was requested while the
        // keyboard was still up.
        mIsKeyboardVisible = false;
        if (mNeedShowEmojiOnKeyboardClosed) {
            showEmojiPanel();
        }
        if (mNeedShowOptOnKeyboardClosed) {
            showOptPanel();
        }
    }

    @Override
    public void onEmojiClick(Emojicon emojicon) {
        // An emoji tap from the pager adapter is inserted at the cursor of the text field.
        input(mEtText, emojicon);
    }

    @Override
    public void onDelete() {
        // The adapter's delete action removes one character through a synthesized backspace.
        backspace(mEtText);
    }

    @Override
    public void onFinishedRecord(String audioPath, int recordTime) {
        // A finished recording is handed only to the delegate; with no delegate set, the recording
        // is not sent anywhere.
        if (mDelegate != null) {
            mDelegate.onSendVoice(audioPath, recordTime);
        }
    }

    public void setOperationDelegate(OnComposeOperationDelegate delegate) {
        mDelegate = delegate;
    }

    public void clearText() {
        if (mEtText != null) {
            // Unlike the reset after a successful post, this also empties the hint rather than
            // restoring the default one.
            mEtText.setText("");
            mEtText.setHint("");
        }
    }

    public void setTextHint(String text) {
        if (mEtText != null) {
            mEtText.setHint(text);
        }
    }

    /**
     * Adds picked items until MAX_PHOTO is reached, then shows one toast and drops the rest. With
     * 6 photos present and 4 picked, the first 2 are added and the last 2 are dropped. The grid is
     * refreshed either way.
     */
    public void setMediaItems(List<MediaItem> mList, Context context) {
        for (MediaItem item : mList) {
            if (adapter.photos.size() >= MAX_PHOTO) {
                ToastUtil.showL(context, "图片最多选择" + MAX_PHOTO + "个");
                break;
            } else {
                adapter.photos.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Among these callbacks, this class itself calls only onSendVoice, from onFinishedRecord.
     */
    public interface OnComposeOperationDelegate {
        public void onSendImageClicked(View v);


        public void onSendLocationClicked(View v);


        public void onSendText(String v);

        public void onSendVoice(String v, int t);

    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back with an empty field resets the hint and clears replyUserId, so the next comment is
        // top-level rather than a reply. The check runs for both the down and the up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            String text = mEtText.getText().toString();
            if (text == null || "".equals(text)) {
                mEtText.setText("");
                mEtText.setHint("我来说两句");
                replyUserId = "";
            }
        }

        // The event is always passed on, so Back still closes the keyboard or the screen.
        return super.dispatchKeyEventPreIme(event);
    }
    /**
     * Login state is the "hasLogin" flag in the "userinfo" preferences, treated as false when
     * absent.
     */
    public boolean checkUserState() {
        SharedPreferences sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        boolean hasLogin = sp.getBoolean("hasLogin", false);
        return hasLogin;
    }

    /**
     * Body for module 4, serialized by JSONBuilder as an object with only a text field.
     */
    public class CommentVo {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
