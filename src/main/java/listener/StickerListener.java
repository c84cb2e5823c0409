package listener;

/**
 * Told when an icon of the sticker panel is tapped.
 */
public interface StickerListener {
    void addImageSticker(int imageResource);
}
