/*
 * Shows the user's card as a QR code, built from a fixed prefix followed by MD5.decode of the user
 * id and sized to two thirds of the screen width. onCreate first draws the code with the bundled
 * default head image in its centre. If the user has a small portrait URL, ImageLoader fetches that
 * image and the code is rebuilt with the portrait in the centre. createCode renders the ZXing bit
 * matrix into an ARGB bitmap and pastes an icon scaled to 60 pixels over the middle.
 */
package com.brabeno.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.MD5;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * 我的名片信息
 */
public class MyNameCardActivity extends NormalActivity {

    private ImageView myCardCode;
    /**
     * Half the size of the centre window. It matches the 60-pixel icon size in createCode, so
     * every pixel read from the icon stays inside it.
     */
    private static final int IMAGE_HALFWIDTH = 30;//定义中心图标一半的大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_name_card);
        myCardCode=(ImageView)findViewById(R.id.card_iv_code);
        // Square size, for example 480 by 480 on a screen 720 pixels wide.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(dm.widthPixels * 2 / 3, dm.widthPixels * 2 / 3);
        myCardCode.setLayoutParams(params);
        String id = AppConstants.TOKENINFO.getUserId();
        // The code is first drawn with default_head. A portrait loads asynchronously below and the
        // code is redrawn with it once it arrives.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.default_head);
        Bitmap mBitmap = null;
        try {
            // If encoding fails, the view stays empty unless the portrait version later succeeds.
            mBitmap = createCode("TAIXUE"+MD5.decode(id), icon,BarcodeFormat.QR_CODE);
            myCardCode.setImageBitmap(mBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Only a non-null, non-empty portrait URL triggers the second render.
        if (AppConstants.USERINFO.getSmallPortrait() != null && !"".equals(AppConstants.USERINFO.getSmallPortrait())) {
            final String codeStr = "TAIXUE"+MD5.decode(id);
            ImageLoader.getInstance().loadImage(AppConstants.USERINFO.getSmallPortrait(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A failed or empty load keeps the default-head code on screen.
                    if (loadedImage == null) {
                        return;
                    }
                    try {
                        myCardCode.setImageBitmap(createCode(codeStr, loadedImage, BarcodeFormat.QR_CODE));
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 生成一个二维条形码
     * @param str  内容
     * @param mBitmap  需要插入的小图标
     * @param type  条形码类型
     * @return 生成的二维码图片
     * @throws WriterException
     */
    public  Bitmap createCode(String str, Bitmap mBitmap, BarcodeFormat type) throws WriterException {
        // 生成二维矩阵,编码时指定大小
        Matrix m = new Matrix();
        // These factors bring any icon to about 60 by 60; a 120-pixel-wide image, for example,
        // gets sx 0.5.
        float sx = (float) 60 / mBitmap.getWidth();//计算缩放比例
        float sy = (float) 60 / mBitmap.getHeight();
        m.setScale(sx, sy);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                mBitmap.getWidth(), mBitmap.getHeight(), m, false);//设置缩放信息
        //将logo图片按martix设置的信息缩放
        MultiFormatWriter writer = new MultiFormatWriter();//多功能书写类
        // The UTF-8 character-set hint controls how the content string is turned into bytes for
        // the code.
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();//创建提示集
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");//在提示集中添加"UTF-8"提示
        final int IMAGE_HEIGHT = 400;//定义二维码的大小
        final int IMAGE_WIDTH = 400;
        // Asks for 400 by 400, but the loops below use the matrix's own width and height rather
        // than these constants.
        BitMatrix matrix = writer.encode(str, type, IMAGE_WIDTH, IMAGE_HEIGHT,hst);//获得BitMatrix对象
        //支持BarcodeFormat.QR_CODE型码的生成

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int halfW = width / 2;//二维码图特一半的长
        int halfH = height / 2;//二维码图特一半的宽

        // Entries never written stay 0, which is fully transparent in ARGB_8888, so the light
        // modules come out transparent rather than white.
        int[] pixels = new int[width * height];//创建像素类数组
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The strict bounds give a window of 59 pixels per side around the centre. With
                // width 400, halfW is 200, so x runs from 171 to 229 and maps to icon columns 1 to
                // 59.
                if(x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH){//处于中心位置
                    pixels[y * width + x] = mBitmap.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                }else {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;//黑
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);//生成二维码图片
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);//设置每点的像素值
        return bitmap;
    }

    // 根据地址获取网络图片
    public static Bitmap getBitmapByUrl(String url) {
        // Returns null when the connection or the read throws an IOException. Otherwise it returns
        // whatever BitmapFactory.decodeStream yields, which is null for data it cannot decode.
        Bitmap bitmap = null;
        try {
            java.net.URL iconUrl = new URL(url);
            URLConnection conn = null;
            conn = iconUrl.openConnection();
            conn.connect();
            InputStream is;
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    public void back(View view) {
        finish();
    }
}
