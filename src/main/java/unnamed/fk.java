package unnamed;

/**
 * Handles one start tag of a layout: the parsers of SceneNode and XmlLayoutParser are kept by tag name.
 */
public interface fk<I, O> {
    O a(I in);
}
