/*
 * Plays named sounds and the looping "bg" track from the asset loader, following the soundsOn and
 * musicOn flags of the state supplied through setState. Before that, the music methods return
 * without effect.
 */
package app.game;

public class SoundPlayer {
private AssetLoader assets;
private GameState state;
    public SoundPlayer(AssetLoader assets){
        this.assets=assets;

    }
    public void playClick(){
        playSound("click");
    }

    /**
     * Applies the music flag immediately, so music starts as soon as the state is set.
     */
    public void setState(GameState state) {
        this.state=state;
        updateMusic();
    }

    public void pauseMusic(){
        if(state==null) return;
        if(state.musicOn) assets.getMusic("bg").pause();

    }

    public void playSound(String id){
        if(!state.soundsOn) return;
        assets.getSound(id).play();
    }

    public void resumeMusic(){
        if(state==null) return;
        if(state.musicOn) assets.getMusic("bg").play();

    }

    public boolean isSoundOn() {
        return state.soundsOn;
    }
    public void updateMusic(){
        if(state==null) return;
        if(state.musicOn) assets.getMusic("bg").play();
        else assets.getMusic("bg").pause();
    }

}
