/*
 * Feeds a grid of image cells from a list of ImageContainer entries. getView inflates a cell only
 * when none is recycled. For each entry with a small variant, a small URL ending in ".gif" hands
 * the large variant's URI straight to the GifImageView; any other URL is loaded into the same view
 * through the shared ImageLoader with the app's display options. A small-variant type of 1 shows
 * the play overlay, and any other type hides it.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.ImageContainer;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 动态配图多图适配器
 * @ClassName: GridAdapter 
 * @Description: 动态配图多图适配器
 */
public class GridAdapter extends BaseAdapter {
        private Context context;
        private List<ImageContainer> datas;
        private LayoutInflater inflater;
 
        public GridAdapter(Context context,List<ImageContainer> datas) {
        	inflater = LayoutInflater.from(context);
            this.context = context;
            this.datas = datas;
        }
 
        public int getCount() {
            return datas.size();
        }
 
        public Object getItem(int position) {
            return datas.get(position);
        }
 
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable if the list changes order.
            return position;
        }
 
        public View getView(int position, View convertView, ViewGroup parent) {
        	if(convertView==null){
                convertView=inflater.inflate(R.layout.fragment_circle_social_grid_item, null);
            }
        	GifImageView gifImage=(GifImageView) convertView.findViewById(R.id.img);
        	ImageView imageVideoOverlay=(ImageView) convertView.findViewById(R.id.play_video_overlay);
          if (datas.get(position).getSmall() != null) {
        	  String imgUrl = datas.get(position).getSmall().getUrl();
        	  // Only the small URL's extension is checked, but a match then reads the large
        	  // variant, so GIF entries need a large variant with a URL.
        	  if(imgUrl.endsWith(".gif")){
        		  gifImage.setImageURI(Uri.parse(datas.get(position).getLarge().getUrl()));
        		  gifImage.setFreezesAnimation(true);
        	  }else{
        		  ImageLoader imageLoader = ImageLoader.getInstance();
                  imageLoader.displayImage(imgUrl, gifImage,
      					App.getImageLoaderDisplayOpition());
        	  }
              if(datas.get(position).getSmall().getType()==1){
              	imageVideoOverlay.setVisibility(View.VISIBLE);
              }else{
            	  imageVideoOverlay.setVisibility(View.GONE);
              }
          }
          return convertView;
        }
    }
