package visual;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/*
 * TODO: decouple the interface from the underlying data structure
 * TODO: Extract the VisualRecentFiles types to a separate file: projects, grammars
 */
public class VisualRecentFiles implements Iterable<File> {
	public final String hiddenRecentDirectory = ".bnf";
	public final String visibleRecentDirectory = "bnf";
	private File recentDirectory;
	private File recentFiles;
	private Vector<File> listOfRecentFiles = new Vector<File>(); // kept in memory when no store opens

	/**
	 * Open the database of recent names. Create it if necessary.
	 * The database is on disk in the directory ~/.bnf/.
	 * @param recentFilesName the name of the database file
	 */
	public VisualRecentFiles(String recentFilesName) {
		final boolean openStatus = open(recentFilesName);
		if (!openStatus) {
			return;
		}
		load();
	}

	private boolean open(String recentFilesName) {
		recentDirectory = new File(System.getProperty("user.home") + File.separatorChar + hiddenRecentDirectory + File.separatorChar);
		if (!recentDirectory.exists()) {
			if (!recentDirectory.mkdir()) {
				return false;
			}
		}
		recentFiles = new File(recentDirectory.getAbsolutePath() + File.separatorChar + recentFilesName);
		if (!recentFiles.exists()) {
			try {
				recentFiles.createNewFile();
			} catch (IOException exception) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Read the names from disk
	 */
	private void load() {
		listOfRecentFiles = new Vector<File>();
		BufferedReader reader = null;
		try {
			final FileReader fileReader = new FileReader(recentFiles);
			reader = new BufferedReader(fileReader);
		} catch (final FileNotFoundException exception) {
			exception.printStackTrace();
			return;
		}
		try {
			while (true) {
				final String s = reader.readLine();
				if (s == null) {
					break;
				} else {
					final File f = new File(s);
					listOfRecentFiles.add(f);
				}
			}
		} catch (final IOException exception) {
			// quit reading the file, close it, and move on
		}
		try {
			reader.close();
		} catch (final IOException exception) {
			// unable to close the file, move on
		}
	}

	/**
	 * Add the given name to the database without immediately saving it to disk
	 * If the given name already exists in the database, then the name will not be added.
	 * @param recentName the name to add
	 */
	public void add(String recentName) {
		final File recent = new File(recentName);
		add(recent);
	}

	/**
	 * Add a File representation to the database without immediately saving the database to disk
	 * If the File argument already exists in the database, then the File will not be added.
	 * @param recent the File representation to add
	 */
	public void add(File recent) {
		if (!listOfRecentFiles.contains(recent)) {
			listOfRecentFiles.add(recent);
		}
	}

	/**
	 * Remove all names from the database
	 * To remove names from disk call save() after clear()
	 * @see #save()
	 */
	public void clear() {
		listOfRecentFiles.clear();
	}

	/**
	 * Size of the recent files list
	 * @return the number of names in the database
	 */
	public int size() {
		return listOfRecentFiles.size();
	}

	/**
	 * Write the names to disk
	 */
	public void save() {
		if (recentFiles == null) return; // no store could be opened
		BufferedWriter writer = null;
		try {
			final FileWriter fileWriter = new FileWriter(recentFiles);
			writer = new BufferedWriter(fileWriter);
		} catch (final FileNotFoundException exception) {
			exception.printStackTrace();
			return;
		} catch (final IOException exception) {
			exception.printStackTrace();
			return;
		}
		try {
			for (final File file : listOfRecentFiles) {
				final String s = file.getAbsolutePath();
				writer.write(s, 0, s.length());
				writer.newLine();
			}
		} catch (final IOException exception) {
			// quit writing the file, close it, and move on
		}
		try {
			writer.close();
		} catch (final IOException exception) {
			// unable to close the file, move on
		}
	}

	@Override
	public Iterator<File> iterator() {
		return listOfRecentFiles.iterator();
	}

}
