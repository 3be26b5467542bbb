/*
 * Holds disposables in a list in the order they were added; dispose calls each one's dispose in
 * that same order and leaves them in the list.
 */
package engine;

import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects disposables so they can be released together.
 */
public class ResourceRegistry {
    private final List<Disposable> resources = new ArrayList<>();

    public void add(Disposable resource) {
        resources.add(resource);
    }

    public void dispose() {
        for (Disposable resource : resources) {
            resource.dispose();
        }
    }
}
