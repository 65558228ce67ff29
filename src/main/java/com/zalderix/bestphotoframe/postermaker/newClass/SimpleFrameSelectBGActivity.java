/*
 * Lets the user pick a starting background for the poster editor: a plain colour sized by an
 * aspect-ratio tile, a frame from a remote catalog, or a photo from the gallery or camera.
 * onCreate reads the intent extras and starts at most one catalog loader; the loader fetches JSON
 * with Volley, appends parsed categories to the shared categories list and calls
 * setupCategoryAdapter to show them as sections. showSeeMore opens one category as a grid in a
 * reused dialog, and onFrameUrlSelected or openPosterActivity then start PosterActivity2 with
 * extras built from the shared profileUrl, colorMode, customHex and selectedColorIndex. The photo
 * path runs through onActivityResult as a chain of request codes: SELECT_FILE or REQUEST_CAMERA
 * decodes into the static selectedBitmap, request 4 follows the crop screen, and the editor is
 * then started for request 1123.
 */
package com.zalderix.bestphotoframe.postermaker.newClass;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.AdConstants;
import com.zalderix.bestphotoframe.AdManager;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.model.CategorySection;
import com.zalderix.bestphotoframe.model.FrameCategory;
import com.zalderix.bestphotoframe.model.FrameItem;
import com.zalderix.bestphotoframe.adapter.CategoryAdapter4;
import com.zalderix.bestphotoframe.adapter.SimpleFrameAdapter;
import com.zalderix.bestphotoframe.adapter.RequestQueueManager;
import com.zalderix.bestphotoframe.postermaker.main.CropActivity;
import com.zalderix.bestphotoframe.postermaker.main.PosterActivity2;
import com.zalderix.bestphotoframe.postermaker.main.MainUtils;
import com.zalderix.bestphotoframe.postermaker.utility.BitmapUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the six ratio tiles and the three source buttons registered in onCreate,
 * dispatching on the clicked view's id.
 */
public class SimpleFrameSelectBGActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static, so the decoded photo outlives this activity instance and can be reached without
     * putting a bitmap in an Intent; each gallery or camera result overwrites it and nothing here
     * clears it.
     */
    public static Bitmap selectedBitmap;
    /**
     * Tiles image1 to image5 open the editor with a fixed ratio string, while image6 opens the
     * custom width and height dialog instead.
     */
    ImageView ratioImage1, ratioImage2, ratioImage3, ratioImage4, ratioImage5, ratioImage6;
    /**
     * Panel holding the ratio tiles; the colour button shows it, and openPosterActivity and
     * onBackPressed hide it with the hide animation.
     */
    RelativeLayout imageContainer;
    /**
     * Built once in onCreate from MainUtils and reused on every show and hide of imageContainer.
     */
    private Animation showAnimation, hideAnimation;
    LinearLayout galleryLayout, cameraLayout, colorLayout;
    CategoryAdapter4 categoryAdapter;
    /**
     * True on a fresh start; otherwise restored from the "orientation" key that
     * onSaveInstanceState writes.
     */
    private boolean orientationFlag;
    private RecyclerView recyclerView;
    /**
     * A single dialog shared by showSeeMore, dismissSeeMoreDialog and DialogDismissListener, so
     * all of them act on the same window.
     */
    Dialog seeMoreDialog;
    /**
     * File the camera is told to write to; onClick recreates it on each camera tap, and
     * onActivityResult decodes the same path.
     */
    File tempFile;
    /**
     * Screen size in pixels from onCreate, used as the upper bounds when decoding and scaling a
     * picked or captured photo.
     */
    float screenWidth, screenHeight;
    /**
     * Index into colorHexes used when no frame URL is set and colorMode is not 1; it starts at 0,
     * so the first palette entry is used by default.
     */
    int selectedColorIndex;
    /**
     * An empty profileUrl means a colour background; onFrameUrlSelected sets it and the colour
     * button clears it. status comes from shared preferences in onCreate.
     */
    String profileUrl = "",status;
    /**
     * Request codes handed to startActivityForResult and matched again in onActivityResult to tell
     * a gallery result from a camera result.
     */
    private int REQUEST_CAMERA = 9062, SELECT_FILE = 9072;
    int color = Color.parseColor("#4149b6");
    /**
     * Palette entries are sent unchanged as the "hex" extra, each already carrying its leading
     * '#'; selectedColorIndex must stay below this array's length.
     */
    String[] colorHexes = new String[]{
            "#4682B4","#4169E1","#32CD32","#2F4F4F","#2E8B57","#FDF5E6","#FAFAD2","#FAF0E6",
            "#FAEBD7","#FA8072","#F8F8FF","#F5FFFA","#F5F5F5","#F5F5DC","#F5DEB3","#F4A460",
            "#F0FFFF","#F0FFF0","#F0F8FF","#F0E68C","#F08080","#EEE8AA","#EE82EE","#E9967A",
            "#E6E6FA","#E0FFFF","#DEB887","#DDA0DD","#DCDCDC","#DC143C","#DB7093","#DAA520",
            "#DA70D6","#D8BFD8","#D3D3D3","#D2B48C","#D2691E","#CD853F","#CD5C5C","#C71585",
            "#C0C0C0","#BDB76B","#FFFAFA","#FCD8C5","#FFFAFA","#FFFAF0","#FFFACD","#FFF8DC",
            "#FFF5EE","#FFF0F5","#FFEFD5","#FFEBCD","#FFE4E1","#FFE4C4","#FFE4B5","#FFDEAD",
            "#BC8F8F","#BA55D3","#B8860B","#B22222","#B0E0E6","#40E0D0","#3CB371","#EFC1AA",
            "#FCCDAC","#EFB69A","#EBA991","#D69B7E","#FCD4A9","#FAE9CD","#1E90FF","#191970",
            "#FFE6B1","#C8A173","#C18F71","#B18265","#B36A33","#FFFFF0","#FFFF00","#B0C4DE",
            "#AFEEEE","#ADFF2F","#ADD8E6","#A9A9A9","#A52A2A","#A0522D","#9ACD32","#228B22",
            "#20B2AA","#00FFFF","#00FFFF","#00FF7F","#00FF00","#00FA9A","#00CED1","#00BFFF",
            "#008B8B","#008080","#008000","#006400","#0000FF","#00008B","#000080","#FFDAB9",
            "#FFD700","#FFC0CB","#FFB6C1","#FFA500","#FFA07A","#FF8C00","#FF7F50","#FF69B4",
            "#FF6347","#FF4500","#FF1493","#FF00FF","#FF00FF","#FF0000","#9932CC","#98FB98",
            "#9400D3","#9370DB","#90EE90","#8FBC8F","#8B4513","#8B008B","#8B0000","#8A2BE2",
            "#87CEFA","#87CEEB","#808080","#808000","#800080","#FDE8DD","#F4D6D1","#FFD0BC",
            "#800000","#7FFFD4","#7FFF00","#7CFC00","#7B68EE","#778899","#708090","#6B8E23",
            "#6A5ACD","#696969","#66CDAA","#6495ED","#5F9EA0","#556B2F","#4B0082","#48D1CC",
            "#483D8B"
    };
    /**
     * 1 selects customHex as the colour; any other value falls back to the palette entry at
     * selectedColorIndex.
     */
    int colorMode = 0;
    /**
     * Kept without a leading '#', which both intent builders prepend, so "FF0000" is sent as
     * "#FF0000".
     */
    String customHex = "";
    /**
     * Filled by whichever catalog loader ran and never cleared; setupCategoryAdapter and
     * showSeeMore both read it by index.
     */
    ArrayList<FrameCategory> categories=new ArrayList<>();
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window decor
        // is fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_bg);
        // A missing "status" key reads as "free", and only the free status reaches the banner
        // logic; any other value skips both branches and leaves the ad area as the layout defines
        // it.
        SharedPreferences prefs = getSharedPreferences("bestphotoframe", MODE_PRIVATE);
        status = prefs.getString("status", "free");
        if (status.equals("free")) {
            // When bannerStatus equals 1, AdManager builds a banner bound to the adtext view and
            // it is added to banner_container.
            if (AdConstants.bannerStatus.equals(1)) {

                RelativeLayout adContainer = findViewById(R.id.adtext);
                LinearLayout bannerContainer = findViewById(R.id.banner_container);
                bannerContainer.addView(AdManager.getInstance().createBannerAd(this, adContainer));

            } else {
                // Free users with the banner off get the whole ad row removed from layout, not
                // merely made invisible.
                RelativeLayout rl_ad = findViewById(R.id.ll_ad);
                rl_ad.setVisibility(View.GONE);
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Frame");
        setSupportActionBar(toolbar);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home, which
        // forwards it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // Width and height in pixels of the default display, later passed as the decode and scale
        // bounds in onActivityResult.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // Created with DialogTheme once per activity; showSeeMore only swaps its content view.
        seeMoreDialog = new Dialog(this, R.style.DialogTheme);
        showAnimation = MainUtils.createShowAnimation(SimpleFrameSelectBGActivity.this);
        hideAnimation = MainUtils.createHideAnimation(SimpleFrameSelectBGActivity.this);
        imageContainer = findViewById(R.id.image_container);
        ratioImage1 = findViewById(R.id.image1);
        ratioImage2 = findViewById(R.id.image2);
        ratioImage3 = findViewById(R.id.image3);
        ratioImage4 = findViewById(R.id.image4);
        ratioImage5 = findViewById(R.id.image5);
        ratioImage6 = findViewById(R.id.image6);
        // All six tiles share this activity as their listener, so a new tile also needs a case in
        // onClick.
        ratioImage1.setOnClickListener(this);
        ratioImage2.setOnClickListener(this);
        ratioImage3.setOnClickListener(this);
        ratioImage4.setOnClickListener(this);
        ratioImage5.setOnClickListener(this);
        ratioImage6.setOnClickListener(this);

        galleryLayout = findViewById(R.id.ll_gallary);
        cameraLayout = findViewById(R.id.ll_camera);
        colorLayout = findViewById(R.id.ll_color);

        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        // A plain vertical list; each loader installs an equal vertical manager again before
        // setting the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // "type" equal to "all" wins over any "typeday" value; the rest compare "typeday"
        // case-sensitively against the exact strings below, where "Flower" leads to
        // loadTeddyFrames. With no matching extra no request is made and the list stays empty.
        if (getIntent().hasExtra("type") && ("all".equals(getIntent().getStringExtra("type")))) {
                loadAllFrames();

        } else if (getIntent().hasExtra("typeday") && ("Venlentine".equals(getIntent().getStringExtra("typeday")))) {
            loadValentineFrames();
        } else if (getIntent().hasExtra("typeday") && ("Brithday".equals(getIntent().getStringExtra("typeday")))) {
            loadBirthdayFrames();
        } else if (getIntent().hasExtra("typeday") && ("Cake".equals(getIntent().getStringExtra("typeday")))) {
            loadCakeFrames();
        } else if (getIntent().hasExtra("typeday") && ("Flower".equals(getIntent().getStringExtra("typeday")))) {
            loadTeddyFrames();
        } else if (getIntent().hasExtra("typeday") && ("Holi".equals(getIntent().getStringExtra("typeday")))) {
            loadHoliFrames();
        } else if (getIntent().hasExtra("typeday") && ("Love".equals(getIntent().getStringExtra("typeday")))) {
            loadLoveFrames();
        } else if (getIntent().hasExtra("typeday") && ("Weeding".equals(getIntent().getStringExtra("typeday")))) {
            loadWeddingFrames();
        }
        // A fresh launch has no saved bundle, so the flag starts true; after recreation it keeps
        // the value saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            orientationFlag = true;
        } else {
            orientationFlag = savedInstanceState.getBoolean("orientation");
        }
    }

    /**
     * Fetches one themed catalog and parses it the same way as every other loader here; only the
     * endpoint differs between them.
     */
    private void loadCakeFrames() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://frames.example/android_stuff/all_frames/tab/trans_frame/get_cake.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expected shape: a top-level "logo" array whose entries carry category_id,
                    // category_name and a category_list of items with id, thumb_url and image_url.
                    // Any missing key or wrong type throws JSONException.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("logo");
                    // Categories are appended in array order, and that order becomes the section
                    // order and the index that showSeeMore uses.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject category = array.getJSONObject(i);
                        int categoryId = category.getInt("category_id");
                        String categoryName = category.getString("category_name");

                        JSONArray itemsArray = category.getJSONArray("category_list");
                        ArrayList<FrameItem> items = new ArrayList<>();
                        for (int j = 0; j < itemsArray.length(); j++) {
                            JSONObject item = itemsArray.getJSONObject(j);
                            // Each item gets a copy of its category's name alongside its id,
                            // thumbnail URL and full image URL.
                            FrameItem frameItem = new FrameItem(
                                    item.getInt("id"),
                                    item.getString("thumb_url"),
                                    item.getString("image_url"),
                                    categoryName
                            );

                            items.add(frameItem);
                        }
                        FrameCategory frameCategory = new FrameCategory(categoryId, categoryName, items);
                        // Appended to the shared list without clearing it first, so a second load
                        // into the same instance would add the categories again.
                        categories.add(frameCategory);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(SimpleFrameSelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                    // The adapter is only built after the whole array has parsed; on a
                    // JSONException, categories added before the failure remain in the list but no
                    // adapter is set, so nothing is shown.
                    setupCategoryAdapter();
                } catch (JSONException e) {
                    Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                    // The toast is posted through runOnUiThread so that it shows on the main
                    // thread whichever thread runs this callback.
                    runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            Toast.makeText(SimpleFrameSelectBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Queued on the app-wide RequestQueueManager singleton, so the response arrives later,
        // after onCreate has returned.
        RequestQueueManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Loads the general catalog used when the "type" extra is "all"; parsing and adapter setup
     * match loadCakeFrames.
     */
    private void loadAllFrames() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://frames.example/android_stuff/all_frames/frames_categories/frame.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("logo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject category = array.getJSONObject(i);
                        int categoryId = category.getInt("category_id");
                        String categoryName = category.getString("category_name");

                        JSONArray itemsArray = category.getJSONArray("category_list");
                        ArrayList<FrameItem> items = new ArrayList<>();
                        for (int j = 0; j < itemsArray.length(); j++) {
                            JSONObject item = itemsArray.getJSONObject(j);
                            FrameItem frameItem = new FrameItem(
                                    item.getInt("id"),
                                    item.getString("thumb_url"),
                                    item.getString("image_url"),
                                    categoryName
                            );

                            items.add(frameItem);
                        }
                        FrameCategory frameCategory = new FrameCategory(categoryId, categoryName, items);
                        categories.add(frameCategory);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(SimpleFrameSelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                    setupCategoryAdapter();
                } catch (JSONException e) {
                    Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            Toast.makeText(SimpleFrameSelectBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueueManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Loads the catalog chosen by the "Brithday" value of "typeday"; parsing matches
     * loadCakeFrames.
     */
    private void loadBirthdayFrames() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://frames.example/android_stuff/all_frames/tab/trans_frame/get_birthday.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("logo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject category = array.getJSONObject(i);
                        int categoryId = category.getInt("category_id");
                        String categoryName = category.getString("category_name");

                        JSONArray itemsArray = category.getJSONArray("category_list");
                        ArrayList<FrameItem> items = new ArrayList<>();
                        for (int j = 0; j < itemsArray.length(); j++) {
                            JSONObject item = itemsArray.getJSONObject(j);
                            FrameItem frameItem = new FrameItem(
                                    item.getInt("id"),
                                    item.getString("thumb_url"),
                                    item.getString("image_url"),
                                    categoryName
                            );

                            items.add(frameItem);
                        }
                        FrameCategory frameCategory = new FrameCategory(categoryId, categoryName, items);
                        categories.add(frameCategory);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(SimpleFrameSelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                    setupCategoryAdapter();
                } catch (JSONException e) {
                    Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            Toast.makeText(SimpleFrameSelectBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueueManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Reached from the "Flower" value of "typeday"; it reads the teddy endpoint and parses like
     * loadCakeFrames.
     */
    private void loadTeddyFrames() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://frames.example/android_stuff/all_frames/tab/trans_frame/get_teddy.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("logo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject category = array.getJSONObject(i);
                        int categoryId = category.getInt("category_id");
                        String categoryName = category.getString("category_name");

                        JSONArray itemsArray = category.getJSONArray("category_list");
                        ArrayList<FrameItem> items = new ArrayList<>();
                        for (int j = 0; j < itemsArray.length(); j++) {
                            JSONObject item = itemsArray.getJSONObject(j);
                            FrameItem frameItem = new FrameItem(
                                    item.getInt("id"),
                                    item.getString("thumb_url"),
                                    item.getString("image_url"),
                                    categoryName
                            );

                            items.add(frameItem);
                        }
                        FrameCategory frameCategory = new FrameCategory(categoryId, categoryName, items);
                        categories.add(frameCategory);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(SimpleFrameSelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                    setupCategoryAdapter();
                } catch (JSONException e) {
                    Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            Toast.makeText(SimpleFrameSelectBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueueManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Loads the catalog for the "Holi" value of "typeday"; parsing matches loadCakeFrames.
     */
    private void loadHoliFrames() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://frames.example/android_stuff/all_frames/tab/trans_frame/get_holi.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("logo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject category = array.getJSONObject(i);
                        int categoryId = category.getInt("category_id");
                        String categoryName = category.getString("category_name");

                        JSONArray itemsArray = category.getJSONArray("category_list");
                        ArrayList<FrameItem> items = new ArrayList<>();
                        for (int j = 0; j < itemsArray.length(); j++) {
                            JSONObject item = itemsArray.getJSONObject(j);
                            FrameItem frameItem = new FrameItem(
                                    item.getInt("id"),
                                    item.getString("thumb_url"),
                                    item.getString("image_url"),
                                    categoryName
                            );

                            items.add(frameItem);
                        }
                        FrameCategory frameCategory = new FrameCategory(categoryId, categoryName, items);
                        categories.add(frameCategory);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(SimpleFrameSelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                    setupCategoryAdapter();
                } catch (JSONException e) {
                    Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            Toast.makeText(SimpleFrameSelectBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueueManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Loads the catalog for the "Love" value of "typeday"; parsing matches loadCakeFrames.
     */
    private void loadLoveFrames() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://frames.example/android_stuff/all_frames/tab/trans_frame/get_love.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("logo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject category = array.getJSONObject(i);
                        int categoryId = category.getInt("category_id");
                        String categoryName = category.getString("category_name");

                        JSONArray itemsArray = category.getJSONArray("category_list");
                        ArrayList<FrameItem> items = new ArrayList<>();
                        for (int j = 0; j < itemsArray.length(); j++) {
                            JSONObject item = itemsArray.getJSONObject(j);
                            FrameItem frameItem = new FrameItem(
                                    item.getInt("id"),
                                    item.getString("thumb_url"),
                                    item.getString("image_url"),
                                    categoryName
                            );

                            items.add(frameItem);
                        }
                        FrameCategory frameCategory = new FrameCategory(categoryId, categoryName, items);
                        categories.add(frameCategory);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(SimpleFrameSelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                    setupCategoryAdapter();
                } catch (JSONException e) {
                    Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            Toast.makeText(SimpleFrameSelectBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueueManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Loads the catalog for the "Venlentine" value of "typeday"; parsing matches loadCakeFrames.
     */
    private void loadValentineFrames() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://frames.example/android_stuff/all_frames/tab/trans_frame/get_valentine.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("logo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject category = array.getJSONObject(i);
                        int categoryId = category.getInt("category_id");
                        String categoryName = category.getString("category_name");

                        JSONArray itemsArray = category.getJSONArray("category_list");
                        ArrayList<FrameItem> items = new ArrayList<>();
                        for (int j = 0; j < itemsArray.length(); j++) {
                            JSONObject item = itemsArray.getJSONObject(j);
                            FrameItem frameItem = new FrameItem(
                                    item.getInt("id"),
                                    item.getString("thumb_url"),
                                    item.getString("image_url"),
                                    categoryName
                            );

                            items.add(frameItem);
                        }
                        FrameCategory frameCategory = new FrameCategory(categoryId, categoryName, items);
                        categories.add(frameCategory);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(SimpleFrameSelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                    setupCategoryAdapter();
                } catch (JSONException e) {
                    Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            Toast.makeText(SimpleFrameSelectBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueueManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Loads the catalog for the "Weeding" value of "typeday"; parsing matches loadCakeFrames.
     */
    private void loadWeddingFrames() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://frames.example/android_stuff/all_frames/tab/trans_frame/get_wedding.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("logo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject category = array.getJSONObject(i);
                        int categoryId = category.getInt("category_id");
                        String categoryName = category.getString("category_name");

                        JSONArray itemsArray = category.getJSONArray("category_list");
                        ArrayList<FrameItem> items = new ArrayList<>();
                        for (int j = 0; j < itemsArray.length(); j++) {
                            JSONObject item = itemsArray.getJSONObject(j);
                            FrameItem frameItem = new FrameItem(
                                    item.getInt("id"),
                                    item.getString("thumb_url"),
                                    item.getString("image_url"),
                                    categoryName
                            );

                            items.add(frameItem);
                        }
                        FrameCategory frameCategory = new FrameCategory(categoryId, categoryName, items);
                        categories.add(frameCategory);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(SimpleFrameSelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                    setupCategoryAdapter();
                } catch (JSONException e) {
                    Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void run() {
                            Toast.makeText(SimpleFrameSelectBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueueManager.getInstance(this).addToRequestQueue(request);
    }
    @Override
    public void onClick(View v) {
        // Only ids registered in onCreate reach this switch; an id with no case falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.image1:
                // The ratio is passed as a "width:height" string in the "ratio" extra, such as
                // "16:9" for image2.
                openPosterActivity("1:1");
                break;
            case R.id.image2:
                openPosterActivity("16:9");
                break;
            case R.id.image3:
                openPosterActivity("9:16");
                break;
            case R.id.image4:
                openPosterActivity("4:3");
                break;
            case R.id.image5:
                openPosterActivity("3:4");
                break;
            case R.id.image6:
                showCustomSizeDialog();
                break;
            case R.id.ll_gallary:
                // ACTION_GET_CONTENT with an image MIME type lets any installed picker return an
                // image Uri, which onActivityResult reads from data.getData() under SELECT_FILE.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), SELECT_FILE);
                break;
            case R.id.ll_camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Rebuilt on every tap so the path handed to the camera and the one decoded under
                // REQUEST_CAMERA are the same file.
                tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                // The EXTRA_OUTPUT extra makes the camera write the full picture to this file rather
                // than return it in the result intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
                break;
            case R.id.ll_color:
                // Clearing profileUrl makes the next openPosterActivity send a colour in "hex"
                // instead of a frame URL, and the ratio tiles come up to choose its size.
                profileUrl = "";
                imageContainer.startAnimation(showAnimation);
                imageContainer.setVisibility(View.VISIBLE);
                break;
        }
    }


    @SuppressLint("WrongConstant")
    public void openPosterActivity(String ratio) {
        // Hides the ratio panel before leaving, so it is closed when the user comes back to this
        // screen.
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        }
        Intent intent = new Intent(SimpleFrameSelectBGActivity.this, PosterActivity2.class);
        intent.putExtra("ratio", ratio);
        // Both editor intents built here send position 0.
        intent.putExtra("position", 0);
        intent.putExtra("profile", profileUrl);
        // A frame URL takes precedence over colour: with profileUrl set, "hex" is empty. With
        // profileUrl empty and colorMode 0, selectedColorIndex 0 gives "#4682B4"; with colorMode 1
        // and customHex "123456", it gives "#123456".
        if (!profileUrl.equals("")) {
            intent.putExtra("hex", "");
        } else {
            if (colorMode == 1) {
                Log.e("hex custom", "==" + customHex);
                intent.putExtra("hex", "#" + customHex);
            } else {
                intent.putExtra("hex", colorHexes[selectedColorIndex]);
            }
        }
        // Both editor launches here set loadUserFrame to true; the crop path in onActivityResult
        // sets it as well.
        intent.putExtra("loadUserFrame", true);
        startActivity(intent);
    }

    /**
     * Unlike seeMoreDialog, a fresh dialog is made on each call, so the width and height fields
     * start empty every time.
     */
    private void showCustomSizeDialog() {
        final Dialog dialog;
        dialog = new Dialog(SimpleFrameSelectBGActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dailog_custom_size_poster);
        final EditText widthInput = dialog.findViewById(R.id.edit_width);
        final EditText heightInput = dialog.findViewById(R.id.edit_hieght);
        // btn_ok only closes the dialog and does not open the editor.
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_conti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Log.e("WWWWW", "+++++++" + Integer.parseInt(widthInput.getText().toString()));
                    Log.e("HHHHH", "+++++++" + Integer.parseInt(heightInput.getText().toString()));
                    // Both fields are parsed as ints and turned into a ratio string such as "4:3"
                    // before the editor is opened; a field that is no int only brings up a Toast.
                    // The dialog is dismissed first either way.
                    openPosterActivity(getRatio(Integer.parseInt(widthInput.getText().toString()), Integer.parseInt(heightInput.getText().toString())));
                } catch (NumberFormatException e) {
                    Toast.makeText(SimpleFrameSelectBGActivity.this, "Enter a width and a height", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    private void setupCategoryAdapter() {
        // A new adapter is built on each call, with one section per category added in list order,
        // so section i shows categories.get(i).
        categoryAdapter = new CategoryAdapter4(this, 1);
        Log.e("thumbnail_bg", "===" + categories.size());
        for (int i = 0; i < categories.size(); i++) {
            categoryAdapter.addItem(new CategorySection(1, categories.get(i).getName(), categories.get(i).getItems()));
        }
        // Setting the adapter replaces any previous one on the list.
        recyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Closes the shared seeMoreDialog that showSeeMore opened.
     */
    public void dismissSeeMoreDialog() {
        seeMoreDialog.dismiss();
    }

    /**
     * Euclid's algorithm by recursion: gcd(1920, 1080) goes to gcd(1080, 840), gcd(840, 240),
     * gcd(240, 120) and gcd(120, 0), which returns 120.
     */
    int gcd(int p, int q)
    {
        if (q == 0)
            return p;
        return gcd(q, p % q);
    }
    /**
     * position must be an index into categories; the dialog lists that category's items in a
     * two-column grid.
     */
    public void showSeeMore(int position, String title) {
        // Reuses the single activity-level dialog, so its content view is replaced on every call.
        // dismissSeeMoreDialog and DialogDismissListener close this same instance.
        seeMoreDialog.setContentView(R.layout.dialog_see_more);
        seeMoreDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView titleText = seeMoreDialog.findViewById(R.id.tv_cat_name);
        // The font is loaded from the assets on every call, and the asset file must exist there or
        // the call fails.
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "Satisfy.ttf"));

        TextView backText = seeMoreDialog.findViewById(R.id.tv_back);
        backText.setOnClickListener(new DialogDismissListener());
        // The title is shown upper-cased whatever case the caller passes.
        titleText.setText(title.toUpperCase());
        RecyclerView frameList = seeMoreDialog.findViewById(R.id.rv_sub_list);
        frameList.setLayoutManager(new GridLayoutManager(this, 2));
        // SimpleFrameAdapter gets this activity and the category's item list directly.
        frameList.setAdapter(new SimpleFrameAdapter(categories.get(position).getItems(), this, 1));
        seeMoreDialog.show();
    }

    @SuppressLint("WrongConstant")
    public void onFrameUrlSelected(String finalUrl) {
        Log.e("final url", "====" + finalUrl);
        profileUrl = finalUrl;
        if (status.equals("free")) {
            Intent intent = new Intent(SimpleFrameSelectBGActivity.this, PosterActivity2.class);
            intent.putExtra("position", 0);
            intent.putExtra("profile", profileUrl);
            // A non-empty URL sends an empty "hex"; an empty one falls back to the same colour
            // rule as openPosterActivity.
            if (!profileUrl.equals("")) {
                intent.putExtra("hex", "");
            } else {
                if (colorMode == 1) {
                    Log.e("hex custom", "==" + customHex);
                    intent.putExtra("hex", "#" + customHex);
                } else {
                    intent.putExtra("hex", colorHexes[selectedColorIndex]);
                }
            }
            intent.putExtra("loadUserFrame", true);
            startActivity(intent);
        }
    }

    /**
     * Click handler for the back text in the see-more dialog; it closes the same shared
     * seeMoreDialog.
     */
    class DialogDismissListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            seeMoreDialog.dismiss();
        }
    }

    // Reduces width:height by their gcd; large results are scaled down by 100 as decimals, which
    // keeps the ratio.
    String getRatio(int width, int height) {
        // For 1080 by 1350, gcd returns 270, giving 4 and 5 and the ratio "4:5".
        int gcd = gcd(width, height);
        Log.e("gcd", "==" + gcd);
        int reducedWidth = width / gcd;
        int reducedHeight = height / gcd;
        String ratioFinal = reducedWidth + ":" + reducedHeight;
        // For 1000 by 333, the gcd is 1, so the reduced pair 1000 and 333 exceeds 20 and becomes
        // "10.0:3.33" through float division.
        if (reducedWidth > 20 || reducedHeight > 20) {
            ratioFinal = reducedWidth / 100f + ":" + reducedHeight / 100f;
        }
        Log.e("ratioFinal", "====" + ratioFinal);
        return ratioFinal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with null data passes only for the listed request codes; SELECT_FILE is not
        // among them, so a cancelled gallery pick with no data is skipped.
        if (data != null || requestCode == REQUEST_CAMERA || requestCode == 4 || requestCode == 1123 || requestCode == 922) {
            if (requestCode == 922) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                }
            }
            // Decodes the picked Uri within the screen bounds, scales it to fit the screen, keeps
            // it in selectedBitmap and opens CropActivity for request 4. Any exception is only
            // printed, and no crop screen opens.
            if (requestCode == SELECT_FILE) {
                try {
                    selectedBitmap = MainUtils.decodeBitmapFromUri(this, data.getData(), screenWidth, screenHeight);
                    selectedBitmap = BitmapUtils.scaleBitmapToFit(selectedBitmap, (int) screenWidth, (int) screenHeight);
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("value", "image");
                    startActivityForResult(cropIntent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a RESULT_OK camera result is decoded, because the file is written by the camera
            // app and may be absent after a cancel.
            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
                try {
                    // Reads the file that the camera intent was told to write in onClick. tempFile
                    // must still point at the same path that was passed as EXTRA_OUTPUT.
                    selectedBitmap = MainUtils.decodeBitmapFromUri(this, Uri.fromFile(tempFile), screenWidth, screenHeight);
                    selectedBitmap = BitmapUtils.scaleBitmapToFit(selectedBitmap, (int) screenWidth, (int) screenHeight);
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("value", "image");
                    // Same hand-off as the gallery branch: the bitmap stays in the static field
                    // and the crop screen is started for request 4.
                    startActivityForResult(cropIntent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Request 4 is acted on whatever resultCode the crop screen returns, opening the
            // editor with the "cropImg" ratio and no profile or hex extras. Its own result returns
            // as 1123, which no branch here handles.
            if (requestCode == 4) {
                Intent editorIntent = new Intent(this, PosterActivity2.class);
                editorIntent.putExtra("ratio", "cropImg");
                editorIntent.putExtra("loadUserFrame", true);
                startActivityForResult(editorIntent, 1123);
            }
        }
    }



    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Back first closes the ratio panel if it is open, and only leaves the activity on a
        // second press.
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Sends the toolbar up arrow through onBackPressed, so it also closes the ratio panel
        // before leaving.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 922) {
            // Both branches only read permission state and
            // request nothing further.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    return;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the flag after a configuration change such as
        // rotation.
        outState.putBoolean("orientation", this.orientationFlag);
    }
}
