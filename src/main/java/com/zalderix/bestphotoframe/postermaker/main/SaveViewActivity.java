/*
 * Shows, in a grid, the images found in the app-named folder under the public DCIM directory,
 * newest last-modified first. Tapping a cell opens ShareImageActivityNew with that file's path.
 * Each cell's delete icon asks for confirmation, deletes the file, removes it from the adapter and
 * shows or hides the "no pictures" text. The activity's URI list and the adapter share one list
 * instance, so removing through the adapter also shrinks imageUris. A banner ad is added only when
 * AdConstants.bannerStatus equals 1.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalderix.bestphotoframe.AdConstants;
import com.zalderix.bestphotoframe.AdManager;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.newdata.ShareImageActivityNew;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveViewActivity extends AppCompatActivity {
    /**
     * Read from the "bestphotoframe" preferences in onCreate, defaulting to "free" when nothing is
     * stored.
     */
    String status;

    /**
     * The position indexes imageUris directly, which matches the grid because the adapter wraps
     * that same list. The extra named "uri" carries a file path, not a URI string.
     */
    class ItemClickListener implements GridView.OnItemClickListener {
        ItemClickListener() {
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(SaveViewActivity.this, ShareImageActivityNew.class);
            intent.putExtra("uri", SaveViewActivity.this.imageUris.get(position).getPath());
            intent.putExtra("fromGallery", true);
            SaveViewActivity.this.startActivity(intent);
        }
    }

    /**
     * This exact list is passed to UriAdapter, so adapter.remove removes from it too and the size
     * check in the delete handler sees the removal.
     */
    private List<Uri> imageUris;
    private UriAdapter adapter;
    /**
     * Matching is by suffix; entries like "jpg" also match names ending in "xjpg", and the entries
     * with a leading "." must appear literally at the end of the name.
     */
    String[] imageExtensions = {"jpg", "jpeg", "JPG", "JPEG", ".png", ".PNG"};

    /**
     * One holder per inflated cell, stored as the view's tag and reused when the cell is recycled;
     * uri is rebound on every getView call, so the delete dialog always acts on the image the cell
     * currently shows.
     */
    class ItemHolder {
        Uri uri;
        ImageView imageView;
        ImageView deleteButton;

        final SaveViewActivity outerActivity() {
            return SaveViewActivity.this;
        }

        public ItemHolder(View view) {
            this.imageView = view.findViewById(R.id.image);
            ImageView deleteButton = view.findViewById(R.id.imgDeletePoster);
            this.deleteButton = deleteButton;
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = new Dialog(SaveViewActivity.this,
                            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                    dialog.setContentView(R.layout.unsaved_work);
                    ((TextView) dialog.findViewById(R.id.header_text)).setText("Delete Card");
                    ((TextView) dialog.findViewById(R.id.msg)).setText("Are your sure  delete card?");
                    dialog.setCancelable(true);
                    dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A false result covers both a missing file and a failed delete;
                            // either way the item stays in the grid and the error toast appears.
                            boolean deletedSuccessfully = outerActivity().deleteImage(ItemHolder.this.uri);
                            if (deletedSuccessfully) {
                                adapter.remove(ItemHolder.this.uri);
                                adapter.notifyDataSetChanged();
                                // Shows the "no pictures" text once the last image is deleted.
                                if (imageUris.size() == 0) {
                                    findViewById(R.id.txt_nopics).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.txt_nopics).setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(SaveViewActivity.this, getResources().getString(R.string.del_error_toast), Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Returns false without any toast if the file is already gone. The media-scanner broadcast is
     * sent even if delete() failed; the "deleted" toast appears only when it succeeded.
     */
    private boolean deleteImage(Uri uri) {
        // uri.getPath() yields the file path because the URIs come from Uri.fromFile in
        // loadImages.
        File file = new File(uri.getPath());
        if (!file.exists()) {
            return false;
        }
        boolean deleted = file.delete();
        // Asks the media scanner to rescan the path so the system media index drops the removed
        // file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        if (deleted) {
            Toast.makeText(this, getResources().getString(R.string.delete), Toast.LENGTH_SHORT).show();
        }
        return deleted;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        status = getSharedPreferences("bestphotoframe", MODE_PRIVATE).getString("status", "free");
        if (status.equals("free")) {
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (AdConstants.bannerStatus.equals(1)) {
            LinearLayout adContainer = findViewById(R.id.banner_container);
            RelativeLayout adTexts = findViewById(R.id.adtext);
            adContainer.addView(AdManager.getInstance().createBannerAd(this, adTexts));

        } else {
            findViewById(R.id.adss).setVisibility(View.GONE);
        }
        GridView grid = findViewById(R.id.gallery_grid);
        // loadImages runs after setContentView because it looks up txt_nopics; calling it earlier
        // would make findViewById return null.
        this.imageUris = loadImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString());
        this.adapter = new UriAdapter(this, this.imageUris);
        grid.setAdapter(this.adapter);
        grid.setOnItemClickListener(new ItemClickListener());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Scans only the top level of the folder, with no recursion. Files are grouped by
     * last-modified time and the groups are emitted from the newest time to the oldest. For
     * example, a.jpg at 100, b.png at 300 and c.jpg at 100 give keys [100, 300]; walking backwards
     * yields b.png, then a.jpg and c.jpg in listFiles order.
     */
    private List<Uri> loadImages(String dir) {
        Map<Long, List<Uri>> uris = new HashMap<>();
        File folder = new File(dir, "/" + getResources().getString(R.string.app_name));
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            // listFiles returns null on an I/O error, and that case is treated like an empty
            // folder.
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (!f.isDirectory()) {
                        for (String extension : this.imageExtensions) {
                            if (f.getAbsolutePath().endsWith(extension)) {
                                // Keyed by last-modified time; files with the same timestamp
                                // share one entry's list.
                                if (!uris.containsKey(f.lastModified())) {
                                    uris.put(f.lastModified(), new ArrayList<Uri>());
                                }
                                uris.get(f.lastModified()).add(Uri.fromFile(f));
                            }
                        }
                    }
                }
            }
        }
        // With no matches the "no pictures" text keeps its layout visibility, and an empty list is
        // returned.
        if (uris.size() == 0) {
            return new ArrayList<>();
        }
        findViewById(R.id.txt_nopics).setVisibility(View.GONE);
        List<Long> sortedKeys = new ArrayList<>(uris.keySet());
        Collections.sort(sortedKeys);
        int keyCount = sortedKeys.size();
        List<Uri> results = new ArrayList<>();
        // The keys are sorted ascending, so counting the index down produces descending
        // modification time.
        for (int index = keyCount - 1; index >= 0; index--) {
            results.addAll(uris.get(sortedKeys.get(index)));
        }
        return results;
    }

    /**
     * Passes resource id 0 because getView inflates save_itemthumb itself and never uses
     * ArrayAdapter's default view.
     */
    public class UriAdapter extends ArrayAdapter<Uri> {
        Context context;

        public UriAdapter(Context context, List<Uri> uris) {
            super(context, 0, uris);
            this.context = context;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A null convertView means a new cell: it is inflated and gets a fresh holder.
            // Otherwise the holder from the recycled cell's tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.save_itemthumb, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            Uri uri = getItem(position);

            RequestBuilder<Drawable> request = Glide.with(context).load(uri.toString());
            request.thumbnail(0.1f);
            request.into(holder.imageView);
            // The URI must be reassigned on every bind, because a recycled holder would otherwise
            // still point at the image it showed before.
            holder.uri = uri;
            return convertView;
        }
    }
}
