package visual;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that shows directories and the files with one extension.
 */
public class VisualFileFilter extends FileFilter {
	private final String extension;
	private final String description;

	/**
	 * @param extension the file name extension, without the dot
	 * @param description the text the chooser shows for this filter
	 */
	public VisualFileFilter(final String extension, final String description) {
		this.extension = extension;
		this.description = description;
	}

	@Override
	public boolean accept(final File file) {
		return file.isDirectory() || file.getName().endsWith("." + extension);
	}

	@Override
	public String getDescription() {
		return description;
	}
}
