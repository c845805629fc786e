package library;

import java.io.File;
import java.io.IOException;
import java.net.URI;

/**
 * Loads libraries from a folder matching the recognized system
 * architecture. Path is set relative to JAR's path.
 * You just need to call "load(libname)" to get it done.
 * 
 * Remember that you need to structure this properly:
 * JAR.PATH/libs/32/#System.mapLibraryName#
 * JAR.PATH/libs/64/#System.mapLibraryName#
 *
 */
public class LibraryLoader {
    /** Where we keep libraries we want to load? */
    private static final String FOLDER = "libs";
    /** Has it been intialized? */
    private static boolean initialized = false;
    /** Word size - 32 or 64*/
    private static int wordSize = 0;
    /** Path to the location we look for libraries. */
    private static String location;
    /** You can't construct this, stop trying! */
    private LibraryLoader() {
        // The constructor is private, so it is reached only through reflection. It throws whether
        // or not assertions are enabled.
        assert false;
        throw new UnsupportedOperationException(
                "Called constructor of static class."
        );
    }
    /**
     * Initialize all internal, static structures needed to resolve path
     * to libraries relative to JAR's path.
     */
    private static void init() throws 
            IOException {
        //No need to reinitialize.
        if (initialized) return;
        //There's always an issue with 32/64 bit JVM/OS mismatch.
        String value = System.getProperty("sun.arch.data.model", "none");
        // The property may be absent on some JVMs. The spec and VM names are then searched for
        // "64", and 32 bits is the default.
        if (value.equals("none") || value.equals("unknown")) {
            if (System.getProperty("java.vm.specification.name")
                   .indexOf("64") != -1)
                wordSize = 64;
            else if (System.getProperty("java.specification.name")
                        .indexOf("64") != -1)
                wordSize = 64;
            else if (System.getProperty("java.vm.name")
                        .indexOf("64") != -1)
                wordSize = 64;
            else wordSize = 32;
        } else if (value.equals("32")) {
            wordSize = 32;
        } else if (value.equals("64")) {
            wordSize = 64;
        } else {
            // Any other reported value is treated as undetectable, so no library path is guessed.
            assert(false);
            throw new RuntimeException("Couldn't detect system architecture.");
        }
        //Now where is this blasted JAR?
        File jarFile = null;
        try {
            URI jarUri = LibraryLoader.class
                    .getProtectionDomain()
                    .getCodeSource()
                    .getLocation()
                    .toURI();
            jarFile = new File(jarUri);
            // Run from a class directory rather than a JAR, the location is a directory and init
            // fails here.
            if (!(jarFile.exists()) || (!jarFile.isFile())) {
                throw new Exception("Couldn't locate JAR file.");
            }
        } catch (Exception ex) {
            // Only the message of the cause is kept.
            throw new IOException(ex.getMessage());
        }
        //Set up location - getCanonicalPath resolves symlinks.
        location = jarFile.getParentFile().getCanonicalPath();
        if (!location.endsWith(File.separator)) {
            location = location + File.separator;
        }
        // Example: a JAR at /opt/app/run.jar gives "/opt/app/libs". The trailing-separator check
        // keeps a JAR in the root directory from producing "//libs".
        location = location + FOLDER;
        
        // Set only after every step succeeded, so a failed init is attempted again on the next
        // load.
        initialized = true;
    }
    
    /**
     * Resolves full path to a library with specific name.
     * 
     * @param libName Name of the library to get path for.
     * @return Path to the library with specified name.
     */
    private static String getPath(final String libName) {
        // Example on Linux with a 64-bit JVM: "/opt/app/libs/64/libfoo.so" for name "foo".
        String path = location + File.separator + wordSize;
        path += File.separator + System.mapLibraryName(libName);
        // Where mapLibraryName gives a .jnilib name, the .dylib file is loaded instead, for
        // example "libfoo.jnilib" becomes "libfoo.dylib".
        if (path.endsWith("jnilib")) {
            int i = path.lastIndexOf("jnilib");
            path = path.substring(0, i);
            path = path + "dylib";
        }
        return path;
    }
    
    /**
     * Tries to load a library with specified filename, it consults static
     * fields to resolve its location and clear java ceremony around it.
     * @param name Name of the library to load (via system properties).
     * @throws SecurityException By underlying System method.
     * @throws UnsatisfiedLinkError By underlying System method.
     * @throws NullPointerException By underlying System method.
     * @throws IllegalStateException If this library wasn't properly configured.
     * @throws IOException If there was a problem with navigating the file system.
     */
    public static void load(final String name)
                                          throws 
                                          SecurityException, 
                                          UnsatisfiedLinkError,
                                          NullPointerException,
                                          IllegalStateException,
                                          IOException {
        if (!initialized) {
            init();
        }
        //this call throws:
        //SecurityException, UnsatisfiedLinkError, NullPointerException.
        System.load(getPath(name));
    }
}
