/*
 * FrameThumbAdapter over StickerTab3Item thumbnails whose taps report the frame type "G".
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

import model.StickerTab3Item;

public class StickerTab3Adapter extends FrameThumbAdapter {
    public StickerTab3Adapter(ArrayList<StickerTab3Item> items, Context context) {
        super(items, context, "G");
    }
}
