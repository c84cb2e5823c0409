/*
 * Adds nothing to FrameThumbItem; it only types the list StickerTab3Adapter accepts.
 */
package model;

public class StickerTab3Item extends FrameThumbItem {
}
