package app.constant;

/**
 * Why the POI search was opened, carried as its request code: NAVI to navigate to the chosen
 * place, BLOG to return it as a blog location.
 */
public enum RequestType {
    NAVI(100),
    BLOG(101);

    public final int code;
    public final int value;

    RequestType(int code) {
        this.code = code;
        this.value = code;
    }

    /** The type of a request code; codes of neither type are navigation, the screen's default. */
    public static RequestType fromRequestCode(int requestCode) {
        return requestCode == BLOG.code ? BLOG : NAVI;
    }

    public static RequestType fromCode(int requestCode) {
        return fromRequestCode(requestCode);
    }
}
