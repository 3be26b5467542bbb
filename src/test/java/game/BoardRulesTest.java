/*
 * Checks BoardRules on small 3 x 3 boards. A direct move goes only to an orthogonal neighbour and
 * lowers the flag count. An auto-move follows a single open way, but at a fork it moves only when
 * one of the two ways is the given cell.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoardRulesTest {

    /** A 3 x 3 board with the given values row by row (0 leaves a cell unset), the square at (row, col). */
    static Board board(int row, int col, int... values) {
        Board board = new Board(3, 3);
        for (int i = 0; i < values.length; i++) {
            if (values[i] > 0) {
                // i / 3 and i % 3 turn the flat position into row and column: position 5 is row 1,
                // column 2.
                board.setCell(i / 3, i % 3, (byte) values[i]);
            }
        }
        board.setPosition(row, col);
        return board;
    }

    @Test
    public void directMoveGoesToAnOrthogonalNeighbourOnly() {
        Board board = board(1, 1,
                1, 1, 0,
                0, 2, 1,
                0, 0, 0);
        // (0, 0) is diagonal to (1, 1), so nothing changes; the count of 5 here equals the sum of
        // the cell values, 1 + 1 + 2 + 1.
        assertFalse(BoardRules.tryDirectMove(board, board.indexOf(0, 0)));
        assertEquals(board.indexOf(1, 1), board.currentIndex());
        assertEquals(5, board.getFlagCount());

        assertTrue(BoardRules.tryDirectMove(board, board.indexOf(1, 2)));
        assertEquals(board.indexOf(1, 2), board.currentIndex());
        // The cell left loses one, here 2 down to 1, and the count drops by one with it.
        assertEquals(Byte.valueOf((byte) 1), board.cellAt(1, 1));
        assertEquals(4, board.getFlagCount());
    }

    @Test
    public void autoMoveFollowsTheOneOpenWay() {
        Board board = board(0, 0,
                1, 0, 0,
                1, 0, 0,
                0, 0, 0);
        assertTrue(BoardRules.tryAutoMove(board, -1));
        assertEquals(board.indexOf(1, 0), board.currentIndex());
        // The cell left drops to 0, so the square at (1, 0) has no open way, and a second
        // auto-move fails.
        assertEquals(Byte.valueOf((byte) 0), board.cellAt(0, 0));
        assertTrue(board.hasSingleFlag());
        assertFalse(BoardRules.tryAutoMove(board, -1));
    }

    /** The square in the middle with open ways up and left. */
    private static Board fork() {
        return board(1, 1,
                0, 1, 0,
                1, 1, 0,
                0, 0, 0);
    }

    @Test
    public void autoMoveRefusesTwoWaysUnlessOneIsTheGivenCell() {
        Board fork = fork();
        assertFalse(BoardRules.tryAutoMove(fork, -1));
        assertEquals(fork.indexOf(1, 1), fork.currentIndex());
        assertEquals(3, fork.getFlagCount());

        // With (1, 0) given, the square takes the other way, up to (0, 1).
        assertTrue(BoardRules.tryAutoMove(fork, fork.indexOf(1, 0)));
        assertEquals(fork.indexOf(0, 1), fork.currentIndex());

        Board givenFirst = fork();
        assertTrue(BoardRules.tryAutoMove(givenFirst, givenFirst.indexOf(0, 1)));
        assertEquals(givenFirst.indexOf(1, 0), givenFirst.currentIndex());

        Board back = board(1, 1,
                0, 0, 0,
                1, 1, 0,
                0, 0, 0);
        assertTrue(BoardRules.tryAutoMove(back, back.indexOf(1, 0)));
        assertEquals(back.indexOf(1, 0), back.currentIndex());
    }
}
