package app.update;

/**
 * An update server's answer.
 */
public class UpdateResult {
    /**
     * Gson leaves this null when the answer has no status or a name not in UpdateStatus.
     */
    public UpdateStatus status;

    public enum UpdateStatus {
        FAIL, NO_UPDATE, UPDATE
    }
}
