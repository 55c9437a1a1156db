package config;

/**
 * App-wide message flags. messageType is the kind of the push that opened the message centre
 * (1 system, 2 and 5-10 vehicle, 3 comments, 4 letters; 0 opens the list itself); messageFlag is
 * reset to -2 when a message list is left.
 */
public class AppConfig {
    public static int messageType;
    public static int messageFlag;
}
