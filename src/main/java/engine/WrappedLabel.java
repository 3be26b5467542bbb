/*
 * Stacks one LabelActor per line from the top down, centres each one horizontally within the
 * widest line, and sizes the group to fit the whole block.
 */
package engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Lines of text top to bottom, each centred within the widest; the group is sized to the block.
 */
public class WrappedLabel extends Group {

    public WrappedLabel(String[] lines, TextAlign align, float lineSpacing, BitmapFont font, Color color) {
        LabelActor[] labels = new LabelActor[lines.length];
        float width = 0;
        // Gaps come only between lines: three lines with spacing 0.1 start the height at 0.2
        // before the line heights are added.
        float height = lineSpacing * (lines.length - 1);
        for (int i = 0; i < lines.length; i++) {
            labels[i] = new LabelActor(lines[i], font, color);
            width = Math.max(width, labels[i].getWidth());
            height += labels[i].getHeight();
        }
        setSize(width, height);

        // Placement starts at the top because scene2d's y grows upward; each label moves down by
        // its own height and then by the gap.
        float y = height;
        for (LabelActor label : labels) {
            y -= label.getHeight();
            label.setPosition(LayoutUtil.center(width, label.getWidth()), y);
            addActor(label);
            y -= lineSpacing;
        }
    }

    public enum TextAlign {
        Center
    }
}
