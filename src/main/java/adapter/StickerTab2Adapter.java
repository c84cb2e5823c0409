/*
 * FrameThumbAdapter over StickerTab2Item thumbnails whose taps report the frame type "L".
 */
package adapter;

import android.content.Context;

import java.util.ArrayList;

import model.StickerTab2Item;

public class StickerTab2Adapter extends FrameThumbAdapter {
    public StickerTab2Adapter(ArrayList<StickerTab2Item> items, Context context) {
        super(items, context, "L");
    }
}
