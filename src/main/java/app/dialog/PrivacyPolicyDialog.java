/*
 * Asks the user to accept the EULA after reading the privacy policy, using a fixed text block,
 * EULA and Privacy Policy links, an optional delete-data link and an Accept button, stacked top to
 * bottom in the privacy-policy frame. Each click is forwarded only to registered listeners that
 * implement PrivacyPolicyListener, found by instanceof checks over the shared listener set. Accept
 * and delete-data also play a click and hide the dialog; the two links leave it open.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.AssetLoader;
import engine.LabelActor;
import engine.LayoutUtil;
import engine.TextButton;
import engine.WrappedLabel;
import game.level.BaseScreen;

public class PrivacyPolicyDialog extends Dialog {

    private LabelActor privacyLink;
    private LabelActor eulaLink;

    public PrivacyPolicyDialog(BaseScreen screen, boolean showDeleteData, AssetLoader assets,
            boolean updated) {
        super(screen, assets, assets.getTextureRegion("dialog-privacy-policy"),
                "Privacy Policy", Color.BLACK);

        String[] texts = new String[]{"To start using the app please accept our EULA",
                "and read our Privacy Policy, in which we",
                "describe what personal data is collected",
                "and processed in the app."};

        Actor text = new WrappedLabel(texts,
                WrappedLabel.TextAlign.Center, 0.1f,
                assets.getFont(
                        "dialog-small"),
                Color.BLACK);
        addToContent(text);
        // Fixed Y for the text; the links hang below it, so with 4.7 the EULA link sits at 3.2,
        // the policy link at 2.7 and the optional delete link at 2.2, all above the Accept button
        // at 0.5.
        text.setY(4.7f);
        text.setX(LayoutUtil.center(getContent().getWidth(), text.getWidth()));

        eulaLink = new LabelActor(
                "EULA",
                assets.getButtonFont(), Color.TEAL);
        addToContent(eulaLink);
        eulaLink.setX(LayoutUtil.center(getContent().getWidth(), eulaLink.getWidth()));
        eulaLink.setY(text.getY() - 1.5f);

        privacyLink = new LabelActor(
                "Privacy Policy",
                assets.getButtonFont(), Color.TEAL);
        addToContent(privacyLink);
        privacyLink.setX(LayoutUtil.center(getContent().getWidth(), privacyLink.getWidth()));
        privacyLink.setY(eulaLink.getY() - 0.5f);

        // The delete-data link is added only when showDeleteData is set; otherwise nothing here
        // can trigger onDeleteDataClicked.
        if (showDeleteData) {
            LabelActor deleteDataLabel = new LabelActor("Delete Data Request", assets.getButtonFont(), Color.TEAL);
            addToContent(deleteDataLabel);
            deleteDataLabel.setX(LayoutUtil.center(getContent().getWidth(), deleteDataLabel.getWidth()));
            deleteDataLabel.setY(privacyLink.getY() - 0.5f);

            deleteDataLabel.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Hides before notifying, so listeners get onHide ahead of
                    // onDeleteDataClicked.
                    playClick();
                    hide();
                    for (DialogListener l : listeners) {
                        if (l instanceof PrivacyPolicyListener) {
                            ((PrivacyPolicyListener) l).onDeleteDataClicked();
                        }
                    }
                }
            });
        }
        Actor acceptButton = new TextButton(assets.getTextureRegion(
                "dialog-privacy-policy-accept-button"),
                1.0f, "ACCEPT", assets.getButtonFont(), Color.WHITE);
        addToContent(acceptButton);
        acceptButton.setX(LayoutUtil.center(getContent().getWidth(), acceptButton.getWidth()));
        acceptButton.setY(0.5f);
        acceptButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike the delete link, onAccept goes out before the click and the hide, so
                // listeners see onAccept and then onHide; onClose is never fired from here.
                for (DialogListener l : listeners) {
                    if (l instanceof PrivacyPolicyListener) {
                        ((PrivacyPolicyListener) l).onAccept();
                    }
                }
                playClick();
                hide();
            }
        });

        // The links only notify: they play no click sound and the dialog stays visible.
        privacyLink.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                for (DialogListener l : listeners) {
                    if (l instanceof PrivacyPolicyListener) {
                        ((PrivacyPolicyListener) l).onPolicyClicked();
                    }
                }
            }
        });

        eulaLink.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                for (DialogListener l : listeners) {
                    if (l instanceof PrivacyPolicyListener) {
                        ((PrivacyPolicyListener) l).onEulaClicked();
                    }
                }
            }
        });
    }

    /**
     * Returns false for every instance, whatever the constructor arguments.
     */
    public boolean isDismissible() {
        return false;
    }

    /**
     * Extends DialogListener so implementations go into the same listener set via
     * addDialogListener and also receive onClose and onHide.
     */
    public interface PrivacyPolicyListener extends DialogListener {

        void onPolicyClicked();

        void onDeleteDataClicked();

        void onEulaClicked();

        void onAccept();
    }
}
