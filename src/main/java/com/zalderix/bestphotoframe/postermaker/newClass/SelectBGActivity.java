/*
 * Lets the user choose a poster background and an aspect ratio, then starts PosterActivity2 with
 * both as intent extras. onCreate wires the ratio tiles and the gallery, camera and colour
 * buttons, and requests one remote category feed picked from the launch extras; the parsed JSON
 * goes into the shared categories list and is shown through CategoryAdapter2. A background comes
 * by one of three routes: onColorSelected stores a swatch and draws coloured ratio previews, a
 * gallery or camera photo passes through CropActivity via the static selectedBitmap, and
 * openPosterWithUrl stores a frame address in profileUrl. Both poster launches derive the "hex"
 * extra from profileUrl, then colorMode with customHex, then selectedColorIndex, so those fields
 * must be set before a ratio is tapped.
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
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.widget.Button;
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
import com.zalderix.bestphotoframe.postermaker.main.BitmapCacheFragment;
import com.zalderix.bestphotoframe.postermaker.main.CropActivity;
import com.zalderix.bestphotoframe.postermaker.main.MainUtils;
import com.zalderix.bestphotoframe.postermaker.main.PosterActivity2;
import com.zalderix.bestphotoframe.postermaker.utility.BitmapUtils;
import com.zalderix.bestphotoframe.adapter.CategoryAdapter2;
import com.zalderix.bestphotoframe.adapter.ColorAdapter;
import com.zalderix.bestphotoframe.adapter.SubListAdapter;
import com.zalderix.bestphotoframe.adapter.RequestQueueManager;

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
 * Implements OnClickListener itself, so a single onClick switch on the view id serves every ratio
 * tile and every source button registered in onCreate.
 */
public class SelectBGActivity extends AppCompatActivity implements View
        .OnClickListener
{
    /**
     * Display size in pixels, filled in onCreate. onActivityResult passes it as the decode bounds
     * and the scale target for a picked or captured photo, so it must be set before any result
     * arrives.
     */
    float screenWidth, screenHeight;
    /**
     * Panel holding the ratio tiles. showPreviewImages reveals it with showAnimation; the back
     * key, the toolbar home button and openPosterActivity hide it with hideAnimation.
     */
    RelativeLayout imageContainer;
    /**
     * Each dialog is created once in onCreate with DialogTheme and then reused. Every open calls
     * setContentView again, so its views and listeners are rebuilt on each showing and nothing
     * carries over from the previous one.
     */
    Dialog seeMoreDialog, colorDialog;
    /**
     * Tiles one to five receive coloured previews and open fixed ratios. Tile six opens the custom
     * size dialog and is never drawn into by showPreviewImages.
     */
    ImageView ratioImage1, ratioImage2, ratioImage3, ratioImage4, ratioImage5,
            ratioImage6;
    LinearLayout galleryLayout, cameraLayout, colorLayout;
    private Animation showAnimation, hideAnimation;
    /**
     * Target file for the camera. Its path is set in onCreate and reset before each capture, and
     * onActivityResult reads it back for request 9062.
     */
    File tempFile;
    private RecyclerView recyclerView;
    private boolean isPortrait;
    /**
     * Replaced by setupCategoryAdapter every time a feed finishes parsing, so it always reflects
     * the whole categories list at that moment.
     */
    CategoryAdapter2 categoryAdapter;
    /**
     * This is static, so the picked bitmap outlives the activity and is read by CropActivity.
     */
    public static Bitmap selectedBitmap;
    /**
     * Index into colorHexes, sent as the "hex" extra when profileUrl is empty and colorMode is not
     * 1. It starts at 0, so the first palette entry is sent if no swatch was ever picked.
     */
    int selectedColorIndex;

    /**
     * Palette handed to ColorAdapter in the colour dialog and read back by index in
     * openPosterActivity and openPosterWithUrl. Each entry is a "#RRGGBB" string that
     * Color.parseColor accepts. Reordering or inserting entries changes which colour an already
     * stored selectedColorIndex refers to.
     */
    String[] colorHexes = {
            "#4682B4", "#4169E1", "#32CD32", "#2F4F4F", "#2E8B57", "#FDF5E6",
            "#FAFAD2", "#FAF0E6",
            "#FAEBD7", "#FA8072", "#F8F8FF", "#F5FFFA", "#F5F5F5", "#F5F5DC",
            "#F5DEB3", "#F4A460", "#F0FFFF",
            "#F0FFF0", "#F0F8FF", "#F0E68C", "#F08080", "#EEE8AA", "#EE82EE",
            "#E9967A", "#E6E6FA", "#E0FFFF",
            "#DEB887", "#DDA0DD", "#DCDCDC", "#DC143C", "#DB7093", "#DAA520",
            "#DA70D6", "#D8BFD8", "#D3D3D3",
            "#D2B48C", "#D2691E", "#CD853F", "#CD5C5C", "#C71585", "#C0C0C0",
            "#BDB76B", "#FFFAFA", "#FCD8C5",
            "#FFFAFA", "#FFFAF0", "#FFFACD", "#FFF8DC", "#FFF5EE", "#FFF0F5",
            "#FFEFD5", "#FFEBCD", "#FFE4E1",
            "#FFE4C4", "#FFE4B5", "#FFDEAD", "#BC8F8F", "#BA55D3", "#B8860B",
            "#B22222", "#B0E0E6", "#40E0D0",
            "#3CB371", "#EFC1AA", "#FCCDAC", "#EFB69A", "#EBA991", "#D69B7E",
            "#FCD4A9", "#FAE9CD", "#1E90FF",
            "#191970", "#FFE6B1", "#C8A173", "#C18F71", "#B18265", "#B36A33",
            "#FFFFF0", "#FFFF00", "#B0C4DE",
            "#AFEEEE", "#ADFF2F", "#ADD8E6", "#A9A9A9", "#A52A2A", "#A0522D",
            "#9ACD32", "#228B22", "#20B2AA",
            "#00FFFF", "#00FFFF", "#00FF7F", "#00FF00", "#00FA9A", "#00CED1",
            "#00BFFF", "#008B8B", "#008080",
            "#008000", "#006400", "#0000FF", "#00008B", "#000080", "#FFDAB9",
            "#FFD700", "#FFC0CB", "#FFB6C1",
            "#FFA500", "#FFA07A", "#FF8C00", "#FF7F50", "#FF69B4", "#FF6347",
            "#FF4500", "#FF1493", "#FF00FF",
            "#FF00FF", "#FF0000", "#9932CC", "#98FB98", "#9400D3", "#9370DB",
            "#90EE90", "#8FBC8F", "#8B4513",
            "#8B008B", "#8B0000", "#8A2BE2", "#87CEFA", "#87CEEB", "#808080",
            "#808000", "#800080", "#FDE8DD",
            "#F4D6D1", "#FFD0BC", "#800000", "#7FFFD4", "#7FFF00", "#7CFC00",
            "#7B68EE", "#778899", "#708090",
            "#6B8E23", "#6A5ACD", "#696969", "#66CDAA", "#6495ED", "#5F9EA0",
            "#556B2F", "#4B0082", "#48D1CC",
            "#483D8B"};

    /**
     * Read from the "status" preference in onCreate; only the value "free" leads to the ad
     * handling there.
     */
    String userStatus;
    int blue = Color.parseColor("#4149b6");
    /**
     * Chooses the source of the "hex" extra: 1 means "#" plus customHex, any other value means
     * colorHexes[selectedColorIndex]. A non-empty profileUrl overrides both.
     */
    int colorMode = 0;
    /**
     * Takes a picked swatch as a packed colour int plus its palette position. Integer.toHexString
     * gives the digits without a prefix, and for an opaque colour that is eight digits with alpha
     * first, so 0xFF112233 becomes "ff112233". showPreviewImages adds "#" and Color.parseColor
     * reads it as #AARRGGBB. Resetting colorMode to 0 makes the next poster use the palette index
     * rather than customHex.
     */
    public void onColorSelected(int color,int position) {
            colorMode = 0;
            selectedColorIndex = position;
            String hexColor = Integer
                    .toHexString(color);
            customHex=hexColor;
            showPreviewImages("Color", hexColor);
    }
    /**
     * Continue opens the poster only when both fields hold decimal integers; otherwise a Toast asks
     * for them and the screen stays. The OK button only closes the dialog.
     */
    private void showCustomSizeDialog() {

        // Built fresh on each call, so both fields start empty and no earlier input survives.
        final Dialog dialog = new Dialog(SelectBGActivity.this);
        // A Dialog's window feature has to be requested before its content view is set; after that
        // the framework refuses the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dailog_custom_size_poster);

        // Both ids must exist in dailog_custom_size_poster, spelled as written here, because
        // findViewById returns null for an id the layout lacks and the listeners below would then
        // dereference null.
        final EditText widthInput = dialog.findViewById(R.id.edit_width);
        final EditText heightInput = dialog.findViewById(R.id.edit_hieght);


        Button okButton = dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without reading either field.
                dialog.dismiss();

            }
        });



        Button continueButton = dialog.findViewById(R.id.btn_conti);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog closes before parsing, so after the Toast the user reopens it from
                // the sixth tile to try again.
                dialog.dismiss();
                // parseInt throws NumberFormatException for empty text, spaces, decimals or values
                // beyond int range; the first log line already parses, so a bad field reaches the
                // catch before any activity is started.
                try {
                    Log.e("WWWWW","+++++++"+Integer.parseInt(widthInput.getText().toString()));
                    Log.e("HHHHH","+++++++"+Integer.parseInt(heightInput.getText().toString()));

                    // Entering 1080 and 1920 sends "9:16"; 1920 and 1080 sends "16:9".
                    // getRatioString needs at least one nonzero value, since gcd(0, 0) is 0 and it
                    // divides by the result.
                    openPosterActivity(getRatioString(Integer.parseInt(widthInput.getText().toString()),Integer.parseInt(heightInput.getText().toString())));
                } catch (NumberFormatException e) {
                    Toast.makeText(SelectBGActivity.this, "Enter a width and a height", Toast.LENGTH_SHORT).show();
                }

            }
        });






        dialog.show();
    }


    /**
     * Wraps every entry of categories, not only the feed just parsed, in a CategorySection of type
     * 1 and installs a brand-new adapter. A second call therefore shows the full accumulated list
     * instead of appending to the old adapter.
     */
    private void setupCategoryAdapter() {
        categoryAdapter = new CategoryAdapter2(SelectBGActivity.this, 1);
        Log.e("thumbnail_bg", "===" + categories.size());
        for (int i = 0; i < categories.size(); i++) {

            categoryAdapter.addItem(new CategorySection(
                    1,
                    categories.get(i).getName(),
                    categories.get(i).getItems()
            ));
        }
        recyclerView.setAdapter(categoryAdapter);
    }



    /**
     * Shared by every loader. Responses append to it, and showSeeMoreDialog indexes it by
     * position, so list positions must match the order in which setupCategoryAdapter added the
     * sections.
     */
    ArrayList<FrameCategory> categories = new ArrayList<>();
    /**
     * Requests the feed selected when the "typeday" extra is exactly "Wish" and turns its "logo"
     * array into FrameCategory entries. The body must have the shape
     * {"logo":[{"category_id":int,"category_name":string,"category_list":[{"id":int,"thumb_url":string,"image_url":string}]}]}.
     * Every other load method in this class repeats the same parsing and differs only in the feed
     * it asks for.
     */
    private void loadWishCategories() {


        // Path segments are concatenated here; the wishes folder and the wish.json file name
        // together identify this feed.
        String url = "https://content.example/android_stuff/all_frames/featured_categories/" + "wishes" + "/" + "wish.json";

        // A GET whose body is delivered as one String. Nothing is sent until the request is added
        // to the queue at the end of the method.
        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON object, such as an HTML error page, throws
                            // here and goes straight to the catch.
                            JSONObject jsonResponse = new JSONObject(response);
                            // A response without a top-level "logo" array throws JSONException,
                            // and no category from it is added.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                // org.json's getInt also accepts a numeric string such as "7" by
                                // coercing it; a non-numeric value throws.
                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                // Any missing key or wrong type in any category abandons the rest
                                // of the parse. Categories already appended stay in the list, but
                                // setupCategoryAdapter is never reached, so none of them are
                                // displayed.
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                // An empty category_list still produces a category, just with no
                                // items.
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    // Each item stores its own category name alongside the id and
                                    // both image addresses, so it needs no reference back to its
                                    // FrameCategory.
                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                // Categories are appended in feed order, which is the order the
                                // list shows them.
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            // Runs once after the whole feed is parsed, so the list appears at
                            // once; the layout manager set just before is the same vertical kind
                            // that onCreate installs.
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            // The exception text goes to both the log and a long Toast shown to
                            // the user.
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                // runOnUiThread runs this directly when already on the UI thread
                                // and posts it there otherwise, so the Toast is always created on
                                // the UI thread.
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        // The queue comes from the shared RequestQueueManager instance; the listener above runs
        // asynchronously once the response arrives.
        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Requests the days feed, chosen in onCreate when "typeday" is exactly "day", and parses it
     * the same way as the wish feed.
     */
    private void loadDayCategories() {

        // The days folder and the day.json file name select this feed.
        String url = "https://content.example/android_stuff/all_frames/featured_categories/" + "days" + "/" + "day.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A truncated or non-JSON body fails here and no category from this
                            // feed is added.
                            JSONObject jsonResponse = new JSONObject(response);
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                // category_id is kept on the FrameCategory; CategorySection built
                                // later is given only the name and the items.
                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                // Items keep their feed order inside the category.
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                // Appended after any entries already present; onCreate starts a
                                // single loader per launch, so in practice the list holds only
                                // this feed.
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            // The adapter is rebuilt only after a fully successful parse.
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Requests the festival feed. onCreate matches it only for "Festival" with a capital F,
     * because String.equals is case-sensitive.
     */
    private void loadFestivalCategories() {

        // The festival folder and festivals.json file name select this feed.
        String url = "https://content.example/android_stuff/all_frames/featured_categories/" + "festival" + "/" + "festivals.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // Same "logo" layout as every other feed; a missing array skips the
                            // adapter update.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                // Each parsed category becomes one section of the vertical list.
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            // Called only after every category of the body has parsed.
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Requests the feed for the "typeday" value "Other", again matched case-sensitively.
     */
    private void loadOtherCategories() {

        // The others folder and others.json select this feed.
        String url = "https://content.example/android_stuff/all_frames/featured_categories/" + "others" + "/" + "others.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // The top-level key is "logo" here as in the other feeds.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                // Category order follows the JSON array.
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            // Replaces the adapter so the new sections appear.
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }


    /**
     * Requests the anniversary feed from the numbered background_frame tab files, matched in
     * onCreate by "anniversary". The tab files use the same "logo" layout as the featured feeds.
     */
    private void loadAnniversaryCategories() {

        // get_8 is the tab file tied to "anniversary" in this class.
        String url = "https://content.example/android_stuff/all_frames/tab/" +"background_frame" + "/" + "get_8.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // A failure anywhere in this body leaves the list without any
                            // anniversary category.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                // Added to the shared categories list.
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }

    /**
     * Requests the birthday tab feed, matched in onCreate by the value "brithday" exactly as
     * spelled there; an extra carrying any other spelling loads nothing.
     */
    private void loadBirthdayCategories() {

        // get_1 is the tab file tied to "brithday".
        String url = "https://content.example/android_stuff/all_frames/tab/" +"background_frame" + "/" + "get_1.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // Same parsing as the other loaders; a missing array sends control to
                            // the catch.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                // Categories are appended in feed order.
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Requests the chocolate tab feed, matched by "chocolate".
     */
    private void loadChocolateCategories() {


        // get_2 is the tab file tied to "chocolate".
        String url = "https://content.example/android_stuff/all_frames/tab/" +"background_frame" + "/" + "get_2.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // The whole response must parse for anything to be shown.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Requests the feed of all categories, chosen when the "type" extra is "all". That check runs
     * before any "typeday" check in onCreate, so it wins when both extras are present.
     */
    private void loadAllCategories() {


        // Note the folder is spelled "catagories" as the server path; changing the spelling
        // changes the address requested.
        String url = "https://content.example/android_stuff/all_frames/catagories/"+"get_categories.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // The all-categories body shares the "logo" layout, so the same
                            // parsing applies.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                // Every category of this feed is appended to the shared list.
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }




    /**
     * Requests the holi tab feed, matched by "holi".
     */
    private void loadHoliCategories() {




        // get_7 is the tab file tied to "holi".
        String url = "https://content.example/android_stuff/all_frames/tab/" +"background_frame" + "/" + "get_7.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // A missing or mistyped key here stops the parse for the whole feed.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Requests the kiss tab feed, matched by "kiss".
     */
    private void loadKissCategories() {




        // get_4 is the tab file tied to "kiss".
        String url = "https://content.example/android_stuff/all_frames/tab/" +"background_frame" + "/" + "get_4.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // Parsed the same way as every other feed in this class.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Requests the love tab feed, matched by "love".
     */
    private void loadLoveCategories() {




        // get_6 is the tab file tied to "love".
        String url = "https://content.example/android_stuff/all_frames/tab/" +"background_frame" + "/" + "get_6.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // A failure leaves the previously installed adapter, if any,
                            // unchanged.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Requests the nature tab feed, matched by "nature".
     */
    private void loadNatureCategories() {




        // get_10 is the tab file tied to "nature".
        String url = "https://content.example/android_stuff/all_frames/tab/" +"background_frame" + "/" + "get_10.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // The same "logo" array is expected at the top level.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Requests the teddy tab feed, matched by "teddy".
     */
    private void loadTeddyCategories() {




        // get_3 is the tab file tied to "teddy".
        String url = "https://content.example/android_stuff/all_frames/tab/" +"background_frame" + "/" + "get_3.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // Parsed the same way as the wish feed.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Requests the valentine tab feed, matched by "valentine".
     */
    private void loadValentineCategories() {


        // get_5 is the tab file tied to "valentine".
        String url = "https://content.example/android_stuff/all_frames/tab/" +"background_frame" + "/" + "get_5.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // Any JSONException here is reported by Toast and the list is not
                            // rebuilt.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Requests the wedding tab feed, matched by "wedding".
     */
    private void loadWeddingCategories() {

        // get_9 is the tab file tied to "wedding".
        String url = "https://content.example/android_stuff/all_frames/tab/" +"background_frame" + "/" + "get_9.json";

        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // Same structure and failure handling as the other loaders.
                            JSONArray logoArray = jsonResponse.getJSONArray("logo");

                            // Iterate through each category
                            for (int i = 0; i < logoArray.length(); i++) {
                                JSONObject categoryObject = logoArray.getJSONObject(i);

                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");

                                // Parse frame items for this category
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameObject = frameItemsArray.getJSONObject(j);

                                    FrameItem frameItem = new FrameItem(
                                            frameObject.getInt("id"),
                                            frameObject.getString("thumb_url"),
                                            frameObject.getString("image_url"),
                                            categoryName
                                    );
                                    frameItems.add(frameItem);
                                }

                                // Create and add the category object
                                FrameCategory category = new FrameCategory(categoryId, categoryName, frameItems);
                                categories.add(category);
                            }

                            // Setup RecyclerView with the loaded data
                            recyclerView.setLayoutManager(new LinearLayoutManager(SelectBGActivity.this, LinearLayoutManager.VERTICAL, false));
                            setupCategoryAdapter();

                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            // Show error to user
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SelectBGActivity.this,
                                            "Json parsing error: " + e.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        RequestQueueManager.getInstance(SelectBGActivity.this).addToRequestQueue(request);
    }
    /**
     * Starts the poster editor for a ratio string, either a fixed one such as "16:9" or a custom
     * one from getRatioString. The preview panel is hidden first, so coming back to this screen
     * shows the base layout. The "hex" extra follows one precedence: a non-empty profileUrl sends
     * an empty hex, colorMode 1 sends "#" plus customHex, and otherwise the palette entry at
     * selectedColorIndex is sent. Because profileUrl persists, a frame chosen earlier still wins
     * here until the colour button clears it.
     */
    @SuppressLint("WrongConstant")
    public void openPosterActivity(String ratio)
    {
        // Hidden only if shown, so the hide animation does not play on an already hidden panel.
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        }

        Intent intent = new Intent(SelectBGActivity.this, PosterActivity2.class);
        intent.putExtra("ratio", ratio);
        // Position is sent as 0 from this method.
        intent.putExtra("position", 0);
        intent.putExtra("profile", profileUrl);
        if (!profileUrl.equals("")) {
            intent.putExtra("hex", "");
        } else if (colorMode == 1) {
            Log.e("hex custom", "==" + customHex);
            intent.putExtra("hex", "#" + customHex);
        } else {
            intent.putExtra("hex", colorHexes[selectedColorIndex]);
        }
        // loadUserFrame is set to true here just as in openPosterWithUrl and in the crop path of
        // onActivityResult.
        intent.putExtra("loadUserFrame", true);
        startActivity(intent);
    }

    /**
     * Called by the colour dialog's back text; it is public, so any code holding this activity can
     * close the dialog. colorDialog is created in onCreate and must exist before this runs.
     */
    public void dismissColorDialog() {
        colorDialog.dismiss();
    }
    /**
     * Does the same as BackClickListener; seeMoreDialog is created in onCreate.
     */
    public void dismissSeeMoreDialog() {
        seeMoreDialog.dismiss();
    }
    /**
     * Height of a band that spans the full width at ratioWidth:ratioHeight, namely ratioHeight
     * times the width over ratioWidth. For a width of 300 at 4:3 that is 3*300/4 = 225. The
     * arithmetic is float because originalWidth is float, so a ratioWidth of 0 yields Infinity
     * rather than an exception.
     */
    private float computeRatioHeight(int ratioWidth, int ratioHeight, float originalWidth, float originalHeight)
    {
        return (ratioHeight * originalWidth) / ratioWidth;
    }

    /**
     * Width of a strip that spans the full height, namely ratioWidth times the height over
     * ratioHeight. For a height of 300 at 9:16 that is 9*300/16 = 168.75.
     */
    private float computeRatioWidth(int ratioWidth, int ratioHeight, float originalWidth, float originalHeight)
    {
        return (ratioWidth * originalHeight) / ratioHeight;
    }

    /**
     * Crop Bitmap according to Ratio
     */

    public Bitmap cropBitmapToRatio(Bitmap bitmap, int ratioWidth, int ratioHeight)
    {
        // Stays null unless a branch below assigns it. At most one crop branch can run: a strip
        // narrower than the bitmap means the target ratio is narrower than the source, while a
        // band shorter than it means the target is wider, and the two cannot both hold.
        Bitmap cropped = null;

        float originalHeight = bitmap.getHeight();
        float originalWidth = bitmap.getWidth();

        float bandHeight = computeRatioHeight(ratioWidth, ratioHeight, originalWidth, originalHeight);

        float stripWidth = computeRatioWidth(ratioWidth, ratioHeight, originalWidth, originalHeight);

        // This branch fits a strip of width stripWidth across the full height, centred
        // horizontally.
        if (stripWidth > originalWidth || stripWidth >= originalWidth) {
        } else {
            // For a 300x300 bitmap at 9:16, stripWidth is 168.75, the left edge is (300-168.75)/2
            // = 65.625 cast to 65, and the width is cast to 168, giving 168x300.
            cropped = Bitmap.createBitmap(
                    bitmap, (int) ((originalWidth - stripWidth) / 2),
                    0, (int) stripWidth, (int) originalHeight);
        }

        // This branch fits a band of height bandHeight across the full width, centred vertically.
        // For a 300x300 bitmap at 16:9, bandHeight is 9*300/16 = 168.75, so rows 65 to 232 are
        // kept and the result is 300x168.
        if (bandHeight > originalHeight || bandHeight >= originalHeight) {
        } else {
            cropped = Bitmap.createBitmap(
                    bitmap, 0, (int) ((originalHeight - bandHeight) / 2),
                    (int) originalWidth, (int) bandHeight);
        }

        // When the aspect already matches, both computed sizes equal the source, as with 300x300
        // at 1:1, and the input bitmap itself is returned instead of a new one.
        if (stripWidth == originalWidth && bandHeight == originalHeight) {
            cropped = bitmap;
        }
        return cropped;
    }

    /**
     * Euclid's algorithm by recursion. gcd(1080, 1920) goes to gcd(1920, 1080), gcd(1080, 840),
     * gcd(840, 240), gcd(240, 120) and gcd(120, 0), returning 120. With b equal to 0 it returns a,
     * so gcd(x, 0) is x and gcd(0, 0) is 0.
     */
    int gcd(int a, int b) {
        if (b == 0) return a;
        return gcd(b, a % b);
    }

    /**
     * Chains photo picking into the editor: a gallery result (9072) or camera result (9062) is
     * decoded into selectedBitmap and CropActivity is opened for request 4; returning from it
     * opens PosterActivity2 with ratio "cropImg" for request 1123. super is called first so that
     * fragments still receive their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is let through only for the camera, crop, editor and permission
        // request codes.
        if (data != null || requestCode == 9062 || requestCode == 4 || requestCode == 1123 || requestCode == 922) {
            // Request 922 only reads the permission state.
            if (requestCode == 922 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission
                    (Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED || checkSelfPermission
                    (Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED))
             {
             }
                 // Data is non-null here, because 9072 is not among the codes let through without
                 // an intent; a cancelled pick normally returns no intent and stops at the outer
                 // test. The Uri is decoded with the screen size as bounds, scaled to fit the
                 // screen, and left in the static field for CropActivity. Any exception is printed
                 // and the crop screen is not opened.
                 if (requestCode == 9072) {
                     try {
                         selectedBitmap = MainUtils.decodeBitmapFromUri(this, data.getData(), screenWidth, screenHeight);
                         selectedBitmap = BitmapUtils.scaleBitmapToFit(selectedBitmap, (int) screenWidth, (int) screenHeight);
                         Intent intent = new Intent(this, CropActivity.class);
                         intent.putExtra("value", "image");
                         startActivityForResult(intent, 4);
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
                 // A capture written to EXTRA_OUTPUT may come back with no intent, which is why
                 // 9062 is exempt from the null check and the photo is read from tempFile instead.
                 // RESULT_OK keeps a cancelled capture from loading whatever temp.jpg already
                 // holds.
                 if (requestCode == 9062 && resultCode == RESULT_OK) {
                     try {
                         selectedBitmap = MainUtils.decodeBitmapFromUri(this, Uri.fromFile(tempFile), screenWidth, screenHeight);
                         selectedBitmap = BitmapUtils.scaleBitmapToFit(selectedBitmap, (int) screenWidth, (int) screenHeight);
                         Intent intent = new Intent(this, CropActivity.class);
                         intent.putExtra("value", "image");
                         startActivityForResult(intent, 4);
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
                 // Neither resultCode nor data is checked, so leaving the crop screen by any means
                 // opens the poster editor, which receives "cropImg" in place of a width:height
                 // ratio.
                 if (requestCode == 4) {
                     Intent intent = new Intent(this, PosterActivity2.class);
                     intent.putExtra("ratio", "cropImg");
                     intent.putExtra("loadUserFrame", true);
                     startActivityForResult(intent, 1123);
                 }
        }
    }

    /**
     * The first back press hides an open preview panel with its animation; only once it is hidden
     * does back leave the activity. The toolbar home button is routed here as well.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed()
    {
        if(imageContainer.getVisibility()==View.VISIBLE)
        {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Switching on R.id values requires them to be compile-time constants, which holds in an
        // application module.
        switch (view.getId()) {
            case R.id.image1:
                // The five fixed tiles map, in order, to 1:1, 16:9, 9:16, 4:3 and 3:4, the same
                // ratios showPreviewImages draws into them.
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
                    // The sixth tile has no fixed ratio; the dialog computes one from typed width
                    // and height.
                    showCustomSizeDialog();
                break;
            case R.id.ll_gallary:
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(
                        Intent.createChooser(galleryIntent,
                                getString(
                                        R.string.select_picture)),
                        9072);
                break;
            case R.id.ll_camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Recreated on every tap at the same path, so each capture overwrites the previous
                // temp.jpg; EXTRA_OUTPUT asks the camera app to write the full-size image there.
                tempFile = new File(Environment.getExternalStorageDirectory(),
                        "temp.jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempFile));
                startActivityForResult(cameraIntent, 9062);
                break;
            case R.id.ll_color: {
                // Clearing profileUrl lets the next poster open with a colour instead of the last
                // picked frame. A swatch of the palette then shows the ratio tiles in that colour.
                profileUrl = "";
                // Reuses the see-more layout for the palette; its title view and back view are
                // repointed for colour picking.
                colorDialog.setContentView(R.layout.dialog_see_more);
                // The animation style goes onto the window attributes before show, so it applies
                // to this opening.
                colorDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                ((TextView) colorDialog.findViewById(R.id.tv_cat_name)).setText("SELECT COLOR");
                colorDialog.findViewById(R.id.tv_back).setOnClickListener(v -> dismissColorDialog());
                RecyclerView colorList = colorDialog.findViewById(R.id.rv_sub_list);
                // A three-column grid of swatches; ColorAdapter is given the palette and this
                // activity.
                colorList.setLayoutManager(new GridLayoutManager(this, 3));
                colorList.setAdapter(new ColorAdapter(colorHexes, this, 1));
                colorDialog.show();
                break;
            }
        }
    }
    /**
     * Only request code 922 is examined; every other code reaches the default branch and nothing
     * happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 922:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && checkSelfPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(
                            Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) {
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the whole screen: window, ads, toolbar, display size, dialogs, animations, click
     * listeners and the category list, and finally starts one feed request chosen from the launch
     * extras. Everything the click handlers use is created before the listeners are registered.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, since a window feature can no longer be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(LayoutParams.FLAG_FULLSCREEN,
                        LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_bg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(checkSelfPermission(Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)
            {
            }
        }
        // A missing "status" counts as "free". The banner is attached only for free users when
        // AdConstants.bannerStatus equals 1, and for free users in any other ad mode the ad area is
        // hidden.
        SharedPreferences preferences = this.getSharedPreferences("bestphotoframe", 0);
        // The preferences file "bestphotoframe" is opened with mode 0, which is
        // Context.MODE_PRIVATE.
        userStatus = preferences.getString("status", "free");
        // Users whose status is not "free" skip both branches, so the ad area keeps whatever the
        // layout gives it.
        if (userStatus.equals("free")) {
            if (AdConstants.bannerStatus.equals(1)) {
                RelativeLayout adTextLayout = this.findViewById(R.id.adtext);
                LinearLayout linearLayout = findViewById(R.id.banner_container);
                // AdManager builds the banner view, also receiving the adtext layout, and the view
                // is added into banner_container.
                linearLayout.addView(AdManager.getInstance().createBannerAd(this, adTextLayout));
            }
            else {
                RelativeLayout ad = this.findViewById(R.id.ll_ad);
                ad.setVisibility(View.GONE);
            }
        }
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        // setSupportActionBar installs the toolbar so getSupportActionBar returns it; the up arrow
        // then arrives in onOptionsItemSelected as android.R.id.home.
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics dMetrics = new DisplayMetrics();
        // getMetrics on the default display reports the size in pixels available to the app, and
        // those values later bound photo decoding.
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(dMetrics);
        screenWidth = dMetrics.widthPixels;
        screenHeight = dMetrics.heightPixels;
        // Set here so a camera result can be read even after the activity is recreated, since
        // onCreate runs before any result is delivered.
        tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

        // Both dialogs and both animations are built before any listener is attached, because
        // click handlers and onBackPressed use them directly.
        seeMoreDialog = new Dialog(SelectBGActivity.this, R.style.DialogTheme);
        colorDialog = new Dialog(SelectBGActivity.this, R.style.DialogTheme);
        showAnimation = MainUtils.createShowAnimation(SelectBGActivity.this);
        hideAnimation = MainUtils.createHideAnimation(SelectBGActivity.this);

        imageContainer = findViewById(R.id.image_container);

        ratioImage1= findViewById(R.id.image1);
        ratioImage2= findViewById(R.id.image2);
        ratioImage3= findViewById(R.id.image3);
        ratioImage4= findViewById(R.id.image4);
        ratioImage5= findViewById(R.id.image5);
        ratioImage6= findViewById(R.id.image6);


        // All six tiles and the three source buttons share this activity as listener and are told
        // apart by id in onClick.
        ratioImage1.setOnClickListener(this);
        ratioImage2.setOnClickListener(this);
        ratioImage3.setOnClickListener(this);
        ratioImage4.setOnClickListener(this);
        ratioImage5.setOnClickListener(this);
        ratioImage6.setOnClickListener(this);
        galleryLayout=findViewById(R.id.ll_gallary);
        cameraLayout=findViewById(R.id.ll_camera);
        colorLayout=findViewById(R.id.ll_color);
        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);
        // Empty until a feed response installs an adapter.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Changes to the adapter's content do not change the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        // Defaults to true on a first launch and is otherwise restored from the "orientation" key
        // written by onSaveInstanceState.
        if(savedInstanceState == null){
            isPortrait = true;
        } else {
            isPortrait = savedInstanceState.getBoolean("orientation");
        }

        // One feed is requested per launch: the "type" extra "all" is tested first, then the
        // "typeday" values in order, each compared case-sensitively. If nothing matches, no
        // request is made and the list stays empty. A recreated activity starts with a new, empty
        // categories field and fetches again.
        if ((getIntent().hasExtra("type")
                && "all".equals(getIntent().getStringExtra("type")))) {
            loadAllCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "brithday".equals(getIntent().getStringExtra("typeday")))) {
            loadBirthdayCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "chocolate".equals(getIntent().getStringExtra("typeday")))) {
            loadChocolateCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "teddy".equals(getIntent().getStringExtra("typeday")))) {
            loadTeddyCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "kiss".equals(getIntent().getStringExtra("typeday")))) {
            loadKissCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "valentine".equals(getIntent().getStringExtra("typeday")))) {
            loadValentineCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "love".equals(getIntent().getStringExtra("typeday")))) {
            loadLoveCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "holi".equals(getIntent().getStringExtra("typeday")))) {
            loadHoliCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "anniversary".equals(getIntent().getStringExtra("typeday")))) {
            loadAnniversaryCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "wedding".equals(getIntent().getStringExtra("typeday")))) {
            loadWeddingCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "nature".equals(getIntent().getStringExtra("typeday")))) {
            loadNatureCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "day".equals(getIntent().getStringExtra("typeday")))) {
            loadDayCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "Festival".equals(getIntent().getStringExtra("typeday")))) {
            loadFestivalCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "Wish".equals(getIntent().getStringExtra("typeday")))) {
            loadWishCategories();
        } else if ((getIntent().hasExtra("typeday")
                && "Other".equals(getIntent().getStringExtra("typeday")))) {
            loadOtherCategories();
        }

    }

    /**
     * Routes the toolbar up arrow through onBackPressed, so it first closes the preview panel just
     * as the back key does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Writes isPortrait under "orientation" so onCreate can read it back after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("orientation", isPortrait);
    }
    /**
     * Closes the see-more dialog, the same action dismissSeeMoreDialog performs.
     */
    class BackClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            seeMoreDialog.dismiss();
        }
    }
   /**
    * Shows every item of the category at position in a two-column grid inside the reused
    * seeMoreDialog. position must be a valid index into categories, since get throws
    * IndexOutOfBoundsException otherwise, and categoryName must not be null because it is
    * upper-cased. The title uses the Satisfy font, which createFromAsset reads from assets on
    * every call and which throws if the asset is absent.
    */
   public void showSeeMoreDialog(final int position,String categoryName) {
        // Initialize the dialog
        seeMoreDialog.setContentView(R.layout.dialog_see_more);
        seeMoreDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView titleText = seeMoreDialog.findViewById(R.id.tv_cat_name);

        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "Satisfy.ttf"));
        TextView backText = seeMoreDialog.findViewById(R.id.tv_back);
        backText.setOnClickListener(new BackClickListener());
        titleText.setText(categoryName.toUpperCase());
        RecyclerView frameList = seeMoreDialog.findViewById(R.id.rv_sub_list);
        frameList.setLayoutManager(new GridLayoutManager(SelectBGActivity.this, 2));
        // SubListAdapter receives this category's items and this activity, so its entries can
        // reach the public methods here.
        frameList.setAdapter(new SubListAdapter(categories.get(position).getItems(), SelectBGActivity.this,1));
        seeMoreDialog.show();


    }
    /**
     * Address of the chosen frame, empty meaning none. openPosterWithUrl sets it, the colour
     * button clears it, and while it is non-empty both poster launches send an empty hex.
     */
    String profileUrl="";
    /**
     * Hex digits without "#" from the last onColorSelected; sent with a "#" prefix only when
     * colorMode is 1.
     */
    String customHex="";
    /**
     * Opens the poster editor on a frame address, without a "ratio" extra. The address is stored
     * first, so later ratio taps through openPosterActivity reuse the same frame. profile must not
     * be null, because equals is called on profileUrl; an empty string falls through to the colour
     * branches exactly as in openPosterActivity.
     */
    @SuppressLint("WrongConstant")
    public void openPosterWithUrl(String profile)
    {
        Log.e("final url", "====" + profile);

        profileUrl=profile;
        Intent intent = new Intent(SelectBGActivity.this, PosterActivity2.class);
        intent.putExtra("position", 0);
        intent.putExtra("profile", profileUrl);
        if (!profileUrl.equals("")) {

            intent.putExtra("hex", "");
        } else if (colorMode == 1) {
            Log.e("hex custom", "==" + customHex);
            intent.putExtra("hex", "#" + customHex);
        } else {
            intent.putExtra("hex", colorHexes[selectedColorIndex]);
        }
        intent.putExtra("loadUserFrame", true);
        startActivity(intent);



    }
    /**
     * Shows the preview panel and draws the chosen background into the five fixed-ratio tiles. For
     * type "Color", path holds hex digits without "#", as produced by onColorSelected, and a
     * 300x300 bitmap is filled with that colour. The centred crops come out as 1:1 300x300, 16:9
     * 300x168, 9:16 168x300, 4:3 300x225 and 3:4 225x300.
     */
    @SuppressLint("WrongConstant")
    public void showPreviewImages(String imageType, String path)
    {
        imageContainer.startAnimation(showAnimation);
        imageContainer.setVisibility(View.VISIBLE);
        Bitmap bitmap = null;
        int i = 0;
        if (imageType.equals("Color")) {
            bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            // eraseColor fills every pixel; Color.parseColor throws IllegalArgumentException for a
            // string it cannot read.
            bitmap.eraseColor(Color.parseColor("#" + path));
        } else if (imageType.equals("Temp_Path")) {
            BitmapCacheFragment.bitmaps.size();
        }
        // i runs from 0 to 4, so exactly five tiles are drawn and the sixth keeps its own image.
        while (i < 5) {
            if (i == 0) {
                ratioImage1.setImageBitmap(cropBitmapToRatio(bitmap, 1, 1));
            } else if (i == 1) {
                ratioImage2.setImageBitmap(cropBitmapToRatio(bitmap, 16, 9));
            } else if (i == 2) {
                ratioImage3.setImageBitmap(cropBitmapToRatio(bitmap, 9, 16));
            } else if (i == 3) {
                ratioImage4.setImageBitmap(cropBitmapToRatio(bitmap, 4, 3));
            } else if (i == 4) {
                ratioImage5.setImageBitmap(cropBitmapToRatio(bitmap, 3, 4));
            }
            i = i + 1;
        }
    }

    /**
     * The width and height are reduced by their greatest common divisor. For 1080x1920, the gcd is
     * 120 and the result is "9:16". Terms above 20 are both divided by 100 as decimals, so
     * 1366x768 gives "6.83:3.84", the same ratio in smaller numbers.
     */
    String getRatioString(int w,int h)
    {
        // gcd(0, 5) is 5 and gives "0:1", but two zeros make gcd 0 and the divisions below throw
        // ArithmeticException, so callers need at least one nonzero term.
        int gcd = gcd(w, h);
        Log.e("gcd","=="+gcd);
        int ratioWidth=w/gcd;
        int ratioHeight=h/gcd;
        String ratio=""+ratioWidth+":"+ratioHeight;

        // Only a term above 20 triggers scaling: 20x9 stays "20:9", while 23x10 has gcd 1 and
        // becomes "0.23:0.1", because float values print without trailing zeros.
        if(ratioHeight>20 || ratioWidth>20)
        {
            // Both terms are divided by the same 100, so the proportion is kept: 683:384 and
            // 6.83:3.84 describe the same shape.
            ratio=""+ratioWidth/100f+":"+ratioHeight/100f;

        }



        Log.e("ratioFinal","===="+ratio);
        return ratio;
    }
}
