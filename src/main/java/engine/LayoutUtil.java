package engine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;

/**
 * Layout helpers in world units, where 150 texture pixels make one unit.
 */
public final class LayoutUtil {
    /**
     * A 300 px texture spans 300 / 150 = 2 units.
     */
    static final float PIXELS_PER_UNIT = 150f;

    private LayoutUtil() {
    }

    /**
     * Gives the offset that centres size within total, e.g. center(4, 1) = 1.5. The result is
     * negative when size exceeds total.
     */
    public static float center(float total, float size) {
        return (total - size) / 2f;
    }

    public static TextureActor fromTexture(Texture texture) {
        // A new region covering the whole texture is made on each call.
        return new TextureActor(new TextureRegion(texture));
    }

    /**
     * Runs the callback once after the delay, on the render thread.
     */
    public static void runAfter(float seconds, final DelayedCallback callback) {
        // The task is not returned, so the caller cannot cancel it.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                callback.run();
            }
        }, seconds);
    }

    public interface DelayedCallback {
        void run();
    }
}
