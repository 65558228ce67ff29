/*
 * Runs the poster editor, where a background is sized to a chosen ratio and stickers, texts and
 * gallery photos are stacked over it as layers. Background pickers return extras that reach
 * applyBackground, which stores the ratio as posterWidth and posterHeight; the layout listener
 * then calls fitPoster to size mainRel. Stickers, texts and photos all go through addLayer into
 * the static layerContainer. A gallery photo travels out to EditactivityTwo through ImageStore and
 * comes back as a "fromedit" broadcast. Colour picking shares a snapshot and this activity as
 * callback through static fields, and savePoster writes drawPoster's bitmap as a PNG.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.adapter.ImageBgAdapter;
import com.zalderix.bestphotoframe.adapter.ImageThumbAdapter;
import com.zalderix.bestphotoframe.adapter.RecyclerItemClickListener;
import com.zalderix.bestphotoframe.adapter.TypefaceAdapter;
import com.zalderix.bestphotoframe.editor.layer.view.LockableLayerView;
import com.zalderix.bestphotoframe.logic.textmodule.TextLayer;
import com.zalderix.bestphotoframe.newdata.EditactivityTwo;
import com.zalderix.bestphotoframe.newdata.ImageStore;
import com.zalderix.bestphotoframe.newdata.ShareImageActivityNew;
import com.zalderix.bestphotoframe.postermaker.newClass.SelectOtherBGActivity;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectOtherBGActivity;
import com.zalderix.bestphotoframe.postermaker.tabbgactivity.TabMainActivity;
import com.zalderix.bestphotoframe.postermaker.utility.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The poster editor: a background (frame image, colour, crop or texture) in the given ratio, with
 * text, sticker and photo layers over it; saves the poster to DCIM/<app name>.
 */
public class PosterActivity2 extends AppCompatActivity implements ColorPickCallback {
    /**
     * Static handles to this activity's views, assigned in onCreate and read from outside through
     * the class, as the layer-list test does with layerContainer.
     */
    public static View layerPanel;
    public static View layerToggle;
    public static RelativeLayout layerContainer;
    // Read by PickColorImageActivity2
    public static ColorPickCallback colorPickCallback;
    /**
     * Set by pickTextColor to a fresh drawPoster snapshot just before the colour picker starts.
     */
    public static Bitmap colorPickBitmap;

    /**
     * The background pickers use request code 1 instead; onActivityResult tells the gallery apart
     * by this value and routes every other result by its "loadUserFrame" extra.
     */
    static final int REQUEST_GALLERY = 9072;
    static final int[] STICKERS = {R.drawable.sticker_star, R.drawable.sticker_ring};
    static final int[] TEXTURES = {R.drawable.texture_dots, R.drawable.texture_lines};
    /**
     * Position 0 maps to Typeface.DEFAULT; every other entry is an asset file name passed to
     * Typeface.createFromAsset.
     */
    static final String[] FONTS = {"Default", "Satisfy.ttf"};

    /**
     * The last ratio given to applyBackground, forwarded to each picker by startPicker.
     */
    String ratio;
    // The poster's proportions; 0 leaves it filling the poster area
    float posterWidth;
    float posterHeight;
    /**
     * posterArea is the space available; mainRel is the poster inside it, resized by fitPoster and
     * rendered by drawPoster.
     */
    RelativeLayout posterArea;
    RelativeLayout mainRel;
    ImageView backgroundImg;
    /**
     * The text layer that font and colour changes apply to: null until addText runs, then
     * whichever text layer last fired its changeListener.
     */
    TextLayer currentText;
    LayerListFragment layerListFragment;
    TypefaceAdapter typefaceAdapter;

    /**
     * On "fromedit", wraps the edited photo left in ImageStore.currentBitmap in a new image layer;
     * child 1 of the layer is taken as its ImageView.
     */
    BroadcastReceiver editReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LockableLayerView layer = new LockableLayerView(PosterActivity2.this);
            ((ImageView) layer.getChildAt(1)).setImageBitmap(ImageStore.currentBitmap);
            addLayer(layer);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster2);
        posterArea = findViewById(R.id.poster_area);
        mainRel = findViewById(R.id.main_rel);
        backgroundImg = findViewById(R.id.background_img);
        layerContainer = findViewById(R.id.layer_container);
        layerPanel = findViewById(R.id.layer_panel);
        layerToggle = findViewById(R.id.btn_layers);
        // applyBackground only requests a layout, so the poster is actually resized here, once
        // posterArea has real dimensions, and again after each later layout of it.
        posterArea.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> fitPoster());
        layerListFragment = new LayerListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.layer_panel, layerListFragment).commit();
        // The starting intent carries the colour under "hex", while picker results carry it under
        // "color".
        if (getIntent().getBooleanExtra("loadUserFrame", false)) {
            applyBackground(getIntent().getStringExtra("ratio"), getIntent().getStringExtra("profile"), getIntent().getStringExtra("hex"));
        }

        findViewById(R.id.btn_tab_frames).setOnClickListener(v -> startPicker(TabMainActivity.class));
        findViewById(R.id.btn_other_bg).setOnClickListener(v -> startPicker(SelectOtherBGActivity.class));
        findViewById(R.id.btn_simple_frames).setOnClickListener(v -> startPicker(SimpleFrameSelectOtherBGActivity.class));
        findViewById(R.id.btn_save).setOnClickListener(v -> savePoster());
        findViewById(R.id.btn_text).setOnClickListener(v -> addText(((EditText) findViewById(R.id.edit_text)).getText().toString()));
        findViewById(R.id.btn_text_color).setOnClickListener(v -> pickTextColor());
        findViewById(R.id.btn_photo).setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_GALLERY));
        // The list is refreshed before it is shown so it matches the layers present now; clearing
        // translationX brings the panel back if it was slid out of view.
        layerToggle.setOnClickListener(v -> {
            layerListFragment.refreshLayers();
            layerPanel.setTranslationX(0);
            layerPanel.setVisibility(View.VISIBLE);
            layerToggle.setVisibility(View.GONE);
        });

        GridView fontGrid = findViewById(R.id.font_grid);
        typefaceAdapter = new TypefaceAdapter(this, FONTS);
        fontGrid.setAdapter(typefaceAdapter);
        // Ignored until a text layer exists, so the selection highlight never moves without a
        // layer to change.
        fontGrid.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (currentText != null) {
                typefaceAdapter.setSelected(position);
                textViewOf(currentText).setTypeface(position == 0 ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), FONTS[position]));
            }
        });
        RecyclerView stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerList.setAdapter(new ImageThumbAdapter(this, STICKERS));
        // Each tap adds a new sticker layer; addLayer gives it a 150 dp square.
        stickerList.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            LockableLayerView layer = new LockableLayerView(this);
            ((ImageView) layer.getChildAt(1)).setImageResource(STICKERS[position]);
            addLayer(layer);
        }));
        RecyclerView textureList = findViewById(R.id.texture_list);
        textureList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        textureList.setAdapter(new ImageBgAdapter(this, TEXTURES));
        textureList.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            // Clearing Glide first cancels any frame image still loading, which would otherwise
            // land on backgroundImg after the texture.
            Glide.with(this).clear(backgroundImg);
            // The texture is tiled to mainRel's size at the moment of the tap.
            backgroundImg.setImageBitmap(BitmapUtils.createTiledBitmap(this, TEXTURES[position], mainRel.getWidth(), mainRel.getHeight()));
        }));

        IntentFilter filter = new IntentFilter("fromedit");
        // From Android 13 a runtime receiver must say whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out. Older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(editReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(editReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(editReceiver);
        super.onDestroy();
    }

    /**
     * ratio "cropImg" sizes the poster to CropActivity.croppedBitmap and shows it; otherwise a ratio
     * "w:h" sizes the poster. A frame image URL (profile) or else a colour then fills it.
     */
    void applyBackground(String ratio, String profile, String color) {
        // Stored even when neither branch below matches, for example a null ratio, in which case
        // the poster keeps its previous size.
        this.ratio = ratio;
        Glide.with(this).clear(backgroundImg);
        // The cropped picture sets both the poster size and the shown image.
        if ("cropImg".equals(ratio)) {
            backgroundImg.setImageBitmap(CropActivity.croppedBitmap);
            posterWidth = CropActivity.croppedBitmap.getWidth();
            posterHeight = CropActivity.croppedBitmap.getHeight();
            posterArea.requestLayout();
        } else if (ratio != null && ratio.contains(":")) {
            // For example, "4:5" gives posterWidth 4 and posterHeight 5; only the proportion
            // matters to fitPoster.
            String[] parts = ratio.split(":");
            posterWidth = Float.parseFloat(parts[0]);
            posterHeight = Float.parseFloat(parts[1]);
            posterArea.requestLayout();
        }
        // A frame URL wins over a colour. In the cropImg case either one replaces the cropped
        // picture just shown, keeping only its size.
        if (profile != null && !profile.equals("")) {
            Glide.with(this).load(profile).into(backgroundImg);
        } else if (color != null && !color.equals("")) {
            backgroundImg.setImageDrawable(new ColorDrawable(Color.parseColor(color)));
        }
    }

    // Sizes the poster to the largest box of its proportions inside the poster area, after each
    // layout of that area
    void fitPoster() {
        // Zero means no ratio has been applied yet, so mainRel keeps the size its layout gives it.
        if (posterWidth == 0) {
            return;
        }
        // Example: ratio 4:5 in a 1000 x 1000 area gives scale min(250, 200) = 200, so the poster
        // becomes 800 x 1000.
        float scale = Math.min(posterArea.getWidth() / posterWidth, posterArea.getHeight() / posterHeight);
        ViewGroup.LayoutParams params = mainRel.getLayoutParams();
        // Changing the size requests a layout, which runs the layout listener and this method
        // again. The comparison stops that cycle once the size is already right.
        if (params.width != (int) (posterWidth * scale) || params.height != (int) (posterHeight * scale)) {
            params.width = (int) (posterWidth * scale);
            params.height = (int) (posterHeight * scale);
            mainRel.requestLayout();
        }
    }

    void startPicker(Class<?> picker) {
        // Every picker shares request code 1; onActivityResult tells its results apart by their
        // extras, not by the code.
        startActivityForResult(new Intent(this, picker).putExtra("ratio", ratio), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_GALLERY) {
            // The photo goes through EditactivityTwo, which answers with "fromedit"
            try {
                // The photo is decoded to the poster's current size. If decoding fails, the trace
                // is logged and the editor is not opened.
                ImageStore.currentBitmap = MainUtils.decodeBitmapFromUri(this, data.getData(), mainRel.getWidth(), mainRel.getHeight());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Marks the photo as coming from the poster editor; the EditactivityTwo test shows its
            // done button clears the flag and sends "fromedit".
            ImageStore.fromEditor = true;
            startActivity(new Intent(this, EditactivityTwo.class).putExtra("value", "gallery"));
        } else if (data.getBooleanExtra("loadUserFrame", false)) {
            applyBackground(data.getStringExtra("ratio"), data.getStringExtra("profile"), data.getStringExtra("color"));
        }
    }

    void addText(String text) {
        // Empty input gets the placeholder string so the new layer is never blank.
        final TextLayer layer = new TextLayer(this, text.isEmpty() ? getString(R.string.editor_text) : text);
        // When this layer reports a change it becomes currentText, so the font grid and colour
        // pick follow the last text touched.
        layer.changeListener = () -> currentText = layer;
        currentText = layer;
        addLayer(layer);
    }

    void addLayer(View layer) {
        // Image layers get a 150 dp square; text layers wrap their content.
        int size = BitmapUtils.dpToPx(this, 150);
        layerContainer.addView(layer, layer instanceof TextLayer ? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new RelativeLayout.LayoutParams(size, size));
    }

    static TextView textViewOf(TextLayer layer) {
        // Child 2 of a text layer is taken to be its TextView.
        return (TextView) layer.getChildAt(2);
    }

    Bitmap drawPoster() {
        // Renders mainRel at its laid-out size with all its layers. Bitmap.createBitmap throws for
        // a zero width or height, so mainRel must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(mainRel.getWidth(), mainRel.getHeight(), Bitmap.Config.ARGB_8888);
        mainRel.draw(new Canvas(bitmap));
        return bitmap;
    }

    // The colour is picked from the poster as it looks now, and goes to the current text layer
    void pickTextColor() {
        // Nothing to colour until a text layer exists.
        if (currentText == null) {
            return;
        }
        colorPickBitmap = drawPoster();
        colorPickCallback = this;
        // Passes "way" as "text" and the layer's current text colour to the picker, which answers
        // through onColorPicked.
        startActivity(new Intent(this, PickColorImageActivity2.class).putExtra("way", "text").putExtra("color", textViewOf(currentText).getCurrentTextColor()));
    }

    @Override
    public void onColorPicked(int color, String way, int visiblePosition) {
        // A colour of 0, which is fully transparent, counts as no pick and is ignored.
        if (color != 0 && currentText != null) {
            textViewOf(currentText).setTextColor(color);
        }
    }

    void savePoster() {
        // The result of mkdirs is ignored; if the folder cannot be made, opening the stream fails
        // and the catch shows the error toast.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getString(R.string.app_name));
        dir.mkdirs();
        // The millisecond timestamp gives each save a separate file.
        File file = new File(dir, "Poster_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            drawPoster().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.editor_save_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The media scan makes the new file visible to gallery apps before the share screen opens
        // on its path.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        startActivity(new Intent(this, ShareImageActivityNew.class).putExtra("uri", file.getPath()).putExtra("fromGallery", false));
    }
}
