package visual;

import bnf.syntax.BNFSyntax;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 *
 * FileViewer presents a file's extension at the bottom of the window, and its
 * contents in the middle of the window. Errors while reading are shown as text
 * in the window.
 */
public class FileViewer extends JFrame {
	public static final Color lightgrey = new Color(211, 211, 211);
	public static final Color lavender = new Color(230, 230, 250);
	public static final Color lightskyblue = new Color(135, 206, 250);
	public static final Color palegreen = new Color(152, 251, 152);
	public static final Color lightyellow = new Color(255, 255, 224);
	public static final Color papayawhip = new Color(255, 239, 213);
	public static final Color pink = new Color(255, 182, 193);
	private static File file;
	private static int screenPosition = 0;

	/**
	 * Open a FileViewer window for the requested file
	 * 
	 * @param file
	 *            the file to display
	 */
	public FileViewer(final File file) {
		this(file, file.getName(), lightyellow);
	}

	/**
	 * Open a FileViewer for the input File argument.
	 * 
	 * @param file
	 *            the file referenced for viewing
	 * @param title
	 *            the given title for the JFrame
	 * @param bg
	 *            the Color for the background
	 */
	public FileViewer(final File file, final String title, final Color bg) {
		super(title);
		FileViewer.file = file;
		initComponents();
		super.setVisible(true);
		setBackgroundColor(bg);
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if ((screenSize.width - 640 < screenPosition * 32) || (screenSize.height - 400 < screenPosition * 32)) {
			screenPosition = 0;
		}
		++screenPosition;
		setBounds(screenPosition * 32, screenPosition * 32, 640, 400);
		showFileExtension();
		showFileContents();
	}

	/**
	 * Change the background color of this window.
	 * 
	 * @param bg
	 *            the background color
	 */
	public void setBackgroundColor(final Color bg) {
		jTextArea2.setBackground(bg);
	}

	/**
	 * Display the filename extension in the bottom bar.
	 */
	private void showFileExtension() {
		String s = file.getName();
		final int dot = s.lastIndexOf('.');
		if (dot != -1) { // found an extension
			s = s.substring(dot + 1);
		}
		statusBar2.setText(s);
	}

	/**
	 * Display the contents of the input File
	 */
	private void showFileContents() {
		if (statusBar2.getText().equals("bnfgo")) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
			} catch (final FileNotFoundException x) {
				jTextArea2.setText(x.getMessage());
				return;
			}
			try {
				final ObjectInputStream ois = new ObjectInputStream(fis);
				final BNFSyntax bnfgo = (BNFSyntax) ois.readObject();
				ois.close();
				jTextArea2.setText(bnfgo.toBNF());
			} catch (final Exception x) {
				jTextArea2.setText(x.getMessage());
				try { fis.close(); } catch (final IOException e) { }
				return;
			}
		} else {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
			} catch (final FileNotFoundException x) {
				jTextArea2.setText(x.getMessage());
				return;
			}
			try {
				final DataInputStream dis = new DataInputStream(fis);
				final int available = dis.available();
				final byte[] data = new byte[available];
				dis.read(data);
				dis.close();
				jTextArea2.setText(new String(data));
			} catch (final IOException x) {
				jTextArea2.setText(x.getMessage());
				return;
			}
		}
	}
	static final long serialVersionUID = -1111111111111111111L;

	private void initComponents() {
		jScrollPane2 = new JScrollPane();
		jTextArea2 = new JTextArea();
		statusBar2 = new JLabel();
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		jTextArea2.setBackground(new Color(238, 238, 238));
		jTextArea2.setColumns(20);
		jTextArea2.setLineWrap(true);
		jTextArea2.setRows(5);
		jTextArea2.setWrapStyleWord(true);
		jScrollPane2.setViewportView(jTextArea2);
		getContentPane().add(jScrollPane2, BorderLayout.CENTER);
		statusBar2.setText("status bar");
		getContentPane().add(statusBar2, BorderLayout.SOUTH);
	}
	private JScrollPane jScrollPane2;
	private JTextArea jTextArea2;
	private JLabel statusBar2;
}
