/*
 * Cuts an MP3 into a ringtone. onCreate parses the file named by the intent's data path with
 * Mp3Frames and fills the start and end fields. Save checks the range, writes the chosen frames to
 * the external Ringtones folder under the source's name, records the output path in two static
 * fields and opens SetRingActivity.
 */
package com.solrodor.bollywoodringtonemaker.ringroid.soundfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrodor.bollywoodringtonemaker.R;
import com.solrodor.bollywoodringtonemaker.activity.SetRingActivity;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The ringtone editor: cuts the MP3 given as the intent's data between a start and an end, in seconds.
 */
public class RingdroidEditActivity extends Activity {
    /**
     * Set only after a successful save, so it keeps the last good output path;
     * RingtonePathHolder.savedPath gets the same value.
     */
    public static String outputFilePath;
    private File sourceFile;
    private Mp3Frames frames;
    private EditText startText;
    private EditText endText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringdroid_edit);
        sourceFile = new File(getIntent().getData().getPath());
        try {
            frames = new Mp3Frames(sourceFile);
        } catch (IOException e) {
            frames = null;
        }
        // A read failure and a file with no frames end the same way; the return keeps the rest of
        // onCreate from using frames.
        if (frames == null || frames.getFrameCount() == 0) {
            Toast.makeText(this, "No MP3 audio in " + sourceFile.getName(), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Rounded down, so that the end it offers is within the song.
        String length = String.format(Locale.US, "%.2f", Math.floor(frames.getDuration() * 100) / 100);
        ((TextView) findViewById(R.id.txtSongName)).setText(sourceFile.getName());
        ((TextView) findViewById(R.id.txtDuration)).setText(length + " s");
        startText = (EditText) findViewById(R.id.et_start);
        startText.setText("0");
        endText = (EditText) findViewById(R.id.et_end);
        // Locale.US keeps a decimal point in length, which Double.parseDouble in save needs; for a
        // song of 40 test frames (1.0449 s) the field shows 1.04.
        endText.setText(length);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        double start;
        double end;
        try {
            start = Double.parseDouble(startText.getText().toString());
            end = Double.parseDouble(endText.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Start and end must be numbers", Toast.LENGTH_SHORT).show();
            return;
        }
        // A start equal to end is refused too; end may equal the duration, which the rounded-down
        // default never exceeds.
        if (start >= end || end > frames.getDuration()) {
            Toast.makeText(this, "Start must be before end, and end within the song", Toast.LENGTH_SHORT).show();
            return;
        }

        File directory = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_RINGTONES);
        directory.mkdirs();
        // The cut keeps the source's name, so it replaces a ringtone file already saved under that
        // name.
        File output = new File(directory, sourceFile.getName());
        try {
            frames.write(output, start, end);
        } catch (IOException e) {
            Toast.makeText(this, "Cannot save: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        outputFilePath = output.getAbsolutePath();
        RingtonePathHolder.savedPath = outputFilePath;
        // The path is stored before SetRingActivity starts; this screen then reports RESULT_OK and
        // closes.
        startActivity(new Intent(this, SetRingActivity.class));
        setResult(RESULT_OK);
        finish();
    }
}
