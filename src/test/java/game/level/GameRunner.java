/*
 * Starts the game in its own LWJGL3 window on a new thread, which becomes the render thread, and
 * lets tests act on it from the test thread. Every read or input goes through call, which posts
 * the work to the render thread and waits up to 20 seconds for its result. waitFor and
 * waitForScreen poll such calls. Actors are found by walking the stage tree and reading private
 * fields by reflection. Links the game opens are recorded in opened and never reach a browser. A
 * test builds one runner, drives it and ends with stop.
 */
package game.level;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Net;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.game.AppLauncher;
import app.game.GameListener;
import app.game.MainGame;
import engine.LabelActor;
import engine.TextureActor;

/**
 * Runs the game on the real LWJGL3 backend with its preferences in a given folder, and drives it
 * as a player does: touches and keys go to Gdx.input's processor on the render thread.
 */
final class GameRunner {
    /**
     * Written on the render thread by the replaced Gdx.net and read on the test thread, so a
     * copy-on-write list is used and no locks are needed.
     */
    final List<String> opened = new CopyOnWriteArrayList<>();
    /**
     * Taken before the application thread starts; it bounds the start-up wait below and lets tests
     * measure how long the first screens took.
     */
    final long startedAt = System.currentTimeMillis();
    private final File preferences;
    /**
     * Runs the application's loop; call compares the current thread against it to tell when it is
     * already on the render thread.
     */
    private final Thread thread;
    private final Application app;

    GameRunner(File preferences) throws Exception {
        this.preferences = preferences;
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(540, 960);
        config.setPreferencesConfig(preferences.getAbsolutePath(), Files.FileType.Absolute);
        // Gdx.app is static and may still hold a previous runner's application; clearing it means
        // the wait below sees only the new one, which sets Gdx.app while it is constructed.
        Gdx.app = null;
        // The Lwjgl3Application constructor runs the main loop until the app exits, so this thread
        // stays the render thread for the runner's whole life.
        thread = new Thread(() -> new Lwjgl3Application(new AppLauncher(), config));
        thread.start();
        // Polls every 10 ms and fails once 20 seconds have passed since startedAt.
        while (Gdx.app == null) {
            assertTrue("the application starts", System.currentTimeMillis() - startedAt < 20000);
            Thread.sleep(10);
        }
        app = Gdx.app;
        // Replaced on the render thread so openURI only records the URI and returns true, which is
        // what add on a list returns.
        call(() -> Gdx.net = new Lwjgl3Net(config) {
            @Override
            public boolean openURI(String uri) {
                return opened.add(uri);
            }
        });
    }

    /** Writes stored preferences before a start, as a previous run would have left them. */
    static void storePreferences(File folder, String... keysAndValues) throws Exception {
        // Arguments alternate keys and values, so ("level", "1") stores level=1; an odd count
        // fails on the missing last value. The file goes where storedPreferences reads it, and it
        // must be written before the runner starts.
        Properties properties = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, "AppStatePreferences"))) {
            properties.storeToXML(out, null);
        }
    }

    /**
     * Reads the file as it is on disk, so it holds only what the game has written so far.
     */
    Properties storedPreferences() throws Exception {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(new File(preferences, "AppStatePreferences"))) {
            properties.loadFromXML(in);
        }
        return properties;
    }

    /** Runs the task on the render thread, where the game's state may be read and changed. */
    <T> T call(Callable<T> task) throws Exception {
        // On the render thread the task runs at once, because posting it and then blocking on the
        // future would stall the very thread that has to run it.
        if (Thread.currentThread() == thread) {
            return task.call();
        }
        CompletableFuture<T> result = new CompletableFuture<>();
        // Exceptions from the task complete the future, so get rethrows them on the test thread,
        // wrapped in an ExecutionException.
        app.postRunnable(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        // Throws a TimeoutException if the render thread has not run the task within 20 seconds.
        return result.get(20, TimeUnit.SECONDS);
    }

    void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Each check runs on the render thread through call, 50 ms apart; a false result after 20
        // seconds fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!call(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    BaseScreen screen() throws Exception {
        // Expects the input processor to be an InputMultiplexer whose second processor is the
        // screen. Before any processor is set it returns null, and waitForScreen's isInstance
        // check treats that as no screen yet.
        return call(() -> Gdx.input.getInputProcessor() == null ? null
                : (BaseScreen) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1));
    }

    MainGame game() throws Exception {
        // Throws an AssertionError when none of the current screen's listeners is a MainGame.
        for (GameListener listener : screen().listeners) {
            if (listener instanceof MainGame) {
                return (MainGame) listener;
            }
        }
        throw new AssertionError("no game");
    }

    <S extends BaseScreen> S waitForScreen(Class<S> type) throws Exception {
        waitFor(type.getSimpleName(), () -> type.isInstance(screen()));
        return type.cast(screen());
    }

    /** Touches the middle of the actor and lifts at the same spot. */
    void tap(Actor actor) throws Exception {
        swipe(actor, 0, 0);
    }

    /** Touches the middle of the actor and lifts dx, dy world units away. */
    void swipe(Actor actor, float dx, float dy) throws Exception {
        call(() -> {
            // The centre is taken in stage coordinates and the lift point is offset there, so dx
            // and dy are world units. Both points are then turned into screen pixels. For an actor
            // at stage (10, 20) sized 2 by 2, the touch goes down at (11, 21), and with dx 1 it
            // lifts at (12, 21), before conversion.
            Vector2 down = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            Vector2 up = new Vector2(down.x + dx, down.y + dy);
            actor.getStage().stageToScreenCoordinates(down);
            actor.getStage().stageToScreenCoordinates(up);
            // Only touchDown and touchUp are sent, with pointer 0 and no drag between them. Pixel
            // positions are truncated to ints.
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) down.x, (int) down.y, 0, Input.Buttons.LEFT);
            return input.touchUp((int) up.x, (int) up.y, 0, Input.Buttons.LEFT);
        });
    }

    void key(int keycode) throws Exception {
        // Only keyDown is sent; no keyUp follows.
        call(() -> Gdx.input.getInputProcessor().keyDown(keycode));
    }

    /** Every actor of the given type under the root, in drawing order. */
    static <T extends Actor> List<T> all(Group root, Class<T> type) {
        // Depth first, each parent before its children; a Group of the wanted type is both added
        // and searched.
        List<T> found = new ArrayList<>();
        for (Actor child : root.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Group) {
                found.addAll(all((Group) child, type));
            }
        }
        return found;
    }

    /** The label showing the text, or null. */
    LabelActor label(String text) throws Exception {
        return call(() -> {
            // Compares the given text with String.equals against the private text field; the first
            // match in drawing order wins.
            Field field = LabelActor.class.getDeclaredField("text");
            field.setAccessible(true);
            for (LabelActor label : all(screen().getStage().getRoot(), LabelActor.class)) {
                if (text.equals(field.get(label))) {
                    return label;
                }
            }
            return null;
        });
    }

    /** The actor drawing the texture loaded under the key, or null. */
    TextureActor texture(String key) throws Exception {
        return call(() -> {
            Field field = TextureActor.class.getDeclaredField("region");
            field.setAccessible(true);
            // Actors are matched by the identity of their region's Texture, not by the region
            // itself. Regions that share one Texture are not told apart, and the first such actor
            // in drawing order is returned.
            Object texture = screen().getResources().getTextureRegion(key).getTexture();
            for (TextureActor actor : all(screen().getStage().getRoot(), TextureActor.class)) {
                if (((TextureRegion) field.get(actor)).getTexture() == texture) {
                    return actor;
                }
            }
            return null;
        });
    }

    void stop() throws Exception {
        // exit asks the loop to end; join waits up to 20 seconds and returns quietly if the thread
        // is still running.
        app.exit();
        thread.join(20000);
    }
}
