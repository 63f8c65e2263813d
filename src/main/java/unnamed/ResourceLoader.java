package unnamed;

/**
 * ArchiveLoader under the name some definitions use.
 */
public class ResourceLoader extends ArchiveLoader {
}
