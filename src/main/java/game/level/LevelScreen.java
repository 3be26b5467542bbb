/*
 * Runs one puzzle level on a scene2d stage: buildLevel turns the Board for the current level into
 * cell actors inside cellGroup, and the two maps link each actor to its board index in both
 * directions. A swipe is recorded in touchDown and read in touchUp, which picks the neighbouring
 * cell, asks BoardRules to move there, then repeats automatic moves while animating every cell
 * they empty. When the board reports a single flag, a completion effect plays and advanceTurn
 * builds the next level after a delay. Any pending action on cellGroup blocks input, so delays
 * scheduled there also act as a busy lock.
 */
package game.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.AssetLoader;
import app.game.GameListener;
import app.game.SoundPlayer;
import game.Board;
import game.BoardGenerator;
import game.BoardRules;
import hud.HudPanel;
import engine.LabelActor;
import engine.LayoutUtil;
import engine.TextureActor;

import java.util.HashMap;
import java.util.Random;

public class LevelScreen extends BaseScreen {

	private LabelActor levelTitle;
	private Group hintGroup;

	private Board board;
	private Group cellGroup;
	/**
	 * Highlight drawn over the cell at the board's current position; it is made untouchable so hit
	 * tests pass through it to the cell underneath.
	 */
	private Actor activeCell;

	private BoardGenerator levelGenerator = new BoardGenerator();
	/**
	 * Kept in step with indexToActor; buildLevel removes every key actor and clears both maps
	 * before filling them again.
	 */
	private HashMap<Actor, Integer> actorToIndex = new HashMap<Actor, Integer>();
	private HashMap<Integer, Actor> indexToActor = new HashMap<Integer, Actor>();
	private boolean finished = false;
	private Vector2 touchStart;
	private int turnCount = 0;

	private boolean dirty = false;
	private int displayedValue = -1;
	private String levelLabelText = "";
	
	public LevelScreen(AssetLoader assets, ParticleBackground particleBackground, SoundPlayer soundPlayer) {
		super(assets, particleBackground, soundPlayer);
	}

	/**
	 * Callers first set scale 0.1 and alpha 0, so after the delay the cell grows and fades to full
	 * over 0.3 seconds.
	 */
	private Action cellAppearAction(float delay) {
		return Actions.sequence(
			Actions.delay(delay),
			Actions.parallel(
				Actions.scaleTo(1, 1, 0.3f),
				Actions.alpha(1, 0.3f)
			)
		);
	}
	
	/**
	 * Visibility is switched on inside the sequence, so a hidden actor stays hidden until the fade
	 * actually starts.
	 */
	private Action fadeInVisible(final Actor target, final float duration) {
		return Actions.sequence(
			Actions.run(new Runnable() {
				@Override
				public void run() {
					target.setVisible(true);
				}
			}),
			Actions.fadeIn(duration)
		);
	}
	
	/**
	 * Clearing cellGroup's actions drops pending delayed runnables such as a scheduled buildLevel
	 * or advanceTurn, so they cannot fire after a retry.
	 */
	private void reset() {
		if (activeCell != null) {
			activeCell.clearActions();
		}
		if (cellGroup != null) {
			cellGroup.clearActions();
			cellGroup.clear();
		}
		if (levelTitle != null) {
			levelTitle.clearActions();
		}
	}
	
	/**
	 * With duration 0 the actor ends up hidden and fully transparent, ready for fadeInVisible.
	 */
	private void fadeOutHidden(Actor actor, float duration) {
		actor.setVisible(false);
		actor.addAction(Actions.fadeOut(duration));
	}
	
	/**
	 * A hint is wanted only on level 1 or 2, only while that level's hint has not been passed, and
	 * only when no hint group already exists.
	 */
	private boolean hintNeeded() {
		return (!state.helpHint1Passed && state.level == 1 && hintGroup == null) || (!state.helpHint2Passed && state.level == 2 && hintGroup == null);
	}
	
	/**
	 * Example: at level BoardGenerator.levelCount the level wraps to 1; on turns 15, 30, 45 and so
	 * on the palette also advances.
	 */
	private void advanceTurn() {
		turnCount++;
		
		state.level++;
		if (state.level > BoardGenerator.levelCount) {
			state.level = 1;
		}
		
		buildLevel();
		
		// Every 15th turn moves the background on to its next palette.
		if (turnCount >= 15 && turnCount % 15 == 0) {
			nextPalette();
		}
		
		for (GameListener l : listeners) {
			l.onProgress(state.level);
		}
	}

	/**
	 * displayedValue starts at -1, so the first call stores the score text, and later calls
	 * rebuild the text only when the score has changed.
	 */
	private void updateLevelLabel(boolean immediate) {
		if (state.score != displayedValue) {
			levelLabelText = "" + state.score;
			displayedValue = state.score;
		}
	}

	protected void addActor(Actor actor) {
		stage.addActor(actor);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * The hint group sits on the stage rather than in cellGroup, so it must be removed here or it
	 * would stay on screen.
	 */
	@Override
	public void hide() {
		super.hide();
		if (hintGroup != null) {
			hintGroup.remove();
			hintGroup = null;
		}
	}

	@Override
	protected void init() {
		setBackground(resources.getTextureRegion("game-bg"));
		
		addDisposable(batch = new SpriteBatch());

		setBackground(resources.getTextureRegion("game-bg"));

		cellGroup = new Group();
		addActor(cellGroup);

		HudPanel hudPanel = new HudPanel();
		addActor(hudPanel);
		hudPanel.setup(resources);
		// Marking clicks as handled stops taps on the HUD panel from going any further.
		hudPanel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				e.handle();
			}
		});

		// Retry rebuilds the same level at once, because state.level is left unchanged.
		hudPanel.getRetryButton().addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				soundPlayer.playSound("click");
				LevelScreen.this.reset();
				LevelScreen.this.buildLevel();
				for (GameListener l : listeners) {
					l.onResumed();
				}
			}
		});
		
		hudPanel.getMenuButton().addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				soundPlayer.playSound("click");
				for (GameListener l : listeners) {
					l.onLoading();
				}
			}
		});

		setupExtras();
	}
	
	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void resume() {		
	}

	/**
	 * The level is built 0.5 seconds later through an action on cellGroup, so touchUp ignores
	 * swipes until that action has run.
	 */
	@Override
	public void show() {
		super.show();
		
		if (state.level == 1 && activeCell == null) {
			for (GameListener l : listeners) {
		    	l.onProgress(state.level);
		    }
		}
		
		reset();
		cellGroup.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
			@Override
			public void run() {
				buildLevel();
			}
		})));
	}

	/**
	 * Stage coordinates are worked out before the super call; if the super call handles the touch,
	 * no swipe start is recorded.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector2 v = stage.screenToStageCoordinates(new Vector2(screenX, screenY));

		if (super.touchDown(screenX, screenY, pointer, button)) {
			return true;
		}

		touchStart = v;
		
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Pending consume sounds, completion effects or a scheduled build all keep cellGroup busy,
		// and swipes are ignored until they finish.
		if (cellGroup.hasActions()) {
			return true;
		}
		
		Vector2 v = stage.screenToStageCoordinates(new Vector2(screenX, screenY));

		if (touchStart != null) {
			float xDiff = v.x - touchStart.x;
			float yDiff = v.y - touchStart.y;

			Actor found = null;

			touchStart = null;

			// Movement under 0.3 world units on both axes counts as a tap, not a swipe.
			if (Math.abs(xDiff) < 0.3f && Math.abs(yDiff) < 0.3f) {
				return false;
			}

			boolean didSwipeUp = false;
			boolean didSwipeDown = false;
			boolean didSwipeRight = false;
			boolean didSwipeLeft = false;

			// The larger axis decides the direction, and a tie counts as vertical; for example
			// xDiff 1 and yDiff -2 gives a swipe down.
			if (Math.abs(xDiff) > Math.abs(yDiff)) {
				if (xDiff > 0) didSwipeRight = true;
				else didSwipeLeft = true;
			}
			else {
				if (yDiff > 0) didSwipeUp = true;
				else didSwipeDown = true;
			}

			// The probe point lies one cell width from the marker's centre in the swipe direction,
			// so hit finds the neighbouring cell actor, if there is one.
			float x = activeCell.getX() + activeCell.getWidth() / 2f;
			float y = activeCell.getY() + activeCell.getHeight() / 2f;
			float size = activeCell.getWidth();
			if (didSwipeUp) found = cellGroup.hit(x, y + size, true);
			else if (didSwipeDown) found = cellGroup.hit(x, y - size, true);
			else if (didSwipeRight) found = cellGroup.hit(x + size, y, true);
			else if (didSwipeLeft) found = cellGroup.hit(x - size, y, true);

			if (found == null) {
				return false;
			}

			int toIndex = actorToIndex.get(found);

			// The marker is hidden at once while the move resolves; every path below fades it back
			// in, except level completion.
			activeCell.clearActions();
			activeCell.addAction(Actions.fadeOut(0));
			
			// The index is saved before the move, because the cell left behind is removed only
			// when the direct move succeeds.
			int stopIndex = board.currentIndex();
			
			if (BoardRules.tryDirectMove(board, toIndex)) {
				
				indexToActor.get(stopIndex).remove();
				
				int step = 0;
				
				boolean showConsumeAction = false;
				
				// Each successful automatic move that leaves its cell at 0 schedules that cell's
				// removal 0.11 seconds after the previous one; the loop ends when no automatic
				// move is possible, and the marker then jumps to the last cell.
				while (true) {
					int i = board.currentIndex();
					
					if (BoardRules.tryAutoMove(board, stopIndex)) {
						Actor actor = indexToActor.get(i);
						
						if (board.cellAt(i) == 0) {
							// The pitch rises by 0.02 per step and is capped at 2; for example
							// step 3 gives delay 0.33 seconds and pitch 1.06.
							final float pitch = Math.min(1f+0.02f*step, 2f);
							final float delay = step * 0.11f;
							Runnable r = new Runnable() {
								@Override
								public void run() {
									if (soundPlayer.isSoundOn()) {
										resources.getSound("cell-done").play(1f, pitch, 0f);	
									}
								}
							};
							
							actor.addAction(Actions.sequence(
								Actions.delay(delay),
								Actions.parallel(
									Actions.scaleTo(0.3f, 0.1f, 0.2f),
									Actions.fadeOut(0.2f)
								),
								Actions.removeActor()
							));
							// The sound is scheduled on cellGroup, which keeps input blocked until
							// the last sound has played.
							cellGroup.addAction(Actions.delay(delay, Actions.run(r)));
						}
					}
					else {
						Actor actor = indexToActor.get(i);
						
						// Only fades the active marker back in over time if it actually moved to
						// another cell; otherwise it shows again at once.
						if (actor.getX() != activeCell.getX() || actor.getY() != activeCell.getY()) {
							showConsumeAction = true;
						}
						
						activeCell.setPosition(
								actor.getX(),
								actor.getY()
						);
						break;
					}
					
					step++;
				}
				
				if (board.hasSingleFlag()) {
					
					/*
					Close Hint Panel
					*/
					if (hintGroup != null) {
						Runnable removeHintRunnable = new Runnable() {
							@Override
							public void run() {
								if (hintGroup != null) {
									hintGroup.remove();
									hintGroup = null;
								}
							}
						};
						hintGroup.addAction(
							Actions.sequence(
								Actions.delay(0),
								Actions.fadeOut(1),
								Actions.run(removeHintRunnable)
							)
						);
						// Hints exist only on levels 1 and 2, so any other level here marks the
						// second hint as passed.
						if (state.level == 1) {
							state.helpHint1Passed = true;
						}
						else {
							state.helpHint2Passed = true;
						}
					}
					
					/*
					Show Level Complete Effect
					*/
					final float activeX = activeCell.getX();
					final float activeY = activeCell.getY();
					Runnable showDoneRunnable = new Runnable() {
						@Override
						public void run() {
							soundPlayer.playSound("level-completed");
							
							Actor doneEffect = new TextureActor(resources.getTextureRegion("done-effect"));
							cellGroup.addActor(doneEffect);
							doneEffect.setOrigin(doneEffect.getWidth() / 2f, doneEffect.getHeight() / 2f);
							doneEffect.setScale(0.1f);
							doneEffect.setOrigin(doneEffect.getWidth() / 2f, doneEffect.getHeight() / 2f);
							// Centres the effect on the marker; it then grows to four times its
							// size while fading to 0.3 alpha over 2 seconds.
							doneEffect.setPosition(
								activeX - doneEffect.getWidth() / 2f + activeCell.getWidth() / 2f, 
								activeY - doneEffect.getHeight() / 2f + activeCell.getHeight() / 2f
							);
							doneEffect.addAction(Actions.sequence(
								Actions.parallel(
									Actions.scaleTo(4f, 4f, 2f),
									Actions.alpha(0.3f, 2f)
								),
								Actions.removeActor()
							));
							levelTitle.addAction(Actions.fadeOut(1f));
						}
					};
					// The effect starts as the last consumed cell finishes, and the whole group
					// then fades out over 1 second.
					cellGroup.addAction(
						Actions.sequence(
							Actions.delay(step * 0.11f), 
							Actions.run(showDoneRunnable),
							Actions.fadeOut(1f)
						)
					);
					
					/*
					Advance to the next level once the effect has played
					*/
					Runnable advanceRunnable = new Runnable() {
						@Override
						public void run() {
							cellGroup.addAction(Actions.fadeIn(0));
							advanceTurn();
						}
					};
					// For example, step 4 advances after 3.05 seconds, by which time the effect
					// and the fade have ended; alpha is restored first so the new level is
					// visible.
					cellGroup.addAction(Actions.delay((step + 1) * 0.11f + 2.5f, Actions.run(advanceRunnable)));
					
					return true;
				}
				
				// A marker that moved to another cell fades in over 1 second after the consume
				// chain ends; otherwise it shows again at once.
				if (showConsumeAction) {
					activeCell.addAction(Actions.sequence(
						Actions.delay(step * 0.11f),
						Actions.fadeIn(1)
					));
				}
				else {
					activeCell.addAction(Actions.fadeIn(0));
				}
			}
			else {
				// If the direct move is refused, the marker reappears in place.
				activeCell.addAction(Actions.fadeIn(0));
			}
			
			return true;
		}

		return false;
	}

	protected void setupExtras() {
	}

	public void refresh() {
    	refreshLevelLabel();
	}
	
	/**
	 * Builds the current level: the title label is created once and then only retitled, the board
	 * is loaded, and the previous cells and marker are removed before new actors are laid out.
	 */
	public void buildLevel() {
		cellGroup.addAction(Actions.fadeIn(0));
		
		String levelText = "LEVEL " + state.level;
		
		if (levelTitle == null) {
			levelTitle = new LabelActor(levelText, resources.getFont("level-title"), Color.WHITE);
			levelTitle.setVisible(false);
			addActor(levelTitle);
			levelTitle.setPosition(
				LayoutUtil.center(getWorldWidth(), levelTitle.getWidth()), 
				getWorldHeight() * 0.90f
			);
			levelTitle.addAction(Actions.fadeOut(0));
		}
		levelTitle.setText(levelText);
		levelTitle.addAction(fadeInVisible(levelTitle, 2f));
		
		board = levelGenerator.loadLevel(state.level);

		if (activeCell != null) {
			activeCell.remove();
		}
		
		activeCell = null;

		for (Actor actor : actorToIndex.keySet()) {
			actor.remove();
		}
		actorToIndex.clear();
		indexToActor.clear();

		float worldWidth = stage.getViewport().getWorldWidth();
		int screenWidth = Gdx.graphics.getWidth();
		// The cell size in world units is the texture width divided by 150, so a 150-pixel region
		// gives cells of 1 unit; the grid is centred on both axes.
		float actorBasedWidth = resources.getTextureRegion("cell-normal").getRegionWidth() * 0.006666667f;
		float gridWidth = actorBasedWidth * board.getColCount();
		float gridStartX = (getWorldWidth() - gridWidth) / 2f;
		float gridStartY = (getWorldHeight() - board.getRowCount() * actorBasedWidth) / 2f;

		Random rand = new Random();
		float maxAnimationDelay = board.getFlagCount() * 0.1f;

		float maxDelay = 0;
		for (int r = 0; r < board.getRowCount(); r++) {
			for (int c = 0; c < board.getColCount(); c++) {
				Byte cellState = board.cellAt(r,  c);
				// Cells that are missing or at 0 or below get no actor; state 1 uses the normal
				// texture and any higher state uses the double texture.
				if (cellState == null || cellState <= 0) {
					continue;
				}

				int cellIndex = board.indexOf(r, c);

				TextureActor cell = new TextureActor(cellState == 1 ? 
						resources.getTextureRegion("cell-normal") : 
						resources.getTextureRegion("cell-double")
				);
				cellGroup.addActor(cell);

				// The negative spacing makes neighbouring cells overlap slightly; row 0 is placed
				// at the bottom, because y grows upwards in scene2d.
				float gridItemSpacing = -0.020f;
				float cellOffsetX = c * (actorBasedWidth + gridItemSpacing);
				float cellOffsetY = r * (actorBasedWidth + gridItemSpacing);
				cell.setPosition(
						gridStartX + cellOffsetX,
						gridStartY + cellOffsetY
				);

				cell.setOrigin(cell.getWidth() / 2f, cell.getWidth() / 2f);
				cell.setScale(0.1f);

				cell.addAction(Actions.fadeOut(0f));

				// The remainder keeps each delay below flagCount × 0.1 when that bound is under 1;
				// for example 5 flags and a draw of 0.73 give 0.23 seconds.
				float animationDelay = (rand.nextFloat() % maxAnimationDelay);
				maxDelay = Math.max(maxDelay, animationDelay);
				cell.addAction(cellAppearAction(animationDelay));

				actorToIndex.put(cell, cellIndex);
				indexToActor.put(board.indexOf(r, c), cell);

				if (board.isPosition(r, c)) {
					activeCell = new TextureActor(resources.getTextureRegion("active-cell-bg"));
					cellGroup.addActor(activeCell);
					activeCell.setPosition(
						gridStartX + cellOffsetX,
						gridStartY + cellOffsetY
					);
					activeCell.setWidth(actorBasedWidth);
					activeCell.setHeight(actorBasedWidth);
					activeCell.setTouchable(Touchable.disabled);

					activeCell.addAction(Actions.fadeOut(0f));
					// maxDelay holds only the cells placed so far, so the marker appears 0.2
					// seconds after the latest of those.
					activeCell.addAction(cellAppearAction(maxDelay + 0.2f));
				}
			}
		}

		if (activeCell != null) {
			// A z-index beyond the child count moves the marker to the end of cellGroup's
			// children, so it draws over every cell.
			activeCell.setZIndex(100000);
		}
		
		if (hintNeeded()) {
			/*
			Show Help Hint
			*/
			
			hintGroup = new Group();
			// Added to the stage, not to cellGroup, so reset's cellGroup.clear leaves the hint in
			// place.
			getStage().addActor(hintGroup);
			
			String hintText = (state.level == 1 ? "Swipe white square." : "Try to collapse all squares.").toUpperCase();
			
			Actor ftueHintText = new LabelActor(hintText, resources.getFont("ftue"), Color.WHITE);
			hintGroup.addActor(ftueHintText);
			ftueHintText.setVisible(false);
			ftueHintText.addAction(Actions.fadeOut(0));
			ftueHintText.setPosition(
				LayoutUtil.center(getWorldWidth(), ftueHintText.getWidth()), 
				getWorldHeight() * 0.75f
			);
			ftueHintText.addAction(Actions.delay(1, fadeInVisible(ftueHintText, 1f)));
			
			if (state.level == 1) {
				Actor hand = new TextureActor(resources.getTextureRegion("help-hand"));
				fadeOutHidden(hand, 0);
				hintGroup.addActor(hand);
				
				float x = getWorldWidth() * 0.6f;
				float y = getWorldHeight() * 0.25f;
				hand.setPosition(x, y);
				// Each loop waits 2 seconds, puts the hand back at its start, fades it in, slides
				// it up 1.3 units over 1 second and fades it out.
				hand.addAction(
					Actions.forever(
						Actions.sequence(
							Actions.delay(2),
							Actions.moveTo(x, y),
							fadeInVisible(hand, 0.2f),
							Actions.delay(1),
							Actions.moveTo(x, y + 1.3f, 1),
							Actions.delay(0.5f),
							Actions.fadeOut(0.1f)
						)
					)
				);
			}
		}
	}

	public void refreshLevelLabel() {
		updateLevelLabel(false);
	}
}
