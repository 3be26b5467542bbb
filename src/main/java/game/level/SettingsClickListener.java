package game.level;

import app.dialog.SettingsDialog;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens a new settings dialog on each click; screen and game are the same menu screen here.
 */
class SettingsClickListener extends ClickListener {
	final MainMenuScreen screen; 
	final BaseScreen game; 

	SettingsClickListener(MainMenuScreen screen, BaseScreen game) {
		this.screen = screen;
		this.game = game;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.soundPlayer.playClick();
		SettingsDialog dialog = new SettingsDialog(game, screen.resources, screen.soundPlayer, screen.state);
		dialog.returnToGame();
		dialog.addSettingsListener(new SettingsTransitionListener(this, dialog));
	}
}
