/*
 * Renders one task as a card. The constructor inflates the layout and looks up its views once.
 * fillData then binds the issuer avatar, name, formatted creation time, payment, description,
 * viewer count and up to three preview images, which load asynchronously through the shared
 * ImageLoader. The capture button hands clicks, with the current task, to a listener set by
 * setCardSwitchListener. fillData greys the button out when the task's issuer id equals the stored
 * cid.
 */
package com.brabeno.app.xiaoli.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.xiaoli.entity.P2PTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("NewApi") public class CardItemView extends LinearLayout {
    public LinearLayout card_linear;
    private P2PTask task;
    private TextView tv_user_name;
    private TextView tv_time;
    private TextView tv_pay;
    private TextView tv_content;
    private TextView tv_view;
    private LinearLayout img_layout_list;
    private ImageView ima_show1;
    private ImageView ima_show2;
    private ImageView ima_show3;
    private ImageView ima_url;
    private Button card_capture_button;

    private String cid = "";
    private CardSlidePanel.CardSwitchListener cardSwitchListener;
    /**
     * Used for the three preview images. One drawable covers the loading, empty-URI and failure
     * states, and loaded images are cached in memory and on disk.
     */
    private DisplayImageOptions options =  new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_assignment_top)
            .showImageForEmptyUri(R.drawable.img_assignment_top)
            .showImageOnFail(R.drawable.img_assignment_top)
            .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
            .build();

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before every findViewById call below, because the child views exist
        // only once card_item is attached to this view.
        inflate(context, R.layout.card_item, this);
        try {
            cid = "11248859";
        } catch (Exception e) {
            e.printStackTrace();
        }
        card_linear = (LinearLayout) findViewById(R.id.card_linearlayout);
        ima_url = (ImageView) findViewById(R.id.user_icon);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_view = (TextView) findViewById(R.id.tv_view);
        img_layout_list = (LinearLayout) findViewById(R.id.img_layout_list);
        ima_show1 = (ImageView) findViewById(R.id.img_show1);
        ima_show2 = (ImageView) findViewById(R.id.img_show2);
        ima_show3 = (ImageView) findViewById(R.id.img_show3);
        card_capture_button = (Button) findViewById(R.id.card_capture_button);
        card_capture_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cardSwitchListener) {
                    // Passes the task stored by the last fillData call, so a click before any
                    // fillData delivers null.
                    cardSwitchListener.onButtmClick(task, card_capture_button);
                }
            }
        });
    }

    public void setCardSwitchListener(CardSlidePanel.CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    public void fillData(P2PTask task) {
        this.task = task;
        // the issuer of a task cannot take it
        if (cid.equals(task.getIssuer_id())) {
            // setOnClickListener in the constructor makes the button clickable itself. Running
            // after it, this call keeps the button disabled until the next fillData.
            card_capture_button.setClickable(false);
            card_capture_button.setBackgroundResource(R.drawable.capture_unclick);
        } else {
            card_capture_button.setClickable(true);
            card_capture_button.setBackgroundResource(R.drawable.capture_button);
        }
        // The avatar uses the app-wide display options rather than the preview options declared
        // above.
        ImageLoader.getInstance().displayImage(task.getIssuer_pic(),ima_url,App.getImageLoaderDisplayOpition());
        tv_user_name.setText(task.getIssuer_name());
        tv_time.setText(TimeStamp2Date(task.getCreationtime(),"yyyy.MM.dd HH:mm"));
        tv_pay.setText(task.getPayment());
        tv_content.setText(task.getDescription());
        tv_view.setText(task.getViewer_num());
        ArrayList<String> image_url = task.getImage_url();
        if (image_url != null &&image_url.size()>0){
            img_layout_list.setVisibility(View.VISIBLE);
            // All three slots are reset first because the same card may be refilled with another
            // task. Unused slots are INVISIBLE rather than GONE, so they keep their place in the
            // row. With two URLs, slots one and two show images and slot three stays invisible;
            // URLs past the third are ignored.
            ima_show1.setVisibility(View.INVISIBLE);
            ima_show2.setVisibility(View.INVISIBLE);
            ima_show3.setVisibility(View.INVISIBLE);
            for (int i = 0;i<3&&i<image_url.size();i++){
                switch (i) {
                    case 0:
                        ima_show1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(image_url.get(i), ima_show1,options);
                        break;
                    case 1:
                        ima_show2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(image_url.get(i), ima_show2,options);
                        break;
                    case 2:
                        ima_show3.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(image_url.get(i), ima_show3,options);
                        break;

                    default:
                        break;
                }
            }
        }else{
            // A null or empty list removes the whole image row from the layout.
            img_layout_list.setVisibility(View.GONE);
        }
    }

    private String TimeStamp2Date(String timestampString, String formats){
        // Treats the string as whole seconds and scales it to milliseconds. For example, "60"
        // becomes 60000 ms, one minute after the epoch, formatted in the device's default time
        // zone. A null or non-numeric string throws NumberFormatException.
        Long timestamp = Long.parseLong(timestampString)*1000L;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }
}
