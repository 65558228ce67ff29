/*
 * Turns a 0-100 percentage into a setting on a GPUImage filter. The constructor picks one private
 * Adjuster subclass from the filter's runtime class and binds the filter to it. setIntensity then
 * passes each percentage to that adjuster, which scales it linearly into a range fixed per filter
 * type with scaleFloat or scaleInt and writes it through the filter's setter. The adjuster and its
 * filter stay the same for the object's life. For a filter of a class not listed here there is no
 * adjuster, and setIntensity does nothing.
 */
package com.zalderix.bestphotoframe.postermaker.utility;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class FilterAdjuster {

    /**
     * Null when the filter's class is not matched; otherwise it already holds the filter passed to
     * the constructor.
     */
    private final Adjuster<? extends GPUImageFilter> adjuster;

    /**
     * The checks run in order and the first match wins, so any listed class that is a subclass of
     * another listed class must stay above it, or it would get the wrong adjuster.
     */
    public FilterAdjuster(final GPUImageFilter filter) {
        if (filter instanceof GPUImageSharpenFilter) {
            adjuster = new SharpenAdjuster();
        } else if (filter instanceof GPUImageSepiaToneFilter) {
            adjuster = new SepiaToneAdjuster();
        } else if (filter instanceof GPUImageContrastFilter) {
            adjuster = new ContrastAdjuster();
        } else if (filter instanceof GPUImageGammaFilter) {
            adjuster = new GammaAdjuster();
        } else if (filter instanceof GPUImageBrightnessFilter) {
            adjuster = new BrightnessAdjuster();
        } else if (filter instanceof GPUImageSobelEdgeDetectionFilter) {
            adjuster = new SobelEdgeDetectionAdjuster();
        } else if (filter instanceof GPUImageEmbossFilter) {
            adjuster = new EmbossAdjuster();
        } else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
            adjuster = new TextureSamplingAdjuster();
        } else if (filter instanceof GPUImageHueFilter) {
            adjuster = new HueAdjuster();
        } else if (filter instanceof GPUImagePosterizeFilter) {
            adjuster = new PosterizeAdjuster();
        }
        else if (filter instanceof GPUImagePixelationFilter) {
            adjuster = new PixelationAdjuster();
        } else if (filter instanceof GPUImageSaturationFilter) {
            adjuster = new SaturationAdjuster();
        } else if (filter instanceof GPUImageExposureFilter) {
            adjuster = new ExposureAdjuster();
        } else if (filter instanceof GPUImageHighlightShadowFilter) {
            adjuster = new HighlightShadowAdjuster();
        } else if (filter instanceof GPUImageMonochromeFilter) {
            adjuster = new MonochromeAdjuster();
        } else if (filter instanceof GPUImageOpacityFilter) {
            adjuster = new OpacityAdjuster();
        } else if (filter instanceof GPUImageRGBFilter){
            adjuster = new RGBAdjuster();
        } else if (filter instanceof GPUImageWhiteBalanceFilter) {
            adjuster = new WhiteBalanceAdjuster();
        } else if (filter instanceof GPUImageVignetteFilter) {
            adjuster = new VignetteAdjuster();
        } else if (filter instanceof GPUImageDissolveBlendFilter) {
            adjuster = new DissolveBlendAdjuster();
        } else if (filter instanceof GPUImageGaussianBlurFilter) {
            adjuster = new GaussianBlurAdjuster();
        } else if (filter instanceof GPUImageCrosshatchFilter) {
            adjuster = new CrosshatchAdjuster();
        } else if (filter instanceof GPUImageBulgeDistortionFilter) {
            adjuster = new BulgeDistortionAdjuster();
        } else if (filter instanceof GPUImageGlassSphereFilter) {
            adjuster = new GlassSphereAdjuster();
        } else if (filter instanceof GPUImageHazeFilter) {
            adjuster = new HazeAdjuster();
        } else if (filter instanceof GPUImageSphereRefractionFilter) {
            adjuster = new SphereRefractionAdjuster();
        } else if (filter instanceof GPUImageSwirlFilter) {
            adjuster = new SwirlAdjuster();
        }
        else if (filter instanceof GPUImageColorBalanceFilter) {
            adjuster = new ColorBalanceAdjuster();
        }
        else if (filter instanceof GPUImageLevelsFilter) {
            adjuster = new LevelsAdjuster();
        } else if (filter instanceof GPUImageBilateralBlurFilter) {
            adjuster = new BilateralBlurAdjuster();
        } else {
            // The early return skips setFilter below, which would throw on the null adjuster.
            adjuster = null;
            return;
        }

        // The unchecked cast inside setFilter is sound only because the instanceof branch above
        // chose an adjuster whose type parameter matches this filter.
        adjuster.setFilter(filter);
    }

    /**
     * Temperature spans 2000 to 8000; 50 gives 6000 * 50 / 100 + 2000 = 5000.
     */
    private class WhiteBalanceAdjuster extends Adjuster<GPUImageWhiteBalanceFilter> {

        @Override
        public void adjust(final int percentage) {
            getFilter().setTemperature(scaleFloat(percentage, 2000, 8000));
        }

    }

    /**
     * Only the vignette start moves; 50 gives 0.5.
     */
    private class VignetteAdjuster extends Adjuster<GPUImageVignetteFilter> {

        @Override
        public void adjust(final int percentage) {
            getFilter().setVignetteStart(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    /**
     * 50 gives an angle of 1.0.
     */
    private class SwirlAdjuster extends Adjuster<GPUImageSwirlFilter> {

        @Override
        public void adjust(final int percentage) {
            //0->2.0
            getFilter().setAngle(scaleFloat(percentage, 0.0f, 2.0f));
        }

    }

    /**
     * 50 gives a radius of 0.5.
     */
    private class SphereRefractionAdjuster extends Adjuster<GPUImageSphereRefractionFilter> {

        @Override
        public void adjust(final int percentage) {
            //0.0 -> 1.0
            getFilter().setRadius(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    /**
     * Line size spans 0 to 5; 50 gives 2.5.
     */
    private class SobelEdgeDetectionAdjuster extends Adjuster<GPUImageSobelEdgeDetectionFilter> {

        @Override
        public void adjust(final int percentage) {
            getFilter().setLineSize(scaleFloat(percentage, 0.0f, 5.0f));
        }

    }

    /**
     * The range is centred on zero, so 50 gives a sharpness of 0.0, 0 gives -4.0 and 100 gives
     * 4.0.
     */
    private class SharpenAdjuster extends Adjuster<GPUImageSharpenFilter> {

        @Override
        public void adjust(final int percentage) {
            //-4.0->4.0
            getFilter().setSharpness(scaleFloat(percentage, -4.0f, 4.0f));
        }

    }

    /**
     * 50 gives an intensity of 1.0.
     */
    private class SepiaToneAdjuster extends Adjuster<GPUImageSepiaToneFilter> {

        @Override
        public void adjust(final int percentage) {
            //intensity ranges from 0.0 to 2.0
            getFilter().setIntensity(scaleFloat(percentage, 0.0f, 2.0f));
        }

    }

    /**
     * 50 gives a saturation of 1.0.
     */
    private class SaturationAdjuster extends Adjuster<GPUImageSaturationFilter> {

        @Override
        public void adjust(final int percentage) {
            // 0.0 to 2.0
            getFilter().setSaturation(scaleFloat(percentage, 0.0f, 2.0f));
        }

    }

    /**
     * Only the red channel is changed; green and blue keep whatever the filter already holds. 50
     * gives 0.5.
     */
    private class RGBAdjuster extends Adjuster<GPUImageRGBFilter> {

        @Override
        public void adjust(final int percentage) {
            //0.0 to 1.0
            getFilter().setRed(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    /**
     * scaleInt truncates, so 50 gives 49 * 50 / 100 = 24, plus 1 = 25; only 100 reaches 50.
     */
    private class PosterizeAdjuster extends Adjuster<GPUImagePosterizeFilter> {

        @Override
        public void adjust(final int percentage) {
            //1-> 50
            getFilter().setColorLevels(scaleInt(percentage, 1, 50));
        }

    }

    /**
     * The float is not rounded, so 50 gives 99 * 50 / 100 + 1 = 50.5.
     */
    private class PixelationAdjuster extends Adjuster<GPUImagePixelationFilter> {

        @Override
        public void adjust(final int percentage) {
            // min = 1 max = 100
            getFilter().setPixel(scaleFloat(percentage, 1.0f, 100.0f));
        }

    }

    /**
     * 50 gives an opacity of 0.5.
     */
    private class OpacityAdjuster extends Adjuster<GPUImageOpacityFilter> {

        @Override
        public void adjust(final int percentage) {
            //0.0->1.0
            getFilter().setOpacity(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    /**
     * 50 gives an intensity of 0.5.
     */
    private class MonochromeAdjuster extends Adjuster<GPUImageMonochromeFilter> {

        @Override
        public void adjust(final int percentage) {
            getFilter().setIntensity(scaleFloat(percentage, 0.0f, 1.0f));

        }

    }


    /**
     * Only the middle argument of setMin varies; the first and last stay at 0.0 and 1.0. 50 gives
     * 0.5.
     */
    private class LevelsAdjuster extends Adjuster<GPUImageLevelsFilter> {

        @Override
        public void adjust(final int percentage) {
            getFilter().setMin(0.0f, scaleFloat(percentage, 0.0f, 1.0f), 1.0f);
        }

    }

    /**
     * 50 gives a hue of 180.0, and 25 gives 90.0.
     */
    private class HueAdjuster extends Adjuster<GPUImageHueFilter> {

        @Override
        public void adjust(final int percentage) {
            //0 to 360
            getFilter().setHue(scaleFloat(percentage, 0.0f, 360.0f));
        }

    }

    /**
     * Shadows and highlights always get the same value; 25 gives 0.25 for both.
     */
    private class HighlightShadowAdjuster extends Adjuster<GPUImageHighlightShadowFilter> {

        @Override
        public void adjust(final int percentage) {
            getFilter().setShadows(scaleFloat(percentage, 0.0f, 1.0f));
            getFilter().setHighlights(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    /**
     * Distance and slope always get the same value, centred on zero: 50 gives 0.0 for both and 0
     * gives -0.3.
     */
    private class HazeAdjuster extends Adjuster<GPUImageHazeFilter> {

        @Override
        public void adjust(final int percentage) {
            // -0.3 to 0.3
            getFilter().setDistance(scaleFloat(percentage, -0.3f, 0.3f));
            getFilter().setSlope(scaleFloat(percentage, -0.3f, 0.3f));
        }

    }

    /**
     * 50 gives a radius of 0.5.
     */
    private class GlassSphereAdjuster extends Adjuster<GPUImageGlassSphereFilter> {

        @Override
        public void adjust(final int percentage) {
            // 0.0 to 1.0
            getFilter().setRadius(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    /**
     * 50 gives a blur size of 2.5.
     */
    private class GaussianBlurAdjuster extends Adjuster<GPUImageGaussianBlurFilter> {

        @Override
        public void adjust(final int percentage) {
            getFilter().setBlurSize(scaleFloat(percentage, 0.0f, 5.0f));
        }

    }

          /**
           * Gamma spans 0 to 3; 50 gives 1.5, and 0 gives 0.0.
           */
          private class GammaAdjuster extends Adjuster<GPUImageGammaFilter> {

              @Override
              public void adjust(final int percentage) {
                  getFilter().setGamma(scaleFloat(percentage, 0.0f, 3.0f));
              }

          }

          /**
           * Reached only for texture-sampling filters that none of the earlier checks matched; 50
           * gives a line size of 2.5.
           */
          private class TextureSamplingAdjuster extends Adjuster<GPUImage3x3TextureSamplingFilter> {

              @Override
              public void adjust(final int percentage) {
                  getFilter().setLineSize(scaleFloat(percentage, 0.0f, 5.0f));
              }


          }

          /**
           * The range is centred on zero: 50 gives an exposure of 0.0 and 75 gives 5.0.
           */
          private class ExposureAdjuster extends Adjuster<GPUImageExposureFilter> {

              @Override
              public void adjust(final int percentage) {
                  getFilter().setExposure(scaleFloat(percentage, -10.0f, 10.0f));
              }

          }

          /**
           * 50 gives an intensity of 2.0.
           */
          private class EmbossAdjuster extends Adjuster<GPUImageEmbossFilter> {

              @Override
              public void adjust(final int percentage) {
                  getFilter().setIntensity(scaleFloat(percentage, 0.0f, 4.0f));
              }

          }

          /**
           * 50 gives a mix of 0.5.
           */
          private class DissolveBlendAdjuster extends Adjuster<GPUImageDissolveBlendFilter> {

              @Override
              public void adjust(final int percentage) {
                  //(0.0 - 1.0)
                  getFilter().setMix(scaleFloat(percentage, 0.0f, 1.0f));
              }
      }

          /**
           * Spacing and line width grow together, so their ratio stays 10 to 1; 50 gives 0.03 and
           * 0.003.
           */
          private class CrosshatchAdjuster extends Adjuster<GPUImageCrosshatchFilter> {

              @Override
              public void adjust(final int percentage) {
                  getFilter().setCrossHatchSpacing(scaleFloat(percentage, 0.0f, 0.06f));
                  getFilter().setLineWidth(scaleFloat(percentage, 0.0f, 0.006f));

              }

          }



          /**
           * 50 gives a contrast of 1.0.
           */
          private class ContrastAdjuster extends Adjuster<GPUImageContrastFilter> {

              @Override
              public void adjust(final int percentage) {
                  //0 -> 2
                  getFilter().setContrast(scaleFloat(percentage, 0.0f, 2.0f));
              }
      }

          /**
           * The second and third midtone values use the percentage divided by 2 and 3 with integer
           * division before scaling, so 50 gives {0.5, 0.25, 0.16}.
           */
          private class ColorBalanceAdjuster extends Adjuster<GPUImageColorBalanceFilter> {

              @Override
              public void adjust(final int percentage) {
              // [0.0->1.0, 0.0->1.0, 0.0->1.0]
                  getFilter().setMidtones(new float[] {scaleFloat(percentage, 0.0f, 1.0f), scaleFloat(percentage/2, 0.0f, 1.0f), scaleFloat(percentage/3, 0.0f, 1.0f)});

              }

      }


          /**
           * At 0 the radius is 0.0 and the scale is -1.0; at 100 they are 1.0 and 1.0.
           */
          private class BulgeDistortionAdjuster extends Adjuster<GPUImageBulgeDistortionFilter> {

              @Override
              public void adjust(final int percentage) {
                  // Both use the same percentage. 50 gives 0.5 for the radius and 0.0 for the scale.
                  getFilter().setRadius(scaleFloat(percentage, 0.0f, 1.0f));
                  getFilter().setScale(scaleFloat(percentage, -1.0f, 1.0f));
              }

          }


          /**
           * The range is centred on zero: 50 gives a brightness of 0.0, 0 gives -1.0 and 100 gives
           * 1.0.
           */
          private class BrightnessAdjuster extends Adjuster<GPUImageBrightnessFilter> {

              @Override
              public void adjust(final int percentage) {
                  getFilter().setBrightness(scaleFloat(percentage, -1.0f, 1.0f));

              }

          }


          /**
           * 50 gives a distance normalization factor of 7.5.
           */
          private class BilateralBlurAdjuster extends Adjuster<GPUImageBilateralBlurFilter> {

              @Override
              public void adjust(final int percentage) {
                  //0.00─>15.00
                  getFilter().setDistanceNormalizationFactor(scaleFloat(percentage, 0.0f, 15.0f));
          }
      }

    /**
     * The percentage is not clamped, so values outside 0 to 100 carry the linear scale past each
     * range's ends.
     */
    public void setIntensity(final int percentage) {
        if (adjuster != null) {
            adjuster.adjust(percentage);
        }
    }

    /**
     * Each subclass fixes T to one filter class, so getFilter hands back that type without casts
     * in adjust.
     */
    private abstract class Adjuster<T extends GPUImageFilter> {

        /**
         * Set once by the constructor right after the adjuster is created; adjust relies on it
         * being non-null.
         */
        private T filter;

        @SuppressWarnings("unchecked")
        public Adjuster<T> setFilter(final GPUImageFilter filter) {
            this.filter = (T) filter;
            return this;
        }

        public T getFilter() {
            return filter;
        }

        public abstract void adjust(int percentage);

        // Maps a 0-100 percentage linearly onto [rangeMin, rangeMax].
        protected float scaleFloat(final int percentage, final float rangeMin, final float rangeMax) {
            // The product is float, so there is no truncation; 150 on [0, 1] gives 1.5, past the
            // range.
            return (rangeMax - rangeMin) * percentage / 100.0f + rangeMin;
        }

        protected int scaleInt(final int percentage, final int rangeMin, final int rangeMax) {
            // Multiplying before dividing keeps precision until the one integer division, which
            // truncates toward zero.
            return (rangeMax - rangeMin) * percentage / 100 + rangeMin;
        }
    }
}
