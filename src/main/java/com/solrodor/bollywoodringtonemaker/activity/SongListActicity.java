/*
 * Lists the song URLs of one category, previews a chosen song in a dialog and, on request,
 * downloads it to external storage and opens the editor on the local copy. onCreate reads the
 * category from the catName extra, strips a fixed server prefix and a .jpg suffix to get the name
 * used in the title and the song-list query, and clears a Bollywood folder on external storage.
 * Tapping a row builds a play dialog whose buttons share one ExoPlayer, a Handler-driven progress
 * loop and the resumePosition field. The next button runs DownloadSongTask, which downloads in the
 * background and then starts RingdroidEditActivity with request code 11; that result finishes this
 * screen with RESULT_OK.
 */
package com.solrodor.bollywoodringtonemaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solrodor.bollywoodringtonemaker.R;
import com.solrodor.bollywoodringtonemaker.adapter.SongListAdapter;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongListActicity extends Activity implements SongListAdapter.OnSongClickListener {
    private RecyclerView songListView;
    /**
     * Static and passed to the adapter. setupViews resets it to an empty list, and the response
     * callback fills it.
     */
    public static ArrayList<String> songUrls;
    private SongListAdapter songAdapter;
    /**
     * Static; onCreate sets it before loadSongList builds its query from it and onSongClick strips
     * it from display names.
     */
    public static String categoryName;
    private Dialog playDialog;
    private ImageView playButton;
    private final Handler handler = new Handler();
    private SeekBar seekBar;
    private boolean isPlaying = false;
    private boolean firstPlay = true;
    /**
     * Playback offset in milliseconds for the next start. It is saved on pause and on seek-bar
     * release, and reset to zero for each new dialog.
     */
    private int resumePosition = 0;
    private SimpleExoPlayer player;
    private boolean isDialogShowing;
    private boolean fromGetContent;
    private ProgressDialog downloadDialog;
    private boolean isDownloading = true;
    private File downloadedFile;
    private boolean isReadyToEdit;
    public static boolean isDownloaded;
    public static boolean isLoaded;
    /**
     * Absolute path of the latest download target. downloadSong writes it on the worker thread and
     * onPostExecute reads it; it is set even when the download fails.
     */
    public static String savedFilePath;
    private String currentSongUrl;

    /**
     * Runs on the main thread every 100 ms once posted, copying the player's position and duration
     * in milliseconds into the seek bar. It reposts itself, so it stops only through
     * removeCallbacks: at the start of a seek drag, on dialog dismissal or in onDestroy. It is
     * posted only after a player exists.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress((int) player.getCurrentPosition());
            seekBar.setMax((int) player.getDuration());
            handler.postDelayed(this, 100);
        }
    };

    private void setupViews() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Recreated before the request, so the callback's appends start from an empty list.
        songUrls = new ArrayList<>();
        songListView = (RecyclerView) findViewById(R.id.listView);
        loadSongList();
    }

    private void loadSongList() {
        // Only spaces are encoded; every other character goes into the query as is. A category
        // named Old Hits becomes catname=Old%20Hits.
        String url = "http://songs.example/api/app/movieSongList.php?catname=" + categoryName.replaceAll(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray array = obj.getJSONArray("data");
                            for (int i = 0; i < array.length(); ++i) {
                                // The element's index is the position the adapter later passes to
                                // onSongClick.
                                songUrls.add((String) array.get(i));
                            }
                            songAdapter = new SongListAdapter(SongListActicity.this, SongListActicity.this, songUrls);
                            songListView.setAdapter(songAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SongListActicity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(SongListActicity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public void onSongClick(final int position) {
        playDialog = new Dialog(this, R.style.CustomDialog);
        playDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        playDialog.setContentView(R.layout.play_dialog);
        isDialogShowing = true;
        isPlaying = false;
        resumePosition = 0;

        // The display name is the URL with the fixed server prefix and the category segment
        // removed; under category Old Hits, a URL ending in Old Hits/song.mp3 shows as song.mp3.
        String songName = songUrls.get(position).replace("http://songs.example/images/moviemp3/", "").replace(categoryName + "/", "");
        TextView txtSongName = (TextView) playDialog.findViewById(R.id.txtSongName);
        txtSongName.setText(songName);
        seekBar = (SeekBar) playDialog.findViewById(R.id.seek_play);
        playButton = (ImageView) playDialog.findViewById(R.id.iv_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each start releases any earlier player and builds a new one for this position's
                // URL, seeking to resumePosition before prepare, so pause and then play resumes
                // where it stopped instead of starting from zero.
                if (!isPlaying) {

                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(SongListActicity.this, null, 0);
                    DefaultTrackSelector trackSelector = new DefaultTrackSelector();
                    if (player != null) {
                        player.release();
                    }
                    player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
                    currentSongUrl = songUrls.get(position).replaceAll(" ", "%20");
                    Uri uri = Uri.parse(currentSongUrl);
                    DefaultDataSourceFactory factory = new DefaultDataSourceFactory(SongListActicity.this, currentSongUrl);
                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    ExtractorMediaSource audioSource = new ExtractorMediaSource(uri,
                            factory, extractorsFactory, null, null);
                    player.seekTo(resumePosition);
                    player.prepare(audioSource);
                    player.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.pause);
                    handler.postDelayed(progressUpdater, 100);
                    isPlaying = true;

                } else {
                    // Pausing keeps the player and the progress loop running. The saved position
                    // is what the next start seeks to.
                    resumePosition = (int) player.getCurrentPosition();
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.play);
                    isPlaying = false;
                }

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The progress loop is stopped while dragging, so it does not pull the thumb back
                // under the user's finger.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(progressUpdater);
                // The bar's maximum is the duration in milliseconds, so its progress maps directly
                // to a player position.
                resumePosition = SongListActicity.this.seekBar.getProgress();
                if (player != null) {
                    player.seekTo(resumePosition);
                    handler.postDelayed(progressUpdater, 100);
                }
            }
        });


        Button btnNext = (Button) playDialog.findViewById(R.id.iv_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing playing, a player is built as for play and then told not to play;
                // with a song playing, it is paused. Either way playback is paused before the
                // download begins.
                if (!isPlaying) {

                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(SongListActicity.this, null, 0);
                    DefaultTrackSelector trackSelector = new DefaultTrackSelector();
                    if (player != null) {
                        player.release();
                    }
                    player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
                    currentSongUrl = songUrls.get(position).replaceAll(" ", "%20");
                    Uri uri = Uri.parse(currentSongUrl);
                    DefaultDataSourceFactory factory = new DefaultDataSourceFactory(SongListActicity.this, currentSongUrl);
                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    ExtractorMediaSource audioSource = new ExtractorMediaSource(uri,
                            factory, extractorsFactory, null, null);
                    // firstPlay limits the resumePosition seek to the first next tap during this
                    // activity's life.
                    if (firstPlay) {
                        firstPlay = false;
                        player.seekTo(resumePosition);
                    }
                    player.prepare(audioSource);
                    player.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.pause);
                    handler.postDelayed(progressUpdater, 100);
                    player.setPlayWhenReady(false);
                } else {
                    player.setPlayWhenReady(false);
                }
                // Both branches leave currentSongUrl set to this dialog's song, which is the URL
                // DownloadSongTask downloads.
                new DownloadSongTask().execute();
            }
        });
        // Dismissal stops only the progress loop; the player keeps its state until the next start,
        // a back press or onDestroy.
        playDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(progressUpdater);
            }
        });
        playDialog.show();
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete removes only empty
     * directories. A path that does not exist is not a directory, and deleting it does nothing.
     */
    void deleteRecursively(File file) {
        if (file.isDirectory())
            for (File child : file.listFiles())
                deleteRecursively(child);

        file.delete();
    }

    /**
     * Runs on the AsyncTask worker thread. The file is named from the current time in
     * yyyyMMdd_HHmmss form plus .mp3, so two downloads within the same second get the same name
     * and the second overwrites the first.
     */
    public void downloadSong(String fileURL) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/FullScreen/");
        savedFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FullScreen/" + timeStamp + ".mp3";

        // The mkdirs result is not checked; if the directory is missing, the FileOutputStream
        // constructor throws a FileNotFoundException, which the IOException catch handles.
        directory.mkdirs();

        File file = new File(directory, timeStamp + ".mp3");

        try {
            URL url = new URL(fileURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.connect();
            FileOutputStream fileOutput = new FileOutputStream(file);
            InputStream inputStream = urlConnection.getInputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int bufferLength;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);

            }
            fileOutput.close();
            inputStream.close();
            urlConnection.disconnect();
            downloadedFile = file;
        } catch (IOException e) {
            Log.d("Error....", e.toString());
            file.delete();
            downloadedFile = null;
            return;
        }

        // Asks the media scanner to index the new file so that media queries can find it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(downloadedFile);
        mediaScanIntent.setData(contentUri);
        SongListActicity.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Shows a non-cancelable progress dialog on the main thread, runs downloadSong off it, then
     * opens the editor back on the main thread. The String parameters and result are unused.
     */
    private class DownloadSongTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            downloadSong(currentSongUrl);
            return null;
        }

        @Override
        protected void onPreExecute() {
            downloadDialog = new ProgressDialog(SongListActicity.this);
            downloadDialog.setCancelable(false);
            downloadDialog.setMessage("Please Wait Until Audio Is Download...");
            downloadDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            downloadDialog.dismiss();
            isDownloading = false;
            if (downloadedFile == null) {
                Toast.makeText(SongListActicity.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            isReadyToEdit = true;
            // Opens the editor with an ACTION_EDIT intent whose data is the raw file path parsed
            // as a URI, addressed by explicit class name. was_get_content_intent is always true,
            // because onCreate sets fromGetContent.
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(savedFilePath));
            intent.putExtra("was_get_content_intent", fromGetContent);
            intent.setClassName("com.solrodor.bollywoodringtonemaker", "com.solrodor.bollywoodringtonemaker.ringroid.soundfile.RingdroidEditActivity");
            startActivityForResult(intent, 11);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for code 11, whatever its resultCode, reports RESULT_OK to the caller and
        // closes this list.
        if (requestCode == 11) {
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Pauses without releasing; the player is released in onDestroy.
        if (player != null) {
            player.setPlayWhenReady(false);
        }


        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The progress loop is stopped first, so it cannot run against a released player.
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list_acticity);
        categoryName = getIntent().getStringExtra("catName");
        // Removes the server image prefix and the .jpg suffix when present, so an extra ending in
        // Old Hits.jpg becomes Old Hits.
        categoryName = categoryName.replace("http://songs.example/images/moviemp3/", "").replace(".jpg", "");
        fromGetContent = true;
        // Clears the Bollywood folder on external storage every time this screen is created.
        deleteRecursively(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Bollywood"));

        TextView txtMovieName = (TextView) findViewById(R.id.txtMovieName);
        txtMovieName.setText(categoryName);
        setupViews();
    }
}
