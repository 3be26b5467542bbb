/*
 * Paints a full-screen vertical gradient whose colour eases towards the selected HSV palette by
 * one unit per draw call, and owns a group of drifting particle sprites. nextPalette only changes
 * the target index, and the visible shift then happens gradually in draw. attachTo places the
 * particle group at the back of a stage; only the first call creates the ten particles, each of
 * which loops through respawnParticle by means of its own actions.
 */
package game.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Disposable;

import java.util.Vector;

import app.game.AssetLoader;
import engine.LayoutUtil;
import engine.TextureActor;

public class ParticleBackground implements Disposable {
	private boolean initialized = false;
	private Color topColor = new Color();
	private Color bottomColor = new Color();
	/**
	 * The entries hold hue in degrees, with saturation and brightness on a 0–100 scale that draw
	 * divides by 100.
	 */
	private Vector<HsvColor> palettes = new Vector<HsvColor>();
	private int paletteIndex = 0;
	private final boolean active = false;
	
	
	private AssetLoader assets;
	private ShapeRenderer renderer;
	private Group particleGroup;
	private HsvColor current;

	public class HsvColor {
		public int hue = 0;
		public int saturation = 0;
		public int brightness = 0;
		
		public HsvColor(int h, int s, int b) {
			hue = h;
			saturation = s;
			brightness = b;
		}
		
		/**
		 * current is built as a copy, so stepping it in draw never changes a palette entry.
		 */
		public HsvColor(HsvColor c) {
			hue = c.hue;
			saturation = c.saturation;
			brightness = c.brightness;
		}
		
		public boolean sameAs(HsvColor c) {
			return hue == c.hue && saturation == c.saturation && brightness == c.brightness;
		}
	}
	
	public ParticleBackground(AssetLoader assets) {
		this.assets = assets;
		this.renderer = new ShapeRenderer();
		
		particleGroup = new Group();
		
		palettes.add(new HsvColor( 180, 100, 85 ));
		palettes.add(new HsvColor( 200, 70, 95 ));
		palettes.add(new HsvColor( 290, 40, 100 ));
		current = new HsvColor(palettes.get(paletteIndex));
	}
	
	// Places the particle at a random spot, lets it grow, drift and shrink, then starts over.
	private void respawnParticle(final Actor particle) {
		float maxX = particleGroup.getStage().getViewport().getWorldWidth() - 0.5f;
		// Gives whole-number positions: with a world 10 units wide x runs from 0 to 10, and with a
		// world 16 units high y runs from 3 to 16.
		float randX = (float)Math.floor(1f * Math.random() * (maxX - 0.5f + 1f) + 0.5f);
		float maxY = particleGroup.getStage().getViewport().getWorldHeight() - 0.5f;
		float randY = (float)Math.floor(1f * Math.random() * (maxY - 3f + 1f) + 3f);
		particle.setPosition(randX, randY);
		particle.setOrigin(particle.getWidth() / 2f,  particle.getHeight() / 2f);
		particle.setRotation((float)Math.random() * 60f - 30f);
		
		Runnable r = new Runnable() {
			@Override
			public void run() {
				respawnParticle(particle);
			}
		};
		
		// The 0.5-unit drift lasts 4.5 seconds, matching 3 seconds of growth plus 1.5 seconds of
		// shrinking; after a random pause of up to 2 seconds the runnable restarts the cycle.
		float angle = (float)Math.random() * 360f;
		float moveX = MathUtils.cosDeg(angle) * 0.5f;
		float moveY = MathUtils.sinDeg(angle) * 0.5f;
		
		particle.addAction(Actions.alpha(0.7f));
		particle.addAction(
			Actions.sequence(
				Actions.parallel(
					Actions.sequence(
						Actions.scaleTo(1f, 1f, 3f, Interpolation.circleOut),
						Actions.delay(0f),
						Actions.scaleTo(0f, 0f, 1.5f, Interpolation.circleIn)
					),
					Actions.moveBy(moveX, moveY, 4.5f)
				),
				Actions.delay((float)Math.random() * 2f),
				Actions.run(r)
			)
		);
	}
	
	/**
	 * The index wraps, so after the last of the three palettes it returns to 0.
	 */
	public void nextPalette() {
		paletteIndex++;
		paletteIndex = paletteIndex % palettes.size();
	}
	
	public void draw(float deltaTime) {
		if (renderer != null) {
			renderer.begin(ShapeRenderer.ShapeType.Filled);
			
			// Step the current colour one unit per frame towards the selected palette.
			HsvColor p = palettes.get(paletteIndex);
			if (!current.sameAs(p)) {
				if (current.hue != p.hue) {
					current.hue += ( p.hue < current.hue ? -1 : 1 );
				}
				if (current.saturation != p.saturation) {
					current.saturation += ( p.saturation < current.saturation ? -1 : 1 );
				}
				if (current.brightness != p.brightness) {
					current.brightness += ( p.brightness < current.brightness ? -1 : 1 );
				}
			}
			
			// The top edge uses brightness minus 63, so brightness 85 gives a value of 0.22 at the
			// top and 0.85 at the bottom.
			topColor.fromHsv(current.hue, current.saturation / 100f, (current.brightness - 63f) / 100f);
			bottomColor.fromHsv(current.hue, current.saturation / 100f, current.brightness / 100f);
			
			float w = Gdx.graphics.getWidth();
			float h = Gdx.graphics.getHeight();
			
			// Colours are given bottom-left, bottom-right, top-right, top-left, so the rectangle
			// darkens towards the top.
			renderer.rect(0, 0, w, h, bottomColor, bottomColor, topColor, topColor);
			renderer.end();
		}
	}
	
	@Override
	public void dispose() {
		renderer.dispose();
	}

	/**
	 * Z-index 0 puts the particles behind the stage's other actors; the initialized flag makes
	 * later calls only re-add the existing group.
	 */
	public void attachTo(Stage stage) {
		stage.addActor(particleGroup);
		particleGroup.setZIndex(0);
		
		if (!initialized) {
			initialized = true;
			
			int particles = 10;
			for (int i = 0; i < particles; i += 1) {
				// MathUtils.random(1) returns 0 or 1, so each texture is picked about half the
				// time.
				String bgName = MathUtils.random(1) == 0 ? "background-particle-empty" : "background-particle-filled";
				final Actor particle = new TextureActor(assets.getTextureRegion(bgName));
				// Scale 0 keeps each particle invisible until its first respawn, which starts
				// after a random delay of up to 2 seconds.
				particle.addAction(Actions.scaleTo(0, 0));
				particleGroup.addActor(particle);
				
				// start each particle after a random delay
				LayoutUtil.runAfter(MathUtils.random() * 2f, new LayoutUtil.DelayedCallback() {
					@Override
					public void run() {
						respawnParticle(particle);
					}
				});
			}
		}
	}
}
