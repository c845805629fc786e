package library;

/**
 * Enum type used by the FileChooser class.
 */
public enum FileKind {

	/**
	 * Text file.
	 */
	TEXT,
	/**
	 * HTML file.
	 */
	HTML,
	/**
	 * One line per entry file.
	 */
	LIST,
	/**
	 * WRD file.
	 */
	WRD,
	/**
	 * WTG file.
	 */
	WTG,
	/**
	 * PR file.
	 */
	PR,
	/**
	 * PTG file.
	 */
	PTG,
	/**
	 * Net file.
	 */
	NET,
	/**
	 * CSV file.
	 */
	CSV
}
