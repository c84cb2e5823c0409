package model;

/**
 * One frame thumbnail of a frame tab; each tab names its own subclass.
 */
public class FrameThumbItem {
    private int thumbId;

    public int getThumbId() {
        return thumbId;
    }

    public void setThumbId(int thumbId) {
        this.thumbId = thumbId;
    }
}
