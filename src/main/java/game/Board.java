/*
 * Grid state for a puzzle board: a row-major vector of byte cells, the player's current cell, and
 * a running total of cell values that setCell keeps up to date.
 */
package game;

import java.util.Vector;

/**
 * Cells are row-major with the column count as the row stride: with 5 columns, (2,3) maps to
 * index 13.
 */
public class Board {

    private int rowCount;
    private int colCount;

    private int posRow;
    private int posCol;

    private int flagCount = 0;

    /**
     * The vector is sized to rows times columns with every slot null; setCell counts a null it
     * replaces as zero.
     */
    private Vector<Byte> cells;

    public Board(int rowCount, int colCount) {
        this.rowCount = rowCount;
        this.colCount = colCount;
        cells = new Vector<Byte>();
        cells.setSize(rowCount * colCount);
    }

    public int currentIndex() {
        return indexOf(posRow, posCol);
    }

    public int getCol() {
        return posCol;
    }

    public int getColCount() {
        return colCount;
    }

    public void decrementCell(int row, int col) {
        // The cell must have been set before, since its Byte is unboxed; the result is clamped at
        // zero, so a cell at 0 stays 0 and the running total drops by one only for positive cells.
        Byte decremented = (byte) Math.max((cellAt(row, col) - 1), 0);
        setCell(row, col, decremented);
    }

    public Byte cellAt(int index){return cells.elementAt(index);}

    public Byte cellAt(int row, int col){
        int index = (colCount * row) + col;
        return cells.elementAt(index);
    }

    public int getFlagCount() {
        return flagCount;
    }

    /**
     * Inverse of indexOf: with 5 columns, index 13 gives column 3 here and row 2 through rowOf.
     */
    public int colOf(int blockIndex) {
        return blockIndex % getColCount();
    }

    public int rowOf(int blockIndex) {

        return blockIndex / getColCount();
    }

    public int indexOf(int row, int col) {
        return (colCount * row) + col;
    }

    public boolean isPosition(int row, int col) {
        return ((posRow == row) && (posCol == col));
    }

    /**
     * True when the values of all cells add up to exactly one.
     */
    public boolean hasSingleFlag() {
        return flagCount == 1;
    }

    public int getRow() {
        return posRow;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setPosition(int row, int col){
        posRow = row;
        posCol = col;
    }

    public void setCell(int row, int col, Byte value){
        int index = (colCount * row) + col;


        Byte replacedValue = cells.elementAt(index);
        if (replacedValue == null){
            replacedValue = 0;
        }
        // flagCount holds the running sum of all cell values
        cells.setElementAt(value, index);
        flagCount += value - replacedValue;

    }
}
