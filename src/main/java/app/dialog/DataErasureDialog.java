/*
 * Shows a short notice giving the address for requesting erasure of personal data, with one button
 * that closes it, reusing the privacy-policy frame with a black title.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.AssetLoader;
import engine.LayoutUtil;
import engine.TextButton;
import engine.WrappedLabel;
import game.level.BaseScreen;

public class DataErasureDialog extends Dialog {

    public DataErasureDialog(BaseScreen screen, AssetLoader assets) {
        super(screen, assets, assets.getTextureRegion(
                "dialog-privacy-policy"),
                "Personal Data Erasure", Color.BLACK);

        String[] texts = new String[]{"Please use this email to request",
                "personal data erasure:",
                "feedback@studio.example"};

        Actor text = new WrappedLabel(texts,
                WrappedLabel.TextAlign.Center, 0.1f,
                assets.getFont(
                        "dialog-small"),
                Color.BLACK);
        addToContent(text);
        // Placed with LayoutUtil.center against the content height and width, so the position
        // adapts to however many lines the label produces.
        text.setY(LayoutUtil.center(getContent().getHeight(), text.getHeight()));
        text.setX(LayoutUtil.center(getContent().getWidth(), text.getWidth()));

        Actor closeButton = new TextButton(assets.getTextureRegion(
                "dialog-privacy-policy-accept-button"),
                1.0f, "Close", assets.getButtonFont(), Color.WHITE);
        addToContent(closeButton);
        closeButton.setX(LayoutUtil.center(getContent().getWidth(), closeButton.getWidth()));
        // Fixed Y near the bottom of the frame, below the text block.
        closeButton.setY(0.5f);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Calls hide directly rather than close, so listeners get onHide but never onClose
                // from this button.
                playClick();
                hide();
            }
        });
    }

}
