/*
 * FrameThumbAdapter over StickerTab4Item thumbnails whose taps report the frame type "O".
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

import model.StickerTab4Item;

public class StickerTab4Adapter extends FrameThumbAdapter {
    public StickerTab4Adapter(ArrayList<StickerTab4Item> items, Context context) {
        super(items, context, "O");
    }
}
