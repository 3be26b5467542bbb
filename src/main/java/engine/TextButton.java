package engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A background image with a line of text centred on it; the group takes the background's size.
 */
public class TextButton extends Group {

    public TextButton(TextureRegion background, float scale, String text, BitmapFont font, Color color) {
        TextureActor image = new TextureActor(background);
        // scale multiplies the world size taken from pixels; a 300 px wide image at 0.5 becomes 1
        // unit wide.
        image.setSize(image.getWidth() * scale, image.getHeight() * scale);
        addActor(image);
        // The group is sized before centring, because center reads getWidth and getHeight.
        setSize(image.getWidth(), image.getHeight());

        LabelActor label = new LabelActor(text, font, color);
        addActor(label);
        label.setPosition(LayoutUtil.center(getWidth(), label.getWidth()),
                LayoutUtil.center(getHeight(), label.getHeight()));
    }
}
