/*
 * Mutable settings and progress shared by reference across the game, screens and sound player.
 */
package app.game;

public class GameState {
    public boolean privacyAccepted=false;
    public boolean personalizedAds=true;

    public int level=0;
    public int score=0;
    public boolean musicOn=true;
    public boolean soundsOn =true;
    public boolean helpHint1Passed=false;

    public boolean helpHint2Passed=false;


}
