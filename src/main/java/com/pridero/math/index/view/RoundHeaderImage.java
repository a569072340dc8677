/*
 * Clips the image that ImageView draws: each draw rebuilds a circular path and limits the canvas
 * to it.
 */
package com.pridero.math.index.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The catalogue's avatar: draws its image clipped to the largest circle centred in the view.
 */
public class RoundHeaderImage extends ImageView {
    private Path path = new Path();

    public RoundHeaderImage(Context context) {
        super(context);
    }

    public RoundHeaderImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw because the size can change between draws; for
        // example, a 200×100 view gets a circle of radius 50 at (100, 50).
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The save and restore pair keeps the clip from affecting later drawing on the shared
        // canvas.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
