package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import engine.TextureActor;

public class PlayTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The active square once the board has appeared and nothing on it moves. */
    private static TextureActor settledBoard(GameRunner game) throws Exception {
        // The board counts as settled only when the active square exists and neither its group nor
        // any cell in it has actions left.
        game.waitFor("the board to settle", () -> {
            TextureActor active = game.texture("active-cell-bg");
            if (active == null || active.getParent().hasActions()) {
                return false;
            }
            for (Actor actor : active.getParent().getChildren()) {
                if (actor.hasActions()) {
                    return false;
                }
            }
            return true;
        });
        // Looked up again, since after a move the square may be another actor.
        return game.texture("active-cell-bg");
    }

    /** Waits for the menu, taps PLAY and waits for the level. */
    private static void play(GameRunner game) throws Exception {
        game.waitForScreen(MainMenuScreen.class);
        game.tap(game.label("PLAY"));
        game.waitForScreen(LevelScreen.class);
    }

    /** Cells shown beside the active square. */
    private static int cells(GameRunner game, Actor active) throws Exception {
        // Minus one for the active square itself; every other child of its group counts as a cell.
        return game.call(() -> active.getParent().getChildren().size - 1);
    }

    @Test
    public void swipesFinishLevelsAndTheButtonsLeadBack() throws Exception {
        // Accepted consent keeps the privacy dialog away, and the stored level picks where PLAY
        // starts.
        GameRunner.storePreferences(folder.getRoot(), "privacyAccepted", "true", "level", "1");
        GameRunner game = new GameRunner(folder.getRoot());
        try {
            play(game);

            // Level 1 is a row of three: one swipe right carries the square to the end.
            TextureActor active = settledBoard(game);
            assertNotNull(game.label("LEVEL 1"));
            assertEquals(3, cells(game, active));
            float startX = active.getX();
            game.swipe(active, 1, 0);
            // Checked with no wait, so x is already set when touchUp returns; 1.96 is two cell
            // steps across three cells, 0.98 each.
            assertEquals(startX + 1.96f, active.getX(), 0.01f);
            game.waitFor("level 2", () -> game.game().state.level == 2 && game.label("LEVEL 2") != null);

            // Level 2 is a row of four starting on a double cell: a swipe right strands the left
            // cells, and RETRY lays the board out again.
            active = settledBoard(game);
            assertEquals(4, cells(game, active));
            startX = active.getX();
            game.swipe(active, 1, 0);
            TextureActor moved = settledBoard(game);
            assertEquals(startX + 1.96f, moved.getX(), 0.01f);
            // The two stranded cells on the left are gone, so two of the four remain.
            assertEquals(2, cells(game, moved));
            assertEquals(2, game.game().state.level);

            game.tap(game.texture("game-restart-button"));
            active = settledBoard(game);
            assertEquals(4, cells(game, active));
            // RETRY puts the square back at its starting x.
            assertEquals(startX, active.getX(), 0.01f);

            game.tap(game.texture("game-menu-button"));
            play(game);
            // The level reached is kept when going to the menu and back.
            assertNotNull(game.label("LEVEL 2"));
            game.key(Input.Keys.BACK);
            game.waitForScreen(MainMenuScreen.class);
        } finally {
            game.stop();
        }
    }

    @Test
    public void squareStaysShownWhenItStopsWhereItStarted() throws Exception {
        GameRunner.storePreferences(folder.getRoot(), "privacyAccepted", "true", "level", "21");
        GameRunner game = new GameRunner(folder.getRoot());
        try {
            play(game);

            // Level 21: after left, down, down the square sits on a double cell; the next swipe
            // down goes into a dead end, back onto that cell, and stops at a fork there.
            TextureActor active = settledBoard(game);
            for (int i = 0; i < 3; i++) {
                // The first swipe goes left (-1, 0); the next two go down (0, -1).
                game.swipe(active, i == 0 ? -1 : 0, i == 0 ? 0 : -1);
                active = settledBoard(game);
                // Full alpha: the square stays shown after every move.
                assertEquals(1f, active.getColor().a, 0.001f);
            }
            float x = active.getX();
            float y = active.getY();
            game.swipe(active, 0, -1);
            active = settledBoard(game);
            assertEquals(x, active.getX(), 0.001f);
            assertEquals(y, active.getY(), 0.001f);
            assertEquals(1f, active.getColor().a, 0.001f);
            assertEquals(21, game.game().state.level);
        } finally {
            game.stop();
        }
    }
}
