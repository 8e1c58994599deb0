/*
 * Records the hardware canvas's maximum bitmap size in TextureLimits on its first draw, as
 * MaxTextureSizeLinearLayout does, then removes itself from its parent so it no longer takes part
 * in layout.
 */
package com.calderel.horse;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {
    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setWillNotDraw(false);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On a hardware-accelerated canvas, these limits are the largest bitmap the canvas can
        // draw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }

      // Removed after the parent's draw pass, which must not see its children change.
      post(new Runnable() {
        public void run() {
          ((ViewGroup) MaxTextureSizeView.this.getParent()).removeView(MaxTextureSizeView.this);
        }
      });
      // Stops further onDraw calls during the short time before the posted removal runs.
      setWillNotDraw(true);
    }
}
