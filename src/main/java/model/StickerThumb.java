package model;

/**
 * One sticker icon of the editor's sticker panel.
 */
public class StickerThumb {
    private int imageId;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
