package popupanim;

/**
 * Which way a popup animation runs: SHOW drops the popup in from above, DISMISS lifts it away.
 */
public enum AnimationConfig {
    SHOW,
    DISMISS
}
