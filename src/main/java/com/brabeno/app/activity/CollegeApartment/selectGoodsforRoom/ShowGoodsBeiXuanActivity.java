/*
 * Displays one goods standard handed in through the intent, and can upload its pictures and return
 * a built object to the caller. onCreate reads the item and its list position. Each onResume
 * refills name, standard, stock, price, the photo grid and the read-only rich content editor, then
 * rebuilds the grid adapter. commitGoods validates the fields and starts worker threads that pack
 * local images into multipart bodies; these reach mHandler, which posts them to the upload
 * endpoint. Each upload success sets publicReady or detialReady and posts 102, and once both are
 * set, addGoods or upGoods puts a GoodsStandard into the result and finishes.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.ApartmentGoodsStandardImage;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandard;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.selectGoodsBean.GoodsStandardImage;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Bimp;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileTypeUtil;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.ClickableMovementMethod;
import com.brabeno.app.view.PictureAndTextEditorView;
import com.brabeno.app.view.WarpGridView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Relies on inherited members not declared here: context, dm, showProcess, setProcessMsg,
 * stopProcess and showCustomToast.
 */
public class ShowGoodsBeiXuanActivity extends NormalActivity {
    /**
     * Caps the photo grid. The picker is opened for at most MAX_PHOTO minus the current count, and
     * onActivityResult refuses additions past it; for example, 3 held and 2 picked adds only one.
     */
    public static final int MAX_PHOTO = 4;
    public static final int REQUEST_MEDIA = 100;
    /**
     * Cap for pictures inside the content editor: btn_addpic asks the picker for TOTAL_PHOTO_NUM
     * minus the pictures already in the editor, e.g. 9 - 4 = 5.
     */
    private static final int TOTAL_PHOTO_NUM = 9;
    /**
     * Static, so the count is shared by every instance of this activity. It is reset from the
     * editor on each btn_addpic click and grown by the number of content pictures returned.
     */
    private static int current_photo_count = 0;
    /**
     * Separate request codes let onActivityResult tell grid picks (REQUEST_MEDIA) apart from
     * pictures inserted into the content editor.
     */
    private static final int REQUEST_MEDIA_CONTENT = 101;
    private static final int MEDIA_TYPE_PHOTO = 0;
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.goods_name)
    TextView goodsName;
    @Bind(R.id.goods_guige)
    TextView goodsGuige;
    @Bind(R.id.goods_desc)
    EditText goodsDesc;
    @Bind(R.id.goods_price)
    TextView goodsPrice;
    @Bind(R.id.grid_view)
    WarpGridView gridView;
    @Bind(R.id.goods_ku_cun)
    TextView goodsKuCun;
    @Bind(R.id.content_edit_text)
    PictureAndTextEditorView contentEditText;
    @Bind(R.id.btn_addpic)
    TextView btnAddpic;

    private GridAdapter photoAdapter;
    private ProgressDialog progressDialog;
    /**
     * Photos shown in the grid. An entry whose large id is null or empty holds a local file path
     * as both its large and small url and still has to be uploaded; an entry with an id is already
     * on the server. The adapter and getMultipartEntity() branch on exactly this test.
     */
    private List<ImageContainer> imageContainers = new ArrayList<>();
    /**
     * Comma-terminated id lists such as "s1,s2,". getMultipartEntity() appends to them for images
     * that are already uploaded, and the grid upload callback appends to them for new ones.
     */
    private StringBuffer smallId = new StringBuffer();
    /**
     * Snapshots of smallId and largeId, taken after a successful grid upload. addGoods and upGoods
     * attach images only when one of them is non-empty.
     */
    private String smallImage;
    private StringBuffer largeId = new StringBuffer();
    private String largelImage;
    /**
     * Gate flags for message 102: publicReady is set by the grid upload and detialReady by the
     * content upload, and neither is reset in this class.
     */
    private boolean publicReady;
    private boolean detialReady;
    /**
     * The item being shown and its index in the caller's list. position stays -1 when the extra is
     * absent, and the pair decides between editing (upGoods, result 1003) and creating (addGoods,
     * result 1002).
     */
    private GoodsStandard goodsStandard;
    private int position;
    /**
     * Content blocks rebuilt from the editor after the content upload, one per non-empty paragraph
     * or picture, in editor order.
     */
    private List<ApartmentGoodsStandardImage> apartmentGoodsStandardImageList=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_goods_bei_xuan_layout);
        ButterKnife.bind(this);
        // Input extras are "item" and "position"; the results sent back use "goodsStandard" and
        // "position" instead.
        goodsStandard= (GoodsStandard) getIntent().getSerializableExtra("item");
        position=getIntent().getIntExtra("position",-1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fields are filled only when both the position and the item are valid. initViews runs on
        // every resume, so the adapter, the dialog and the item listener are recreated each time
        // the activity returns to the front.
        if (position>=0&&goodsStandard!=null){
            setViews();
        }
        initViews();
    }

    private void setViews() {
        // Text fields are overwritten only when the source value is non-empty. Stock and price are
        // numbers turned into text by concatenation, so a stock of 0 shows "0".
        if (!TextUtils.isEmpty(goodsStandard.getName()))
        goodsName.setText(goodsStandard.getName());
        if (!TextUtils.isEmpty(goodsStandard.getStandard()))
        goodsGuige.setText(goodsStandard.getStandard());
        goodsKuCun.setText(""+goodsStandard.getStock());
        goodsPrice.setText(""+goodsStandard.getPrice());

        if (goodsStandard.getApartmentGoodsStandardImages()!=null){
            List<GoodsStandardImage> apartmentGoodsStandardImages = goodsStandard.getApartmentGoodsStandardImages();
            // Clearing first keeps repeated resumes from duplicating images. All images of every
            // GoodsStandardImage are flattened into one grid list, so groups of 2 and 1 images
            // give 3 tiles.
            imageContainers.clear();
            for (GoodsStandardImage goodsStandardImage:apartmentGoodsStandardImages) {
                if (goodsStandardImage!=null&&goodsStandardImage.getImage()!=null&&goodsStandardImage.getImage().size()>0){
                    imageContainers.addAll(goodsStandardImage.getImage());
                }
            }
        }
        // Rebuilds the editor's content list. An entry with images contributes one item per image
        // whose large url is non-empty, wrapped in ☆ characters; an entry without images
        // contributes its remark if that is non-empty. For example, remark "A", an entry with urls
        // u1 and u2, and an empty remark give ["A", "☆u1☆", "☆u2☆"].
        List<ApartmentGoodsStandardImage> apartmentGoodsStandardRemarkImageList = goodsStandard.getApartmentGoodsStandardRemarkImageList();
            if (apartmentGoodsStandardRemarkImageList!=null&&apartmentGoodsStandardRemarkImageList.size()>0){

            List<String> contentList=new ArrayList<>();

            for (ApartmentGoodsStandardImage apartmentGoodsStandardImage : apartmentGoodsStandardRemarkImageList) {
                if (apartmentGoodsStandardImage.getImage()!=null&&apartmentGoodsStandardImage.getImage().size()>0){
                    List<ImageContainer> image = apartmentGoodsStandardImage.getImage();
                    for (ImageContainer imageContainer:image) {
                        if (imageContainer.getLarge()!=null&&!TextUtils.isEmpty(imageContainer.getLarge().getUrl())){
                            String url = imageContainer.getLarge().getUrl();

                            contentList.add("☆"+url+"☆");
                        }
                    }
                }else{
                    if (!TextUtils.isEmpty(apartmentGoodsStandardImage.getRemark())){
                        contentList.add(apartmentGoodsStandardImage.getRemark());
                    }
                }
            }

            // The editor is shown only when the list ended up non-empty. When the remark list
            // itself is null or empty this block is skipped, and the visibility stays as the
            // layout set it. Editor exceptions are logged and swallowed, so the rest of the screen
            // still loads.
            try {
                if (contentList!=null&&contentList.size()>0) {
                    contentEditText.setVisibility(View.VISIBLE);
                    contentEditText.setmContentList(contentList);
                    contentEditText.setMovementMethod(ClickableMovementMethod.getInstance());

                }else{
                    contentEditText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.i("info", "content loading exception...");
                e.printStackTrace();
            }
            }
    }

    private void initViews() {
        // A null key listener stops keyboard input into the editor, so with right_text and
        // btn_addpic hidden the content is shown but not typed into here.
        contentEditText.setKeyListener(null);
        rightText.setVisibility(View.GONE);
        btnAddpic.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAdapter = new GridAdapter(this);
        photoAdapter.notifyDataSetChanged();
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                            // The position parameter shadows the activity's field of the same
                            // name. The picker opens only when the tapped index equals the image
                            // count and fewer than MAX_PHOTO images are held, and it asks for the
                            // remaining slots; with 1 held it allows 3 more.
                            int size = imageContainers.size();
                            if (position == imageContainers.size()&&size<MAX_PHOTO) {
                                MediaOptions options = new MediaOptions.Builder()
                                        .canSelectMultiPhoto(true)
                                        .setMaxCount(MAX_PHOTO-size)
                                        .build();
                                if (options != null) {
                                    MediaPickerActivity.open(ShowGoodsBeiXuanActivity.this, REQUEST_MEDIA, options);
                                }
                            }

            }
        });
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_text,R.id.goods_price,R.id.goods_guige,R.id.goods_ku_cun,R.id.btn_addpic})
    public void onClick(View v) {
        // Clicks are told apart by view id: left_button clears Bimp.photos and leaves, and
        // btn_addpic opens the picker for content pictures.
        switch (v.getId()){
            case R.id.left_button:
                cleanCache();
                finish();
                break;
            case R.id.btn_addpic:
                // The count is re-read from the editor on every click, so 3 pictures already in
                // the editor leave room for 6.
                current_photo_count = contentEditText.getPictureCount();
                MediaOptions options2 = new MediaOptions.Builder()
                        .canSelectMultiPhoto(true)
                        .setMaxCount(TOTAL_PHOTO_NUM - current_photo_count)
                        .build();
                if (options2 != null) {
                    MediaPickerActivity.open(this, REQUEST_MEDIA_CONTENT, options2);
                }
                break;
        }
    }

    private void commitGoods() {
        // Checks run in a fixed order and stop at the first empty field with a toast, so one
        // message shows per attempt. The grid must hold at least one image before anything is
        // packed.
        if (TextUtils.isEmpty(goodsName.getText())){
            showCustomToast("物品名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(goodsGuige.getText())){
            showCustomToast("规格不能为空");
            return;
        }
        if (TextUtils.isEmpty(goodsKuCun.getText())){
            showCustomToast("库存不能为空");
            return;
        }
        if (TextUtils.isEmpty(goodsPrice.getText())){
            showCustomToast("物品价格不能为空");
            return;
        }
        if (imageContainers.size()<1){
            showCustomToast("请上传图片");
            return;
        }
        // Content and grid images are packed on separate worker threads, where the bitmap resizing
        // and compression happen. Each thread hands its result to mHandler, and the two uploads
        // can finish in either order, so message 102 waits for both flags.
        if (contentCheck()){
            showProcess();
            new Thread(){
                public void run() {
                    getMultipartEntity(contentEditText.getmContentList());
                }
            }.start();
        }
        if (imageContainers.size()>0){

            showProcess();
            new Thread(){
                public void run() {
                    getMultipartEntity();
                }
            }.start();
        }
    }

    private boolean contentCheck() {
        // Passes only when the editor is non-empty, has at least one list item, and every
        // paragraph is at most 5000 characters. A 5001-character paragraph fails with a toast;
        // empty paragraphs pass.
        if (TextUtils.isEmpty(contentEditText.getText().toString())
                || contentEditText.getmContentList().size() <= 0){
            showCustomToast("内容不能为空");
            return false;
        }
        for (String paragraph : contentEditText.getmContentList()) {
            if (!TextUtils.isEmpty(paragraph) && paragraph.length() > 5000){
                showCustomToast("内容存在超长的段落"+"(每段不超过5000字)");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the content upload body. Each item that FileTypeUtil reports as an image and that
     * does not start with "http" is passed to BitmapUtil.getResizedBitmap with dm.widthPixels / 2
     * and dm.heightPixels / 2, compressed to bytes, and added as an "images" part named after the
     * text past the last "/"; "/sdcard/DCIM/a.jpg" becomes "a.jpg". Items starting with "http" add
     * no part. An IOException on one picture skips it and the loop continues.
     */
    private void getMultipartEntity(List<String> mContentList){
        try {
            MultipartEntity mpEntity = new MultipartEntity();
            boolean hasImage = false;
            boolean hasFile = false;

            for (int i = 0; i < mContentList.size(); i++){
                String srcPath = mContentList.get(i);
                if (FileTypeUtil.isImageFileType(srcPath)) {
                    hasFile = true;
                    if (!srcPath.startsWith("http")){
                        try {
                            Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
                                    Uri.parse("file://" + srcPath), dm.widthPixels / 2,
                                    dm.heightPixels / 2);
                            String fileName = srcPath.substring(srcPath.lastIndexOf("/") + 1, srcPath.length());
                            mpEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), fileName));
                            hasImage = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        hasFile = true;
                    }
                }
            }
            // Missing user or token ids are sent as "0" rather than leaving the part out.
            mpEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
            mpEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));
            Message message = new Message();
            // hasImage is only ever set together with hasFile, so this holds exactly when at least
            // one local picture was packed. Otherwise the message keeps what 0, which mHandler
            // ignores, and this path never sets detialReady.
            if (hasFile && hasImage) {
                message.obj = mpEntity;
                message.what = 101;
            }

            mHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void upLoadImage(MultipartEntity mpEntity, final int isContentImage){

        // Posts the content body to Config.UPLOAD_IMAGE, or only shows a toast when NetworkState
        // reports no connection. Progress is current over total as a whole percent, e.g. 512 of
        // 2048 bytes shows 25%.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(mpEntity);

            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);

                    try {
                        JSONObject resultObj = new JSONObject(result);
                        // On code 200 the result array becomes ImageContainers and the editor list
                        // is walked again. Empty items are skipped, image items take the next
                        // uploaded container in order through the counter a, and text items become
                        // remarks. ["intro", "/p/a.jpg", "/p/b.jpg"] gives a remark, then
                        // imgList[0], then imgList[1], so the server must answer in the order the
                        // parts were added.
                        if (resultObj.optInt("code") == 200) {
                            JSONArray jsonArray = resultObj.getJSONArray("result");
                            List<ImageContainer> imgList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ImageContainer.class);

                            Log.i("info", "imglist-" + imgList);
                            apartmentGoodsStandardImageList.clear();
                                int a=0;
                                for (String str:contentEditText.getmContentList()) {
                                    if (TextUtils.isEmpty(str)){
                                        continue;
                                    }else{
                                        ApartmentGoodsStandardImage apartmentGoodsStandardImage=new ApartmentGoodsStandardImage();

                                        if (FileTypeUtil.isImageFileType(str)) {
                                            apartmentGoodsStandardImage.setSmallImageUrl(imgList.get(a).getSmall().getId());
                                            apartmentGoodsStandardImage.setLargeImageUrl(imgList.get(a).getLarge().getId());
                                            List<ImageContainer> imageContainerList=new ArrayList<>();
                                            imageContainerList.add(imgList.get(a));
                                            apartmentGoodsStandardImage.setImage(imageContainerList);
                                            a++;

                                        }else{
                                                apartmentGoodsStandardImage.setRemark(str);
                                        }
                                        apartmentGoodsStandardImageList.add(apartmentGoodsStandardImage);
                                    }
                                }
                            detialReady = true;
                            mHandler.sendEmptyMessage(102);
                        } else {
                            // Any other code shows the code and message in a toast and leaves
                            // detialReady unset.
                            Log.i("info", resultObj.toString());
                            showCustomToast(resultObj.optInt("code") + " : " + resultObj.optString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("图片上传失败，稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }


    /**
     * Creates a fresh GoodsStandard from the views and returns it with result code 1002 under
     * "goodsStandard". Stock and price are parsed with Integer.valueOf and Double.valueOf, so text
     * such as "12a" throws NumberFormatException, which is not caught here.
     */
    private void addGoods() {
        GoodsStandard goodsStandard=new GoodsStandard();
        goodsStandard.setName(goodsName.getText().toString().trim());
        goodsStandard.setStandard(goodsGuige.getText().toString().trim());
        goodsStandard.setRemark(goodsDesc.getText().toString().trim());
        goodsStandard.setStock(Integer.valueOf(goodsKuCun.getText().toString().trim()));
        goodsStandard.setPrice(Double.valueOf(goodsPrice.getText().toString().trim()));
        // All grid images go into one GoodsStandardImage that carries the comma-separated id
        // strings. This happens only when at least one of those strings is non-empty; otherwise
        // the object gets no image groups.
        if (!TextUtils.isEmpty(smallImage)||!TextUtils.isEmpty(largelImage)){
            List<GoodsStandardImage> inages=new ArrayList<>();
            GoodsStandardImage goodsStandardImage=new GoodsStandardImage();
            goodsStandardImage.setSmallImageUrl(smallImage);
            goodsStandardImage.setLargeImageUrl(largelImage);
            goodsStandardImage.setImage(imageContainers);
            inages.add(goodsStandardImage);
            goodsStandard.setApartmentGoodsStandardImages(inages);
        }
        if (apartmentGoodsStandardImageList!=null&&apartmentGoodsStandardImageList.size()>0){
            goodsStandard.setApartmentGoodsStandardRemarkImageList(apartmentGoodsStandardImageList);
        }
        Intent intent=new Intent();
        intent.putExtra("goodsStandard",goodsStandard);
        setResult(1002,intent);
        finish();
    }

    /**
     * Unlike addGoods, updates the object received in the intent and also returns position with
     * result 1003, so the caller can replace the entry at that index. When both id strings are
     * empty, the object keeps the image groups it arrived with.
     */
    private void upGoods() {
        goodsStandard.setName(goodsName.getText().toString().trim());
        goodsStandard.setStandard(goodsGuige.getText().toString().trim());
        goodsStandard.setRemark(goodsDesc.getText().toString().trim());
        goodsStandard.setStock(Integer.valueOf(goodsKuCun.getText().toString().trim()));
        goodsStandard.setPrice(Double.valueOf(goodsPrice.getText().toString().trim()));
        if (!TextUtils.isEmpty(smallImage)||!TextUtils.isEmpty(largelImage)){
            List<GoodsStandardImage> inages=new ArrayList<>();
            GoodsStandardImage goodsStandardImage=new GoodsStandardImage();
            goodsStandardImage.setSmallImageUrl(smallImage);
            goodsStandardImage.setLargeImageUrl(largelImage);
            goodsStandardImage.setImage(imageContainers);
            inages.add(goodsStandardImage);
            goodsStandard.setApartmentGoodsStandardImages(inages);
        }

        if (apartmentGoodsStandardImageList!=null&&apartmentGoodsStandardImageList.size()>0){
            goodsStandard.setApartmentGoodsStandardRemarkImageList(apartmentGoodsStandardImageList);
        }
        Intent intent=new Intent();
        intent.putExtra("goodsStandard",goodsStandard);
        intent.putExtra("position",position);
        setResult(1003,intent);
        finish();
    }


    /**
     * Splits the grid. Entries with a large id are already uploaded and only append their large
     * and small ids to the buffers. Entries without one are read from their local large url,
     * resized with dm.widthPixels / 2 and dm.heightPixels / 2, and added as "images" parts. The
     * body is created lazily, so it stays null when nothing is local.
     */
    private void getMultipartEntity(){
        try {
            MultipartEntity mpEntity = null;

            for (int i = 0; i < imageContainers.size(); i++){
                try {
                    ImageContainer imageContainer = imageContainers.get(i);

                    if (!TextUtils.isEmpty(imageContainer.getLarge().getId())){
                        ImageDetail large = imageContainer.getLarge();
                        ImageDetail small = imageContainer.getSmall();
                        largeId.append(large.getId() + ",");
                        smallId.append(small.getId() + ",");
                    } else {
                        Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
                                Uri.parse("file://" + imageContainer.getLarge().getUrl()), dm.widthPixels / 2,
                                dm.heightPixels / 2);
                        String imgPath = imageContainer.getLarge().getUrl();
                        String fileName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
                        if (mpEntity == null) {
                            mpEntity = new MultipartEntity();
                        }
                        mpEntity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), fileName));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            // With local images, the body goes to mHandler as message 100 for upload. With none,
            // the result is built straight away on the calling thread, and the upload and its
            // ready flag are skipped.
            if (mpEntity != null){
                mpEntity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "0" : AppConstants.TOKENINFO.getUserId()));
                mpEntity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "0"));

                Message message = new Message();
                message.obj = mpEntity;
                message.what = 100;
                mHandler.sendMessage(message);
            } else {
                if (position>=0&&goodsStandard!=null){
                    upGoods();
                }else{
                addGoods();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid upload, which drives progressDialog directly rather than the inherited progress
     * helpers. On code 200 the grid list is replaced by the server's containers and their ids are
     * appended to the buffers, e.g. "s1," plus uploaded s2 gives "s1,s2,". The buffers are then
     * copied into smallImage and largelImage before publicReady is set and 102 is posted. Failures
     * and other codes only show a toast.
     */
    private void upLoadImage( MultipartEntity mpEntity){
        RequestParams p = HttpTools.getRequestParams();
        p.setBodyEntity(mpEntity);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, p, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                progressDialog.setMessage("上传图片");
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (isUploading) {
                    progressDialog.setMessage("图片上传进度: " + (int) (((float) current / total) * 100) + "%");
                } else {
                    progressDialog.setMessage("图片上传进度: " + (int) (((float) current / total) * 100) + "%");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();

                String result = responseInfo.result;
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if (resultObj.optInt("code") == 200) {
                        List<ImageContainer> imgList = JSONBuilder.getBuilder().jsonToObjects(resultObj.getString("result"), ImageContainer.class);

                        imageContainers.clear();
                        imageContainers.addAll(imgList);
                        for (ImageContainer image : imgList) {
                            smallId.append(image.getSmall().getId() + ",");
                            largeId.append(image.getLarge().getId() + ",");
                        }
                        smallImage = smallId.toString();
                        largelImage = largeId.toString();

                        showCustomToast("图片上传成功");
                        publicReady = true;
                        mHandler.sendEmptyMessage(102);
                    } else {
                        ToastUtil.showL(context, resultObj.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                progressDialog.dismiss();
                ToastUtil.showS(context, "图片上传失败");
            }
        });
    }

    /**
     * Created during activity construction on the main thread, so messages from the worker threads
     * are handled there. 100 carries the grid body and 101 the content body; the progress
     * indicator is stopped because each upload shows its own. Any other what value, such as 0, is
     * ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == 100){
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            } else if(msg.what == 101){
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj, 1);
            }else if(msg.what == 102){
                // both the goods images and the content images must be uploaded first
                if (!(publicReady&&detialReady)) return;
                // The same edit-or-create test as onResume: a valid position and item mean the
                // shown object is updated.
                if (position>=0&&goodsStandard!=null){
                    upGoods();
                 }else {
                    addGoods();
                }
            }
        }

    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Grid picks are taken only when the first returned item is a photo. Each pick becomes a
        // container whose large and small urls are the same local path and whose ids are empty,
        // which marks it for upload. Each pick beyond MAX_PHOTO shows a toast; 3 held plus 3
        // picked adds one and toasts twice.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK){
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null) {
                if (mSelected.get(0).isPhoto()) {
                    for (MediaItem item : mSelected) {
                        if (imageContainers.size() < MAX_PHOTO){
                            ImageDetail imageDetail = new ImageDetail();
                            imageDetail.setUrl(item.getPathOrigin(context));
                            ImageDetail imageDetail2 = new ImageDetail();
                            imageDetail2.setUrl(item.getPathOrigin(context));
                            ImageContainer container = new ImageContainer();
                            container.setLarge(imageDetail);
                            container.setSmall(imageDetail2);
                            imageContainers.add(container);
                        }else{
                            ToastUtil.showL(context, "图片最多选择" + MAX_PHOTO + "个");
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            } else {
                Log.e("MediaChooseResult", "Error to get media, NULL");
            }
        } else if (requestCode == REQUEST_MEDIA_CONTENT && resultCode == RESULT_OK){
            // Content picks are inserted into the editor by their local path and added to
            // current_photo_count.
            List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
            if (mSelected != null) {
                int count = mSelected.size();
                current_photo_count += count;
                for (MediaItem item : mSelected) {
                    String path_origin = item.getPathOrigin(context);
                    contentEditText.insertBitmap(path_origin);
                }
            }
        }else if (requestCode==1101&&resultCode==1103){
            // Code 1101 with result 1103 replaces the item and position from another screen, and
            // the onResume that follows redraws the views from them.
            GoodsStandard goodsStandard = (GoodsStandard) data.getSerializableExtra("goodsStandard");
            position = data.getIntExtra("position",-1);
            this.goodsStandard=goodsStandard;
        }
    }

    /**
     * Adapter over imageContainers: getCount is the list size, so the grid shows one tile per held
     * image.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private int mediaType = MEDIA_TYPE_PHOTO;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return imageContainers.size();
        }

        @Override
        public Object getItem(int index) {
            Log.i("getItem", "" + index);
            return imageContainers.get(index);
        }

        @Override
        public long getItemId(int index) {
            Log.i("getItemId", "" + index);
            return index;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new item view is inflated on every call instead of reusing convertView, and the
            // ViewHolder is built fresh each time.
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
            holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
            holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
            // The delete button is hidden. Its listener removes the tile at the captured position
            // and refreshes the grid through the activity's photoAdapter.
            holder.deletePhotoBtn.setVisibility(View.GONE);
            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageContainers.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
            if (mediaType == MEDIA_TYPE_PHOTO) {
                ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                if (imageContainers.get(position).getLarge().getId() == null
                        || "".equals(imageContainers.get(position).getLarge().getId())) {
                    ImageLoader.getInstance().displayImage("file://" + imageContainers.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
                } else {
                    ImageLoader.getInstance().displayImage(imageContainers.get(position).getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());

                }
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton deletePhotoBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton videoPlayBtn;
        }

    }

    /**
     * Empties the static Bimp.photos list on leaving the screen; the size check only skips
     * clearing a list that is already empty.
     */
    private void cleanCache() {
        if (Bimp.photos.size() > 0) Bimp.photos.clear();
    }

    /**
     * Back clears Bimp.photos and finishes; the event is still passed to the superclass, and its
     * return value is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanCache();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
