/*
 * Adds nothing to FrameThumbItem; it only types the list StickerTab2Adapter accepts.
 */
package model;

public class StickerTab2Item extends FrameThumbItem {
}
