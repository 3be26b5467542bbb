package display;

/**
 * Keeps the window size it is given on each resize.
 */
public class ScaleManager {
    private int width;
    private int height;

    public void update(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Only the stored size is zeroed; a later update sets it again.
     */
    public void dispose() {
        width = 0;
        height = 0;
    }
}
