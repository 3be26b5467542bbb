/*
 * Drives the game from a loading screen to the menu. The constructor loads assets and builds the
 * viewport, batch and screens. render then waits until assets are loaded, 1500 ms have passed and
 * preferences are marked loaded, and wires the screens to the shared state once. Events flow
 * through GameListener callbacks fanned out to every registered listener, MainGame included, which
 * reacts by switching screens or opening web pages. Resources created here are added to a registry
 * that dispose hands off.
 */
package app.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import app.dialog.DataErasureDialog;
import app.dialog.PrivacyPolicyDialog;
import game.level.BaseScreen;
import game.level.LevelScreen;
import game.level.LoadingScreen;
import game.level.MainMenuScreen;
import game.level.ParticleBackground;
import engine.ResourceRegistry;

import java.util.HashSet;
import java.util.Set;

/**
 * Main game class. Loads the global assets, owns the screens
 * and forwards events to the registered listeners.
 */
public class MainGame extends Game implements GameListener{
public GameState state;

private ResourceRegistry registry=new ResourceRegistry();

private AssetLoader assets=new AssetLoader();

/** Main rendering context */
private SpriteBatch batch;

private boolean started=false;

private Viewport viewport;
private long startTime;

private boolean preferencesLoaded=false;

private ParticleBackground particleBackground;

public MainMenuScreen menuScreen;
public LevelScreen gameScreen;
private SoundPlayer sound;
public LoadingScreen loadingScreen;

/**
 * Listeners notified by the privacy dialog handlers and at start; as a set, adding the same
 * listener twice keeps one entry.
 */
private Set<GameListener> listeners=new HashSet<>();

/** Creates a game instance and loads global assets */
public MainGame(){
    // Catches the back key so the platform does not act on it itself.
    Gdx.input.setCatchKey(Input.Keys.BACK, true);

    startTime=System.currentTimeMillis();
    assets.load();
    registry.add(assets);
    // Shows at least 7.2 by 12.8 world units and extends up to 39.6 by 70.4 as the window's aspect
    // ratio departs from that.
    viewport=new ExtendViewport(7.2f,12.8f,39.6f,70.4f);
    batch = new SpriteBatch();
    registry.add(batch);


    state=new GameState();

    particleBackground=new ParticleBackground(assets);
    sound=new SoundPlayer(assets);

    loadingScreen=new LoadingScreen(assets);
    loadingScreen.setup(viewport, batch,state);
    setScreen(loadingScreen);
    registry.add(loadingScreen);

    menuScreen=new MainMenuScreen(assets,particleBackground,sound);
    registry.add(menuScreen);

    gameScreen=new LevelScreen(assets,particleBackground,sound);
    registry.add(gameScreen);

    // Registering itself makes MainGame receive the same callbacks as outside listeners, such as
    // onScreenChanged switching to the level screen.
    addListener(this);
}


private void startGame(){
    // Giving the sound player its state also starts or pauses the background music according to
    // musicOn.
    sound.setState(state);

    menuScreen.setup(viewport,batch,state);
    menuScreen.onEnter();

    gameScreen.setup(viewport,batch,state);
    gameScreen.refresh();

    addListener(this);

    // Set last so that render never runs startGame again.
    started=true;


}

public void create(){

}
public void dispose(){
    super.dispose();
    registry.dispose();
}

/**
 * On first launch the dialog is disabled and no pause is broadcast; when reopened later, it is
 * enabled and listeners get onPaused.
 */
private void showPrivacyDialog(boolean firstLaunch){
    PrivacyPolicyDialog dialog=new PrivacyPolicyDialog(menuScreen,!firstLaunch,assets,state.personalizedAds);
    dialog.setEnabled(!firstLaunch);
    dialog.show();
    if(!firstLaunch) for(GameListener listener: listeners) listener.onPaused();


    dialog.addDialogListener(new PrivacyPolicyDialog.PrivacyPolicyListener() {
        @Override
        public void onClose() {

        }

        @Override
        public void onAccept() {
            state.privacyAccepted=true;
            state.personalizedAds=dialog.isDismissible();
            for(GameListener listener:listeners) {
                listener.onSoundToggled(state.personalizedAds);
                if(!state.personalizedAds){
                    if(firstLaunch) listener.onSettingsOpened();
                    else listener.onSettingsClosed();
                }

            }


        }

        @Override
        public void onHide() {

        }

        @Override
        public void onPolicyClicked() {
            for(GameListener listener:listeners) listener.onTransitionStart();
        }

        @Override
        public void onDeleteDataClicked() {
            new DataErasureDialog(menuScreen,assets).show();
            for(GameListener listener:listeners) listener.onReady();
        }

        @Override
        public void onEulaClicked() {
            for(GameListener listener:listeners) listener.onTransitionEnd();

        }
    });
}

public void addListener(GameListener listener){
    menuScreen.addListener(listener);
    gameScreen.addListener(listener);
    loadingScreen.addListener(listener);
    listeners.add(listener);

}

public void markPreferencesLoaded() {
    preferencesLoaded=true;
}

/** Pauses the game */
public void pause() {
    super.pause();
    sound.pauseMusic();
}

public void openLicense(){
    Gdx.net.openURI("https://games.example/license-agreement");
}


public void openPrivacyPolicy(){
    Gdx.net.openURI("https://games.example/privacy-policy");
}

/** Renders the game */
@Override
public void render(){
    super.render();
    if(started) return;
    // All three conditions are needed. If assets finish at 800 ms, the start still waits until the
    // 1500 ms mark. Without preferences loaded, the privacy flag read next would still hold its
    // default.
    if(assets.isLoaded() && System.currentTimeMillis()-startTime>1500 && preferencesLoaded) {
        startGame();
        setScreen(menuScreen);
        // The dialog appears only while privacy has not been accepted; otherwise listeners learn
        // the stored ad preference at once.
        if(!state.privacyAccepted){
            showPrivacyDialog(true);
        }
        else{
            for(GameListener listener: listeners) {
                listener.onSoundToggled(state.personalizedAds);
            }
        }
    }

}
/** Handle game window resize */
public void resize(int width,int height){
    viewport.update(width,height,false);
    super.resize(width,height);
}
public void resume(){
    super.resume();
    sound.resumeMusic();
}
public void onResumed() {
}

public void setScreen(Screen screen){
    super.setScreen(screen);
    // The stage is added before the screen so its UI actors see input first; the screen only gets
    // events the stage leaves unhandled.
    InputMultiplexer inp=new InputMultiplexer();
    inp.addProcessor(((BaseScreen)screen).stage);
    inp.addProcessor((BaseScreen)screen);
    Gdx.input.setInputProcessor(inp);
}
public void onTransitionEnd() {
    openLicense();
}

public void onTransitionStart() {
    openPrivacyPolicy();
}
@Override
public void onScreenChanged(){
    setScreen(gameScreen);
}
@Override
public void onLoading(){
    setScreen(menuScreen);
}

@Override
public void onSettingsClosed() {

}

@Override
public void onSettingsOpened() {

}

@Override
public void onPaused() {

}

@Override
public void onSoundToggled(boolean enabled) {

}

@Override
public void onReady() {

}

@Override
public void onProgress(int progress) {

}

}
