/*
 * Shows a shop order as a QR code. onCreate reads "orderId" from the intent, prefixes it with
 * "XDDD" and has createCode turn that into a bitmap for the image view sized to two thirds of the
 * screen width. A missing id closes the screen with a toast.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.graphics.Bitmap;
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
 * QR code of a shop order, shown to the merchant: "XDDD" followed by the order id, which the scan
 * screen opens as OrderDetailActivity.
 */
public class OrderErWeiMaActivity extends NormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the name-card layout for its image view and title.
        setContentView(R.layout.activity_my_name_card);
        ImageView codeView = (ImageView) findViewById(R.id.card_iv_code);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("订单二维码");
        // A square two thirds of the screen width.
        codeView.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels * 2 / 3, dm.widthPixels * 2 / 3));

        String orderId = getIntent().getStringExtra("orderId");
        // Only a missing extra is rejected; an empty id still passes and encodes as "XDDD".
        if (orderId == null) {
            showCustomToast("订单有误，请重试");
            finish();
            return;
        }
        try {
            // For id 123 the encoded text is "XDDD123".
            codeView.setImageBitmap(createCode("XDDD" + orderId));
        } catch (WriterException e) {
            // The image stays empty.
            e.printStackTrace();
        }
    }

    /** Encodes str as a 400x400 UTF-8 QR code, black on white. */
    private Bitmap createCode(String str) throws WriterException {
        Map<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        // Sets UTF-8, so ids with non-ASCII chars encode as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 400, 400, hints);
        // Size is read back from the matrix instead of assuming 400.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major: pixel (x, y) sits at y * width + x, so with width 400 the point (3, 2) is
        // index 803.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Opaque black for set modules, opaque white otherwise.
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A stride equal to width matches the row-major layout above.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void back(View view) {
        // Back only closes this screen.
        finish();
    }
}
