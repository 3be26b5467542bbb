/*
 * Loads levels through BoardGenerator inside a headless libGDX application that start and stop
 * open and close around the class. It checks one level's contents, and checks that every level
 * fits the board limits and can be won. solvable is a depth-first search over swipes: it copies
 * the board at each step and stops on a winning state or on one already seen.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class BoardGeneratorTest {
    private static HeadlessApplication app;

    @BeforeClass
    public static void start() {
        // A headless application sets up the libGDX globals without a window.
        app = new HeadlessApplication(new ApplicationAdapter() {
        });
    }

    @AfterClass
    public static void stop() {
        app.exit();
    }

    @Test
    public void loadLevelBuildsTheBoardItsFileDescribes() {
        // levels/l_1_2.json: one row of four, the square on the double cell at index 1.
        Board board = new BoardGenerator().loadLevel(2);
        assertEquals(1, board.getRowCount());
        assertEquals(4, board.getColCount());
        assertEquals(board.indexOf(0, 1), board.currentIndex());
        assertEquals(Byte.valueOf((byte) 1), board.cellAt(0));
        assertEquals(Byte.valueOf((byte) 2), board.cellAt(1));
        assertEquals(5, board.getFlagCount());
    }

    @Test
    public void everyLevelCanBeFinishedBySwipes() {
        BoardGenerator generator = new BoardGenerator();
        assertEquals(40, BoardGenerator.levelCount);
        for (int level = 1; level <= BoardGenerator.levelCount; level++) {
            Board board = generator.loadLevel(level);
            assertTrue("level " + level, board.getRowCount() <= 8 && board.getColCount() <= 7);
            assertTrue("level " + level, solvable(board, new HashSet<>(), new HashSet<>()));
        }
    }

    /**
     * Tries every swipe as the level screen plays it: the square moves to a shown neighbour, the
     * cell it left loses its actor, then the auto-move carries it on.
     */
    private static boolean solvable(Board board, Set<Integer> hidden, Set<String> seen) {
        if (board.hasSingleFlag()) {
            return true;
        }
        // The state key joins the square's cell, the hidden cells and every cell value; a state
        // seen before has already been searched, which also keeps the search from looping.
        if (!seen.add(board.currentIndex() + " " + hidden + " " + values(board))) {
            return false;
        }
        int[][] ways = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int[] way : ways) {
            int row = board.getRow() + way[0];
            int col = board.getCol() + way[1];
            if (row < 0 || col < 0 || row >= board.getRowCount() || col >= board.getColCount()) {
                continue;
            }
            Byte value = board.cellAt(row, col);
            // Unset cells, cells at zero or below and cells whose actor is gone cannot be entered.
            if (value == null || value <= 0 || hidden.contains(board.indexOf(row, col))) {
                continue;
            }
            Board next = copy(board);
            // stop is the cell being left. Passed to tryAutoMove, it means that at a fork where
            // one way is stop, the square takes the other way.
            int stop = next.currentIndex();
            BoardRules.tryDirectMove(next, next.indexOf(row, col));
            // Auto-moves repeat until none applies; the loop body is empty because tryAutoMove
            // moves the square itself.
            while (BoardRules.tryAutoMove(next, stop)) {
            }
            Set<Integer> nextHidden = new HashSet<>(hidden);
            // Only the cell the swipe started from loses its actor, not the cells passed through
            // by auto-moves.
            nextHidden.add(stop);
            if (solvable(next, nextHidden, seen)) {
                return true;
            }
        }
        return false;
    }

    private static String values(Board board) {
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < board.getRowCount() * board.getColCount(); i++) {
            values.append(board.cellAt(i)).append(',');
        }
        return values.toString();
    }

    private static Board copy(Board board) {
        Board copy = new Board(board.getRowCount(), board.getColCount());
        for (int i = 0; i < board.getRowCount() * board.getColCount(); i++) {
            if (board.cellAt(i) != null) {
                // Unset cells stay unset in the copy, so null checks on the copy give the same
                // results as on the original.
                copy.setCell(board.rowOf(i), board.colOf(i), board.cellAt(i));
            }
        }
        copy.setPosition(board.getRow(), board.getCol());
        return copy;
    }
}
