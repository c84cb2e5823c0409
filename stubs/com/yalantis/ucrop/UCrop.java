// Replaces uCrop, which is not served here: a small crop screen (UCropActivity) with the calls the app makes.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

/**
 * uCrop's own activity can also return the crop's aspect ratio, size and offset in its result.
 * UCropActivity here returns only the output Uri, so getOutput works and nothing more is
 * available.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "input_uri";
    static final String EXTRA_OUTPUT_URI = "output_uri";
    static final String EXTRA_ERROR = "error";

    private final Intent cropIntent = new Intent();

    private UCrop(Uri source, Uri destination) {
        cropIntent.putExtra(EXTRA_INPUT_URI, source);
        cropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        cropIntent.putExtras(options.optionBundle);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Holds only the setters the app calls. uCrop's Options offers many more, such as hiding the
     * bottom controls.
     */
    public static class Options {
        static final String COMPRESSION_FORMAT = "compression_format";
        static final String COMPRESSION_QUALITY = "compression_quality";
        static final String TOOLBAR_COLOR = "toolbar_color";
        static final String STATUS_BAR_COLOR = "status_bar_color";
        static final String ACTIVE_CONTROLS_COLOR = "active_controls_color";
        static final String CROP_FRAME_COLOR = "crop_frame_color";
        static final String TOOLBAR_WIDGET_COLOR = "toolbar_widget_color";
        static final String ROOT_BACKGROUND_COLOR = "root_background_color";
        static final String FREE_STYLE_CROP = "free_style_crop";

        private final Bundle optionBundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            optionBundle.putString(COMPRESSION_FORMAT, format.name());
        }

        public void setCompressionQuality(int quality) {
            optionBundle.putInt(COMPRESSION_QUALITY, quality);
        }

        public void setToolbarColor(int color) {
            optionBundle.putInt(TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            optionBundle.putInt(STATUS_BAR_COLOR, color);
        }

        public void setActiveControlsWidgetColor(int color) {
            optionBundle.putInt(ACTIVE_CONTROLS_COLOR, color);
        }

        public void setCropFrameColor(int color) {
            optionBundle.putInt(CROP_FRAME_COLOR, color);
        }

        public void setToolbarWidgetColor(int color) {
            optionBundle.putInt(TOOLBAR_WIDGET_COLOR, color);
        }

        public void setRootViewBackgroundColor(int color) {
            optionBundle.putInt(ROOT_BACKGROUND_COLOR, color);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean(FREE_STYLE_CROP, enabled);
        }
    }
}
