/*
 * Shows a QR code for a delivery order. onCreate sizes the image view as a square two thirds of
 * the screen width, reads the "orderId" extra and encodes "DELIVERY" followed by that id.
 * createCode draws the encoded matrix and pastes the app's launcher icon, scaled to 60 by 60
 * pixels, into its centre.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

import java.util.Hashtable;
import java.util.Map;

/**
 * 功能描述：外卖配送订单二维码
 */
public class DeliveryErWeiMaActivity extends NormalActivity  {

    private ImageView myCardCode;
    /**
     * Half the side of the centre window that takes logo pixels; because the comparisons are
     * strict, the window is 59 pixels across.
     */
    private static final int IMAGE_HALFWIDTH = 30;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_name_card);
        myCardCode= (ImageView) findViewById(R.id.card_iv_code);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("订单二维码");
        LinearLayout.LayoutParams ivmycardParams=new LinearLayout.LayoutParams(dm.widthPixels*2/3, dm.widthPixels*2/3);
        myCardCode.setLayoutParams(ivmycardParams);

        orderId = getIntent().getStringExtra("orderId");
        // Without an order id there is nothing to encode, so the screen shows a toast and closes.
        // The return keeps the code below from running after finish.
        if (orderId == null) {
            showCustomToast("订单有误，请重试");
            finish();
            return;
        }

        String content = "DELIVERY" + orderId;
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap myBitmap = null;
        try {
            myBitmap = createCode(content, logoBitmap, BarcodeFormat.QR_CODE);
            myCardCode.setImageBitmap(myBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }



    public Bitmap createCode(String str, Bitmap bitmap, BarcodeFormat type) throws WriterException {
        Matrix m = new Matrix();
        int logoImgWidth = bitmap.getWidth();
        int logoImgHeight = bitmap.getHeight();
        int scaleImgWidth = 60;
        int scaleImgHeight = 60;
        // These scale factors bring any logo to 60 by 60; for example, a 144-pixel icon gets
        // 60/144, about 0.42, on each axis.
        float sx = (float) scaleImgWidth / logoImgWidth;
        float sy = (float) scaleImgHeight / logoImgHeight;
        m.setScale(sx, sy);// 设置缩放比例
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, logoImgWidth, logoImgHeight, m, false);


        //生成二维码
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Map<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // 设置字符编码
        //生成二维码 根据二维码图片的宽和高，会有一定的差值
        BitMatrix matrix = multiFormatWriter.encode(str, type, 400, 400, hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                // For a 400-wide matrix halfW is 200, so x from 171 to 229 maps to logo column x -
                // 200 + 30, which is 1 to 59 and lies inside the 60-pixel logo; rows work the same
                // way.
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH
                        && y < halfH + IMAGE_HALFWIDTH){//该位置用于存放图片信息
                    //记录图片每个像素信息
                    pixels[y * width + x] = bitmap.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                }else{
                    // Set modules become opaque black. Unset pixels stay 0, which ARGB_8888 treats
                    // as fully transparent.
                    if (matrix.get(x, y)) {
                        pixels[y*width+x] = 0xff000000;
                    }
                }


            }
        }
        Bitmap bitmap2 = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        bitmap2.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap2;
    }

    /**
     * 关闭页面
     */
    @Override
    public void back(View view){
        finish();
    }
}
