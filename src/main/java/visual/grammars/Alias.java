package visual.grammars;

/**
 * VisualGrammar Alias maps a BNF Meta<...> in the syntax to a Java Class
 *
 */

class Alias {
    private String metaId;
    private String className;

    /**
     * One of these is created for each alias in the grammar file
     *
     * @param metaId
     * @param className
     */
    public Alias(String metaId, String className) {
        this.metaId = metaId;
        this.className = className;
    }

    /**
     * @return the metaId
     */
    public String getMetaId() {
        return metaId;
    }

    /**
     * @param metaId the metaId to set
     */
    public void setMetaId(String metaId) {
        this.metaId = metaId;
    }

    /**
     * @return the className
     */
    public String getClassName() {
        return className;
    }

    /**
     * @param className the className to set
     */
    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * @param column
     * @return the row's value at the given column
     */
    public Object getValueAt(int column) {
        switch (column) {
            case 0:
                return metaId;

            case 1:
                return className;

            default:
                return null;
        }
    }

    /**
     * sets the row's value at the given column
     *
     * @param data
     * @param column
     */
    public void setValueAt(Object data, int column) {
        switch (column) {
            case 0:
                metaId = (String) data;
                break;

            case 1:
                className = (String) data;
                break;

            default:
                break;
        }
    }

    /**
     * @return an xml encoding of this Alias
     */
    public String toXML() {
        String s = "<alias meta-id=\"" + escape(this.metaId) + "\""
                + " classname=\"" + escape(this.className) + "\" />";
        return s;
    }

    // The ampersand goes first, so the entities added after it are not escaped again.
    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
