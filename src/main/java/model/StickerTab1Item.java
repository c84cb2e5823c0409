/*
 * Adds nothing to FrameThumbItem; it only types the list StickerTab1Adapter accepts.
 */
package model;

public class StickerTab1Item extends FrameThumbItem {
}
