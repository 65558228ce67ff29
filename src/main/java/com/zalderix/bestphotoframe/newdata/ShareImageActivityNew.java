/*
 * Displays a poster file and offers to share it. The path comes from the "uri" extra; the same
 * File object is decoded for display and later turned into a content URI for the share intent. A
 * toast confirms the save only when the screen is opened straight after saving.
 */
package com.zalderix.bestphotoframe.newdata;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zalderix.bestphotoframe.R;

import java.io.File;

/**
 * Shows a saved poster (extra "uri", a file path) and shares it. "fromGallery" is true when it was
 * opened from the saved-posters grid and false right after the poster was saved.
 */
public class ShareImageActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        // The intent must carry the "uri" extra as a plain file path, not a URI string.
        final File file = new File(getIntent().getStringExtra("uri"));
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        // Defaults to false, so an intent without the flag is treated as a fresh save and shows
        // the toast.
        if (!getIntent().getBooleanExtra("fromGallery", false)) {
            Toast.makeText(this, getString(R.string.editor_saved), Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority must match a FileProvider declared as the package name plus
                // ".provider". The file must also lie under that provider's configured paths, or
                // getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(ShareImageActivityNew.this, getPackageName() + ".provider", file);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // A content URI is unreadable by the app that receives it unless this read grant
                // goes with the intent.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.editor_share)));
            }
        });
    }
}
