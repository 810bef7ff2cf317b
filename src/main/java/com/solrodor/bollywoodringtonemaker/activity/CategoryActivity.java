/*
 * Shows a grid of category names fetched over HTTP and opens the song list for the tapped
 * category. onCreate sets the layout, runs the base class's screen and ad setup, asks for
 * permission to change system settings, loads a native ad and then wires the views; setupViews
 * must come after setContentView because it looks views up by id. The GET response's data array is
 * copied into the static categoryNames list, which backs both the grid adapter and the click
 * handler, so a grid position indexes straight into that list.
 */
package com.solrodor.bollywoodringtonemaker.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solrodor.bollywoodringtonemaker.R;
import com.solrodor.bollywoodringtonemaker.adapter.CategoryAdapter;
import com.solrodor.bollywoodringtonemaker.adsplashexit.activity.BaseAdActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends BaseAdActivity {

    private GridView categoryGrid;
    private CategoryAdapter categoryAdapter;
    /**
     * Public and static, so it outlives this instance; setupViews replaces it with an empty list
     * every time the screen is created, before the download refills it.
     */
    public static ArrayList<String> categoryNames;

    /**
     * Asks for permission to write system settings under request code 12 when the app does not
     * already hold it. On API 23 and later it opens the system's manage-write-settings screen for
     * this package; on older versions it uses the runtime permission dialog. When permission is
     * already held, the empty first branch does nothing.
     */
    public static void requestWriteSettings(Activity activity) {

        // On API 23 and later the check is Settings.System.canWrite; on older versions it compares
        // the permission check result with PERMISSION_GRANTED.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? Settings.System.canWrite(activity) : PackageManager.PERMISSION_GRANTED
                == ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS)) {
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: data URI points the settings screen at this app's own entry rather
                // than at a list of apps.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 12);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_SETTINGS}, 12);
            }
        }
    }

    private void setupViews() {

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The list must exist before loadCategories runs, because its asynchronous callback
        // appends to it.
        categoryNames = new ArrayList<>();
        categoryGrid = (GridView) findViewById(R.id.listView);
        loadCategories();

        // Taps can only arrive after a successful load has set the adapter, so position is always
        // a valid index into categoryNames. The chosen name travels as the catName extra, which
        // SongListActicity reads in onCreate.
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent intent = new Intent(CategoryActivity.this , SongListActicity.class);
                intent.putExtra("catName" , categoryNames.get(position));
                // onActivityResult here reacts only to code 12, so the result for code 11 goes
                // only to the base class.
                startActivityForResult(intent , 11);
                onOpenNextScreen();
            }
        });
    }

    /**
     * Fetches the category list with a single GET. Volley delivers both callbacks on the main
     * thread, so the grid can be touched directly. A JSON parse failure shows the exception
     * message as a toast and leaves the grid without an adapter.
     */
    private void loadCategories() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://songs.example/api/app/movieCategory",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray array = obj.getJSONArray("data");
                            for (int i = 0; i < array.length(); ++i) {
                                // Names are appended in response order, which also fixes their
                                // order in the grid.
                                categoryNames.add((String)array.get(i));
                            }
                            categoryAdapter = new CategoryAdapter(categoryNames , CategoryActivity.this);
                            categoryGrid.setAdapter(categoryAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(CategoryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(CategoryActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        // A new request queue is created on each call.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the write-settings screen opened with code 12 in requestWriteSettings.
        if (requestCode == 12) {
            Settings.System.canWrite(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        prepareScreen();
        prepareAds();
        requestWriteSettings(this);
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        loadNativeAd(nativeAdContainer);

        setupViews();
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }
}
