// Stand-in for GPUImage's OpenGL renderer, for runs here (Robolectric has no EGL/GLES): a Robolectric
// shadow of jp.co.cyberagent.android.gpuimage.GPUImage that takes any filter and hands the picture back unfiltered.
package stubs;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    private GPUImageFilter filter;
    private Bitmap image;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** The filter last set (for tests, through Shadow.extract). */
    public GPUImageFilter getFilter() {
        return filter;
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(image);
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // Ignores the filter, unlike GPUImage's OpenGL render: a mutable ARGB_8888 copy.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
