package bundle;

/** Thrown when a share dialog is asked to update after its view is gone. */
public class ShareDialogUpdateException extends Exception {

    public ShareDialogUpdateException(String message) {
        super(message);
    }
}
