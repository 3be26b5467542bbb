/*
 * Acts as the libGDX application. On create it builds MainGame, copies stored preferences into the
 * game's state and attaches any listeners queued before the game existed. Lifecycle calls are
 * forwarded to MainGame: preferences are written on pause and read back on resume, so settings and
 * progress survive backgrounding. The ScaleManager is updated on resize and disposed together with
 * the game. Every input callback returns false, which reports each event as unhandled.
 */
package app.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import display.ScaleManager;

import java.util.Vector;

/**
 * Application entry point: creates the game, loads and saves
 * the stored preferences and forwards lifecycle events.
 *
 * @see ApplicationAdapter
 * @see InputProcessor
 */
public class AppLauncher extends ApplicationAdapter implements InputProcessor {
    private ScaleManager scaleManager;
    private MainGame game;


    /**
     * Holds listeners registered before create() has built the game; create() hands them over and
     * then empties the list.
     */
    private Vector<GameListener> pendingListeners=new Vector<>();
    /**
     * Keys missing from storage fall back to the defaults given here. A first launch therefore
     * gets level 1, sounds and music on, hints not passed, and privacyAccepted and personalizedAds
     * false.
     */
    private void loadPreferences(){
        Preferences prefs=Gdx.app.getPreferences("AppStatePreferences");
        this.game.state.privacyAccepted=prefs.getBoolean("privacyAccepted");
        game.state.personalizedAds=prefs.getBoolean("personalizedAds");
        this.game.state.level=prefs.getInteger("level",1);
        this.game.state.soundsOn=prefs.getBoolean("soundsOn",true);
        this.game.state.musicOn=prefs.getBoolean("musicOn",true);
        this.game.state.helpHint1Passed=prefs.getBoolean("helpHint1Passed",false);
        this.game.state.helpHint2Passed=prefs.getBoolean("helpHint2Passed",false);
        // Lets MainGame.render start the game; until this runs, the loading screen stays up.
        game.markPreferencesLoaded();
    }

    public void addListener(GameListener listener){
        if(game!=null)game.addListener(listener);
        else pendingListeners.add(listener);
    }

    /**
     * Writes the same keys that loadPreferences reads; flush is what persists the puts to storage.
     */
    public void savePreferences(){
        Preferences prefs=Gdx.app.getPreferences("AppStatePreferences");
        prefs.putBoolean("privacyAccepted",game.state.privacyAccepted);
        prefs.putBoolean("personalizedAds",game.state.personalizedAds);
        prefs.putInteger("level",game.state.level);
        prefs.putBoolean("soundsOn",game.state.soundsOn);
        prefs.putBoolean("musicOn",game.state.musicOn);
        prefs.putBoolean("helpHint1Passed",game.state.helpHint1Passed);
        prefs.putBoolean("helpHint2Passed",game.state.helpHint2Passed);
        prefs.flush();
    }


    @Override
    public void create() {
        super.create();
        // The game must exist before loadPreferences, which writes into its state, and before
        // queued listeners are attached.
        game=new MainGame();
        scaleManager = new ScaleManager();
        loadPreferences();
        for(GameListener listener:pendingListeners){
            game.addListener(listener);
        }
        pendingListeners.clear();
    }

    @Override
    public void pause() {
        // Saving before pausing the game keeps the stored values current if the process is stopped
        // while in the background.
        savePreferences();
        game.pause();

    }

    @Override
    public void resume() {
        // Reloads stored values, which also marks the preferences loaded again.
        loadPreferences();
        game.resume();

    }

    @Override
    public void resize(int width, int height) {
        scaleManager.update(width,height);
        game.resize(width,height);
    }


    @Override
    public void render() {
        // Clears to opaque black each frame before the active screen draws.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.render();
    }

    @Override
    public void dispose() {
        scaleManager.dispose();
        game.dispose();
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY){
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY){
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button){
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer){
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button){
        return false;
    }

    @Override
    public boolean keyDown(int keyCode) {
        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }
}
