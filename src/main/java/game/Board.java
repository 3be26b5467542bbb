package game;

import java.util.Vector;

/**
 * Cells are row-major with height as the row stride, so height is the column count: with height 5,
 * (2,3) maps to index 13.
 */
public class Board {

    private int width;
    private int height;

    private int posRow;
    private int posCol;

    private int flagCount = 0;

    private Vector<Byte> cells;

    public Board(int width, int height) {
        this.width = width;
        this.height = height;
        cells = new Vector<Byte>();
        // Every cell stays null until setCell writes it.
        cells.setSize(width * height);
    }

    public int currentIndex() {
        return indexOf(posRow, posCol);
    }

    public int getCol() {
        return posCol;
    }

    public int getHeight() {
        return height;
    }

    public void decrementCell(int row, int col) {
        // The cell must already be set, because a null value fails on unboxing; zero stays zero.
        Byte toDecrement = (byte) Math.max((cellAt(row, col) - 1), 0);
        setCell(row, col, toDecrement);
    }

    public Byte cellAt(int index){return cells.elementAt(index);}

    public Byte cellAt(int row, int col){
        int index = (height * row) + col;
        return cells.elementAt(index);
    }

    public int getFlagCount() {
        return flagCount;
    }

    public int colOf(int blockIndex) {
        return blockIndex % getHeight();
    }

    public int rowOf(int blockIndex) {

        return blockIndex / getHeight();
    }

    /**
     * No bounds check; the accessors throw for indices outside the vector.
     */
    public int indexOf(int row, int col) {
        int index = (height * row) + col;
        return index;
    }

    public boolean isPosition(int row, int col) {
        return ((posRow == row) && (posCol == col));
    }

    public boolean hasSingleFlag() {
        return flagCount == 1;
    }

    public int getRow() {
        return posRow;
    }

    public int getWidth() {
        return width;
    }

    public void setPosition(int row, int col){
        posRow = row;
        posCol = col;
    }

    public void setCell(int row, int col, Byte value){
        int index = (height * row) + col;


        Byte replacedValue = cells.elementAt(index);
        // An unset cell counts as zero, so the first write adds its full value; value itself must
        // be non-null.
        if (replacedValue == null){
            replacedValue = 0;
        }
        // flagCount holds the running sum of all cell values
        cells.setElementAt(value, index);
        flagCount += value - replacedValue;

    }
}
