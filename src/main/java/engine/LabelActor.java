package engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * One line of text in the actor's colour; the actor is sized to the laid-out text.
 */
public class LabelActor extends Actor {
    private final BitmapFont font;
    private final int align;
    private final GlyphLayout layout = new GlyphLayout();
    private String text;

    public LabelActor(String text, BitmapFont font, Color color) {
        // Without an alignment, text is left-aligned within the actor's width.
        this(text, font, color, Align.left);
    }

    public LabelActor(String text, BitmapFont font, Color color, int align) {
        this.font = font;
        this.align = align;
        setColor(color);
        setText(text);
    }

    /**
     * The actor is resized here, so callers should set the text before positioning the actor by
     * its size.
     */
    public void setText(String text) {
        this.text = text;
        layout.setText(font, text);
        setSize(layout.width, layout.height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // Fonts are shared between labels by key, so the colour is set on every draw rather than
        // once.
        font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // BitmapFont draws downwards from y, so the top of the bounds is passed.
        font.draw(batch, text, getX(), getY() + getHeight(), getWidth(), align, false);
    }
}
