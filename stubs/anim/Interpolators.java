// Stand-in for the shrunk material animation utils: the shared linear interpolator.
package anim;

import android.view.animation.LinearInterpolator;

public final class Interpolators {
    public static final LinearInterpolator LINEAR = new LinearInterpolator();
}
