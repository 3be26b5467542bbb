/*
 * Base for modal overlays built from scene2d actors: a background stretched over the whole world,
 * and above it a content group sized to a frame texture, placed with LayoutUtil.center, with an
 * optional uppercased title. Subclasses add widgets through addToContent, register DialogListener
 * instances and call show to hand the dialog to the screen. close plays a click, fires onClose on
 * each listener and then calls hide, which fires onHide; subclasses override hide to add effects.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashSet;
import java.util.Set;

import engine.BaseAssetLoader;
import engine.LabelActor;
import engine.LayoutUtil;
import engine.TextureActor;
import game.level.BaseScreen;

public class Dialog extends Group {

    protected boolean enabled = true;
    /**
     * A HashSet, so adding the same listener twice keeps one entry, and callbacks run in no
     * defined order.
     */
    protected Set<DialogListener> listeners = new HashSet<>();
    protected BaseScreen screen;
    protected BaseAssetLoader assets;
    protected TextureActor background;
    protected Group content;
    protected TextureActor frame;

    public Dialog(BaseScreen screen, BaseAssetLoader assets, TextureRegion contentFrame, String title,
        Color titleColor) {
        this.screen = screen;
        this.assets = assets;

        // Spans the full world size so taps anywhere outside the frame still hit an actor
        // belonging to this dialog.
        background = new TextureActor(assets.getTextureRegion("dialog-bg"));
        background.setWidth(screen.getWorldWidth());
        background.setHeight(screen.getWorldHeight());
        addActor(background);

        content = new Group();
        // Added after the background, so the content draws over it and is hit-tested before it.
        addActor(content);

        frame = new TextureActor(contentFrame);
        getContent().addActor(frame);
        // The content group takes the frame's size, so getContent().getWidth() and getHeight() in
        // subclasses give the frame dimensions, and child coordinates start at the frame's
        // bottom-left corner.
        getContent().setSize(frame.getWidth(), frame.getHeight());

        float centerX = LayoutUtil.center(screen.getWorldWidth(), frame.getWidth());
        float centerY = LayoutUtil.center(screen.getWorldHeight(), frame.getHeight());
        getContent().setX(centerX);
        getContent().setY(centerY);

        // A null or empty title adds no label.
        if (title != null && !title.isEmpty()) {
            Actor titleActor = new LabelActor(title.toUpperCase(),
                assets.getFont("dialog-title"), titleColor);
            addToContent(titleActor);
            titleActor.setX(LayoutUtil.center(frame.getWidth(), titleActor.getWidth()));
            // The title's bottom sits one unit below the content's top edge.
            titleActor.setY(getContent().getHeight() - 1);
        }

        // Marking the click handled makes the stage report that touch as handled; the same is done
        // on the frame, the content and the group itself so taps inside the frame count too.
        background.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();  // event swallowing
            }
        });

        frame.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
            }
        });

        getContent().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
            }
        });

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
            }
        });
    }

    public void addToContent(Actor actor) {
        getContent().addActor(actor);
    }

    public void addDialogListener(DialogListener listener) {
        listeners.add(listener);
    }

    public void hide() {
        for (DialogListener l : listeners) {
            l.onHide();
        }
    }

    /**
     * Order matters to listeners: each sees onClose first and then onHide from hide, which runs
     * any subclass override.
     */
    public void close() {
        playClick();
        for (DialogListener l : listeners) {
            l.onClose();
        }
        hide();
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void playClick() {
        assets.getSound("click").play();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Shows this dialog as the screen's overlay; the screen removes it once it is hidden.
     */
    public void show() {
        screen.showOverlay(this);
    }

    public interface DialogListener {
        void onClose();

        void onHide();
    }

    public Group getContent() {
        return content;
    }
}
