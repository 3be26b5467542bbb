/*
 * Builds a credits panel on the shared dialog base: a close button inset at the top-left of the
 * frame, and five text lines stacked in two blocks. Each line is placed with LayoutUtil.center
 * across the content width. Vertical positions are fixed content-group coordinates, and each
 * second line hangs a set offset below the line above it. Hiding starts a fade-out before
 * listeners are told.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.AssetLoader;
import app.game.SoundPlayer;
import engine.LabelActor;
import engine.LayoutUtil;
import game.level.BaseScreen;

public class CreditsDialog extends Dialog {

    private SoundPlayer soundPlayer;

    public CreditsDialog(BaseScreen screen, AssetLoader assets, SoundPlayer soundPlayer) {
        // Uses the settings frame texture, so the content group takes that texture's size and
        // every position below is relative to it.
        super(screen, assets, assets.getTextureRegion("settings-background"), "LOOPS",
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
                // close() plays the click, fires onClose on every listener and then calls the
                // overridden hide, so the fade also runs.
                close();
            }
        });

        float padding = 0.2f;
        // Inset by padding from the left and top edges: with a content height of 8 and a button 1
        // tall, Y is 8 - 1 - 0.2 = 6.8.
        closeButton.setPosition(padding,
                -padding + getContent().getHeight() - closeButton.getHeight());

        // With these values the lines sit at Y 5 and 4.3 for the developer block, and at 3, 2.3
        // and 1.6 for the music block; blockSplit sets the gap between the two block headings.
        float secondLineOffset = 0.7f;
        float blockSplit = 2;

        String developedBy = "DESIGNED AND DEVELOPED BY";
        Actor developedByLabel = new LabelActor(developedBy,
                assets.getFont("dialog-credits-small"), Color.WHITE);
        addToContent(developedByLabel);
        developedByLabel.setPosition(LayoutUtil.center(getContent().getWidth(), developedByLabel.getWidth()),
                3.0f + blockSplit);

        Actor studioLabel = new LabelActor("ACME GAMES",
                assets.getFont("dialog-credits"), Color.WHITE);
        addToContent(studioLabel);
        // Y follows the heading above, so moving a heading moves its whole block.
        studioLabel.setPosition(LayoutUtil.center(getContent().getWidth(), studioLabel.getWidth()),
                developedByLabel.getY() - secondLineOffset);

        String music = "MUSIC";
        Actor musicLabel = new LabelActor(music,
                assets.getFont("dialog-credits-small"), Color.WHITE);
        addToContent(musicLabel);
        musicLabel.setPosition(LayoutUtil.center(getContent().getWidth(), musicLabel.getWidth()),
                3.0f);

        Actor melody = new LabelActor("\"PIANO MOMENT\"",
                assets.getFont("dialog-credits"), Color.WHITE);
        addToContent(melody);
        melody.setPosition(LayoutUtil.center(getContent().getWidth(), melody.getWidth()),
                musicLabel.getY() - secondLineOffset);

        String source = "FROM BENSOUND.COM";
        Actor sourceLabel = new LabelActor(source,
                assets.getFont("dialog-credits-small"), Color.WHITE);
        addToContent(sourceLabel);
        sourceLabel.setPosition(LayoutUtil.center(getContent().getWidth(), sourceLabel.getWidth()),
                melody.getY() - secondLineOffset);
    }

    @Override
    public void hide() {
        // The fade is only queued here and plays over later frames, while super.hide fires onHide
        // at once, so listeners hear of the hide as the fade begins.
        addAction(Actions.fadeOut(0.3f));
        super.hide();
    }
}
