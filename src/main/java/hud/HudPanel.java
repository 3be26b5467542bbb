/*
 * Builds the bottom bar of the level screen from three textures. The panel texture sets the
 * group's size, and the menu and retry buttons sit at its left and right edges, each centred
 * vertically. setup must run before the getters, which return null until then.
 */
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
    private Actor menuButton;
    private Actor retryButton;

    public void setup(AssetLoader assets) {
        Actor panel = new TextureActor(assets.getTextureRegion("game-bottom-panel"));
        addActor(panel);
        setSize(panel.getWidth(), panel.getHeight());

        float margin = 0.2f;
        menuButton = new TextureActor(assets.getTextureRegion("game-menu-button"));
        addActor(menuButton);
        menuButton.setPosition(margin, LayoutUtil.center(getHeight(), menuButton.getHeight()));

        retryButton = new TextureActor(assets.getTextureRegion("game-restart-button"));
        addActor(retryButton);
        // Right edge minus margin minus width places the button's right side 0.2 units in from the
        // panel's edge, mirroring the menu button on the left.
        retryButton.setPosition(getWidth() - margin - retryButton.getWidth(),
                LayoutUtil.center(getHeight(), retryButton.getHeight()));
    }

    public Actor getMenuButton() {
        return menuButton;
    }

    public Actor getRetryButton() {
        return retryButton;
    }
}
