package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * What ImageSticker and TextSticker share: a bitmap, at first centred, that is moved by dragging
 * it. In edit it has a border, a delete handle on its first corner and a resize handle on the
 * opposite one, whose drag scales and rotates it about its centre. A touch outside the bitmap is
 * left to the views below.
 */
public abstract class StickerView extends View {
    private static final int NONE = 0, MOVE = 1, RESIZE = 2;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint();
    private final Paint deletePaint = new Paint();
    private final Paint resizePaint = new Paint();
    private final float handleRadius;
    private boolean inEdit;
    private int mode = NONE;
    private float lastX, lastY;

    StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** The delete handle was tapped. */
    abstract void delete();

    /** The sticker was touched: it becomes the one in edit and comes to the top. */
    abstract void select();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
    }

    /** The bitmap's corners in this view: left-top, right-top, right-bottom, left-bottom. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && Math.hypot(x - c[0], y - c[1]) < 2 * handleRadius) {
                    delete();
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) < 2 * handleRadius) {
                    mode = RESIZE;
                } else if (onBitmap(x, y)) {
                    mode = MOVE;
                } else {
                    return false;
                }
                select();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                }
                invalidate();
                break;
            default:
                mode = NONE;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }
}
