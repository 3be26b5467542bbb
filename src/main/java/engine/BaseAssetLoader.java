/*
 * Base for asset loaders: subclasses choose what to load by calling the protected helpers from the
 * four abstract hooks, and load runs those hooks in a fixed order before marking the loader
 * loaded. Each helper reads an internal file through libGDX and stores the result in one of four
 * maps under a string key. The getters look keys up in those maps and return null for a key never
 * loaded. dispose releases every resource held in the maps.
 */
package engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts, sounds, music and textures under string keys and looks them up by those keys.
 */
public abstract class BaseAssetLoader implements Disposable {
    /**
     * Font pixels per world unit: keeps a line of dialog text about a third of a unit high.
     */
    private static final float FONT_PIXELS_PER_UNIT = 55f;

    /**
     * The four maps are separate, so one key can name a font and a texture at once without
     * clashing.
     */
    private final Map<String, BitmapFont> fonts = new HashMap<>();
    private final Map<String, Sound> sounds = new HashMap<>();
    private final Map<String, Music> music = new HashMap<>();
    private final Map<String, TextureRegion> textures = new HashMap<>();
    /**
     * Set only after all four hooks have returned.
     */
    private boolean loaded = false;

    protected abstract void loadFonts();

    protected abstract void loadSounds();

    protected abstract void loadSplash();

    protected abstract void loadTextures();

    /**
     * Loads everything at once, so every look-up works as soon as this returns.
     */
    public void load() {
        loadSplash();
        loadFonts();
        loadSounds();
        loadTextures();
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected void loadFont(String key, String path, Color color) {
        BitmapFont font = new BitmapFont(Gdx.files.internal(path));
        font.setColor(color);
        // The scale 1/55 turns glyph pixels into world units: a glyph 55 pixels high draws one
        // unit high.
        font.getData().setScale(1f / FONT_PIXELS_PER_UNIT);
        // Positions stay fractional; with world units this large, rounding to whole numbers would
        // shift text by up to a full unit.
        font.setUseIntegerPositions(false);
        // Linear filtering keeps the glyph texture smooth when it is drawn scaled down.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fonts.put(key, font);
    }

    protected void loadSound(String key, String path) {
        sounds.put(key, Gdx.audio.newSound(Gdx.files.internal(path)));
    }

    protected void loadMusic(String key, String path) {
        music.put(key, Gdx.audio.newMusic(Gdx.files.internal(path)));
    }

    protected void loadTexture(String key, String path) {
        Texture texture = new Texture(Gdx.files.internal(path));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The region covers the whole texture; dispose later reaches the texture through
        // region.getTexture().
        textures.put(key, new TextureRegion(texture));
    }

    public BitmapFont getFont(String key) {
        return fonts.get(key);
    }

    /**
     * The dialog-sized font that buttons and links use.
     */
    public BitmapFont getButtonFont() {
        // Returns null unless a subclass loaded a font under the key dialog-normal.
        return fonts.get("dialog-normal");
    }

    public Sound getSound(String key) {
        return sounds.get(key);
    }

    public Music getMusic(String key) {
        return music.get(key);
    }

    public TextureRegion getTextureRegion(String key) {
        return textures.get(key);
    }

    @Override
    public void dispose() {
        for (BitmapFont font : fonts.values()) {
            font.dispose();
        }
        for (Sound sound : sounds.values()) {
            sound.dispose();
        }
        for (Music track : music.values()) {
            track.dispose();
        }
        // A TextureRegion holds no native resource of its own, so the texture behind each one is
        // disposed instead.
        for (TextureRegion region : textures.values()) {
            region.getTexture().dispose();
        }
    }
}
