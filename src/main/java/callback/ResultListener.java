/*
 * Declares one callback, onResult, which receives a renderer, a text result, an int status and a
 * data-exists flag.
 */
package callback;

import render.GLRenderer;

public interface ResultListener {
    public void onResult(GLRenderer renderer, String text, int status, boolean dataExist);
}
