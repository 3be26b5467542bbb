/*
 * Base libGDX screen holding a scene2d stage, a sprite batch and a shape renderer, plus at most
 * one dialog overlay and a set of listeners. setup must run first: it builds the stage, calls the
 * init hook, then creates the batch and renderer, and dispose releases all three. render draws the
 * optional particle background under the stage.
 */
package game.level;

import app.dialog.Dialog;
import app.game.AssetLoader;
import app.game.GameListener;
import app.game.GameState;
import app.game.SoundPlayer;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.HashSet;
import java.util.Set;

import engine.ResourceRegistry;

public abstract class BaseScreen extends InputAdapter implements Disposable, Screen {

	public Stage stage;
	
	protected GameState state;
	private TextureRegion background;
	protected SpriteBatch batch;
	private OrthographicCamera camera;
	protected Dialog overlay;
	private ShapeRenderer shapes;
	
	protected Set<GameListener> listeners = new HashSet<>();
	/**
	 * Released as a group by dispose; setup adds the stage, batch and renderer here, and
	 * subclasses can add more through addDisposable.
	 */
	protected ResourceRegistry disposables = new ResourceRegistry();

	protected AssetLoader resources;
	private ParticleBackground particleBackground;
	protected SoundPlayer soundPlayer;

	/**
	 * particleBackground and soundPlayer stay null here; render and show then skip the particle
	 * background.
	 */
	public BaseScreen(AssetLoader resources) {
		this.resources = resources;
	}
	
	public BaseScreen(AssetLoader resources, ParticleBackground particleBackground, SoundPlayer soundPlayer) {
		this.resources = resources;
		this.particleBackground = particleBackground;
		this.soundPlayer = soundPlayer;
	}

	public void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	public void addListener(GameListener listener) {
		listeners.add(listener);
	}

	public AssetLoader getResources() {
		return resources;
	}

	public Stage getStage() {
		return stage;
	}
	
	@Override
	public void dispose() {
		disposables.dispose();
	}

	public float getWorldHeight() {
		return stage.getViewport().getWorldHeight();
	}

	public float getWorldWidth() {
		return stage.getViewport().getWorldWidth();
	}

	public void setup(Viewport viewport, Batch batch, GameState state) {
		// The stage exists before init so overrides can add actors and read the world size; the
		// batch and shape renderer are still null while init runs.
		addDisposable(stage = new Stage(viewport, batch));
		this.state = state;
		init();
		addDisposable(this.batch = new SpriteBatch());
		addDisposable(shapes = new ShapeRenderer());
	}

	public void nextPalette() {
		particleBackground.nextPalette();
	}
	
	@Override
	public void hide() {
		
	}
	
	public void setBackground(TextureRegion region) {
		background = region;
	}
	
	protected void init() {
		
	}

	public void showOverlay(Dialog dialog) {
		// Only one overlay stays on the stage; the old one is removed before the new one is added.
		if(overlay != null) {
			overlay.remove();
		}
		
		overlay = dialog;
		getStage().addActor(dialog);
		
		// When the dialog hides it removes itself and clears the field, so keyDown and show stop
		// treating it as open.
		this.overlay.addDialogListener(new Dialog.DialogListener() {

			@Override
			public void onHide() {
				overlay.remove();
				overlay = null;
			}
			
			@Override
			public void onClose() {
				
			}
		});
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Back closes an enabled overlay, is ignored while the overlay is disabled, and with no
		// overlay sends onLoading to every listener; in each case the key is consumed.
		if(keycode == Keys.BACK) {
			if(overlay != null) {
				if (overlay.getEnabled()) {
					overlay.close();
					overlay = null;
				}
			} else {
				for(GameListener listener: listeners) {	
					listener.onLoading();
				}
			}
			
			return true;
		}
		
		return false;
	}

	@Override
	public void pause() {
		
	}
	
	@Override
	public void render(float delta) {
		if (shapes != null) {
			shapes.begin(ShapeType.Filled);
			shapes.end();
		}

		if (particleBackground != null) {
			particleBackground.draw(delta);
		}
		
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Shifting by half the window size puts world (0,0) at the bottom-left: for 800 by 480 the
		// camera centres on (400, 240). Only this screen's own batch uses this projection; the
		// stage keeps its viewport.
		camera = new OrthographicCamera(width, height);
		camera.translate(width / 2, height / 2);	
		camera.update();
		batch.setProjectionMatrix(camera.combined);
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void show() {
		// An overlay left from an earlier visit is dropped on each show.
		if(overlay != null) {
			overlay.remove();
			overlay = null;
		}
		
		if (particleBackground != null) {
			particleBackground.attachTo(stage);
		}
	}
}
