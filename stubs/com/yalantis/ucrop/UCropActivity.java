// Replaces uCrop's crop screen, which is not served here: the picture with a crop rectangle over it, at first
// the whole picture, that the user moves and resizes by dragging; "Crop" writes the chosen region.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * uCrop's screen lets the user rotate and scale the picture and choose an aspect ratio. Here the
 * picture stays fitted and fixed, and the user can only move or resize the rectangle over it.
 */
public class UCropActivity extends Activity {
    private Bitmap picture;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        Uri source = options.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
            if (picture == null) {
                throw new IOException("Not a picture: " + source);
            }
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
            finish();
            return;
        }
        getWindow().setStatusBarColor(options.getIntExtra(UCrop.Options.STATUS_BAR_COLOR, Color.BLACK));

        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setTextColor(options.getIntExtra(UCrop.Options.TOOLBAR_WIDGET_COLOR, Color.WHITE));
        cropButton.setBackgroundColor(Color.TRANSPARENT);
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeRegion();
            }
        });
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setGravity(Gravity.END);
        toolbar.setBackgroundColor(options.getIntExtra(UCrop.Options.TOOLBAR_COLOR, Color.DKGRAY));
        toolbar.addView(cropButton);

        cropView = new CropView(this, picture, options);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(toolbar);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** Writes the region at the picture's own resolution, in the format and quality asked for. */
    private void writeRegion() {
        Intent options = getIntent();
        Uri destination = options.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Rect region = new Rect();
        cropView.region.round(region);
        region.intersect(0, 0, picture.getWidth(), picture.getHeight());
        Bitmap cropped = Bitmap.createBitmap(picture, region.left, region.top, region.width(), region.height());
        String format = options.getStringExtra(UCrop.Options.COMPRESSION_FORMAT);
        try (OutputStream out = getContentResolver().openOutputStream(destination)) {
            cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                    options.getIntExtra(UCrop.Options.COMPRESSION_QUALITY, 90), out);
            // On success the result holds only the output Uri, while uCrop also reports the crop's
            // aspect ratio, size and offset.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /** Shows the picture fitted in the view; dragging inside the rectangle moves it, dragging a corner resizes it. */
    static class CropView extends View {
        private static final float MIN_SIZE = 16;
        final RectF region;
        private final Bitmap picture;
        private final boolean freeStyle;
        private final Paint framePaint = new Paint();
        private final Paint cornerPaint = new Paint();
        private int corner = -1;
        private float lastX, lastY;

        CropView(Context context, Bitmap picture, Intent options) {
            super(context);
            this.picture = picture;
            region = new RectF(0, 0, picture.getWidth(), picture.getHeight());
            freeStyle = options.getBooleanExtra(UCrop.Options.FREE_STYLE_CROP, false);
            setBackgroundColor(options.getIntExtra(UCrop.Options.ROOT_BACKGROUND_COLOR, Color.BLACK));
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4);
            framePaint.setColor(options.getIntExtra(UCrop.Options.CROP_FRAME_COLOR, Color.WHITE));
            cornerPaint.setColor(options.getIntExtra(UCrop.Options.ACTIVE_CONTROLS_COLOR, Color.WHITE));
        }

        private float scale() {
            return Math.min(getWidth() / (float) picture.getWidth(), getHeight() / (float) picture.getHeight());
        }

        private float left() {
            return (getWidth() - picture.getWidth() * scale()) / 2;
        }

        private float top() {
            return (getHeight() - picture.getHeight() * scale()) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.translate(left(), top());
            canvas.scale(scale(), scale());
            canvas.drawBitmap(picture, 0, 0, null);
            canvas.drawRect(region, framePaint);
            float[] corners = {region.left, region.top, region.right, region.top, region.right, region.bottom, region.left, region.bottom};
            for (int i = 0; i < 8; i += 2) {
                canvas.drawCircle(corners[i], corners[i + 1], 12 / scale(), cornerPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = (event.getX() - left()) / scale();
            float y = (event.getY() - top()) / scale();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    float reach = 48 / scale();
                    float[] corners = {region.left, region.top, region.right, region.top, region.right, region.bottom, region.left, region.bottom};
                    corner = 4;
                    for (int i = 0; i < 4; i++) {
                        if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) < reach) {
                            corner = i;
                        }
                    }
                    if (corner == 4 && !region.contains(x, y)) {
                        corner = -1;
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (corner == 4) {
                        float dx = Math.max(-region.left, Math.min(x - lastX, picture.getWidth() - region.right));
                        float dy = Math.max(-region.top, Math.min(y - lastY, picture.getHeight() - region.bottom));
                        region.offset(dx, dy);
                    } else if (corner >= 0) {
                        resize(Math.max(0, Math.min(x, picture.getWidth())), Math.max(0, Math.min(y, picture.getHeight())));
                    }
                    invalidate();
                    break;
                default:
                    corner = -1;
            }
            lastX = x;
            lastY = y;
            return true;
        }

        /** Moves the dragged corner; without free style the rectangle keeps its shape. */
        private void resize(float x, float y) {
            float aspect = region.width() / region.height();
            boolean left = corner == 0 || corner == 3;
            boolean top = corner < 2;
            if (left) {
                region.left = Math.min(x, region.right - MIN_SIZE);
            } else {
                region.right = Math.max(x, region.left + MIN_SIZE);
            }
            // No aspect ratio option exists here. Without free style, the rectangle keeps the
            // shape it starts with, which is the whole picture's.
            float height = freeStyle ? -1 : region.width() / aspect;
            if (top) {
                region.top = height < 0 ? Math.min(y, region.bottom - MIN_SIZE) : Math.max(0, region.bottom - height);
            } else {
                region.bottom = height < 0 ? Math.max(y, region.top + MIN_SIZE) : Math.min(picture.getHeight(), region.top + height);
            }
        }
    }
}
