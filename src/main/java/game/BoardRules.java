/*
 * Move rules for the board's current position: a direct move to an orthogonal neighbour, and an
 * automatic move chosen among the neighbours with positive values. A successful move lowers the
 * value of the cell being left, and a failed move leaves the board unchanged.
 */
package game;

public class BoardRules {

    public static boolean tryDirectMove(Board board, int tappedIndex) {
        int tappedRow = board.rowOf(tappedIndex);
        int tappedCol = board.colOf(tappedIndex);

        int currentRow = board.getRow();
        int currentCol = board.getCol();

        // Manhattan distance, so only the four orthogonal neighbours qualify and a diagonal tap
        // gives 2; the target's own value is not checked.
        int blockCountDistance =  Math.abs(tappedRow - currentRow) + Math.abs(tappedCol - currentCol);

        if (blockCountDistance != 1){
            return false;
        }

        board.setPosition(tappedRow, tappedCol);

        board.decrementCell(currentRow, currentCol);
        return true;
    }

    /**
     * Scans below, right, above, left, skipping cells off the grid or not positive; the first hit
     * becomes the destination, and a later hit fails the move unless it is the tapped cell.
     * Example on a 3x3 board at index 4 with only 7 and 5 positive: tapping 3 fails at the right
     * neighbour, while tapping 5 keeps 7 and moves below; a single positive neighbour is taken
     * whatever was tapped.
     */
    public static boolean tryAutoMove(Board board, int tappedIndex){
        int destinationIndex = -1;

        Byte cellValue;

        int previousIndex = board.currentIndex();

        int currentRow = board.getRow();
        int currentCol = board.getCol();




        if(currentRow < board.getRowCount() - 1){
            cellValue = board.cellAt(currentRow + 1, currentCol);
            if (isPositive(cellValue)){
                destinationIndex = board.indexOf(currentRow + 1, currentCol);
            }
        }

        if(currentCol < board.getColCount() - 1){
            cellValue = board.cellAt(currentRow, currentCol + 1);
            if (isPositive(cellValue)){
                int neighbourIndex = board.indexOf(currentRow, currentCol + 1);
                if(neighbourIndex != -1){
                    if(destinationIndex != -1 && destinationIndex != tappedIndex && destinationIndex != previousIndex){
                        // the destination found so far is kept when this neighbour is the tapped one
                        if(neighbourIndex != tappedIndex) {
                            return false;
                        }
                    } else {
                        destinationIndex = neighbourIndex;
                    }
                }

            }
        }

        if(currentRow > 0){
            cellValue = board.cellAt(currentRow - 1, currentCol);
            if (isPositive(cellValue)){
                int neighbourIndex = board.indexOf(currentRow - 1, currentCol);
                if(neighbourIndex != -1){
                    if(destinationIndex != -1 && destinationIndex != tappedIndex && destinationIndex != previousIndex){
                        if(neighbourIndex != tappedIndex) {
                            return false;
                        }
                    } else {
                        destinationIndex = neighbourIndex;
                    }
                }
            }
        }

        if(currentCol > 0){
            cellValue = board.cellAt(currentRow, currentCol - 1);
            if (isPositive(cellValue)){
                int neighbourIndex = board.indexOf(currentRow, currentCol -1);
                if(neighbourIndex != -1){
                    if(destinationIndex != -1 && destinationIndex != tappedIndex && destinationIndex != previousIndex){
                        if(neighbourIndex != tappedIndex) {
                            return false;
                        }
                    } else {
                        destinationIndex = neighbourIndex;
                    }
                }
            }
        }



        if(destinationIndex != -1){
            board.decrementCell(currentRow, currentCol);
            board.setPosition(board.rowOf(destinationIndex), board.colOf(destinationIndex));
            return true;
        }

        return false;
    }

    /**
     * Null marks a cell the level data never set and counts as not positive.
     */
    private static boolean isPositive(Byte value){
        return value != null && (value > 0);
    }
}
