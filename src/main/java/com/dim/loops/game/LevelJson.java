package com.dim.loops.game;

import java.util.ArrayList;

/**
 * One level file: the board's size, the start cell and [cell index, value] pairs.
 */
public class LevelJson {
    public int rows;
    public int cols;
    public int start;
    /**
     * Pairs arrive as Float, so a cell index must be cast to int.
     */
    public ArrayList<ArrayList<Float>> data;
}
