/*
 * Shows a discount card's QR code with the card image drawn in its center. onCreate reads a
 * MembershipCard from the "membercard" extra and encodes "ZKK" plus the card number. The card's
 * image, loaded synchronously, becomes the logo, and a default drawable is used when the URL is
 * empty or the load fails. createCode scales the logo to 40×40 px, renders a 400×400 QR matrix and
 * writes the logo pixels over its center. getBitmapByUrl is a separate blocking download that
 * returns a decoded bitmap or null.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.MembershipCard;
import com.brabeno.app.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * 折扣卡
 */
public class DiscountCardActivity extends NormalActivity {
    /*添加logo图片*/
    private static final int IMAGE_HALFWIDTH = 20;
    private ImageView myCardCode;
    private MembershipCard membershipCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_name_card);
        myCardCode = (ImageView) findViewById(R.id.card_iv_code);
        ((TextView)findViewById(R.id.title)).setText("查看二维码");
        // Square view whose side is two thirds of dm.widthPixels.
        myCardCode.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels * 2 / 3,
                dm.widthPixels * 2 / 3));
        membershipCard = (MembershipCard) getIntent().getSerializableExtra("membercard");
        // The return is needed because finish() does not stop onCreate, and the code below would
        // dereference the null card.
        if (membershipCard == null) {
            ToastUtil.showS(this, "折扣卡信息有误，请返回重试");
            finish();
            return;
        }
        // The "ZKK" prefix is part of the encoded payload, in front of the card number.
        String qr = "ZKK" + membershipCard.getCardNo();
        Bitmap defaultBitmap = null;
        String imageUrl = membershipCard.getCard().getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)){
            // loadImageSync blocks the calling thread, here the main thread inside onCreate, until
            // the image is loaded or fails.
            defaultBitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
            if (defaultBitmap == null) {
                defaultBitmap = BitmapFactory.decodeResource(DiscountCardActivity.this.getResources(),
                        R.drawable.default_head);
            }
        }else {
            defaultBitmap = BitmapFactory.decodeResource(DiscountCardActivity.this.getResources(),
                    R.drawable.default_head);
        }

        try {
            Bitmap code = createCode(qr, defaultBitmap, BarcodeFormat.QR_CODE);
            myCardCode.setImageBitmap(code);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    public Bitmap createCode(String code, Bitmap mBitmap, BarcodeFormat format) throws WriterException {
        //生成二维码
      /*添加logo*/
        Matrix m = new Matrix();
        // Scales each axis so the logo ends up 2*IMAGE_HALFWIDTH = 40 px square, for example a
        // 200×100 bitmap gets sx 0.2 and sy 0.4.
        float sx = (float) 2 * IMAGE_HALFWIDTH / mBitmap.getWidth();
        float sy = (float) 2 * IMAGE_HALFWIDTH / mBitmap.getHeight();
        m.setScale(sx, sy);//设置缩放比例
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                mBitmap.getWidth(), mBitmap.getHeight(), m, false);

        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");//设置字符编码
        // Requests a 400×400 matrix with a UTF-8 charset hint; the loops use the matrix's own
        // reported size.
        BitMatrix bm = writer.encode(code, format, 400, 400, hst);
        int width = bm.getWidth();
        int height = bm.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;

        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Strict bounds cover 39 pixels per axis: with width 400, halfW is 200 and x runs
                // 181 to 219. That maps to logo columns 1 to 39, which always lie inside the 40 px
                // logo.
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH
                        && y < halfH + IMAGE_HALFWIDTH) { // 将小图片显示在正中
                    pixels[y * width + x] = mBitmap.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                } else {
                    // Unset modules stay 0 in the array, which is fully transparent in ARGB_8888,
                    // so the code's background is transparent rather than white.
                    if (bm.get(x, y)) { // 将二维码内容转换为view,设置颜色
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // Copies the array into the bitmap row by row, using width as the stride.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);


        return bitmap;
    }

    /**
     * Blocks on network I/O, so it must not run on the main thread; an IOException is printed and
     * null is returned.
     */
    public static Bitmap getBitmapByUrl(String urlPath) {
        URL url = null;
        Bitmap bm = null;
        try {
            url = new URL(urlPath);
            URLConnection connection = url.openConnection();
            connection.connect();
            InputStream in = connection.getInputStream();
            bm = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }
    /**
     * 处理点击事件
     *
     * @param v
     */
    @Override
    public void back(View v) {
        // Closes this screen and returns to the previous one.
        finish();
    }
}
