/*
 * Main menu built in init: a title, a PLAY button and a settings button inside one group that
 * fades in. PLAY plays a click and sends onScreenChanged to every registered listener, and the
 * settings button opens the settings dialog through SettingsClickListener. Each render also
 * refreshes a cached text form of the game state's score.
 */
package game.level;

import app.game.AssetLoader;
import app.game.GameListener;
import app.game.SoundPlayer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.Vector;

import engine.LabelActor;
import engine.LayoutUtil;
import engine.TextureActor;

public class MainMenuScreen extends BaseScreen {

	private Vector<TextureRegion> regions = new Vector<>();

	/**
	 * Starts at -1 so the first updateStateText call builds the text unless the score is itself
	 * -1.
	 */
	private int lastState = -1;
	private String stateText = "";
	
	public MainMenuScreen(AssetLoader resources, ParticleBackground particleBackground, SoundPlayer soundPlayer) {
		super(resources, particleBackground, soundPlayer);
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void init() {
		setBackground(resources.getTextureRegion("menu-bg"));
		
		Group group = new Group();
		stage.addActor(group);
		group.addAction(Actions.fadeOut(0f));
		// The whole menu is invisible for 2 s, then fades in over 3 s; group alpha multiplies into
		// its children, so the play button, fading in from 1 s to 3 s, first shows at 2 s.
		group.addAction(Actions.delay(2f, Actions.fadeIn(3f)));
		
		Color color = Color.WHITE;
		
		// the Title of the Game
		Actor actor = new LabelActor("LOOPS", resources.getFont("game-title"), color, Align.center);
		group.addActor(actor);
		// Title centred horizontally at 70% of world height, e.g. y = 336 in a 480-high world.
		actor.setPosition(LayoutUtil.center(getWorldWidth(), actor.getWidth()), getWorldHeight() * 0.70f);
		
		Group playButton = new Group();
		group.addActor(playButton);
		
		actor = new TextureActor(resources.getTextureRegion("menu-start-button-rect"));
		playButton.addActor(actor);
		// The button group takes the background's size plus 0.1 so the label below can be centred
		// within it.
		playButton.setWidth(actor.getWidth() + 0.1f);
		playButton.setHeight(actor.getHeight() + 0.1f);
		
		// the play button actor
		actor = new LabelActor("PLAY", resources.getFont("start-button"), color, Align.center);
		playButton.addActor(actor);
		actor.setPosition(LayoutUtil.center(playButton.getWidth(), actor.getWidth()), LayoutUtil.center(playButton.getHeight(), actor.getHeight()));
		playButton.setPosition(LayoutUtil.center(getWorldWidth(), playButton.getWidth()), getWorldHeight() * 0.5f);
		
		playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				soundPlayer.playClick();
				for(GameListener listener: listeners) {
					listener.onScreenChanged();
				}
			}
		});
		
		playButton.addAction(Actions.fadeOut(0f));
		playButton.addAction(Actions.sequence(Actions.delay(1f), Actions.fadeIn(2f)));
		
		actor = LayoutUtil.fromTexture(resources.getTextureRegion("menu-settings-button").getTexture());
		group.addActor(actor);
		actor.setPosition(5, 3);
		// This screen serves both as the menu and as the screen the dialog is shown on.
		actor.addListener(new SettingsClickListener(this, this));
	}

	public void onEnter() {
		
	}
	
	public void updateStateText() {
		
		// Rebuilds the string only when the score changes, so frames with the same score allocate
		// nothing.
		if(state.score != lastState) {
			stateText = "" + state.score;
			lastState = state.score;
		}
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		updateStateText();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void show() {
		super.show();
	}
}
