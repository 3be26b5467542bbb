package engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a texture region over the actor's bounds; its size starts at the region's pixel size in
 * world units.
 */
public class TextureActor extends Actor {
    private final TextureRegion region;

    public TextureActor(TextureRegion region) {
        this.region = region;
        // 150 px make one unit, so a 450 x 150 region starts 3 x 1.
        setSize(region.getRegionWidth() / LayoutUtil.PIXELS_PER_UNIT,
                region.getRegionHeight() / LayoutUtil.PIXELS_PER_UNIT);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The batch keeps its colour between draws, so each actor sets its own tint, with alpha
        // multiplied by the parent's.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Origin, scale and rotation are passed on, so scale and rotation actions show when drawn.
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
    }
}
