package visual;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * OutputViewer presents a log window for progress and error messages.
 */
public class OutputViewer extends JFrame {
	public static final Color lightgrey = new Color(211, 211, 211);
	public static final Color lavender = new Color(230, 230, 250);
	public static final Color lightskyblue = new Color(135, 206, 250);
	public static final Color palegreen = new Color(152, 251, 152);
	public static final Color lightyellow = new Color(255, 255, 224);
	public static final Color papayawhip = new Color(255, 239, 213);
	public static final Color pink = new Color(255, 182, 193);
	private static int screenPosition = 0;

	/**
	 * Open an OutputViewer window with default values.
	 */
	public OutputViewer() {
		this("Output Viewer: BNF for Java", lightgrey);
	}

	/**
	 * Open an OutputViewer window with default background color.
	 * 
	 * @param title
	 *            the title for the window
	 */
	public OutputViewer(final String title) {
		this(title, lightskyblue);
	}

	/**
	 * Open an OutputViewer window with the given title and background color.
	 * 
	 * @param title
	 *            The String for the title of the window.
	 * @param bg
	 *            The background Color for the window.
	 */
	public OutputViewer(final String title, final Color bg) {
		super(title);
		initComponents();
		super.setVisible(true);
		setBackgroundColor(bg);
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if ((screenSize.width - 640 < screenPosition * 32) || (screenSize.height - 388 < screenPosition * 32)) {
			screenPosition = 0;
		}
		++screenPosition;
		setBounds(screenPosition * 32, screenPosition * 32, 640, 388);
	}

	/**
	 * Change the background color of this window.
	 * 
	 * @param bg
	 *            the background color
	 */
	public void setBackgroundColor(final Color bg) {
		jTextArea1.setBackground(bg);
	}

	/**
	 * Set the text of the window
	 * 
	 * @param str
	 *            the text to set
	 */
	public void setText(final String str) {
		jTextArea1.setText(str);
	}

	/**
	 * Append the input String to the window's text
	 * 
	 * @param str
	 *            the text to show
	 */
	public void print(final String str) {
		jTextArea1.append(str);
	}

	/**
	 * Print the text and a line break
	 * @param str the text to show
	 */
	public void println(final String str) {
		jTextArea1.append(str);
		jTextArea1.append("\n");
	}

	/**
	 * Clear the window of text.
	 */
	public void clear() {
		jTextArea1.setText("");
		statusBar.setText("");
	}

	/**
	 * Return the window's complete contents.
	 * 
	 * @return the window's complete contents
	 */
	public String getText() {
		return jTextArea1.getText();
	}

	/**
	 * Set the text in the status bar at the bottom of the window
	 * 
	 * @param str
	 *            the String to show in the status bar
	 */
	public void setStatusBar(final String str) {
		statusBar.setText(str);
	}
	static final long serialVersionUID = -1111111111111111111L;

	private void initComponents() {
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();
		statusBar = new JLabel();
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		jTextArea1.setBackground(new Color(238, 238, 238));
		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(5);
		jTextArea1.setWrapStyleWord(true);
		jScrollPane1.setViewportView(jTextArea1);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		statusBar.setText("status bar");
		getContentPane().add(statusBar, BorderLayout.SOUTH);
	}
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;
	private JLabel statusBar;
}
