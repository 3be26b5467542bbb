/*
 * Maps settings dialog buttons to actions on the menu screen reached through the click listener:
 * privacy policy and EULA send onTransitionStart and onTransitionEnd to that screen's listeners,
 * data removal and credits replace the settings dialog with a new dialog on the same screen, and
 * the music toggle asks the sound player to update.
 */
package game.level;

import app.dialog.CreditsDialog;
import app.dialog.DataErasureDialog;
import app.dialog.SettingsDialog;
import app.game.GameListener;

/**
 * Reacts to settings dialog buttons; onHide and onClose do nothing.
 */
class SettingsTransitionListener implements SettingsDialog.SettingsListener {
	final SettingsClickListener clickListener;
	final SettingsDialog dialog;

	SettingsTransitionListener(SettingsClickListener clickListener, SettingsDialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onPrivacyPolicyClicked() {
		for (GameListener l : clickListener.screen.listeners) {
			l.onTransitionStart();
		}
	}

	@Override
	public void onRemoveDataClicked() {
		// Settings is hidden before the erasure dialog opens.
		dialog.hide();
		dialog.playClick();
		new DataErasureDialog(clickListener.dialogScreen, clickListener.screen.resources).show();
	}

	@Override
	public void onEulaClicked() {
		for (GameListener l : clickListener.screen.listeners) {
			l.onTransitionEnd();
		}
	}

	@Override
	public void onCreditsClicked() {
		dialog.playClick();
		dialog.hide();
		new CreditsDialog(clickListener.dialogScreen, clickListener.screen.resources, clickListener.screen.soundPlayer).show();
	}

	@Override
	public void onMusicToggled() {
		clickListener.screen.soundPlayer.updateMusic();
	}

	@Override
	public void onClose() {
		
	}
}
