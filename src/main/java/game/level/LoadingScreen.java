/*
 * Splash screen: centres the splash-screen texture on the stage, fades it in, then pulses its
 * alpha forever.
 */
package game.level;

import app.game.AssetLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import engine.LayoutUtil;
import engine.TextureActor;

public class LoadingScreen extends BaseScreen {

    public LoadingScreen(AssetLoader resources) {
        super(resources);
    }

    @Override
    public void init() {
        Actor actor = new TextureActor(getResources().getTextureRegion("splash-screen"));
        getStage().addActor(actor);
        actor.setX(LayoutUtil.center(getWorldWidth(), actor.getWidth()));
        actor.setY(LayoutUtil.center(getWorldHeight(), actor.getHeight()));

        // Added before the sequence so it sets alpha to 0 on the first act, before fadeIn records
        // its starting alpha. The loop then takes 3 seconds per cycle: 1 s still, 1 s down to half
        // alpha, 1 s back up.
        actor.addAction(Actions.fadeOut(0f));
        actor.addAction(Actions.sequence(
                Actions.fadeIn(2f, Interpolation.exp5),
                Actions.forever(
                        Actions.sequence(
                                Actions.delay(1f),
                                Actions.alpha(0.5f, 1.0f),
                                Actions.fadeIn(1f)
                        )
                )));
    }
}
