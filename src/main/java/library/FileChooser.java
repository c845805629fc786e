package library;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Helpers for displaying file and directory choosers.
 */
public class FileChooser {

	/**
	 * Get the FileFilter of the specified type.
	 * @param type Type of the FileFilter to get.
	 * @return FileFilter of the specified type.
	 */
	public static FileFilter getFilter(FileKind type) {
		switch (type) {
			case TEXT:
				// Extensions are matched case-sensitively, so both cases are listed. "Txt" would
				// still not match.
				return new FileNameExtensionFilter("Text file", "txt", "TXT", "text");
			case HTML:
				return new FileNameExtensionFilter("HTML file", "html", "htm", "HTML");
			case LIST:
				return new FileNameExtensionFilter("List file", "list", "lst", "txt", "TXT",
						"text");
			case WRD:
				return new FileNameExtensionFilter("WRD file", "wrd", "WRD");
			case WTG:
				return new FileNameExtensionFilter("WTG file", "wtg", "WTG");
			case PR:
				return new FileNameExtensionFilter("PR file", "pr", "PR");
			case PTG:
				return new FileNameExtensionFilter("PTG file", "ptg", "PTG");
			case NET:
				return new FileNameExtensionFilter("Net file", "net", "NET");
			case CSV:
				return new FileNameExtensionFilter("CSV file", "csv", "CSV");
		}
		// Only a FileKind with no case above reaches this line. Every current constant has one.
		return null;
	}

	/**
	 * Update the JFileChooser with new FileFilters (of specified kinds)
	 * and displays it for file selection. Updates the fileChooser object
	 * with new directory.
	 * @param message A message to display in the file chooser.
	 * @param fileChooser A JFileChooser with model directory and filters.
	 * @param parent Parent Component of the chooser.
	 * @param types Kinds of the FileFilters to set for the file chooser.
	 * @return Path of the chosen file.
	 */
	public static String chooseFile(String message, final JFileChooser fileChooser,
			final Component parent, final FileKind... types) {
		// The caller's chooser only supplies the starting directory. A fresh chooser is built on
		// each call, so its filters and title are not changed.
		JFileChooser currentFileChooser = creatFileChooser(message, fileChooser, types);

		// Shows Custom-Open-Dialog for current JFileChooser.
		int returnVal = currentFileChooser.showDialog(parent, "Select");

		// If user choose approve option, Save its selected filename.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String chosenFile = currentFileChooser.getSelectedFile().getAbsolutePath();
			// Only an approved choice moves the model chooser to the new directory, so the next
			// dialog opens there. A null model is allowed.
			if (fileChooser != null) fileChooser.setCurrentDirectory(
					currentFileChooser.getCurrentDirectory());
			return chosenFile;
		}
		// Null when the dialog is cancelled or closed.
		return null;
	}

	/**
	 * Update the JFileChooser with specified directory selection
	 * and displays it for directory selection. Updates the fileChooser object
	 * with new directory.
	 * @param message A message to display in the file chooser.
	 * @param fileChooser A JFileChooser with model directory and filters.
	 * @param parent Parent Component of the chooser.
	 * @return Path of the chosen directory.
	 */
	public static String chooseDirectory(String message, final JFileChooser fileChooser,
			final Component parent) {
		JFileChooser currentFileChooser = new JFileChooser();
		if (fileChooser != null) currentFileChooser.setCurrentDirectory(
				fileChooser.getCurrentDirectory());

		currentFileChooser.setDialogTitle(message);
		// Only directories can be selected, and no file filters are applied.
		currentFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		// Shows Custom-Open-Dialog for current JFileChooser.
		int returnVal = currentFileChooser.showDialog(parent, "Select");

		// If user choose approve option, Save its selected filename.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String chosenFile = currentFileChooser.getSelectedFile().getAbsolutePath();
			if (fileChooser != null) fileChooser.setCurrentDirectory(
					currentFileChooser.getCurrentDirectory());
			return chosenFile;
		}
		return null;
	}

	/**
	 * Update the JFileChooser with new FileFilters (of specified kinds)
	 * and displays it for file selection. Updates the fileChooser object
	 * with new directory.
	 * @param message A message to display in the file chooser.
	 * @param fileChooser A JFileChooser with model directory and filters.
	 * @param parent Parent Component of the chooser.
	 * @param types Kinds of the FileFilters to set for the file chooser.
	 * @return Paths of the chosen files.
	 */
	public static String[] chooseFiles(String message, final JFileChooser fileChooser,
			final Component parent, final FileKind... types) {
		JFileChooser currentFileChooser = creatFileChooser(message, fileChooser, types);
		// getSelectedFiles is used below, since getSelectedFile gives only one file here.
		currentFileChooser.setMultiSelectionEnabled(true);
		// Shows Custom-Open-Dialog for current JFileChooser.
		int returnVal = currentFileChooser.showDialog(parent, "Select");

		// If user choose approve option, Save its selected filenames.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File[] choosenFiles = currentFileChooser.getSelectedFiles();
			if (fileChooser != null) fileChooser.setCurrentDirectory(
					currentFileChooser.getCurrentDirectory());

			// Example: picking "a.txt" and "b.txt" in /data gives ["/data/a.txt", "/data/b.txt"].
			String[] filenames = new String[choosenFiles.length];
			for (int i = 0; i < choosenFiles.length; i++) {
				filenames[i] = choosenFiles[i].getAbsolutePath();
			}
			return filenames;
		}
		return null;
	}

	/**
	 * Creates the appropriate JFileChooser with set dialog's title,
	 * current directory and FileFilters.
	 * @param message A message to display in the file chooser.
	 * @param modelFileChooser A JFileChooser with model directory and filters.
	 * @param kinds Kinds of the FileFilters to set for the file chooser.
	 * @return New JFileChooser.
	 */
	private static JFileChooser creatFileChooser(String message,
			JFileChooser modelFileChooser, FileKind[] kinds) {
		JFileChooser newFileChooser = new JFileChooser();
		if (modelFileChooser != null) newFileChooser.setCurrentDirectory(
				modelFileChooser.getCurrentDirectory());

		// addChoosableFileFilter makes each added filter the selected one. Adding the kinds
		// backwards therefore leaves the first kind given selected.
		for (int i = kinds.length - 1; i >= 0 ; i--) {
			FileKind kind = kinds[i];
			FileFilter filter = getFilter(kind);
			newFileChooser.addChoosableFileFilter(filter);
		}
		newFileChooser.setDialogTitle(message);
		return newFileChooser;
	}
}
