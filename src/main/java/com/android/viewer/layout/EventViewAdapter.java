/*
 * Adapter that binds event rows for a list view. addItem only appends a placeholder string and
 * refreshes the list. getView takes the thumbnail bytes and the date from CommonData.eventInfos at
 * the mirrored index. Rows whose image bytes are still null show a progress bar instead of a
 * picture.
 */
package com.android.viewer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.viewer.data.CommonData;
import com.veltazo.android.IPCamWatcher.R;

import java.util.ArrayList;

/**
 * Lists events newest first. The row count comes from items, but row content comes from
 * CommonData.eventInfos in reverse order, so items must never outnumber eventInfos.
 */
public class EventViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    
    /**
     * Only the size of this list and getItem use it; its strings never appear on screen through
     * this adapter.
     */
    private ArrayList items = new ArrayList();
    /**
     * This is public but is replaced with a new object on every getView call, so a change made to
     * it from outside lasts only until the next row is bound.
     */
    public BitmapFactory.Options options;

    public EventViewAdapter(Context context) {
        super();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Each call adds one row and notifies the list. It must be called once per entry in eventInfos
     * to keep the two counts equal.
     */
    public void addItem(String textItem) {
        items.add(textItem);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A recycled row reuses the ItemHolder stored in its tag instead of looking up its views
        // again.
        if(convertView == null)
        {
            holder = new ItemHolder(this);
            convertView = inflater.inflate(R.layout.event_info, null);
            holder.imageView = (ImageView)convertView.findViewById(R.id.event_img);
            holder.textView = (TextView)convertView.findViewById(R.id.event_date);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.event_progressbar);
            convertView.setTag(holder);
        }
        else
        {
        	holder=(ItemHolder)convertView.getTag();
        }
        // Decoding at 1/4 width and height with 2 bytes per pixel keeps thumbnails small. For
        // example, 1280x720 decodes to 320x180.
        options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Log.e("123", "index    = "+position);
        // Position 0 maps to the last entry. With 5 entries, position 0 reads index 4 and position
        // 4 reads index 0.
        if(CommonData.eventInfos.get(CommonData.eventInfos.size()-position-1).imageData != null)
        {
            //采用系统手机自带解码器
            Bitmap bm = BitmapFactory.decodeByteArray(CommonData.eventInfos.get(CommonData.eventInfos.size()-position-1).imageData, 0, CommonData.eventInfos.get(CommonData.eventInfos.size()-position-1).imageData.length, options);
            // decodeByteArray returns null when the bytes cannot be decoded. In that case the
            // image is cleared while the progress bar stays hidden.
            holder.progressBar.setVisibility(View.GONE);
            holder.imageView.setImageBitmap(bm);
        }
        else
        {
            // a recycled row may still show another event's picture
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.imageView.setImageBitmap(null);
        }
        // The date is set on every call, for new and recycled rows alike, so a recycled row never
        // keeps the old text.
        holder.textView.setText(CommonData.eventInfos.get(CommonData.eventInfos.size()-position-1).date);
        return convertView;
    }
}
