/*
 * Turns a list of image URL strings into grid tiles, each inflated from category_item with an
 * image loaded by Glide and a caption derived from the URL. The list goes to ArrayAdapter, so the
 * item count follows it, while getView reads entries by position through its own field holding the
 * same reference.
 */
package com.solrodor.bollywoodringtonemaker.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodor.bollywoodringtonemaker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CategoryAdapter
        extends ArrayAdapter<String>
{
    private List<String> imageUrls;
    private Context context;
    private int screenHeight;
    private int screenWidth;

    public CategoryAdapter(List<String> imageUrls, Context context)
    {
        super(context, R.layout.category_item, imageUrls);
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Screen size is reread on every call, so tiles follow the current display metrics; on a
        // 1080x1920 screen each tile is 540x480.
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // A new tile is inflated on every call and convertView is never reused; with a null root
        // the attach flag has no effect, so layout params are set by hand just below.
        View itemView = inflater.inflate(R.layout.category_item, null, true);
        // Each tile takes half the screen width and a quarter of its height.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(this.screenWidth / 2, this.screenHeight / 4));
        ImageView imageView = (ImageView)itemView.findViewById(R.id.imgView);
        TextView textView = (TextView)itemView.findViewById(R.id.txt_audioname);
        // Glide shows the banner placeholder until the image at this position loads into
        // imageView.
        Glide.with(this.context).load(this.imageUrls.get(position)).apply(RequestOptions.placeholderOf(R.mipmap.banner)).into(imageView);
        // The caption drops every ".jpg" and the fixed server prefix, so that prefix followed by
        // "Movie.jpg" is shown as "Movie".
        textView.setText(this.imageUrls.get(position).replace(".jpg", "").replace("http://songs.example/images/moviemp3/", ""));
        return itemView;
    }
}
