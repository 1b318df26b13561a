package unnamed;

/**
 * Takes an id that is handed down the scene tree.
 */
public interface ik {
    void e(String id);
}
