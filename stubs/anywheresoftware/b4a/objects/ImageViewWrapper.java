package anywheresoftware.b4a.objects;

import android.widget.ImageView;

/** Runtime replacement: an image view; CENTER gravity shows the bitmap unscaled, any other fills the view. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
    public void setGravity(int gravity) {
        getObject().setScaleType(gravity == android.view.Gravity.CENTER ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_XY);
    }
}
