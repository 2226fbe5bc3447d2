/*
 * Screen that gets one face photo, either from the system camera or from a single-item media
 * picker, and opens FaceRecognizeResultActivity with it. The photo is resized to 320 by 480 and
 * passed as a Base64 "image" extra. The camera path starts only after camera and storage
 * permissions pass. It creates a target file, launches capture with request code 200, and starts a
 * background task that records files created under external storage in the meantime. When the
 * camera result arrives, watching stops and a larger image created during capture may replace the
 * target file; the photo is then processed and sent, and afterwards deleted.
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

/**
 * 拍照识人Activity
 */
public class FaceRecognitionActivity extends NormalActivity {

    @Bind(R.id.leftButton)
    ImageButton              leftButton;
    @Bind(R.id.right_button)
    ImageButton              right_Button;
    @Bind(R.id.titleTxt)
    TextView                 titleTxt;
    @Bind(R.id.imageView)
    ImageView                imageView;
    @Bind(R.id.take_face)
    TextView                 take_face;
    @Bind(R.id.take_photo)
    TextView                 take_photo;
    /**
     * The task is created for each camera launch and creates the observer on its worker thread.
     * Both are released when a camera result arrives and in onDestroy.
     */
    private FileObserverTask mFileObserverTask;
    private RecursiveFileObserver mFileObserver;
    /**
     * The file the camera is asked to write. tryCorrectPhotoFileCaptured may swap it for another
     * file, and it is set to null once a camera result has been handled.
     */
    private File                       mPhotoFileCapture;
    /**
     * Stays null until the observer reports a created file. It is reset to null before each
     * capture so that files from an earlier capture are not considered.
     */
    private List<File>                 mFilesCreatedWhileCapturePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_recognition_activity);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout and initTitle and initViews dereference the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initViews();
    }

    private void initTitle() {
        leftButton.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("拍照识人");
        titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_Button.setBackgroundResource(R.drawable.face_in_db);
        right_Button.setVisibility(View.VISIBLE);
        right_Button.setOnClickListener(this);
    }

    private void initViews() {
        imageView.setOnClickListener(this);
        //设置大图
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.face_recognition_big, imageView);
        take_face.setOnClickListener(this);
        take_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        MediaOptions options;
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.right_button://进入人脸库
                intent = new Intent(this,FaceRecognitionChooseOpActivity.class);
                startActivity(intent);
                break;

           case R.id.take_face://打开相机取景
               // The camera opens only through the permission check. passPermissons does the work,
               // and the denial callback does nothing, so a refusal leaves the screen unchanged.
               PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
                break;
            case R.id.take_photo://进入手机相册
                options = new MediaOptions.Builder()
                        .canSelectMultiPhoto(false)
                        .build();
                if(options != null) {
                    // Request code 100 selects the picker branch in onActivityResult.
                    MediaPickerActivity.open(this, 100, options);
                }
                break;
        }
    }

    private String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    PermissionsUtils.IPermissionsResult permissionsResult =new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            //允许访问摄像头
            MediaOptions options = new MediaOptions.Builder().build();
            /**调用系统摄像头*/
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                // A default builder sets no photo file, so a new default image file is created. If
                // creation throws, the exception is only printed, and a null field keeps the
                // camera from starting.
                if (options.getPhotoFile() == null) {
                    try {
                        mPhotoFileCapture = MediaUtils.createDefaultImageFile();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (mPhotoFileCapture != null) {
                    // From Android N on, a FileProvider content URI with authority packageName
                    // plus ".app.provider" is passed, because file URIs may not be shared with
                    // other apps there.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".app.provider", mPhotoFileCapture) : Uri.fromFile(mPhotoFileCapture));
                    mFilesCreatedWhileCapturePhoto = null;
                    startActivityForResult(intent, 200);
                    // The watcher starts right after the camera is launched, so files the camera
                    // app writes somewhere else are still collected.
                    mFileObserverTask = new FaceRecognitionActivity.FileObserverTask();
                    mFileObserverTask.execute();
                }
            }
        }
        @Override
        public void forbitPermissons() {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected item is used, which matches the single-photo picker options.
        if ((requestCode == 100) && (resultCode == RESULT_OK)) {
            List<MediaItem> medias = MediaPickerActivity.getMediaItemSelected(data);
            if(medias != null) {
                try {
                    // Example: any picked image is scaled toward 320 by 480 and encoded as a
                    // Base64 string. An IOException only shows a retry toast.
                    startActivity(new Intent(FaceRecognitionActivity.this,FaceRecognizeResultActivity.class).putExtra("image", BitmapUtil.getBase64FromBitmap(BitmapUtil.getResizedBitmap(context,medias.get(0).getUriOrigin(),320,480))));
                } catch (IOException e) {
                    showCustomToast("解析失败，请重试");
                }finally {
                    // This runs whether or not encoding succeeded. deleteTemp removes the file
                    // only for items whose getFrom() is 1.
                    deleteTemp(medias.get(0));
                }
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            {
                // Watching stops before the list is examined, so no more files are added while
                // tryCorrectPhotoFileCaptured iterates over it.
                cancelFileObserverTask();
                stopWatchingFile();
                if (mPhotoFileCapture != null) {
                    tryCorrectPhotoFileCaptured();
                    if (mPhotoFileCapture != null) {
                        // The degree read from the file's path is passed, with a URI built the
                        // same way as at launch, to getNewImageAndSave.
                        int degree = MediaUtils.readPictureDegree(mPhotoFileCapture.getAbsolutePath());
                        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".app.provider", mPhotoFileCapture) : Uri.fromFile(mPhotoFileCapture);
                        MediaUtils.getNewImageAndSave(this, uri, degree);
                        MediaUtils.galleryAddPic(getApplicationContext(), mPhotoFileCapture);
                        try {
                             startActivity(new Intent(FaceRecognitionActivity.this,FaceRecognizeResultActivity.class).putExtra("image", BitmapUtil.getBase64FromBitmap(BitmapUtil.getResizedBitmap(context,uri,320,480))));
                        } catch (IOException e) {
                            showCustomToast("解析失败，请重试");
                        } finally {
                            // After the image has been sent or has failed, its MediaStore row,
                            // matched on the DATA column equal to the file path, is removed
                            // together with the file. This undoes galleryAddPic, and the field is
                            // cleared for the next capture.
                            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{mPhotoFileCapture.getAbsolutePath()});
                            mPhotoFileCapture.delete();
                            mPhotoFileCapture = null;
                        }

                    }
                }
            }
        }
    }

    private void deleteTemp(MediaItem selected) {
        // Only items whose getFrom() returns 1 are deleted. Their MediaStore row and the file at
        // the URI path are both removed.
        if (selected.getFrom() == 1) {
            final File file = new File(selected.getUriOrigin().getPath());
            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{selected.getUriOrigin().getPath()});
            file.delete();
        }
    }

    /**
     * Runs off the main thread and returns at once if it was cancelled before it started. On its
     * first run it creates a recursive observer rooted at external storage and wires in the
     * created-file listener.
     */
    private class FileObserverTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            if (mFileObserver == null) {
                mFileObserver = new RecursiveFileObserver(Environment.getExternalStorageDirectory().getAbsolutePath(), 256);
                mFileObserver.setFileCreatedListener(mOnFileCreatedListener);
            }
            mFileObserver.startWatching();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelFileObserverTask();
        stopWatchingFile();
    }

    private void cancelFileObserverTask() {
        if (mFileObserverTask != null) {
            // cancel(true) does not stop an observer that has already started, since
            // doInBackground checks isCancelled only at its start. That is why stopWatchingFile is
            // always called as well.
            mFileObserverTask.cancel(true);
            mFileObserverTask = null;
        }
    }

    private void stopWatchingFile() {
        if (mFileObserver != null) {
            mFileObserver.stopWatching();
            mFileObserver = null;
        }
    }

    private RecursiveFileObserver.OnFileCreatedListener mOnFileCreatedListener = new RecursiveFileObserver.OnFileCreatedListener() {

        @Override
        public void onFileCreate(File file) {
            // The list is created lazily, so it stays null when no file was created during
            // capture.
            if (mFilesCreatedWhileCapturePhoto == null) {
                mFilesCreatedWhileCapturePhoto = new ArrayList<>();
            }
            mFilesCreatedWhileCapturePhoto.add(file);
        }
    };

    // If the camera wrote its own image file during capture, use that one instead of the requested file
    private void tryCorrectPhotoFileCaptured() {
        // Example: the camera ignored the target and left it 0 bytes, and a.jpg of 2 MB was
        // created. Since 2 MB is at least 0, the target is deleted and a.jpg is used. A 3 MB
        // target with a 2 MB new file is kept. The first qualifying file in creation order wins.
        if (mPhotoFileCapture != null && mFilesCreatedWhileCapturePhoto != null && mFilesCreatedWhileCapturePhoto.size() > 0) {
            long lengthFirst = mPhotoFileCapture.length();
            for (File file : mFilesCreatedWhileCapturePhoto) {
                if (MediaUtils.isImageExtension(MediaUtils.getFileExtension(file))) {
                    if (file.length() >= lengthFirst && !file.equals(mPhotoFileCapture)) {
                        boolean delete = mPhotoFileCapture.delete();
                        mPhotoFileCapture = file;
                        Log.i(TAG, String.format("Try correct photo file: Delete duplicate photos in [%s] [%s]", mPhotoFileCapture, delete));
                        break;
                    }
                }
            }
        }
    }

}
