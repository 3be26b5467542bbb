package engine;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * A button that shows its checked drawable while checked; a click flips the state.
 */
public class ToggleButton extends Button {

    public ToggleButton(Button.ButtonStyle style) {
        super(style);
        // Sized from the up drawable at 150 px per unit; style.up must be set.
        setSize(style.up.getMinWidth() / LayoutUtil.PIXELS_PER_UNIT,
                style.up.getMinHeight() / LayoutUtil.PIXELS_PER_UNIT);
    }
}
