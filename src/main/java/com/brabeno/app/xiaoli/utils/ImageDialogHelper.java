/*
 * Offers a three-choice dialog (camera, gallery, cancel), launches the chosen activity on the
 * hosting Activity, and later turns the returned image into a scaled bitmap saved at path. The
 * camera and gallery launches both use request code 2, so flag records which one ran and callers
 * read it through isAlbum. After the result arrives, the owning Activity calls onImagePicked for a
 * gallery pick or sendImage for a camera shot. Each of these writes the bitmap to path and stores
 * the returned location in savePath. context must be an Activity, since every launch casts it.
 */
package com.brabeno.app.xiaoli.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brabeno.app.R;
import com.brabeno.app.xiaoli.adapter.SelectorDialogAdapter;
import com.brabeno.app.xiaoli.view.SelectorDialog;

import java.io.File;
import java.util.ArrayList;

public class ImageDialogHelper {
	private Context context;
	private String path;
	/**
	 * Stays empty until onImagePicked or sendImage saves a bitmap.
	 */
	private String savePath = "";  //bitmap
	private boolean isSelectPhoto = false;
    private boolean isCropPhoto = false;

	public ImageDialogHelper(Context context,String path){
		this.context = context;
		this.path =  path;
	}

	public String getSavePath(){
		return savePath;
	}
	/**
	 * 弹出选择头像对话框
	 */
	public void popupSectionDialog(){
		final SelectorDialog dialog = new SelectorDialog(context, R.style.selectorDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		ArrayList<String> list = new ArrayList<String>();
		list.add(context.getResources().getString(R.string.photograph));
		list.add(context.getResources().getString(R.string.photo_choosertask));
		list.add(context.getResources().getString(R.string.vision_cancel));
		ListView listview = (ListView) dialog.findViewById(R.id.listview);
		SelectorDialogAdapter adapter = new SelectorDialogAdapter(context, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions follow the order the strings were added above: 0 is camera, 1 is
				// gallery, 2 is cancel.
				switch (position) {
				case 0:
					startCameraActivity();
					isSelectPhoto = true;
					dialog.dismiss();
					break;
				case 1:
					startImagePickActivity();
					isSelectPhoto = true;
					dialog.dismiss();
					break;
				case 2:
					dialog.dismiss();
					break;
				}
			}
		});
	}

	/**
	 * True after a gallery launch and false after a camera launch; it is the only way to tell
	 * apart the two results that both arrive with request code 2.
	 */
	boolean flag;
	private void startImagePickActivity() {
		flag =true;
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity)context).startActivityForResult(intent, 2);
	}

	/**
	 * 拍照
	 */
	protected void startCameraActivity() {
		flag =false;
		Uri uri=null;
		File file=new File(path);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri= FileProvider.getUriForFile(context,context.getApplicationInfo().packageName+".app.provider",file);
		} else {
			uri = Uri.fromFile(file);
		}

		// The file is created ahead of time so the camera has a target to write to; if creation
		// fails it is only logged and the capture intent is still sent.
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (Exception e) {
				Log.i(""+context, "write image file failed");
			}
		}
		Intent i=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the full image to uri rather than returning it,
		// which is why sendImage reads it back from path.
		i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		((Activity)context).startActivityForResult(i, 2);
	}

	/**
	 * 系统照片裁剪器
	 * @param uri 原图URI
	 * @param outputX 
	 * @param outputY
	 * @param requestCode 
	 */
	 public void cropImage(Uri uri, int outputX, int outputY,int requestCode) {
		 // Set before launching, so the flag is already true when the crop result comes back.
		 isCropPhoto = true;
		 Intent intent = new Intent("com.android.camera.action.CROP");
		 intent.setDataAndType(uri, "image/*");
		 intent.putExtra("crop", "true");
		 // An aspect of 1:1 forces a square crop, and return-data asks for the cropped bitmap in
		 // the result extras instead of a file.
		 intent.putExtra("aspectX", 1);
		 intent.putExtra("aspectY", 1);
		 intent.putExtra("outputX", outputX);
		 intent.putExtra("outputY", outputY);
		 intent.putExtra("outputFormat", "JPEG");
		 intent.putExtra("noFaceDetection", true);
		 intent.putExtra("return-data", true);
		 ((Activity)context).startActivityForResult(intent,requestCode);
	 }
	/**
	 * 回调通知
	 * @param cursor
	 * @param filePathColumn
	 */
	public Bitmap onImagePicked(Cursor cursor ,String[] filePathColumn) {
		Bitmap bmp = null;
		// Only the first row is read, from the column named by filePathColumn[0]; the cursor is
		// closed here, so the caller must not use it afterwards.
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String videoPath = cursor.getString(columnIndex);
		cursor.close();
		// Only paths that pass the image check are decoded; otherwise the method returns null and
		// savePath keeps its previous value.
		if (StringUtils.isImageUrl(videoPath)) {
			bmp = BitmapHelper.getSmallBitmap(videoPath);
		}
		if(bmp!=null){
			// The picked image is written again to path, so savePath points to that copy rather
			// than to the gallery original.
			savePath =  FileUtil.saveBitmap2file(bmp,path);
		}
		return bmp;
	}
	
	public Bitmap sendImage(){
		Bitmap bm = null;
		bm = BitmapHelper.getSmallBitmap(path);
		if(bm !=null){
			// The rounded copy is what gets returned for display, while the unrounded bm is what
			// gets saved to disk.
			Bitmap roundBitmap = BitmapHelper.getRoundedCornerBitmap(bm, false);
			savePath =  FileUtil.saveBitmap2file(bm,path);
			return roundBitmap;
		}
		return null;
	}

	public boolean isAlbum(){
		return flag;
	}

	public boolean isSelectPhoto() {
		return isSelectPhoto;
	}

	public void setSelectPhoto(boolean isSelectPhoto) {
		this.isSelectPhoto = isSelectPhoto;
	}

    public boolean isCropPhoto() {
        return isCropPhoto;
    }

    public void setCropPhoto(boolean isCropPhoto) {
        this.isCropPhoto = isCropPhoto;
    }
}
