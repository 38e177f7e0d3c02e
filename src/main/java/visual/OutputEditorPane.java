package visual;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.EditorKit;

/**
 * OutputEditorPane presents a log window for progress and error messages.
 */
public class OutputEditorPane extends JFrame {
	public static final Color lightgrey = new Color(211, 211, 211);
	public static final Color lavender = new Color(230, 230, 250);
	public static final Color lightskyblue = new Color(135, 206, 250);
	public static final Color palegreen = new Color(152, 251, 152);
	public static final Color lightyellow = new Color(255, 255, 224);
	public static final Color papayawhip = new Color(255, 239, 213);
	public static final Color pink = new Color(255, 182, 193);
	private static int screenPosition = 0;

	/**
	 * Open an OutputEditorPane window with default values.
	 */
	public OutputEditorPane() {
		this("Output Viewer: BNF for Java", OutputViewer.lightgrey);
	}

	/**
	 * Open an OutputEditorPane window with default background color.
	 * 
	 * @param title
	 *            the title for the window
	 */
	public OutputEditorPane(final String title) {
		this(title, lightskyblue);
	}

	/**
	 * Open an OutputEditorPane window with the given title and background color.
	 * 
	 * @param title
	 *            The String for the title of the window.
	 * @param bg
	 *            The background Color for the window.
	 */
	public OutputEditorPane(final String title, final Color bg) {
		super(title);
		initComponents();
		super.setVisible(true);
		jEditorPane1.setEditable(false);
		setBackgroundColor(bg);
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if ((screenSize.width - 640 < screenPosition * 32) || (screenSize.height - 388 < screenPosition * 32)) {
			screenPosition = 0;
		}
		++screenPosition;
		setBounds(screenPosition * 32, screenPosition * 32, 640, 388);
		jEditorPane1.addHyperlinkListener(new HyperlinkListener() {

			@Override
			public void hyperlinkUpdate(final HyperlinkEvent hyperLinkEvent) {

				// follow activated links in the same pane
				try {
					if (hyperLinkEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						jEditorPane1.setPage(hyperLinkEvent.getURL());

					} // end if

				} // end try

				catch (final IOException exception) {

					exception.printStackTrace(System.err);

				} // end catch

			} // end method hyperlinkupdate
		});

	}

	/**
	 * Change the background color of this window.
	 * 
	 * @param bg
	 *            the background color
	 */
	public void setBackgroundColor(final Color bg) {
		jEditorPane1.setBackground(bg);
	}

	/**
	 * Clear the window of text.
	 */
	public void clear() {
		jEditorPane1.setText("");
		statusBar.setText("");
	}

	/**
	 * Set the text of the window
	 * 
	 * @param page
	 *            the text to set
	 */
	public void setText(final String page) {
		jEditorPane1.setText(page);
	}

	/**
	 * Set the text of the window as HTML
	 * 
	 * @param page
	 *            the text to set
	 * @param textType
	 *            not used; the content type is always text/html
	 */
	public void setText(final String page, final String textType) {

		final String type = "text/html";
		final EditorKit kit = JEditorPane.createEditorKitForContentType(type);
		jEditorPane1.setEditorKit(kit);
		jEditorPane1.setText(page);
	} // end method setText

	/**
	 * Read HTML content from the stream into the window.
	 * @param is the stream to read
	 * @throws IOException
	 */
	public void read(final InputStream is) throws IOException {
		jEditorPane1.read(is, "text/html");
	}

	public void setPage(final URL htmlPage) throws IOException {
		jEditorPane1.setPage(htmlPage);
	}

	/**
	 * Return the window's complete contents.
	 * 
	 * @return the window's complete contents
	 */
	public String getText() {
		return jEditorPane1.getText();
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
		jEditorPane1 = new JEditorPane();
		statusBar = new JLabel();
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		jEditorPane1.setFont(new Font("Monospaced", Font.PLAIN, 12));
		jScrollPane1.setViewportView(jEditorPane1);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		statusBar.setText(" ");
		getContentPane().add(statusBar, BorderLayout.SOUTH);
	}
	private javax.swing.JEditorPane jEditorPane1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JLabel statusBar;
}
