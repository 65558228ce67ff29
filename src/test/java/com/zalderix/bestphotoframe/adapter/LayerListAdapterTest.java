/*
 * Checks the layer list's preview row for a text layer that has a background colour. A text layer
 * is added through the poster editor's text button, its background and alpha are set, and the
 * layer panel is opened once the layer has been laid out. The single row must then show a bitmap
 * preview at the layer's alpha.
 */
package com.zalderix.bestphotoframe.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.woxthebox.draglistview.DragListView;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.logic.textmodule.TextLayer;
import com.zalderix.bestphotoframe.postermaker.main.PosterActivity2;
import com.zalderix.bestphotoframe.postermaker.main.PosterActivity2Test;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.LocalHosts;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayerListAdapterTest {

    @Test
    public void textLayerWithBackgroundColourGetsItsPreview() {
        LocalHosts.install();
        // Opens a 1:1 poster with a white colour background and no frame image.
        PosterActivity2 poster = PosterActivity2Test.open("1:1", "", "#FFFFFF");
        poster.findViewById(R.id.btn_text).performClick();
        TextLayer text = (TextLayer) PosterActivity2.layerContainer.getChildAt(0);
        text.getTextInfo().backgroundColor = Color.BLUE;
        // An alpha of 51 out of 255 is 0.2, the preview alpha checked at the end.
        text.getTextInfo().alpha = 51;
        // The preview needs the layer's measured size, so the panel opens only once it has one.
        LocalHosts.waitFor(() -> text.getWidth() > 0);
        // The toggle refreshes the list before showing it, so the row reflects the changes above.
        poster.findViewById(R.id.btn_layers).performClick();
        RecyclerView rows = ((DragListView) poster.findViewById(R.id.drag_list_view)).getRecyclerView();
        LocalHosts.waitFor(() -> rows.getChildCount() == 1);
        ImageView preview = rows.getChildAt(0).findViewById(R.id.image1);
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
        // 51 / 255 = 0.2.
        assertEquals(0.2f, preview.getAlpha(), 0.01f);
    }
}
