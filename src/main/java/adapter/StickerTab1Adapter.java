/*
 * FrameThumbAdapter over StickerTab1Item thumbnails whose taps report the frame type "B".
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

import model.StickerTab1Item;

public class StickerTab1Adapter extends FrameThumbAdapter {
    public StickerTab1Adapter(ArrayList<StickerTab1Item> items, Context context) {
        super(items, context, "B");
    }
}
