/*
 * Settings panel with a close button at the top-left, music and sound toggles bound to GameState
 * flags, a row of EULA and Privacy Policy links, a remove-data link and a credits button. The
 * toggles write the GameState flags directly; every other click is forwarded to registered
 * listeners that implement SettingsListener, chosen by instanceof checks over the shared listener
 * set. Toggle clicks sound through the given SoundPlayer while close uses the base click, and
 * hiding starts a fade-out before listeners are notified.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.AssetLoader;
import app.game.GameState;
import app.game.SoundPlayer;
import engine.LabelActor;
import engine.LayoutUtil;
import engine.ToggleButton;
import game.level.BaseScreen;

public class SettingsDialog extends Dialog {

    /**
     * Plays the toggle click sounds; close goes through the base playClick instead.
     */
    private SoundPlayer soundPlayer;

    public SettingsDialog(final BaseScreen screen, AssetLoader assets, SoundPlayer soundPlayer,
        final GameState gameState) {
        super(screen, assets,
            assets.getTextureRegion("settings-background"), "SETTINGS",
            Color.WHITE);

        this.soundPlayer = soundPlayer;

        Actor closeButton = LayoutUtil
            .fromTexture(
                assets.getTextureRegion("dialog-close-button")
                    .getTexture());
        addToContent(closeButton);
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                close();
            }
        });
        // Inset 0.25 from the left and top edges of the frame.
        closeButton.setPosition(0.25f,
            -0.25f + getContent().getHeight() - closeButton.getHeight());

        // The up image is the on art and the checked image the off art, so a checked toggle means
        // the feature is off.
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(
            assets.getTextureRegion("settings-music-on"));
        buttonStyle.checked = new TextureRegionDrawable(
            assets.getTextureRegion("settings-music-off"));
        ToggleButton musicToggle = new ToggleButton(buttonStyle);
        addToContent(musicToggle);
        musicToggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flips the flag on each click and notifies afterwards, so onMusicToggled handlers
                // read the new value.
                gameState.musicOn = !gameState.musicOn;
                for (DialogListener l : listeners) {
                    if (l instanceof SettingsListener) {
                        ((SettingsListener) l).onMusicToggled();
                    }
                }
                SettingsDialog.this.soundPlayer.playClick();
            }
        });
        musicToggle.setPosition(1.4f, 4.3f);
        // Seeds the checked state from the flag, inverted because checked shows off;
        // ClickListener.clicked responds to touch input, not to setChecked, so this call does not
        // flip the flag.
        musicToggle.setChecked(!gameState.musicOn);

        buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(
            assets.getTextureRegion("settings-sounds-on"));
        buttonStyle.checked = new TextureRegionDrawable(
            assets.getTextureRegion("settings-sounds-off"));
        ToggleButton soundsToggle = new ToggleButton(buttonStyle);
        addToContent(soundsToggle);
        soundsToggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sound toggle only changes soundsOn: no listener is notified, and the click
                // is played before the flag flips.
                SettingsDialog.this.soundPlayer.playClick();
                gameState.soundsOn = !gameState.soundsOn;
            }
        });
        // Mirrors the music toggle, so its right edge sits as far from the frame's right edge as
        // the music toggle's left edge is from the left; with content width 10, music X 1.4 and
        // toggle width 2, X is 10 - 1.4 - 2 = 6.6.
        soundsToggle.setPosition(getContent().getWidth() - musicToggle.getX() - soundsToggle.getWidth(), musicToggle.getY());
        soundsToggle.setChecked(!gameState.soundsOn);

        Actor eulaLink = new LabelActor(
            "EULA",
            assets.getButtonFont(), Color.WHITE);
        addToContent(eulaLink);
        eulaLink.setX(1.4f);
        // The link row sits 1.5 below the toggles; with toggles at 4.3 it lands at Y 2.8, Remove
        // My Data at 2.3 and the credits group at Y 1.
        eulaLink.setY(soundsToggle.getY() - 1.5f);

        Actor dashLabel = new LabelActor(
            "-",
            assets.getButtonFont(), Color.WHITE);
        addToContent(dashLabel);
        // The dash and the policy link chain off the previous actor's right edge with a 0.1 gap,
        // so a wider EULA label pushes both along.
        dashLabel.setX(eulaLink.getRight() + 0.1f);
        dashLabel.setY(eulaLink.getY());

        Actor privacyLink = new LabelActor(
            "Privacy Policy",
            assets.getButtonFont(), Color.WHITE);
        addToContent(privacyLink);
        privacyLink.setX(dashLabel.getRight() + 0.1f);
        privacyLink.setY(eulaLink.getY());

        Actor deleteDataLink = new LabelActor(
            "Remove My Data",
            assets.getButtonFont(), Color.WHITE);
        addToContent(deleteDataLink);
        deleteDataLink.setX(LayoutUtil.center(getContent().getWidth(), deleteDataLink.getWidth()));
        deleteDataLink.setY(eulaLink.getY() - 0.5f);

        Group creditsGroup = new Group();
        addToContent(creditsGroup);

        Actor creditsLabel = new LabelActor(
            "- Credits -",
            assets.getFont("dialog-credits-button"),
            Color.WHITE);
        creditsGroup.addActor(creditsLabel);
        // The group is 0.5 wider and taller than the label, which is placed inside it with
        // LayoutUtil.center, giving a larger tap area for the listener attached to the group.
        creditsGroup.setSize(creditsLabel.getWidth() + 0.5f, creditsLabel.getHeight() + 0.5f);
        creditsGroup.setPosition(LayoutUtil.center(getContent().getWidth(), creditsGroup.getWidth()), 1);
        creditsLabel.setPosition(LayoutUtil.center(creditsGroup.getWidth(), creditsLabel.getWidth()), LayoutUtil.center(creditsGroup.getHeight(), creditsLabel.getHeight()));

        // Like the three links below, this only notifies listeners: no click sound plays and the
        // dialog stays open.
        creditsGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                for (DialogListener l : listeners) {
                    if (l instanceof SettingsListener) {
                        ((SettingsListener) l).onCreditsClicked();
                    }
                }
            }
        });


        privacyLink.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                for (DialogListener l : listeners) {
                    if (l instanceof SettingsListener) {
                        ((SettingsListener) l).onPrivacyPolicyClicked();
                    }
                }
            }
        });

        eulaLink.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                for (DialogListener l : listeners) {
                    if (l instanceof SettingsListener) {
                        ((SettingsListener) l).onEulaClicked();
                    }
                }
            }
        });


        deleteDataLink.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                for (DialogListener l : listeners) {
                    if (l instanceof SettingsListener) {
                        ((SettingsListener) l).onRemoveDataClicked();
                    }
                }
            }
        });
    }

    @Override
    public void hide() {
        // The fade is queued first; super.hide then fires onHide immediately while the fade plays
        // over later frames.
        addAction(Actions.fadeOut(0.3f));

        super.hide();
    }

    /**
     * Adds to the same set as addDialogListener, so a SettingsListener also receives onClose and
     * onHide.
     */
    public void addSettingsListener(SettingsListener listener) {
        listeners.add(listener);
    }

    public interface SettingsListener extends DialogListener {

        void onPrivacyPolicyClicked();

        void onRemoveDataClicked();

        void onEulaClicked();

        void onCreditsClicked();

        void onMusicToggled();
    }
}
