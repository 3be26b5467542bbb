package game.level;

import app.dialog.SettingsDialog;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens a new settings dialog on each click; screen and dialogScreen are the same menu screen here.
 */
class SettingsClickListener extends ClickListener {
	final MainMenuScreen screen; 
	final BaseScreen dialogScreen; 

	SettingsClickListener(MainMenuScreen screen, BaseScreen dialogScreen) {
		this.screen = screen;
		this.dialogScreen = dialogScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.soundPlayer.playClick();
		SettingsDialog dialog = new SettingsDialog(dialogScreen, screen.resources, screen.soundPlayer, screen.state);
		dialog.show();
		dialog.addSettingsListener(new SettingsTransitionListener(this, dialog));
	}
}
