package library;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

/**
 * This class allows you to specify a set of extentions this filter
 * should accept, more convenient for this than custom anonymous
 * FileFilters.
 *
 */
public class FileNameExtensionFilter extends FileFilter {

    /**
     * Description of this FileNameExtentionFilter
     */
    private String description;

    /**
     * Set of extentions accepted by this FileNameExtentionFilter.
     */
    private Set<String> extentions;

    /**
     * Construct a new FileNameExtentionFilter with a specified
     * description and accepted extetions.
     *
     * @param description Description of this FileNameExtentionFilter.
     * @param extentions Set of accepted extentions.
     */
    public FileNameExtensionFilter(
            String description,
            final String... extentions
    ) {

        if (extentions != null && extentions.length != 0) {

            this.description = description;
            this.extentions = new HashSet<>();
            for (String ext: extentions) {
                // A null or empty entry makes construction fail, even after earlier entries were
                // added.
                if (ext == null || ext.length() == 0) {
                    throw new IllegalArgumentException("Extention may not be empty.");

                }
                this.extentions.add(ext);
            }

            // Without a description, list the accepted extentions instead.
            if (description == null) {
                // Example: a null description with ("wrd", "WRD") gives "wrd, WRD". Duplicates
                // appear twice here, although the set keeps them once.
                description = "";
                for (String ext: extentions) {
                    description += ext + ", ";
                }

                assert description.length() > 1;
                // Removes the trailing ", ". At least one non-empty extension makes the text at
                // least 3 characters long.
                description = description.substring(0, description.length() - 2);
                this.description = description;
            }

        } else {
            throw new IllegalArgumentException("No extention provided.");
        }
    }

    /**
     * Whether the given file is accepted by this Filter or not.
     *
     * If the file extention is one of the accepted, this method
     * returns true; otherwise, it returns false. It should be
     * presumed that a File that returns true from isDirectory will
     * always be accepted.
     *
     * @param f The file to be checked.
     * @return True if file is accepted.
     */
    @Override
    public boolean accept(final File f) {

        // Directories always pass, so the user can still browse into them.
        if (f.isDirectory()) {
            return true;
        }

        String name = f.getName();
        if (name == null || name.length() == 0) { 
            return false;
        }

        // The last dot decides, so "a.tar.gz" is checked as "gz". A name ending in a dot gives "",
        // which never matches because empty extensions are rejected.
        int dotIdx = name.lastIndexOf('.');
        if (dotIdx < 0) {
            return false;
        }

        String thisExt = name.substring(dotIdx + 1);
        // Case-sensitive: with {"txt", "TXT"}, "notes.Txt" is rejected.
        return extentions.contains(thisExt);
    }

    /**
     * The description of this filter.
     *
     * @return Complete description of this FileFilter.
     */
    @Override
    public String getDescription() {
        assert description != null;
        return description;
    }
}
