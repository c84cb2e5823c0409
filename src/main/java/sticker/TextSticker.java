/*
 * Works like ImageSticker except that it has no loader: its bitmap arrives through setBitmap, and
 * the listener's callbacks take a TextSticker. The OperationListener must be set before the first
 * touch.
 */
package sticker;

import android.content.Context;

/**
 * A sticker of the text typed in AddTextActivity, drawn into a bitmap there.
 */
public class TextSticker extends StickerView {
    private OperationListener operationListener;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(TextSticker sticker);

        void onTop(TextSticker sticker);
    }

    public TextSticker(Context context) {
        super(context);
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
