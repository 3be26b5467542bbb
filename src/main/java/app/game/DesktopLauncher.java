package app.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: a 540 x 960 window, the viewport's 9:16, running the game.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        // Width comes first, then height: 540 / 960 = 0.5625 = 9 / 16, a portrait window.
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new AppLauncher(), config);
    }
}
