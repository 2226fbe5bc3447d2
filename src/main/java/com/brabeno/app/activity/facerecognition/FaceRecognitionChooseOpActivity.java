/*
 * Screen where the user chooses a face sample, either by taking a new photo with a camera app or
 * by picking an existing one through MediaPickerActivity. The chosen image is resized to 320x480,
 * Base64-encoded and passed as the "image" extra to FaceInfoMainActivity. The camera path runs
 * through a permission check, then launches the capture with request code 200 and starts
 * FileObserverTask. That task watches external storage and collects every new file in
 * mFilesCreatedWhileCapturePhoto. When the result arrives, the watcher is stopped, a larger
 * duplicate file may replace the expected one, and the temporary photo is removed after use.
 */
package com.brabeno.app.activity.facerecognition;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.PermissionsUtils;

import io.rong.imkit.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;
import vn.tungdx.mediapicker.utils.MediaUtils;
import vn.tungdx.mediapicker.utils.RecursiveFileObserver;

public class FaceRecognitionChooseOpActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.right_button)
    ImageButton right_Button;
    @Bind(R.id.image)
    ImageView imageView;
    @Bind(R.id.take_face)
    TextView take_face;
    @Bind(R.id.take_photo)
    TextView take_photo;
    private FaceRecognitionChooseOpActivity.FileObserverTask mFileObserverTask;
    private RecursiveFileObserver mFileObserver;
    private List<File> mFilesCreatedWhileCapturePhoto;
    private File mPhotoFileCapture;
    /**
     * Checked through PermissionsUtils before any capture, and the camera is launched only from
     * passPermissons.
     */
    private String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Callback given to chekPermissions. passPermissons starts the capture, and forbitPermissons
     * does nothing, so a refusal leaves the screen as it was.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            MediaOptions options = new MediaOptions.Builder().build();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can handle the capture intent, nothing is started and no file is created.
            if (intent.resolveActivity(FaceRecognitionChooseOpActivity.this.getPackageManager()) != null) {
                // A new output file is created only when the options carry no photo file of their
                // own.
                if (options.getPhotoFile() == null) {
                    try {
                        mPhotoFileCapture = MediaUtils.createDefaultImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // If creating the file threw and no earlier file is held, the camera is not
                // launched.
                if (mPhotoFileCapture != null) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //如果在Android7.0以上,使用FileProvider获取Uri
                        uri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".app.provider", mPhotoFileCapture);
                    } else {
                        uri = Uri.fromFile(mPhotoFileCapture);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Clears files recorded during an earlier capture so that only files from this
                    // capture are considered later.
                    FaceRecognitionChooseOpActivity.this.mFilesCreatedWhileCapturePhoto = null;
                    // Request code 200 selects the camera branch in onActivityResult.
                    startActivityForResult(intent, 200);

                    // Watching starts after the camera is launched and continues until the result
                    // arrives or the activity is destroyed.
                    FaceRecognitionChooseOpActivity.this.mFileObserverTask = new FaceRecognitionChooseOpActivity.FileObserverTask();
                    FaceRecognitionChooseOpActivity.this.mFileObserverTask.execute(new Void[0]);
                }
            }
        }

        @Override
        public void forbitPermissons() {

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.face_recognition_choose_photo_activity);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated content.
        ButterKnife.bind(this);
        initTitle();
        initViews();
    }
    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("人面样本选择");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.face_in_db);
        // Hidden, but still given a listener; onClick has no case for its id, so a click would do
        // nothing beyond super.onClick.
        right_Button.setVisibility(View.GONE);
        right_Button.setOnClickListener(this);
    }

    private void initViews() {
        imageView.setOnClickListener(this);
        ImageLoader.getInstance().displayImage("drawable://"+R.drawable.choose_face_photo_bg, imageView);
        take_face.setOnClickListener(this);
        take_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.take_face:
                // The capture itself starts in permissionsResult, either now or after
                // onRequestPermissionsResult forwards the user's answer.
                PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.take_photo:
                MediaOptions options = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();
                if (options != null) {
                    // Request code 100 selects the picker branch in onActivityResult.
                    MediaPickerActivity.open(this, 100, options);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionsUtils, which in turn calls the permissionsResult
        // callbacks registered by chekPermissions.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults, false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<MediaItem> mLisMedia = MediaPickerActivity.getMediaItemSelected(data);
            if(mLisMedia!=null){
                try {
                    Intent intent = new Intent(this, FaceInfoMainActivity.class);
                    // Only the first selected item is used. Its original Uri is decoded, resized
                    // to 320x480 and Base64-encoded, and the string travels as the intent extra.
                    intent.putExtra("image", BitmapUtil.getBase64FromBitmap(BitmapUtil.getResizedBitmap(context, mLisMedia.get(0).getUriOrigin(), 320, 480)));
                    startActivity (intent);
                } catch (IOException e) {
                    showCustomToast("解析失败，请重试");
                }finally {
                    // Runs whether encoding worked or not, so a photo the picker took with the
                    // camera is always cleaned up.
                    deleteTemp(mLisMedia.get(0));
                }
            }
        }else if (requestCode == 200&&resultCode == RESULT_OK) {
            // The task and watcher are stopped first, so the list of created files is fixed before
            // tryCorrectPhotoFileCaptured reads it.
            cancelFileObserverTask();
            stopWatchingFile();
            tryCorrectPhotoFileCaptured();
            if(mPhotoFileCapture!=null){

                // The rotation is read from the file's EXIF data before getNewImageAndSave
                // receives it together with the Uri.
                int degree = MediaUtils.readPictureDegree(mPhotoFileCapture.getAbsolutePath());
                Uri mUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果在Android7.0以上,使用FileProvider获取Uri
                    mUri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".app.provider", mPhotoFileCapture);
                } else {
                    mUri = Uri.fromFile(mPhotoFileCapture);
                }

                MediaUtils.getNewImageAndSave(this, mUri, degree);
                MediaUtils.galleryAddPic(getApplicationContext(), mPhotoFileCapture);
                try {
                    Intent intent = new Intent(this, FaceInfoMainActivity.class);
                    intent.putExtra("image", BitmapUtil.getBase64FromBitmap(BitmapUtil.getResizedBitmap(context, mUri, 320, 480)));
                    startActivity (intent);
                } catch (IOException e) {
                    showCustomToast("解析失败，请重试");
                }finally {
                    // Removes the MediaStore row whose DATA column equals the file path, then
                    // deletes the file. Clearing the field makes the next capture create a new
                    // file.
                    this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,MediaStore.Images.Media.DATA+"=?",new String[]{mPhotoFileCapture.getAbsolutePath()});
                    mPhotoFileCapture.delete();
                    mPhotoFileCapture=null;
                }
            }
        }
    }
    /**
     * Only items with getFrom() equal to 1 are deleted, along with their MediaStore row, so images
     * the user picked from storage are left alone.
     */
    private void deleteTemp(MediaItem media) {
        // 1: item was taken with the camera, so the temporary file is removed
        if (media.getFrom() == 1) {
            File tempFile = new File(media.getUriOrigin().getPath());
            this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,MediaStore.Images.Media.DATA+"=?",new String[]{media.getUriOrigin().getPath()});
            tempFile.delete();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelFileObserverTask();
        stopWatchingFile();
    }
    /**
     * cancel(true) may interrupt the background work. Nulling the field makes repeated calls, such
     * as from onDestroy after a result, do nothing.
     */
    private void cancelFileObserverTask() {
        if (mFileObserverTask != null) {
            mFileObserverTask.cancel(true);
            mFileObserverTask = null;
        }
    }
    /**
     * Stopping and nulling the watcher means the next capture builds a new one in
     * FileObserverTask.
     */
    private void stopWatchingFile() {
        if (mFileObserver != null) {
            mFileObserver.stopWatching();
            mFileObserver = null;
        }
    }
    /**
     * Replaces the captured photo file with an image file created while the camera was open,
     * if that file is at least as large, and deletes the original one.
     */
    private void tryCorrectPhotoFileCaptured() {
        File photoFile = mPhotoFileCapture;
        if (photoFile == null
                || mFilesCreatedWhileCapturePhoto == null
                || mFilesCreatedWhileCapturePhoto.size() <= 0) {
            return;
        }

        // Example: the expected file holds 0 bytes because the camera app wrote elsewhere, and the
        // watcher saw a 2 MB image. Since 2 MB is at least 0, that image replaces it.
        long exactFileCaptureSize = photoFile.length();

        File duplicatePhoto = null;
        // The first match in creation order wins, even if later files also qualify.
        for (File file : mFilesCreatedWhileCapturePhoto) {
            if (MediaUtils.isImageExtension(MediaUtils.getFileExtension(file))
                    && file.length() >= exactFileCaptureSize
                    && !file.equals(photoFile)) {
                duplicatePhoto = file;
                break;
            }
        }

        if (duplicatePhoto != null) {
            // The delete result is only logged, and the field moves to the duplicate either way.
            boolean delete = mPhotoFileCapture.delete();
            this.mPhotoFileCapture = duplicatePhoto;
            Log.i(TAG, String.format("Try correct photo file: Delete duplicate photos in [%s] [%s]", mPhotoFileCapture, delete));
        }
    }

    private class FileObserverTask extends AsyncTask<Void, Void, Void> {
        private FileObserverTask() {
        }

        /**
         * Creates the watcher off the main thread, reusing one that still exists, and starts it. A
         * task cancelled before it runs does neither.
         */
        protected Void doInBackground(Void... args0) {
            if (isCancelled()) {
                return null;
            } else {
                if (FaceRecognitionChooseOpActivity.this.mFileObserver == null) {
                    // Watches recursively from the root of external storage, and reports new files
                    // to mOnFileCreatedListener.
                    FaceRecognitionChooseOpActivity.this.mFileObserver = new RecursiveFileObserver(Environment.getExternalStorageDirectory().getAbsolutePath(), 256);
                    FaceRecognitionChooseOpActivity.this.mFileObserver.setFileCreatedListener(FaceRecognitionChooseOpActivity.this.mOnFileCreatedListener);
                }

                FaceRecognitionChooseOpActivity.this.mFileObserver.startWatching();
                return null;
            }
        }
    }

    /**
     * Appends every reported file. The list is created on demand because passPermissons resets it
     * to null before each capture.
     */
    private RecursiveFileObserver.OnFileCreatedListener mOnFileCreatedListener = new RecursiveFileObserver.OnFileCreatedListener() {
        public void onFileCreate(File file) {
            if (FaceRecognitionChooseOpActivity.this.mFilesCreatedWhileCapturePhoto == null) {
                FaceRecognitionChooseOpActivity.this.mFilesCreatedWhileCapturePhoto = new ArrayList();
            }

            FaceRecognitionChooseOpActivity.this.mFilesCreatedWhileCapturePhoto.add(file);
        }
    };
}
