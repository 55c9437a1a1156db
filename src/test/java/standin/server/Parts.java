package standin.server;

/** Test helper: the Routes instance of a part that the server stand-in registered. */
public final class Parts {
    private Parts() {
    }

    public static <T extends Routes> T get(Class<T> type) {
        for (Routes part : StandInServer.PARTS) {
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        throw new IllegalStateException(type.getSimpleName() + " is not in StandInServer.PARTS");
    }
}
