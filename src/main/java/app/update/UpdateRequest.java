package app.update;

/**
 * Where to ask for the latest version.
 */
public class UpdateRequest {
    /**
     * Opened as given by BaseChecker.fetchResult.
     */
    final String url;

    public UpdateRequest(String url) {
        this.url = url;
    }
}
