/*
 * Runs the game twice on one preferences folder. The first run starts with nothing stored and
 * shows the loading screen, then the menu with a privacy dialog. BACK leaves that dialog open and
 * ACCEPT removes it, and pausing writes the consent to the file. The second run reads the file and
 * opens the menu with no dialog.
 */
package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.dialog.PrivacyPolicyDialog;
import app.game.AppLauncher;

public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void firstStartAsksForPrivacyConsentAndTheNextStartRemembersIt() throws Exception {
        GameRunner game = new GameRunner(folder.getRoot());
        try {
            game.waitFor("the first screen", () -> game.screen() != null);
            assertTrue(game.screen() instanceof LoadingScreen);

            MainMenuScreen menu = game.waitForScreen(MainMenuScreen.class);
            // startedAt is taken before the application thread starts, so this span includes
            // window start-up.
            assertTrue(System.currentTimeMillis() - game.startedAt >= 1500);
            assertTrue(menu.overlay instanceof PrivacyPolicyDialog);

            game.key(Input.Keys.BACK);
            assertTrue(menu.overlay instanceof PrivacyPolicyDialog);
            PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) menu.overlay;

            game.tap(game.label("ACCEPT"));
            assertTrue(game.game().state.privacyAccepted);
            assertNull(menu.overlay);
            assertNull(dialog.getStage());

            // Runs on the render thread; the assert after it shows that pause writes the
            // preferences to disk.
            game.call(() -> {
                ((AppLauncher) Gdx.app.getApplicationListener()).pause();
                return null;
            });
            assertEquals("true", game.storedPreferences().getProperty("privacyAccepted"));
        } finally {
            game.stop();
        }

        // The same folder, so this run reads the file the first run left.
        GameRunner next = new GameRunner(folder.getRoot());
        try {
            MainMenuScreen menu = next.waitForScreen(MainMenuScreen.class);
            assertTrue(next.game().state.privacyAccepted);
            assertNull(menu.overlay);
            // Accepting the privacy policy leaves personalised ads off.
            assertFalse(next.game().state.personalizedAds);
        } finally {
            next.stop();
        }
    }
}
