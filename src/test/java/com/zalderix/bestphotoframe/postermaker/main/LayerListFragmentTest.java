/*
 * Checks the editor's layer panel after a text layer and a sticker are added: the drag list shows
 * one row for each layer, with the sticker, the upper layer, in row 0. Tapping a row's lock marks
 * that layer's LockableLayerView as locked. A downward drag of that row past the text row makes
 * the text the upper child of PosterActivity2's static layerContainer.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.woxthebox.draglistview.DragListView;
import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.adapter.ImageThumbAdapter;
import com.zalderix.bestphotoframe.editor.layer.view.LockableLayerView;
import com.zalderix.bestphotoframe.logic.textmodule.TextLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.LocalHosts;

@RunWith(RobolectricTestRunner.class)
public class LayerListFragmentTest {

    @Test
    public void layerListRestacksAndLocksLayers() {
        LocalHosts.install();
        PosterActivity2 poster = PosterActivity2Test.open("1:1", "", "#FFFFFF");
        // btn_text puts the text layer at child 0, and the tap on thumbnail 0 then adds the
        // sticker above it at child 1.
        poster.findViewById(R.id.btn_text).performClick();
        PosterActivity2Test.tap(PosterActivity2Test.list(poster, ImageThumbAdapter.class), 0);
        TextLayer text = (TextLayer) PosterActivity2.layerContainer.getChildAt(0);
        poster.findViewById(R.id.btn_layers).performClick();
        assertEquals(View.VISIBLE, PosterActivity2.layerPanel.getVisibility());
        DragListView list = poster.findViewById(R.id.drag_list_view);
        RecyclerView rows = list.getRecyclerView();
        // Rows get a height only after layout, and the drag below computes its offsets from that
        // height.
        LocalHosts.waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(1).getHeight() > 0);

        // The top row is the sticker: lock it, then drag it below the text
        rows.getChildAt(0).findViewById(R.id.img_lock).performClick();
        assertTrue(((LockableLayerView) PosterActivity2.layerContainer.getChildAt(1)).locked);
        View top = rows.getChildAt(0);
        // The press starts a quarter across and halfway down the row; a 400x100 row gives (100,
        // 50).
        float x = top.getWidth() / 4f;
        float y = top.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of a fifth of a row height each, 10 ms apart, bring y two row heights
            // down, from 50 to 250 for a 100-pixel row; a waitFor call whose condition holds at
            // once follows each move.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x, y + i * top.getHeight() / 5f, 0));
            LocalHosts.waitFor(() -> true);
        }
        // The finger lifts at the point of the last move, which ends the drag there.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, y + 2 * top.getHeight(), 0));
        // The reorder shows up in the container as the text taking index 1, the upper position.
        LocalHosts.waitFor(() -> PosterActivity2.layerContainer.getChildAt(1) == text);
    }
}
