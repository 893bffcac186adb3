/*
 * Draws text with a moving gradient band while animating is true. onSizeChanged builds the
 * gradient shader and matrix once the width is known. Each onDraw then moves the gradient and
 * schedules another redraw.
 */
package com.talbevio.news.view.ui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.appcompat.widget.AppCompatTextView;

public class LoadTextView extends AppCompatTextView {
    public Paint paint;
    public LinearGradient shader;
    public Matrix matrix;
    public int viewWidth;
    public int translateX;
    public boolean animating;

    @Override // android.widget.TextView, android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating && matrix != null) {
            // For a width of 500, translateX moves 100 per frame and goes back to -500 once it
            // passes 1000.
            translateX += (viewWidth / 5);
            if (translateX > viewWidth * 2) {
                translateX = -viewWidth;
            }
            matrix.setTranslate(translateX, 0.0f);
            shader.setLocalMatrix(matrix);
            // Redraws about every 100 ms, so the band keeps moving while animating is true.
            postInvalidateDelayed(100);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The zero-width check builds the shader only once; a non-positive width returns early,
        // leaving matrix null so onDraw skips the motion.
        if (animating && viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            if (viewWidth <= 0) {
                return;
            }
            paint = getPaint();
            // The gradient spans one view width to the left of the origin, so with no offset the
            // band sits just off the view; CLAMP repeats the edge colors beyond it.
            shader = new LinearGradient(-viewWidth, 0.0f, 0.0f, 0.0f, new int[]{-1996488705, -1, -1996488705}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            matrix = new Matrix();
        }
    }

    protected LoadTextView() {
        super(null);
    }
}
