/*
 * Lets the user choose a poster background and hands it back to the calling activity through
 * setResult. The bundle holds ratio, position (0 in every case here), profile, color and
 * loadUserFrame (true in every case). A ratio tap sends that ratio with colors[colorIndex]; a
 * colour tap sends the colour with the starting ratio; a frame tap sends the frame as profile with
 * an empty colour. Frames come from a JSON category list fetched with Volley, shown through
 * CategoryAdapter3, with a grid dialog for each category. Gallery and camera photos go into the
 * static selectedBitmap, are cropped in CropActivity (request 4), then opened in PosterActivity2
 * (request 1123).
 */
package com.zalderix.bestphotoframe.postermaker.newClass;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.zalderix.bestphotoframe.AdConstants;
import com.zalderix.bestphotoframe.AdManager;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.model.CategorySection;
import com.zalderix.bestphotoframe.model.FrameCategory;
import com.zalderix.bestphotoframe.model.FrameItem;
import com.zalderix.bestphotoframe.postermaker.main.CropActivity;
import com.zalderix.bestphotoframe.postermaker.main.MainUtils;
import com.zalderix.bestphotoframe.postermaker.main.PosterActivity2;
import com.zalderix.bestphotoframe.postermaker.utility.BitmapUtils;
import com.zalderix.bestphotoframe.adapter.CategoryAdapter3;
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
 * Acts as its own click listener: onCreate registers it on the five ratio images and on the
 * gallery, camera and colour rows, and onClick switches on the view id.
 */
public class SelectOtherBGActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so CropActivity can read the scaled image without passing it in an Intent. It stays
     * set until overwritten.
     */
    public static Bitmap selectedBitmap;
    /**
     * Index into colors that selectRatio sends. Nothing in this class assigns it, so it keeps the
     * int default 0 and a ratio choice always carries colors[0].
     */
    int colorIndex;
    /**
     * Both dialogs are created once in onCreate and given fresh content with setContentView each
     * time they are shown.
     */
    Dialog colorDialog;
    Dialog seeMoreDialog;
    /**
     * Camera output file: temp.jpg in the external storage root. It is set in onCreate and again
     * before each camera launch, and read back for request 9062.
     */
    File cameraFile;
    ImageView ratio1x1;
    ImageView ratio16x9;
    ImageView ratio9x16;
    ImageView ratio4x3;
    ImageView ratio3x4;
    RelativeLayout imageContainer;
    LinearLayout cameraLayout;
    LinearLayout colorLayout;
    LinearLayout galleryLayout;
    private boolean orientation;
    private RecyclerView recyclerView;
    /**
     * Ratio from the launching intent's "ratio" extra, null if that extra is absent; selectColor
     * and returnProfile send it back unchanged.
     */
    String ratio;
    RelativeLayout adLayout;
    /**
     * Display size in pixels, used as the bound when decoding and scaling a picked or captured
     * photo.
     */
    float screenHeight;
    float screenWidth;
    CategoryAdapter3 categoryAdapter;
    /**
     * Filled by loadCategories in response order. showSeeMoreDialog indexes it by position, and
     * setupCategoryAdapter adds sections in this same order.
     */
    ArrayList<FrameCategory> categories;
    private Toolbar toolbar;
    private Animation hideAnimation;
    /**
     * Frame value that selectColor and selectRatio send back. It starts empty, and the colour row
     * sets it empty again, so a colour choice returns with no frame.
     */
    String profile = "";
    /**
     * Hex colour strings indexed by the colour grid position. A few appear twice, such as
     * "#FFFAFA", "#00FFFF" and "#FF00FF", so two grid cells can return the same value.
     */
    String[] colors = {"#4682B4", "#4169E1", "#32CD32", "#2F4F4F", "#2E8B57", "#FDF5E6", "#FAFAD2", "#FAF0E6", "#FAEBD7", "#FA8072", "#F8F8FF", "#F5FFFA", "#F5F5F5", "#F5F5DC", "#F5DEB3", "#F4A460", "#F0FFFF", "#F0FFF0", "#F0F8FF", "#F0E68C", "#F08080", "#EEE8AA", "#EE82EE", "#E9967A", "#E6E6FA", "#E0FFFF", "#DEB887", "#DDA0DD", "#DCDCDC", "#DC143C", "#DB7093", "#DAA520", "#DA70D6", "#D8BFD8", "#D3D3D3", "#D2B48C", "#D2691E", "#CD853F", "#CD5C5C", "#C71585", "#C0C0C0", "#BDB76B", "#FFFAFA", "#FCD8C5", "#FFFAFA", "#FFFAF0", "#FFFACD", "#FFF8DC", "#FFF5EE", "#FFF0F5", "#FFEFD5", "#FFEBCD", "#FFE4E1", "#FFE4C4", "#FFE4B5", "#FFDEAD", "#BC8F8F", "#BA55D3", "#B8860B", "#B22222", "#B0E0E6", "#40E0D0", "#3CB371", "#EFC1AA", "#FCCDAC", "#EFB69A", "#EBA991", "#D69B7E", "#FCD4A9", "#FAE9CD", "#1E90FF", "#191970", "#FFE6B1", "#C8A173", "#C18F71", "#B18265", "#B36A33", "#FFFFF0", "#FFFF00", "#B0C4DE", "#AFEEEE", "#ADFF2F", "#ADD8E6", "#A9A9A9", "#A52A2A", "#A0522D", "#9ACD32", "#228B22", "#20B2AA", "#00FFFF", "#00FFFF", "#00FF7F", "#00FF00", "#00FA9A", "#00CED1", "#00BFFF", "#008B8B", "#008080", "#008000", "#006400", "#0000FF", "#00008B", "#000080", "#FFDAB9", "#FFD700", "#FFC0CB", "#FFB6C1", "#FFA500", "#FFA07A", "#FF8C00", "#FF7F50", "#FF69B4", "#FF6347", "#FF4500", "#FF1493", "#FF00FF", "#FF00FF", "#FF0000", "#9932CC", "#98FB98", "#9400D3", "#9370DB", "#90EE90", "#8FBC8F", "#8B4513", "#8B008B", "#8B0000", "#8A2BE2", "#87CEFA", "#87CEEB", "#808080", "#808000", "#800080", "#FDE8DD", "#F4D6D1", "#FFD0BC", "#800000", "#7FFFD4", "#7FFF00", "#7CFC00", "#7B68EE", "#778899", "#708090", "#6B8E23", "#6A5ACD", "#696969", "#66CDAA", "#6495ED", "#5F9EA0", "#556B2F", "#4B0082", "#48D1CC", "#483D8B"};

    class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SelectOtherBGActivity.this.colorDialog.dismiss();
        }
    }

    public SelectOtherBGActivity() {
        this.categories = new ArrayList<>();
    }

    /**
     * Fetches the category JSON and appends each parsed category to categories without clearing
     * first, so a second call would list every category twice; onCreate calls it once. The
     * response must hold a top-level "logo" array whose objects have category_id, category_name
     * and a category_list of objects with id, thumb_url and image_url.
     */
    private void loadCategories() {
        StringRequest categoryRequest = new StringRequest(Request.Method.GET, "https://frames-api.example/android_stuff/all_frames/catagories/get_categories.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("logo");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject categoryObject = jsonArray.getJSONObject(i);
                                int categoryId = categoryObject.getInt("category_id");
                                String categoryName = categoryObject.getString("category_name");
                                JSONArray frameItemsArray = categoryObject.getJSONArray("category_list");
                                ArrayList<FrameItem> frameItems = new ArrayList<>();
                                for (int j = 0; j < frameItemsArray.length(); j++) {
                                    JSONObject frameItemObject = frameItemsArray.getJSONObject(j);
                                    int id = frameItemObject.getInt("id");
                                    String thumbUrl = frameItemObject.getString("thumb_url");
                                    String imageUrl = frameItemObject.getString("image_url");
                                    // Each frame keeps its category's name alongside its own id
                                    // and URLs.
                                    frameItems.add(new FrameItem(id, thumbUrl, imageUrl, categoryName));
                                }
                                SelectOtherBGActivity.this.categories.add(new FrameCategory(categoryId, categoryName, frameItems));
                            }
                            // These two steps run only after the whole response has parsed. A
                            // JSONException partway through leaves the categories added so far in
                            // place, but no list is shown, only the toast.
                            SelectOtherBGActivity.this.recyclerView.setLayoutManager(new LinearLayoutManager(SelectOtherBGActivity.this, RecyclerView.VERTICAL, false));
                            SelectOtherBGActivity.this.setupCategoryAdapter();
                        } catch (JSONException e) {
                            Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                            SelectOtherBGActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                @SuppressLint({"WrongConstant"})
                                public void run() {
                                    Toast.makeText(SelectOtherBGActivity.this, "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        RequestQueueManager.getInstance(this).addToRequestQueue(categoryRequest);
    }

    /**
     * Wraps each category in a CategorySection of type 1 with its name and frames, added in list
     * order. This is the same order that showSeeMoreDialog uses to index categories.
     */
    private void setupCategoryAdapter() {
        this.categoryAdapter = new CategoryAdapter3(this, 2);
        Log.e("thumbnail_bg", "===" + this.categories.size());
        for (int i = 0; i < this.categories.size(); i++) {
            this.categoryAdapter.addItem(new CategorySection(1, this.categories.get(i).getName(), this.categories.get(i).getItems()));
        }
        this.recyclerView.setAdapter(this.categoryAdapter);
    }

    /**
     * Sends colors[position] with the starting ratio and the current profile after hiding the
     * image panel. A position outside 0..colors.length-1 throws ArrayIndexOutOfBoundsException at
     * the log line, before any result is set.
     */
    public void selectColor(int position) {
        if (this.imageContainer.getVisibility() == View.VISIBLE) {
            this.imageContainer.startAnimation(this.hideAnimation);
            this.imageContainer.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ratio", this.ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", this.profile);
        Log.e("colorList", "===" + this.colors[position]);
        bundle.putString("color", this.colors[position]);
        bundle.putBoolean("loadUserFrame", true);
        Intent resultIntent = new Intent();
        resultIntent.putExtras(bundle);
        // The caller applies the returned bundle.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Sends the tapped ratio, such as "16:9" from onClick, together with colors[colorIndex] and
     * the current profile, then closes the screen.
     */
    public void selectRatio(String selectedRatio) {
        if (this.imageContainer.getVisibility() == View.VISIBLE) {
            this.imageContainer.startAnimation(this.hideAnimation);
            this.imageContainer.setVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ratio", selectedRatio);
        bundle.putInt("position", 0);
        bundle.putString("profile", this.profile);
        Log.e("colorList", "===" + this.colors[this.colorIndex]);
        bundle.putString("color", this.colors[this.colorIndex]);
        bundle.putBoolean("loadUserFrame", true);
        Intent resultIntent = new Intent();
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public void dismissColorDialog() {
        this.colorDialog.dismiss();
    }

    /**
     * Returns a tapped frame (row thumbnail or see-more item) with the ratio this screen was
     * started with and an empty colour.
     */
    public void returnProfile(String profile) {
        Bundle bundle = new Bundle();
        bundle.putString("ratio", this.ratio);
        bundle.putInt("position", 0);
        bundle.putString("profile", profile);
        bundle.putString("color", "");
        bundle.putBoolean("loadUserFrame", true);
        Intent resultIntent = new Intent();
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public void dismissSeeMoreDialog() {
        this.seeMoreDialog.dismiss();
    }

    /**
     * Lists every frame of the category at position in a two-column grid.
     */
    public void showSeeMoreDialog(int position, String title) {
        // The content is set again on each call, so the header, back button and grid are rebuilt
        // for the new category. position must be a valid index into categories.
        this.seeMoreDialog.setContentView(R.layout.dialog_see_more);
        TextView titleText = this.seeMoreDialog.findViewById(R.id.tv_cat_name);
        this.seeMoreDialog.findViewById(R.id.tv_back).setOnClickListener(v -> this.seeMoreDialog.dismiss());
        titleText.setText("" + title);
        RecyclerView frameList = this.seeMoreDialog.findViewById(R.id.rv_sub_list);
        frameList.setLayoutManager(new GridLayoutManager(this, 2));
        frameList.setAdapter(new SubListAdapter(this.categories.get(position).getItems(), this, 2));
        this.seeMoreDialog.show();
    }

    public void showColorDialog() {
        // Reuses the see-more layout as a three-column grid of the colors array, with its own
        // window animation and a back label that only dismisses the dialog.
        this.colorDialog.setContentView(R.layout.dialog_see_more);
        this.colorDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView titleText = this.colorDialog.findViewById(R.id.tv_cat_name);
        TextView backText = this.colorDialog.findViewById(R.id.tv_back);
        backText.setOnClickListener(new DismissClickListener());
        titleText.setText("SELECT COLOR");
        RecyclerView colorList = this.colorDialog.findViewById(R.id.rv_sub_list);
        colorList.setLayoutManager(new GridLayoutManager(this, 3));
        colorList.setAdapter(new ColorAdapter(this.colors, this, 2));
        this.colorDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9072: picked from gallery, 9062: taken with camera, 4: back from cropping
        if (data != null || requestCode == 9062 || requestCode == 4 || requestCode == 1123) {
            if (requestCode == 9072) {
                // An exception from decoding, scaling or starting the crop screen is printed, and
                // the screen stays as it is.
                try {
                    // Decoding is bounded by the screen size, and the result is then scaled to fit
                    // within it before the crop screen starts.
                    selectedBitmap = MainUtils.decodeBitmapFromUri(this, data.getData(), this.screenWidth, this.screenHeight);
                    selectedBitmap = BitmapUtils.scaleBitmapToFit(selectedBitmap, (int) this.screenWidth, (int) this.screenHeight);
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("value", "image");
                    startActivityForResult(cropIntent, 4);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // Unlike the gallery path, the photo is read from cameraFile rather than from data,
            // and only when the camera reported RESULT_OK.
            if (requestCode == 9062 && resultCode == RESULT_OK) {
                try {
                    selectedBitmap = MainUtils.decodeBitmapFromUri(this, Uri.fromFile(this.cameraFile), this.screenWidth, this.screenHeight);
                    selectedBitmap = BitmapUtils.scaleBitmapToFit(selectedBitmap, (int) this.screenWidth, (int) this.screenHeight);
                    Intent cropIntent = new Intent(this, CropActivity.class);
                    cropIntent.putExtra("value", "image");
                    startActivityForResult(cropIntent, 4);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // Any return from cropping, whatever its resultCode, opens PosterActivity2 with ratio
            // "cropImg" and loadUserFrame set.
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
        // A visible image panel takes the first back press and is hidden with the hide animation;
        // only the next press closes the screen.
        if (this.imageContainer.getVisibility() == View.VISIBLE) {
            this.imageContainer.startAnimation(this.hideAnimation);
            this.imageContainer.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                selectRatio("1:1");
                return;
            case R.id.image2:
                selectRatio("16:9");
                return;
            case R.id.image3:
                selectRatio("9:16");
                return;
            case R.id.image4:
                selectRatio("4:3");
                return;
            case R.id.image5:
                selectRatio("3:4");
                return;
            case R.id.ll_camera:
                // EXTRA_OUTPUT makes the camera app write the full photo to cameraFile, which
                // onActivityResult reads for request 9062.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                this.cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.cameraFile));
                startActivityForResult(cameraIntent, 9062);
                return;
            case R.id.ll_color:
                // Clearing profile here means a colour picked from the dialog is returned without
                // a frame.
                this.profile = "";
                showColorDialog();
                return;
            case R.id.ll_gallary:
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.select_picture)), 9072);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_other_bg);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar was just given the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.adLayout = findViewById(R.id.rl_ad);
        // bannerStatus is compared with equals, so it must be a boxed value equal to Integer 1 to show
        // the banner.
        if (AdConstants.bannerStatus.equals(1)) {
            RelativeLayout adTextLayout = findViewById(R.id.adtext);
            LinearLayout linearLayout = findViewById(R.id.banner_container);
            linearLayout.addView(AdManager.getInstance().createBannerAd(this, adTextLayout));
        } else {
            findViewById(R.id.ll_ad).setVisibility(View.GONE);
        }
        // Pixel size of the default display, stored as the decode and scale bounds used in
        // onActivityResult.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        this.cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        this.ratio = getIntent().getStringExtra("ratio");
        Log.e("in second bg ratio", "===" + this.ratio);
        // Both dialogs use DialogTheme; their content is set later, when each one is shown.
        this.colorDialog = new Dialog(this, R.style.DialogTheme);
        this.seeMoreDialog = new Dialog(this, R.style.DialogTheme);
        this.hideAnimation = MainUtils.createHideAnimation(this);
        this.imageContainer = findViewById(R.id.image_container);
        this.ratio1x1 = findViewById(R.id.image1);
        this.ratio16x9 = findViewById(R.id.image2);
        this.ratio9x16 = findViewById(R.id.image3);
        this.ratio4x3 = findViewById(R.id.image4);
        this.ratio3x4 = findViewById(R.id.image5);
        this.ratio1x1.setOnClickListener(this);
        this.ratio16x9.setOnClickListener(this);
        this.ratio9x16.setOnClickListener(this);
        this.ratio4x3.setOnClickListener(this);
        this.ratio3x4.setOnClickListener(this);
        this.galleryLayout = findViewById(R.id.ll_gallary);
        this.cameraLayout = findViewById(R.id.ll_camera);
        this.colorLayout = findViewById(R.id.ll_color);
        this.galleryLayout.setOnClickListener(this);
        this.cameraLayout.setOnClickListener(this);
        this.colorLayout.setOnClickListener(this);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setHasFixedSize(true);
        // Must come after recyclerView is assigned, because the response handler sets its layout
        // manager and adapter.
        loadCategories();
        // orientation starts true on a fresh launch and is restored from the value saved in
        // onSaveInstanceState after recreation.
        if (savedInstanceState == null) {
            this.orientation = true;
        } else {
            this.orientation = savedInstanceState.getBoolean("orientation");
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
        outState.putBoolean("orientation", this.orientation);
    }
}
