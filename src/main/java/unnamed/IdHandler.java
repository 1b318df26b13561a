package unnamed;

/**
 * Takes an id that is handed down the scene tree.
 */
public interface IdHandler {
    void handleId(String id);
}
