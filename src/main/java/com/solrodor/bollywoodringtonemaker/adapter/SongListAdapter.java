/*
 * Shows a list of song URL strings in a RecyclerView, one songlist_item row per entry, and reports
 * play-button taps to an OnSongClickListener by row position. onCreateViewHolder builds a
 * SongViewHolder that caches the title and button views, and onBindViewHolder casts back to it and
 * fills the row. Binding also reads and clears the static isDownloaded and isLoaded flags on
 * SongListActicity, so the activity and this adapter share that state and the next bound row shows
 * the resulting icon.
 */
package com.solrodor.bollywoodringtonemaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodor.bollywoodringtonemaker.R;
import com.solrodor.bollywoodringtonemaker.activity.SongListActicity;

import java.util.ArrayList;

public class SongListAdapter
        extends RecyclerView.Adapter
{
    Context context;
    OnSongClickListener listener;
    ArrayList<String> songs = new ArrayList<>();
    SparseBooleanArray checkedItems;

    /**
     * The given list is kept as is, replacing the field's initial empty list; a null list fails at
     * songs.size().
     */
    public SongListAdapter(Context context, OnSongClickListener listener, ArrayList<String> songs)
    {
        this.context = context;
        this.listener = listener;
        this.songs = songs;
        this.checkedItems = new SparseBooleanArray(songs.size());
    }

    @Override
    public int getItemCount()
    {
        return this.songs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createSongViewHolder(parent, viewType);
    }

    public SongViewHolder createSongViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates against the parent so its layout params apply, but with attach false because
        // RecyclerView adds the row itself.
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.songlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because every holder comes from createSongViewHolder.
        bindSongViewHolder((SongViewHolder)holder, position);
    }

    /**
     * position is captured at bind time, so a click reports the index the row had when it was last
     * bound.
     */
    public void bindSongViewHolder(SongViewHolder holder, final int position) {
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSongClick(position);
            }
        });
        // Strip the server prefix and the category folder to get the displayed song name.
        String songName = this.songs.get(position);
        // With categoryName "Hits", the prefix followed by "Hits/Song.mp3" is shown as "Song.mp3".
        songName = songName.replace("http://songs.example/images/moviemp3/", "").replace(SongListActicity.categoryName + "/", "");
        holder.songNameView.setText(songName);
        // A reused holder may still show another song's icon. Pending play-state flags are applied
        // once and then cleared.
        holder.playButton.setImageResource(R.drawable.play);
        // Only the row that binds first after the flag is set gets the pause icon, since the flag
        // is cleared here; isLoaded is checked afterwards, so if both are set the play icon wins.
        if (SongListActicity.isDownloaded) {
            holder.playButton.setImageResource(R.drawable.pause);
            SongListActicity.isDownloaded = false;
        }
        if (SongListActicity.isLoaded) {
            holder.playButton.setImageResource(R.drawable.play);
            SongListActicity.isLoaded = false;
        }

    }

    /**
     * Looks up the button and title once per inflated row, so binding does no findViewById.
     */
    public class SongViewHolder
            extends RecyclerView.ViewHolder
    {
        TextView songNameView;
        ImageView playButton;

        public SongViewHolder(View itemView)
        {
            super(itemView);
            this.playButton = (ImageView)itemView.findViewById(R.id.iv_play);
            this.songNameView = (TextView)itemView.findViewById(R.id.txtSongName);
        }
    }

    /**
     * Implemented by the caller to receive the adapter position of a tapped play button.
     */
    public interface OnSongClickListener
    {
        void onSongClick(int position);
    }
}
