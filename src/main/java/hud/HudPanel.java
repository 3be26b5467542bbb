package hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.AssetLoader;
import engine.LayoutUtil;
import engine.TextureActor;

/**
 * Bottom panel of the level screen with the menu button on the left and the retry button on the
 * right.
 */
public class HudPanel extends Group {
    private Actor helpButton;
    private Actor retryButton;

    public void setup(AssetLoader assets) {
        Actor panel = new TextureActor(assets.getTextureRegion("game-bottom-panel"));
        addActor(panel);
        setSize(panel.getWidth(), panel.getHeight());

        float margin = 0.2f;
        helpButton = new TextureActor(assets.getTextureRegion("game-menu-button"));
        addActor(helpButton);
        helpButton.setPosition(margin, LayoutUtil.center(getHeight(), helpButton.getHeight()));

        retryButton = new TextureActor(assets.getTextureRegion("game-restart-button"));
        addActor(retryButton);
        retryButton.setPosition(getWidth() - margin - retryButton.getWidth(),
                LayoutUtil.center(getHeight(), retryButton.getHeight()));
    }

    public Actor getHelpButton() {
        return helpButton;
    }

    public Actor getRetryButton() {
        return retryButton;
    }
}
