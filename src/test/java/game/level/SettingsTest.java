/*
 * Checks the settings dialog from the main menu. It opens and closes, and its two toggles switch
 * music and sound in the game state, with the background music following. Its link labels go
 * through Gdx.net, and it leads to the data-erasure and credits dialogs. Privacy is stored as
 * accepted, so the menu starts without the consent dialog.
 */
package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.dialog.CreditsDialog;
import app.dialog.DataErasureDialog;
import app.dialog.SettingsDialog;
import app.game.GameState;
import engine.ToggleButton;

public class SettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void settingsToggleSoundAndOpenTheirPages() throws Exception {
        GameRunner.storePreferences(folder.getRoot(), "privacyAccepted", "true");
        GameRunner game = new GameRunner(folder.getRoot());
        try {
            MainMenuScreen menu = game.waitForScreen(MainMenuScreen.class);
            // One state object is read once; later asserts see each tap's changes because every
            // tap waits for the render thread to finish handling it.
            GameState state = game.game().state;
            Music music = game.call(() -> menu.getResources().getMusic("bg"));

            game.tap(game.texture("menu-settings-button"));
            assertTrue(menu.overlay instanceof SettingsDialog);
            game.tap(game.texture("dialog-close-button"));
            assertNull(menu.overlay);

            game.tap(game.texture("menu-settings-button"));
            // In drawing order; the asserts show the first toggle switches music and the second
            // switches sounds.
            List<ToggleButton> toggles = game.call(() -> GameRunner.all(menu.overlay, ToggleButton.class));
            assertTrue(game.call(music::isPlaying));
            game.tap(toggles.get(0));
            assertFalse(state.musicOn);
            assertFalse(game.call(music::isPlaying));
            game.tap(toggles.get(0));
            assertTrue(state.musicOn);
            assertTrue(game.call(music::isPlaying));
            game.tap(toggles.get(1));
            assertFalse(state.soundsOn);

            game.tap(game.label("EULA"));
            game.tap(game.label("Privacy Policy"));
            // The runner's Gdx.net records the URIs in tap order without opening them.
            assertEquals(Arrays.asList("https://games.example/license-agreement",
                    "https://games.example/privacy-policy"), game.opened);

            game.tap(game.label("Remove My Data"));
            assertTrue(menu.overlay instanceof DataErasureDialog);
            DataErasureDialog erasure = (DataErasureDialog) menu.overlay;
            game.tap(game.label("Close"));
            assertNull(menu.overlay);
            // A null stage shows the dialog was removed from the stage, not just hidden.
            assertNull(erasure.getStage());

            game.tap(game.texture("menu-settings-button"));
            game.tap(game.label("- Credits -"));
            assertTrue(menu.overlay instanceof CreditsDialog);
        } finally {
            game.stop();
        }
    }
}
