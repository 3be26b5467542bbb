/*
 * Loads a level from a bundled JSON asset into a Board: each data entry is an index and value pair
 * of floats rounded to ints, and the start index becomes the player's position.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.dim.loops.game.LevelJson;

import java.util.ArrayList;

public class BoardGenerator {

	public static int levelCount = 7;

	public BoardGenerator()
    {
        // Building a generator overwrites the shared static count, so readers see 7 only before
        // the first instance exists.
        levelCount = 40;
        Gdx.app.log("loops", "levels: " + levelCount);
    }

	public Board loadLevel(int level_number){
		Json json = new Json();
		LevelJson jsonLevel = json.fromJson(LevelJson.class, Gdx.files.internal("levels/l_1_" + level_number + ".json"));


		int row_count = jsonLevel.rows;
		int col_count =  jsonLevel.cols;

		Board board = new Board(row_count, col_count);

		int index, index_row, value;
		ArrayList<Float> split_data;
		int field_size = jsonLevel.data.size();
		for(int i = 0; i < field_size; i++){
			split_data = jsonLevel.data.get(i);
			index = Math.round(split_data.get(0));
			value =  Math.round(split_data.get(1));

			index_row = index / col_count;
			board.setCell(index_row, index % col_count, (byte) value);

		}

		index = jsonLevel.start;
		index_row = index / col_count;
		board.setPosition(index_row, index % col_count);

		return board;
	}
}
