/*
 * A sticker whose bitmap is decoded from a drawable resource. The delete and select gestures that
 * StickerView detects are forwarded to one OperationListener. That listener has to be set before
 * the first touch, because both callbacks call it.
 */
package sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A sticker from the sticker panel's icons.
 */
public class ImageSticker extends StickerView {
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(ImageSticker sticker);

        void onTop(ImageSticker sticker);
    }

    public ImageSticker(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    void delete() {
        operationListener.onDeleteClick();
    }

    @Override
    void select() {
        operationListener.onEdit(this);
        operationListener.onTop(this);
    }
}
