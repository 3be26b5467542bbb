/*
 * Callbacks that MainGame and its screens fire to report transitions, loading, settings, pause and
 * resume, sound changes and progress.
 */
package app.game;

public interface GameListener {
    void onTransitionStart();

    void onScreenChanged();

    void onLoading();

    void onSettingsOpened();

    void onPaused();

    void onSoundToggled(boolean enabled);

    void onReady();

    void onProgress(int progress);

    void onResumed();

    void onTransitionEnd();

    void onSettingsClosed();

}
