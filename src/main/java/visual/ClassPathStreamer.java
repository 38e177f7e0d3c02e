package visual;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ClassPathStreamer opens a file on the CLASSPATH. It offers an InputStream object to read from this file. Optionally,
 * data can be read from this InputStream with a call to <code>readData()</code>.
 * 
 */
public class ClassPathStreamer {
	private final InputStream inputStream;

	/**
	 * Open a file located on the CLASSPATH for reading.
	 * @param fileName the name of the file on the CLASSPATH
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public ClassPathStreamer(final String fileName) throws IOException, FileNotFoundException {
		InputStream possibleInputStream = null;
		final String javaClassPath = System.getProperty("java.class.path");
		boolean fileIsAJar = true;
		final String[] paths = javaClassPath.split(File.pathSeparator); // one entry in CLASSPATH per iteration
		for (final String path : paths) { // seekEntryOnCLASSPATH
			final File pathFile = new File(path);
			if (pathFile.exists()) {
				if (pathFile.isFile()) {
					try {
						possibleInputStream = openFileInJar(path, fileName);
						break;
					} catch (final FileNotFoundException x) {
						// keep looking along the path
					}
				} else {
					try {
						possibleInputStream = openFileInFolder(path, fileName);
						break;
					} catch (final FileNotFoundException x) {
						// keep looking along the path
					}
				}
			}
		} // end for seekEntryOnCLASSPATH
		if (possibleInputStream == null) {
			throw new FileNotFoundException("File " + fileName + " was not found in classpath " + javaClassPath);
		}
		inputStream = possibleInputStream;
	}

	/**
	 * @return InputStream object with bytes from file given in the constructor
	 */
	public InputStream getInputStream() {
		return inputStream;
	}

	/**
	 * Open an entry in a jar file as if it were an ordinary InputStream
	 * @param archive the jar file to search
	 * @param fileName the name of the entry in the jar
	 * @return a stream over the entry's bytes
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private InputStream openFileInJar(final String archive, final String fileName) throws IOException, FileNotFoundException {
		final JarFile jarFile = new JarFile(new File(archive));
		final Enumeration<JarEntry> e = jarFile.entries();
		while (e.hasMoreElements()) {
			final JarEntry jarEntry = e.nextElement();
			if (jarEntry.getName().equals(fileName)) {
				return jarFile.getInputStream(jarEntry);
			}
		}
		jarFile.close();
		throw new FileNotFoundException("ClassPathStreamer.openFileInJar(" + archive + "," + fileName
				+ ") file was not found in the jar's classpath");
	}

	private InputStream openFileInFolder(final String folder, final String fileName) throws FileNotFoundException {
		final String fullName = folder + File.separatorChar + fileName;
		final InputStream stream = new FileInputStream(new File(fullName));
		if (new File(fullName).exists()) {
			return stream;
		}
		throw new FileNotFoundException("File " + fileName + " was not found in classpath folder " + folder);
	}

	/**
	 * Read all data from the InputStream or throw an exception trying.
	 * 
	 * @return all bytes read from the file
	 * @throws IOException
	 */
	public byte[] readData() throws IOException {
		// take advantage of DataInputStream:
		return new DataInputStream(inputStream).readAllBytes();
	}

	/**
	 * Read data from the InputStream as an object.
	 * @return the object after reading it from the InputStream
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public Object readObject() throws IOException, ClassNotFoundException {
		return new ObjectInputStream(inputStream).readObject();
	}
}
