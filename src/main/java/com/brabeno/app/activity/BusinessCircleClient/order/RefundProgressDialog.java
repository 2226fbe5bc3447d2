/*
 * Shows the progress of a refund as a vertical stack of rows, one per ClientRefundStep, from a
 * list the launching intent passes under "progress". onCreate reads that list, binds the views,
 * sets up the header, then inflates one row for each step into list_layout. Only the final step
 * gets the client layout, with its fee, reason, remark and an image grid. Every earlier step gets
 * the business layout, whose title, content and phone sections are hidden when their value is
 * null. Tapping a grid image opens its large version in PhotoActivity, and close_btn ends the
 * screen.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ClientRefundStep;
import com.brabeno.app.model.ImageContainer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class RefundProgressDialog extends NormalActivity{

    @Bind(R.id.close_btn)
    Button close_btn;
    @Bind(R.id.list_layout)
    LinearLayout list_layout;

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView title;
    @Bind(R.id.right_text)
    TextView right_text;

    private List<ClientRefundStep> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_progress_layout);
        // initView calls list.size() without a null check, so the caller must always put a List of
        // steps under "progress".
        list=(List<ClientRefundStep>) getIntent().getSerializableExtra("progress");
        // This must run before initTitle and initView, because both dereference the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        // The back arrow is hidden, and closing goes through close_btn, whose listener below calls
        // finish.
        leftButton.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        title.setText("退款进度");
        title.setTextColor(getResources().getColor(R.color.white));
        // The single-argument setTextSize takes scaled pixels, so this is 18sp.
        title.setTextSize(18);
        right_text.setVisibility(View.GONE);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        LayoutInflater inflater=getLayoutInflater();
        // Rows are added in list order. With three steps, indexes 0 and 1 get the business layout
        // and index 2 the client layout. A one-element list yields only a client row, and an empty
        // list adds nothing.
        for (int i = 0; i < list.size(); i++){
            final ClientRefundStep step = list.get(i);

            // the last step is the client's own request, the others come from the business
            if (i == list.size() - 1){
                // Inflating with a null root drops the item root's layout_ attributes, so addView
                // gives the row list_layout's default layout params.
                View view=inflater.inflate(R.layout.refund_client_item_layout,null);
                CircleImageView photo_img= (CircleImageView) view.findViewById(R.id.photo_img);
                TextView operation_time_tv= (TextView) view.findViewById(R.id.operation_time_tv);
                TextView desc_tv= (TextView) view.findViewById(R.id.desc_tv);
                TextView fee_tv= (TextView) view.findViewById(R.id.fee_tv);
                TextView reason_tv= (TextView) view.findViewById(R.id.reason_tv);
                TextView remark_tv= (TextView) view.findViewById(R.id.remark_tv);
                GridView gridView= (GridView) view.findViewById(R.id.grid_view);

                // A null or empty photo URL skips loading, and the image keeps whatever the layout
                // sets.
                if (!TextUtils.isEmpty(step.getOperator_photo())){
                    ImageLoader.getInstance().displayImage(step.getOperator_photo(),photo_img);
                }
                // Only null hides the time; an empty string still leaves an empty, visible text
                // view.
                if (step.getOperate_time()==null) {
                    operation_time_tv.setVisibility(View.GONE);
                }else {
                    operation_time_tv.setText(step.getOperate_time());
                }
                desc_tv.setText(step.getDesc());
                // A fixed unit suffix is appended to the fee value by string concatenation.
                fee_tv.setText(step.getFee()+"元");
                reason_tv.setText(step.getReason());
                remark_tv.setText(step.getRemark());
                // The grid appears only when there is at least one image; null or an empty list
                // hides it, so GridAdapter always receives a non-null list.
                if (step.getImages()!=null&&step.getImages().size()>0){
                    gridView.setAdapter(new GridAdapter(RefundProgressDialog.this,step.getImages()));
                }else {
                    gridView.setVisibility(View.GONE);
                }
                list_layout.addView(view);
            }else {
                View view=inflater.inflate(R.layout.refund_business_item_layout,null);
                CircleImageView photo_img= (CircleImageView) view.findViewById(R.id.photo_img);
                TextView operation_time_tv= (TextView) view.findViewById(R.id.operation_time_tv);
                TextView desc_tv= (TextView) view.findViewById(R.id.desc_tv);
                LinearLayout title_layout= (LinearLayout) view.findViewById(R.id.title_layout);
                TextView title_tv= (TextView) view.findViewById(R.id.title_tv);
                LinearLayout content_layout= (LinearLayout) view.findViewById(R.id.content_layout);
                TextView content_tv= (TextView) view.findViewById(R.id.content_tv);
                LinearLayout phone_layout= (LinearLayout) view.findViewById(R.id.phone_layout);

                if (!TextUtils.isEmpty(step.getOperator_photo())){
                    ImageLoader.getInstance().displayImage(step.getOperator_photo(),photo_img);
                }

                if (step.getOperate_time()==null) {
                    operation_time_tv.setVisibility(View.GONE);
                }else {
                    operation_time_tv.setText(step.getOperate_time());
                }
                desc_tv.setText(step.getDesc());

                // A null value hides the whole enclosing layout, label included, and the same rule
                // applies to content and phone below.
                if (step.getTitle()==null) {
                    title_layout.setVisibility(View.GONE);
                }else {
                    title_tv.setText(step.getTitle());
                }
                if (step.getContent()==null){
                    content_layout.setVisibility(View.GONE);
                }else{
                    content_tv.setText(step.getContent());
                }
                if (step.getBusiness_phone()==null){
                    phone_layout.setVisibility(View.GONE);
                }else {
                    // The lambda captures the final step of this iteration, so each row dials its
                    // own business number.
                    phone_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //用intent启动拨打电话
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+step.getBusiness_phone()));
                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                }

                list_layout.addView(view);
            }
        }
    }

    /**
     * An inner, non-static class, so its click handler can start PhotoActivity from the enclosing
     * activity.
     */
    public class GridAdapter extends BaseAdapter {
        public class ViewHolder {
            public ImageView image;
        }
        private List<ImageContainer> imageList;
        private LayoutInflater inflater;

        public GridAdapter(Context context, List<ImageContainer> imageList) {
            inflater = LayoutInflater.from(context);
            this.imageList = imageList;
        }

        @Override
        public int getCount() {

            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call, and convertView is not reused. Passing
            // parent with attachToRoot false keeps the item layout's params under the GridView.
            convertView = inflater.inflate(R.layout.item_published_grida, parent,false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
            // The cell shows the small image URL, while a click opens the large one.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageList.get(position).getSmall().getUrl(), holder.image, App.getImageLoaderDisplayOpition());

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The URL is looked up by position when the click happens, not when the cell
                    // is built.
                    String imageUrl = imageList.get(position).getLarge().getUrl();
                    // An empty large URL makes the click do nothing.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Uri uri = Uri.parse(imageUrl);
                        Intent intent = new Intent(RefundProgressDialog.this,  PhotoActivity.class);
                        // PhotoActivity receives the parsed Uri under the "photo" key.
                        intent.putExtra("photo", uri);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }
}
