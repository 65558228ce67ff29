/*
 * Lets the user choose a poster background: one of five aspect ratios, a solid colour from a fixed
 * palette, a downloaded frame image, or a photo from the gallery or camera. Ratio, colour and
 * frame choices go back to the caller through setResult with a bundle holding "ratio", "position",
 * "profile", "color" and "loadUserFrame", and then the screen finishes. Photos take a longer path:
 * onActivityResult decodes and scales the image into the static selectedBitmap, opens
 * CropActivity, and after cropping opens PosterActivity2 with ratio "cropImg". Frame categories
 * are fetched as JSON with Volley from onCreate, parsed into categories and listed through
 * FrameSelectSnapAdapter. The see-more and colour dialogs are created once in onCreate and
 * refilled each time they are shown.
 */
package com.zalderix.bestphotoframe.postermaker.newClass;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.model.CategorySection;
import com.zalderix.bestphotoframe.model.FrameCategory;
import com.zalderix.bestphotoframe.model.FrameItem;
import com.zalderix.bestphotoframe.postermaker.main.CropActivity;
import com.zalderix.bestphotoframe.postermaker.main.MainUtils;
import com.zalderix.bestphotoframe.postermaker.main.PosterActivity2;
import com.zalderix.bestphotoframe.postermaker.utility.BitmapUtils;
import com.zalderix.bestphotoframe.adapter.ColorAdapter;
import com.zalderix.bestphotoframe.adapter.FrameSelectSnapAdapter;
import com.zalderix.bestphotoframe.adapter.SimpleFrameAdapter;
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

public class SimpleFrameSelectOtherBGActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this instance; set from gallery or camera results and scaled to the
     * screen size before the crop screen is launched.
     */
    public static Bitmap selectedBitmap;
    /**
     * Index into colorValues; it stays 0 until selectColor sets it, so finishWithRatio returns the
     * first palette entry "#4682B4" when no colour was picked.
     */
    int selectedColorIndex;
    Dialog seeMoreDialog;
    /**
     * Camera output file; onCreate and the camera click both point it at temp.jpg in the external
     * storage root.
     */
    File tempImageFile;
    ImageView ratio1Image;
    ImageView ratio2Image;
    ImageView ratio3Image;
    ImageView ratio4Image;
    ImageView ratio5Image;
    Dialog colorDialog;
    RelativeLayout imageContainer;
    LinearLayout cameraLayout;
    LinearLayout colorLayout;
    LinearLayout galleryLayout;
    private boolean portrait;
    private RecyclerView recyclerView;
    /**
     * Ratio from the launching intent's "ratio" extra; selectColor and finishWithProfile return it
     * unchanged, and it is null if the extra was absent.
     */
    String ratio;
    RelativeLayout adContainer;
    /**
     * Pixel size of the default display, read in onCreate; used as decode bounds and scale target
     * for picked photos.
     */
    float screenHeight;
    float screenWidth;
    FrameSelectSnapAdapter categoryAdapter;
    private Toolbar toolbar;
    /**
     * Read from preferences in onCreate with "free" as default; finishWithProfile returns a result
     * only while it equals "free".
     */
    String status;
    private Animation hideAnimation;
    /**
     * Cleared to "" when the colour button is tapped, so a colour result carries an empty profile.
     */
    String profile = "";
    /**
     * Palette handed to ColorAdapter in the colour dialog; selectColor's position is used as an
     * index into this array.
     */
    String[] colorValues = {"#4682B4", "#4169E1", "#32CD32", "#2F4F4F", "#2E8B57", "#FDF5E6", "#FAFAD2", "#FAF0E6", "#FAEBD7", "#FA8072", "#F8F8FF", "#F5FFFA", "#F5F5F5", "#F5F5DC", "#F5DEB3", "#F4A460", "#F0FFFF", "#F0FFF0", "#F0F8FF", "#F0E68C", "#F08080", "#EEE8AA", "#EE82EE", "#E9967A", "#E6E6FA", "#E0FFFF", "#DEB887", "#DDA0DD", "#DCDCDC", "#DC143C", "#DB7093", "#DAA520", "#DA70D6", "#D8BFD8", "#D3D3D3", "#D2B48C", "#D2691E", "#CD853F", "#CD5C5C", "#C71585", "#C0C0C0", "#BDB76B", "#FFFAFA", "#FCD8C5", "#FFFAFA", "#FFFAF0", "#FFFACD", "#FFF8DC", "#FFF5EE", "#FFF0F5", "#FFEFD5", "#FFEBCD", "#FFE4E1", "#FFE4C4", "#FFE4B5", "#FFDEAD", "#BC8F8F", "#BA55D3", "#B8860B", "#B22222", "#B0E0E6", "#40E0D0", "#3CB371", "#EFC1AA", "#FCCDAC", "#EFB69A", "#EBA991", "#D69B7E", "#FCD4A9", "#FAE9CD", "#1E90FF", "#191970", "#FFE6B1", "#C8A173", "#C18F71", "#B18265", "#B36A33", "#FFFFF0", "#FFFF00", "#B0C4DE", "#AFEEEE", "#ADFF2F", "#ADD8E6", "#A9A9A9", "#A52A2A", "#A0522D", "#9ACD32", "#228B22", "#20B2AA", "#00FFFF", "#00FFFF", "#00FF7F", "#00FF00", "#00FA9A", "#00CED1", "#00BFFF", "#008B8B", "#008080", "#008000", "#006400", "#0000FF", "#00008B", "#000080", "#FFDAB9", "#FFD700", "#FFC0CB", "#FFB6C1", "#FFA500", "#FFA07A", "#FF8C00", "#FF7F50", "#FF69B4", "#FF6347", "#FF4500", "#FF1493", "#FF00FF", "#FF00FF", "#FF0000", "#9932CC", "#98FB98", "#9400D3", "#9370DB", "#90EE90", "#8FBC8F", "#8B4513", "#8B008B", "#8B0000", "#8A2BE2", "#87CEFA", "#87CEEB", "#808080", "#808000", "#800080", "#FDE8DD", "#F4D6D1", "#FFD0BC", "#800000", "#7FFFD4", "#7FFF00", "#7CFC00", "#7B68EE", "#778899", "#708090", "#6B8E23", "#6A5ACD", "#696969", "#66CDAA", "#6495ED", "#5F9EA0", "#556B2F", "#4B0082", "#48D1CC", "#483D8B"};
    /**
     * Filled by loadCategories; showSeeMoreDialog indexes it by position, so data must have
     * arrived before that dialog opens.
     */
    ArrayList<FrameCategory> categories = new ArrayList<>();

    /**
     * Fetches the category JSON asynchronously and expects a top-level "logo" array whose objects
     * hold category_id, category_name and category_list, each list item giving id, thumb_url and
     * image_url. Parsed categories are appended to categories, not replacing earlier entries.
     */
    private void loadCategories() {
        StringRequest request = new StringRequest(Request.Method.GET, "https://frames.example/android_stuff/all_frames/frames_categories/frame.json", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any missing key or wrong type throws JSONException and stops the parse;
                    // categories added before the failure stay in the list, but no adapter is
                    // attached.
                    JSONArray categoryArray = new JSONObject(response).getJSONArray("logo");
                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject categoryObject = categoryArray.getJSONObject(i);
                        int categoryId = categoryObject.getInt("category_id");
                        String categoryName = categoryObject.getString("category_name");
                        JSONArray itemArray = categoryObject.getJSONArray("category_list");
                        ArrayList<FrameItem> frameList = new ArrayList<>();
                        for (int j = 0; j < itemArray.length(); j++) {
                            JSONObject itemObject = itemArray.getJSONObject(j);
                            // Each frame item also carries the name of its category.
                            frameList.add(new FrameItem(itemObject.getInt("id"), itemObject.getString("thumb_url"), itemObject.getString("image_url"), categoryName));
                        }
                        categories.add(new FrameCategory(categoryId, categoryName, frameList));
                    }
                    // Replaces the layout manager set in onCreate with an explicit vertical,
                    // non-reversed one before the adapter is attached.
                    recyclerView.setLayoutManager(new LinearLayoutManager(SimpleFrameSelectOtherBGActivity.this, LinearLayoutManager.VERTICAL, false));
                    populateCategoryAdapter();
                } catch (JSONException e) {
                    Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public void run() {
                            // The toast repeats the parse message that was just logged.
                            Toast.makeText(SimpleFrameSelectOtherBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Queued on the shared RequestQueueManager instance; the response arrives later, so the
        // list stays empty until then.
        RequestQueueManager.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Builds a fresh adapter with mode value 2 and adds one CategorySection of type 1 per category
     * in list order, then attaches it; with no categories an empty adapter is set.
     */
    private void populateCategoryAdapter() {
        categoryAdapter = new FrameSelectSnapAdapter(this, 2);
        Log.e("thumbnail_bg", "===" + categories.size());
        for (int i = 0; i < categories.size(); i++) {
            categoryAdapter.addItem(new CategorySection(1, categories.get(i).getName(), categories.get(i).getItems()));
        }
        recyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Returns chosenRatio with the selected palette colour and the current profile, position fixed
     * at 0 and loadUserFrame true. For example, tapping image2 with no colour picked gives ratio
     * "16:9" and color "#4682B4".
     */
    public void finishWithRatio(String chosenRatio) {
        // An open image preview is animated out and hidden
        // before the result is returned.
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ratio", chosenRatio);
        bundle.putInt("position", 0);
        bundle.putString("profile", profile);
        Log.e("colorList", "===" + colorValues[selectedColorIndex]);
        // selectedColorIndex must be a valid index into colorValues, or this throws before any
        // result is set.
        bundle.putString("color", colorValues[selectedColorIndex]);
        bundle.putBoolean("loadUserFrame", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns profileUrl as profile, with the launch ratio and an empty colour. When status is
     * anything other than "free", the preview is still hidden, but no result is set and the screen
     * stays open.
     */
    public void finishWithProfile(String profileUrl) {
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
        }
        // status is assigned in onCreate, so this must not run before onCreate.
        if (status.equals("free")) {
            Bundle bundle = new Bundle();
            bundle.putString("ratio", ratio);
            bundle.putInt("position", 0);
            bundle.putString("profile", profileUrl);
            bundle.putString("color", "");
            bundle.putBoolean("loadUserFrame", true);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns the colour at position (ColorAdapter mode 2) with the ratio this screen was started
     * with.
     */
    public void selectColor(int position) {
        colorDialog.dismiss();
        selectedColorIndex = position;
        finishWithRatio(ratio);
    }

    /**
     * Closes the shared see-more dialog, the same effect as its back view.
     */
    public void dismissSeeMoreDialog() {
        seeMoreDialog.dismiss();
    }

    /**
     * position indexes categories and must be a valid position in that list. The shared dialog's content
     * view is set again on every call, so the old views are replaced each time.
     */
    public void showSeeMoreDialog(int position, String title) {
        seeMoreDialog.setContentView(R.layout.dialog_see_more);
        // Changes the window attributes in place so that the dialog animates with
        // DialogAnimation_2.
        seeMoreDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView titleText = seeMoreDialog.findViewById(R.id.tv_cat_name);
        // The font asset is loaded again on every call.
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "Satisfy.ttf"));
        seeMoreDialog.findViewById(R.id.tv_back).setOnClickListener(new DismissSeeMoreDialogListener());
        titleText.setText("" + title);
        RecyclerView frameList = seeMoreDialog.findViewById(R.id.rv_sub_list);
        frameList.setLayoutManager(new GridLayoutManager(this, 2));
        // Two-column grid over every frame of the chosen category, built with mode value 2.
        frameList.setAdapter(new SimpleFrameAdapter(categories.get(position).getItems(), this, 2));
        seeMoreDialog.show();
    }

    /**
     * Reuses the dialog_see_more layout for colours: a three-column grid over colorValues with
     * mode value 2, keeping the layout's default title font.
     */
    public void showColorDialog() {
        colorDialog.setContentView(R.layout.dialog_see_more);
        colorDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView titleText = colorDialog.findViewById(R.id.tv_cat_name);
        colorDialog.findViewById(R.id.tv_back).setOnClickListener(new DismissColorDialogListener());
        titleText.setText("SELECT COLOR");
        RecyclerView colorList = colorDialog.findViewById(R.id.rv_sub_list);
        colorList.setLayoutManager(new GridLayoutManager(this, 3));
        colorList.setAdapter(new ColorAdapter(colorValues, this, 2));
        colorDialog.show();
    }

    // 9072: picked from gallery, 9062: taken with camera, 4: crop finished
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets through any result that has data, and camera, crop and 1123 results even without
        // data; 1123 has no branch below, so a result from PosterActivity2 does nothing here.
        if (data != null || requestCode == 9062 || requestCode == 4 || requestCode == 1123) {
            // resultCode is not checked here; a result without data never reaches this point
            // because of the outer condition.
            if (requestCode == 9072) {
                try {
                    // The screen size is passed as bounds; any exception here or below is printed
                    // and the crop step is skipped.
                    Bitmap loadedBitmap = MainUtils.decodeBitmapFromUri(this, data.getData(), screenWidth, screenHeight);
                    selectedBitmap = loadedBitmap;
                    // The decoded bitmap is rescaled to fit the screen size, replacing the value
                    // assigned on the line before.
                    selectedBitmap = BitmapUtils.scaleBitmapToFit(loadedBitmap, (int) screenWidth, (int) screenHeight);
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("value", "image");
                    // The crop result comes back under request code 4.
                    startActivityForResult(cropIntent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == 9062 && resultCode == RESULT_OK) {
                try {
                    // The camera writes its output to tempImageFile, set as the EXTRA_OUTPUT extra
                    // before capture, so the result is read back from that file rather than from
                    // the returned intent.
                    Bitmap loadedBitmap = MainUtils.decodeBitmapFromUri(this, Uri.fromFile(tempImageFile), screenWidth, screenHeight);
                    selectedBitmap = loadedBitmap;
                    selectedBitmap = BitmapUtils.scaleBitmapToFit(loadedBitmap, (int) screenWidth, (int) screenHeight);
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("value", "image");
                    startActivityForResult(cropIntent, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Neither resultCode nor data is checked, so PosterActivity2 opens with ratio
            // "cropImg" whatever CropActivity returns.
            if (requestCode == 4) {
                Intent posterIntent = new Intent(this, PosterActivity2.class);
                posterIntent.putExtra("ratio", "cropImg");
                posterIntent.putExtra("loadUserFrame", true);
                startActivityForResult(posterIntent, 1123);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes the open preview; a second leaves the screen.
        if (imageContainer.getVisibility() == View.VISIBLE) {
            imageContainer.startAnimation(hideAnimation);
            imageContainer.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Gallery opens a GET_CONTENT chooser for any image type, the five ratio images finish
        // with fixed ratios, colour opens the palette, the camera id falls to the final else, and
        // any other id is ignored.
        int id = view.getId();
        if (id == R.id.ll_gallary) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 9072);
        } else if (id != R.id.ll_camera) {
            switch (id) {
                case R.id.image1:
                    finishWithRatio("1:1");
                    return;
                case R.id.image2:
                    finishWithRatio("16:9");
                    return;
                case R.id.image3:
                    finishWithRatio("9:16");
                    return;
                case R.id.image4:
                    finishWithRatio("4:3");
                    return;
                case R.id.image5:
                    finishWithRatio("3:4");
                    return;
                default:
                    if (id == R.id.ll_color) {
                        profile = "";
                        showColorDialog();
                        return;
                    }
                    return;
            }
        } else {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A new File object for the same temp.jpg path, passed as a file URI in EXTRA_OUTPUT
            // so the capture lands where onActivityResult reads it.
            tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
            startActivityForResult(captureIntent, 9062);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both have to be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_other_bg);
        // Mode 0 is the private preferences mode; a missing "status" key counts as "free".
        String savedStatus = getSharedPreferences("bestphotoframe", 0).getString("status", "free");
        status = savedStatus;
        if (savedStatus.equals("free")) {
        }
        Toolbar toolbarView = findViewById(R.id.toolbar);
        toolbar = toolbarView;
        setSupportActionBar(toolbarView);
        // Safe to dereference only because setSupportActionBar was called just before with a
        // toolbar from this layout.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adContainer = findViewById(R.id.rl_ad);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored as floats, then cast back to int when scaling picked photos.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // Logged with the label "in second bg ratio" for debugging only.
        ratio = getIntent().getStringExtra("ratio");
        Log.e("in second bg ratio", "===" + ratio);
        // Both dialogs are built once here with DialogTheme and reused; their content is set each
        // time they are shown.
        seeMoreDialog = new Dialog(this, R.style.DialogTheme);
        colorDialog = new Dialog(this, R.style.DialogTheme);
        hideAnimation = MainUtils.createHideAnimation(this);
        imageContainer = findViewById(R.id.image_container);
        ratio1Image = findViewById(R.id.image1);
        ratio2Image = findViewById(R.id.image2);
        ratio3Image = findViewById(R.id.image3);
        ratio4Image = findViewById(R.id.image4);
        ratio5Image = findViewById(R.id.image5);
        ratio1Image.setOnClickListener(this);
        ratio2Image.setOnClickListener(this);
        ratio3Image.setOnClickListener(this);
        ratio4Image.setOnClickListener(this);
        ratio5Image.setOnClickListener(this);
        galleryLayout = findViewById(R.id.ll_gallary);
        cameraLayout = findViewById(R.id.ll_camera);
        colorLayout = findViewById(R.id.ll_color);
        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);
        RecyclerView categoryListView = findViewById(R.id.recyclerView);
        recyclerView = categoryListView;
        // Placeholder vertical list; loadCategories installs its own manager when data arrives.
        categoryListView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // The request starts before the orientation flag is restored; it does not depend on that
        // flag.
        loadCategories();
        // True on a fresh start, otherwise restored from the "orientation" key written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            portrait = true;
        } else {
            portrait = savedInstanceState.getBoolean("orientation");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen without setting a result.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves portrait under "orientation" for onCreate to read back after recreation.
        outState.putBoolean("orientation", portrait);
    }

    /**
     * Inner class so it can reach seeMoreDialog; attached to the see-more dialog's back view each
     * time that dialog is filled.
     */
    class DismissSeeMoreDialogListener implements View.OnClickListener {
        DismissSeeMoreDialogListener() {
        }

        @Override
        public void onClick(View view) {
            seeMoreDialog.dismiss();
        }
    }

    /**
     * Inner class reaching colorDialog; attached to the colour dialog's back view in
     * showColorDialog.
     */
    class DismissColorDialogListener implements View.OnClickListener {
        DismissColorDialogListener() {
        }

        @Override
        public void onClick(View view) {
            colorDialog.dismiss();
        }
    }
}
