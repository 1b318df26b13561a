package unnamed;

/**
 * Handles one start tag of a layout: the parsers of SceneNode and XmlLayoutParser are kept by tag name.
 */
public interface TagHandler<I, O> {
    O apply(I in);
}
