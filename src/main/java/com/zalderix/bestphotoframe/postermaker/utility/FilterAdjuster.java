package com.zalderix.bestphotoframe.postermaker.utility;

import jp.co.cyberagent.android.gpuimage.a0;
import jp.co.cyberagent.android.gpuimage.b0;
import jp.co.cyberagent.android.gpuimage.c;
import jp.co.cyberagent.android.gpuimage.c0;
import jp.co.cyberagent.android.gpuimage.d;
import jp.co.cyberagent.android.gpuimage.d0;
import jp.co.cyberagent.android.gpuimage.e0;
import jp.co.cyberagent.android.gpuimage.e_2;
import jp.co.cyberagent.android.gpuimage.f_2;
import jp.co.cyberagent.android.gpuimage.g0;
import jp.co.cyberagent.android.gpuimage.g_2;
import jp.co.cyberagent.android.gpuimage.h0;
import jp.co.cyberagent.android.gpuimage.i0;
import jp.co.cyberagent.android.gpuimage.j0;
import jp.co.cyberagent.android.gpuimage.k0;
import jp.co.cyberagent.android.gpuimage.k_2;
import jp.co.cyberagent.android.gpuimage.l0;
import jp.co.cyberagent.android.gpuimage.l_2;
import jp.co.cyberagent.android.gpuimage.m;
import jp.co.cyberagent.android.gpuimage.n;
import jp.co.cyberagent.android.gpuimage.o;
import jp.co.cyberagent.android.gpuimage.p;
import jp.co.cyberagent.android.gpuimage.p0;
import jp.co.cyberagent.android.gpuimage.q0;
import jp.co.cyberagent.android.gpuimage.r;
import jp.co.cyberagent.android.gpuimage.s;
import jp.co.cyberagent.android.gpuimage.t;
import jp.co.cyberagent.android.gpuimage.v;
import jp.co.cyberagent.android.gpuimage.w;
import jp.co.cyberagent.android.gpuimage.x;
import jp.co.cyberagent.android.gpuimage.y;

/**
 * Maps a 0-100 intensity onto the parameter range of the filter it was built with. Filters of
 * unlisted types get no adjuster.
 */
public class FilterAdjuster {

    private final Adjuster<? extends p> adjuster;

    /**
     * The first matching instanceof wins, so order matters only where one listed type extends
     * another. An unmatched filter leaves adjuster null, and setIntensity then does nothing.
     */
    public FilterAdjuster(final p filter) {
        if (filter instanceof i0) {
            adjuster = new ExposureAdjuster();
        } else if (filter instanceof h0) {
            adjuster = new ContrastAdjuster();
        } else if (filter instanceof k_2) {
            adjuster = new BulgeAdjuster();
        } else if (filter instanceof r) {
            adjuster = new EdgeAdjuster();
        } else if (filter instanceof e_2) {
            adjuster = new RGBAdjuster();
        } else if (filter instanceof j0) {
            adjuster = new SharpenAdjuster();
        } else if (filter instanceof n) {
            adjuster = new HazeAdjuster();
        } else if (filter instanceof c) {
            adjuster = new HighlightAdjuster();
        } else if (filter instanceof x) {
            adjuster = new HueAdjuster();
        } else if (filter instanceof d0) {
            adjuster = new BlurRadiusAdjuster();
        }
        else if (filter instanceof c0) {
            adjuster = new SmoothingAdjuster();
        } else if (filter instanceof g0) {
            adjuster = new SaturationAdjuster();
        } else if (filter instanceof o) {
            adjuster = new ShadowAdjuster();
        } else if (filter instanceof w) {
            adjuster = new ToneAdjuster();
        } else if (filter instanceof a0) {
            adjuster = new SepiaAdjuster();
        } else if (filter instanceof b0) {
            adjuster = new VignetteAdjuster();
        } else if (filter instanceof e0){
            adjuster = new BlendAdjuster();
        } else if (filter instanceof q0) {
            adjuster = new WhiteBalanceAdjuster();
        } else if (filter instanceof p0) {
            adjuster = new SketchAdjuster();
        } else if (filter instanceof m) {
            adjuster = new MonochromeAdjuster();
        } else if (filter instanceof s) {
            adjuster = new SharpnessAdjuster();
        } else if (filter instanceof l_2) {
            adjuster = new BilateralAdjuster();
        } else if (filter instanceof f_2) {
            adjuster = new DualRangeAdjuster();
        } else if (filter instanceof t) {
            adjuster = new LuminanceAdjuster();
        } else if (filter instanceof v) {
            adjuster = new PositionAdjuster();
        } else if (filter instanceof k0) {
            adjuster = new HalftoneAdjuster();
        } else if (filter instanceof l0) {
            adjuster = new GammaAdjuster();
        }
        else if (filter instanceof g_2) {
            adjuster = new ColorVectorAdjuster();
        }
        else if (filter instanceof y) {
            adjuster = new ColorBalanceAdjuster();
        } else if (filter instanceof d) {
            adjuster = new ContourAdjuster();
        } else {
            adjuster = null;
            return;
        }

        adjuster.setFilter(filter);
    }

    private class WhiteBalanceAdjuster extends Adjuster<q0> {

        @Override
        public void adjust(final int percentage) {
            // 2000 to 8000, so 50 gives 5000.
            float value = scaleFloat(percentage, 2000, 8000);
            getFilter().v(value);
        }

    }

    private class SketchAdjuster extends Adjuster<p0> {

        @Override
        public void adjust(final int percentage) {
            getFilter().y(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    private class GammaAdjuster extends Adjuster<l0> {

        @Override
        public void adjust(final int percentage) {
            //0->2.0
            getFilter().v(scaleFloat(percentage, 0.0f, 2.0f));
        }

    }

    private class HalftoneAdjuster extends Adjuster<k0> {

        @Override
        public void adjust(final int percentage) {
            //0.0 -> 1.0
            getFilter().x(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    private class SharpenAdjuster extends Adjuster<j0> {

        @Override
        public void adjust(final int percentage) {
            getFilter().A(scaleFloat(percentage, 0.0f, 5.0f));
        }

    }

    /**
     * 50 maps to 0.0, the midpoint of -4 to 4.
     */
    private class ExposureAdjuster extends Adjuster<i0> {

        @Override
        public void adjust(final int percentage) {
            //-4.0->4.0
            getFilter().v(scaleFloat(percentage, -4.0f, 4.0f));
        }

    }

    private class ContrastAdjuster extends Adjuster<h0> {

        @Override
        public void adjust(final int percentage) {
            //contrast value ranges from 0.0 to 2.0
            getFilter().w(scaleFloat(percentage, 0.0f, 2.0f));
        }

    }

    private class SaturationAdjuster extends Adjuster<g0> {

        @Override
        public void adjust(final int percentage) {
            // 0.0 to 2.0
            getFilter().v(scaleFloat(percentage, 0.0f, 2.0f));
        }

    }

    private class BlendAdjuster extends Adjuster<e0> {

        @Override
        public void adjust(final int percentage) {
            //0.0 to 1.0
            getFilter().x(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    /**
     * scaleInt uses integer division: 50 gives 49*50/100 = 24, plus 1 = 25.
     */
    private class BlurRadiusAdjuster extends Adjuster<d0> {

        @Override
        public void adjust(final int percentage) {
            //1-> 50
            getFilter().v(scaleInt(percentage, 1, 50));
        }

    }

    /**
     * 0 still yields 1.0, never zero.
     */
    private class SmoothingAdjuster extends Adjuster<c0> {

        @Override
        public void adjust(final int percentage) {
            // min = 1 max = 100
            getFilter().v(scaleFloat(percentage, 1.0f, 100.0f));
        }

    }

    private class VignetteAdjuster extends Adjuster<b0> {

        @Override
        public void adjust(final int percentage) {
            //0.0->1.0
            getFilter().v(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    private class SepiaAdjuster extends Adjuster<a0> {

        @Override
        public void adjust(final int percentage) {
            getFilter().x(scaleFloat(percentage, 0.0f, 1.0f));

        }

    }


    private class ColorBalanceAdjuster extends Adjuster<y> {

        @Override
        public void adjust(final int percentage) {
            // Only the middle argument follows the percentage. The first stays 0.0 and the last
            // stays 1.0.
            getFilter().x(0.0f, scaleFloat(percentage, 0.0f, 1.0f), 1.0f);
        }

    }

    /**
     * 25 maps to 90.
     */
    private class HueAdjuster extends Adjuster<x> {

        @Override
        public void adjust(final int percentage) {
            //0 to 360
            getFilter().v(scaleFloat(percentage, 0.0f, 360.0f));
        }

    }

    private class ToneAdjuster extends Adjuster<w> {

        @Override
        public void adjust(final int percentage) {
            // Both setters get the same value, so they always move together.
            getFilter().w(scaleFloat(percentage, 0.0f, 1.0f));
            getFilter().v(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    private class PositionAdjuster extends Adjuster<v> {

        @Override
        public void adjust(final int percentage) {
            // -0.3 to 0.3
            getFilter().v(scaleFloat(percentage, -0.3f, 0.3f));
            // Same value as the line above, so both move together. 50 gives 0.0 for each.
            getFilter().w(scaleFloat(percentage, -0.3f, 0.3f));
        }

    }

    private class LuminanceAdjuster extends Adjuster<t> {

        @Override
        public void adjust(final int percentage) {
            // 0.0 to 1.0
            getFilter().x(scaleFloat(percentage, 0.0f, 1.0f));
        }

    }

    private class SharpnessAdjuster extends Adjuster<s> {

        @Override
        public void adjust(final int percentage) {
            getFilter().D(scaleFloat(percentage, 0.0f, 5.0f));
        }

    }

          private class EdgeAdjuster extends Adjuster<r> {

              @Override
              public void adjust(final int percentage) {
                  getFilter().v(scaleFloat(percentage, 0.0f, 3.0f));
              }

          }

          private class HighlightAdjuster extends Adjuster<c> {

              @Override
              public void adjust(final int percentage) {
                  getFilter().v(scaleFloat(percentage, 0.0f, 5.0f));
              }


          }

          private class ShadowAdjuster extends Adjuster<o> {

              @Override
              public void adjust(final int percentage) {
                  // -10 to 10, so 50 gives 0.0.
                  getFilter().v(scaleFloat(percentage, -10.0f, 10.0f));
              }

          }

          private class HazeAdjuster extends Adjuster<n> {

              @Override
              public void adjust(final int percentage) {
                  getFilter().y(scaleFloat(percentage, 0.0f, 4.0f));
              }

          }

          private class MonochromeAdjuster extends Adjuster<m> {

              @Override
              public void adjust(final int percentage) {
                  //(0.0 - 1.0)
                  getFilter().x(scaleFloat(percentage, 0.0f, 1.0f));
              }
      }

          private class BilateralAdjuster extends Adjuster<l_2> {

              @Override
              public void adjust(final int percentage) {
                  // The two ranges keep a 10:1 ratio. 100 gives 0.06 and 0.006.
                  getFilter().v(scaleFloat(percentage, 0.0f, 0.06f));
                  getFilter().w(scaleFloat(percentage, 0.0f, 0.006f));

              }

          }



          private class BulgeAdjuster extends Adjuster<k_2> {

              @Override
              public void adjust(final int percentage) {
                  //0 -> 2
                  getFilter().v(scaleFloat(percentage, 0.0f, 2.0f));
              }
      }

          /**
           * Percentage is integer-divided before scaling, so the three entries move at full, half
           * and third rate. 75 gives 0.75, 0.37 and 0.25.
           */
          private class ColorVectorAdjuster extends Adjuster<g_2> {

              @Override
              public void adjust(final int percentage) {
              // [0.0->1.0, 0.0->1.0, 0.0->1.0]
                  getFilter().w(new float[] {scaleFloat(percentage, 0.0f, 1.0f), scaleFloat(percentage/2, 0.0f, 1.0f), scaleFloat(percentage/3, 0.0f, 1.0f)});

              }

      }


          private class DualRangeAdjuster extends Adjuster<f_2> {

              @Override
              public void adjust(final int percentage) {
                  // Both use the same percentage. 50 gives 0.5 for x and 0.0 for y.
                  getFilter().x(scaleFloat(percentage, 0.0f, 1.0f));
                  getFilter().y(scaleFloat(percentage, -1.0f, 1.0f));
              }

          }


          private class RGBAdjuster extends Adjuster<e_2> {

              @Override
              public void adjust(final int percentage) {
                  // -1 to 1, so 50 leaves 0.0.
                  getFilter().v(scaleFloat(percentage, -1.0f, 1.0f));

              }

          }


          private class ContourAdjuster extends Adjuster<d> {

              @Override
              public void adjust(final int percentage) {
                  //0.00─>15.00
                  getFilter().v(scaleFloat(percentage, 0.0f, 15.0f));
          }
      }

    /**
     * The value is not clamped: 150 extrapolates past the range maximum, and a negative value goes
     * below the minimum.
     */
    public void setIntensity(final int normalizedIntensity) {
        if (adjuster != null) {
            adjuster.adjust(normalizedIntensity);
        }
    }

    /**
     * Each subclass fixes T to the filter type the constructor pairs it with.
     */
    private abstract class Adjuster<T extends p> {

        private T filter;

        @SuppressWarnings("unchecked")
        public Adjuster<T> setFilter(final p filter) {
            // Unchecked cast. It holds only because the constructor pairs each adjuster with a
            // filter of its own type parameter.
            this.filter = (T) filter;
            return this;
        }

        public T getFilter() {
            return filter;
        }

        public abstract void adjust(int percentage);

        // Maps a 0-100 percentage linearly onto [rangeMin, rangeMax].
        protected float scaleFloat(final int percentage, final float rangeMin, final float rangeMax) {
            // Float division keeps fractions: 33 in [0, 2] gives 0.66.
            return (rangeMax - rangeMin) * percentage / 100.0f + rangeMin;
        }

        protected int scaleInt(final int percentage, final int rangeMin, final int rangeMax) {
            // Integer arithmetic truncates. Multiplying before dividing keeps small steps: 1 in
            // [1, 50] gives 49/100 = 0, so 1.
            return (rangeMax - rangeMin) * percentage / 100 + rangeMin;
        }
    }
}
