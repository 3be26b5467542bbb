/*
 * Declares every font, sound, music track and texture the game uses, each under a string key that
 * other classes look up, such as "click" and "bg" in SoundPlayer. The hooks override
 * BaseAssetLoader. The splash texture has its own hook, separate from the main textures.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import engine.BaseAssetLoader;

public class AssetLoader extends BaseAssetLoader {
    /**
     * Fonts are tinted at load: the body dialog fonts yellow, all others white.
     */
    @Override
    protected void loadFonts(){
        loadFont("common","fonts/common.fnt",Color.WHITE);
        loadFont("game-title","fonts/game_title.fnt",Color.WHITE);
        loadFont("start-button","fonts/start_button.fnt",Color.WHITE);
        loadFont("level-title","fonts/level_title.fnt",Color.WHITE);
        loadFont("dialog-title","fonts/dialog_title.fnt",Color.WHITE);
        loadFont("dialog-normal","fonts/dialog_normal.fnt",Color.YELLOW);
        loadFont("dialog-small","fonts/dialog_small.fnt",Color.YELLOW);
        loadFont("dialog-very-small","fonts/dialog_verysmall.fnt",Color.YELLOW);
        loadFont("dialog-credits-button","fonts/dialog_credits_button.fnt",Color.WHITE);
        loadFont("dialog-credits-small","fonts/credits_small.fnt",Color.WHITE);
        loadFont("dialog-credits","fonts/credits_normal.fnt",Color.WHITE);
        loadFont("ftue","fonts/ftue.fnt",Color.WHITE);
    }

    /**
     * The background music is fetched by key right after loadMusic, so it must already be
     * registered at that point. It is set to 0.4 volume and to loop, so SoundPlayer only has to
     * play or pause it.
     */
    @Override
    protected void loadSounds(){
        loadSound("click","sfx/click2.mp3");
        loadSound("level-completed","sfx/level_completed.mp3");
        loadMusic("bg","sfx/bensound_pianomoment.mp3");
        getMusic("bg").setVolume(0.4f);
        getMusic("bg").setLooping(true);
        loadSound("cell-done","sfx/cell_done2.mp3");
    }

    /**
     * Loads only the splash screen image, kept apart from loadTextures.
     */
    @Override
    protected void loadSplash(){
        loadTexture("splash-screen","ui/splash_screen.png");
    }

    /**
     * Textures are grouped by screen: game panel buttons, menu buttons, board cells, background
     * particles and the help hand, settings toggles in on/off pairs, dialog frames with privacy
     * controls, and checkbox states.
     */
    @Override
    protected void loadTextures(){
        loadTexture("game-bottom-panel","ui/game/bottom_panel.png");
        loadTexture("game-menu-button","ui/game/menu_button.png");
        loadTexture("game-restart-button","ui/game/restart_button.png");
        
        loadTexture("menu-start-button-rect","ui/menu/start_button_rectangle.png");
        loadTexture("menu-settings-button","ui/menu/settings.png");

        loadTexture("cell-normal","board/cell_normal.png");
        loadTexture("cell-double","board/cell_double.png");
        loadTexture("active-cell-bg","board/cell_active.png");
        loadTexture("done-effect","board/done_effect.png");

        loadTexture("background-particle-empty","particle/square_empty.png");
        loadTexture("background-particle-filled","particle/square_filled.png");
        loadTexture("help-hand","ui/help_hand.png");

        loadTexture("settings-background","ui/dialogs/settings/bg.png");
        loadTexture("settings-music-on","ui/dialogs/settings/music_on.png");
        loadTexture("settings-music-off","ui/dialogs/settings/music_off.png");
        loadTexture("settings-sounds-on","ui/dialogs/settings/sounds_on.png");
        loadTexture("settings-sounds-off","ui/dialogs/settings/sounds_off.png");

        loadTexture("dialog-bg","ui/dialogs/bg.png");
        loadTexture("dialog-close-button","ui/dialogs/close.png");
        loadTexture("dialog-privacy-policy","ui/dialogs/privacy_policy/bg.png");
        loadTexture("dialog-privacy-policy-accept-button","ui/dialogs/privacy_policy/accept_button.png");

        loadTexture("checkbox-on","ui/checkbox_on.png");
        loadTexture("checkbox-off","ui/checkbox_off.png");
    }
}
