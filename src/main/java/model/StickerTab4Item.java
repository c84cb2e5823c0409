/*
 * Adds nothing to FrameThumbItem; it only types the list StickerTab4Adapter accepts.
 */
package model;

public class StickerTab4Item extends FrameThumbItem {
}
