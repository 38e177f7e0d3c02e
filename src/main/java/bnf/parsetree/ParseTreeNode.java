/*
 * Builds the tree that records a parse, where each node keeps one ordered list mixing child nodes,
 * terminals and extension objects. The parser descends by adding a branch and making it the
 * engine's current node, and returns to the parent when the branch succeeds. When a branch fails,
 * fail() recursively undoes parser extensions and unlinks the branch from its parent. Once parsing
 * is done, runEmitters walks the list depth first to invoke emitter extensions, and getNodeTokens,
 * getContext and toXML read the finished tree.
 */
package bnf.parsetree;

import bnf.Engine;
import bnf.extensions.EmitterExtension;
import bnf.extensions.ParserExtension;
import bnf.terminals.Source;
import bnf.terminals.Terminal;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

// ===========================================================================

/**
 * A node of the parse tree.  Branches are added with addBranch() or
 * addNamedBranch() as a syntactic term starts to parse, and are removed
 * again through fail() when that term does not match.
 */
public class ParseTreeNode implements ParseTreeItem, ParseTreeInterface{
    /**
     * Shared by every node and never reset here, so ids keep rising across parses; each
     * constructor takes the current value and then increments it.
     */
    public static int nodeCounter = 0;
    /**
     * Sequential id given at construction; nodeToXML and toString print it in place of a null
     * metaId.
     */
    public int nodeIdNumber;

    private final Engine engine;
    /**
     * Rule name for branches made by addNamedBranch, null for those made by addBranch; getContext
     * and getNamedParent skip null names.
     */
    private final String metaId;
    private final ContentRowAndColumn contentInfo;
    /**
     * Null only for the root, which is where getRoot, getDepthFromRoot and getNamedParent stop
     * recursing.
     */
    private final ParseTreeNode parent;
    /**
     * Insertion order follows input order; fail() walks it backwards and runEmitters and toXML
     * walk it forwards.
     */
    private ArrayList<Object> itemList = null;  // holds nodes, terminals and extensions


    public ParseTreeNode( Engine engine, String metaId, ParseTreeNode parent) {
        this.engine = engine;
        this.metaId = metaId;
        this.parent = parent;

        itemList = new ArrayList<>();
        nodeIdNumber = nodeCounter++;
        // Records the name together with the row and column the engine's source reports while this
        // branch is being opened.
        contentInfo = new ContentRowAndColumn( metaId, engine.getSource().getUltimateRowAndColumn());
    }

    // Navigating the tree by axes (as in xPath)
    //
    public enum Axes {
        root, parent, self, following, context
    }
    /**
     * The context axis gives the nearest named ancestor. The following axis takes the item right
     * after this node in its parent's list, which must exist and be a ParseTreeNode for the cast
     * to succeed.
     */
    private ParseTreeNode findStartingNode( Axes axis ) {
        ParseTreeNode start = null;
        switch (axis ) {
            case root:
                start = this.getRoot();
                break;
            case parent:
                start = this.getParent();
                break;
            case self:
                start = this;
                break;
            case context:
                start = this.getNamedParent();
                break;
            case following:
                ParseTreeNode p = this.getParent();
                int index = p.itemList.indexOf( this);
                start = (ParseTreeNode) p.itemList.get(index +1);
                break;
                
            default:
        }
        return start;
    }
//----------------------------------------------------------------
//
    public ParseTreeNode addNamedBranch( String metaId) {
        // The new node is appended to this node's list, so children keep the order in which
        // parsing opened them; the caller makes the returned node current.
        ParseTreeNode newNode = new ParseTreeNode( engine, metaId, this);
        itemList.add( newNode);
        return newNode;
    }
    public ParseTreeNode addBranch() {
        ParseTreeNode newNode = new ParseTreeNode( engine, null, this);
        itemList.add( newNode);
        return newNode;
    }
    /**
     * Only hands back the parent; the branch stays in the parent's list.
     */
    public ParseTreeNode removeBranch() {
        return parent;
    }
    public void addTerminal( Terminal item) {
        itemList.add( item);
    }
    /**
     * Any object is accepted, but fail() and nodeToXML cast every item to ParseTreeItem, so
     * extensions stored here need to implement it.
     */
    public void addExtension( Object item) {
        itemList.add( item);
    }

    /**
     * The node stays attached to its parent; only the current position moves up.
     */
    public ParseTreeNode succeed() {
        return parent;
    }

    public ParseTreeNode fail() {
        // Walks backwards so that the items added last are undone first.
        for( int i=itemList.size() -1; i >= 0; i--) {
            ParseTreeItem item = (ParseTreeItem) itemList.get(i);
            this.fail( item);
        }
        // Unlinks this node once its contents are undone, which requires a non-null parent.
        parent.itemList.remove( this);
        return parent;
    }
    /**
     * Terminals need no undo, so only nested nodes and parser extensions are notified.
     */
    private void fail( ParseTreeItem item) {
        if( item instanceof ParseTreeNode) {
            ( (ParseTreeNode) item).fail();
        }
        else if ( item instanceof ParserExtension) {
            ( (ParserExtension) item).fail();
        }
    }

    /**
     * Child nodes receive the parent argument unchanged, while each emitter gets the node that
     * directly holds it. For example, with A holding B holding emitter E, A.runEmitters(p, t)
     * calls B.runEmitters(p, t), which calls E.runEmitters(B, t).
     */
    public void runEmitters( ParseTreeNode parent, String target) {
        for( int i=0; i < itemList.size(); i++) {
            Object item = itemList.get( i);
            if (item instanceof ParseTreeNode) {
                ((ParseTreeNode) item).runEmitters( parent, target);
            }
            if (item instanceof EmitterExtension) {
                ((EmitterExtension) item).runEmitters( this, target);
            }
        }
    }



//------------------------------------------------------------------------
//
    public class ContentRowAndColumn {
        String metaId;
        Source.RowAndColumn rowAndColumn;

        public ContentRowAndColumn( String metaId, Source.RowAndColumn rowAndColumn) {
            this.metaId = metaId;
            this.rowAndColumn = rowAndColumn;
        }
        /**
         * For row 3, column 7 and metaId expr this gives "    3:7 expr"; a null metaId is printed
         * as "null".
         */
        public String formatContextInfo() {
            String indent = "    ";
            String s = indent + rowAndColumn.getRow() + ":" + rowAndColumn.getColumn();
            s += " " + metaId;
            return s;
        }
    }
    /**
     * Climbs to the root, prepending each non-null name so the list runs outermost first. For
     * example, root "syntax" holding an unnamed branch holding this node "expr" gives [syntax,
     * expr].
     */
    public List<String> getContext() {
        LinkedList<String> list = new LinkedList<String>();
        ParseTreeNode p = this;
        do {
            if( p.metaId != null) {
                list.addFirst( p.metaId);
            }
            if( p.parent == null) {
                break;
            }
            p = p.parent;
        } while( true);
        return list;
    }
    public String getNodeMetaId() {
        return metaId;
    }
    /**
     * Skips unnamed ancestors, and returns null when no ancestor has a name.
     */
    public ParseTreeNode getNamedParent() {
        if( parent == null) {
            return null;
        }
        if( parent.metaId != null) {
            return parent;
        }
        return parent.getNamedParent();  // tail recursion
    }
    public ParseTreeNode getParent() {
        return parent;                  // may be null
    }
    public ParseTreeNode getRoot() {
        if( parent == null) {
            return this;                // this is the root node
        }
        return parent.getRoot();  // tail recursion
    }
    /**
     * Counts every item below this node but not the node itself. For example, a terminal plus a
     * child holding two terminals gives 1 + (1 + 2) = 4.
     */
    public int getSubTreeSize() {
        int n = 0;
        for( Object node: itemList) {
            n++;
            if( node instanceof ParseTreeNode) {
                n+= ((ParseTreeNode) node).getSubTreeSize();
            }
        }
        return n;
    }
    /**
     * Concatenates terminal tokens depth first in list order, so extensions add nothing and the
     * result is the text this subtree matched.
     */
    public String getNodeTokens() {
        String s = "";
        for( Object item: itemList) {  // itemList may include ParseTreeNode's or Terminal's
            if( item instanceof Terminal) {
                String token = ((Terminal) item).getToken();
                s+= token;
            }
            else if( item instanceof ParseTreeNode) {
                String token =  ((ParseTreeNode) item).getNodeTokens();
                s+= token;
            }
        }
        return s;
    }



//------------------------------------------------------------------------
//

    public String toXML() {
        return nodeToXML( 0);
    }
    /**
     * An unnamed root with id 0 holding one terminal yields "\n<root metaId="0" depth="0" >", then
     * the terminal's XML, then "\n</root metaId="0" depth="0" >".
     */
    private String nodeToXML( int level){
        StringBuilder s = new StringBuilder();
        String elementType = (parent == null)? "root" : "node";
        String nodemetaId = (metaId == null)? "" + nodeIdNumber : metaId;
            s.append( indent( level));
            s.append( "<" + elementType);
            s.append( " metaId=\"" + nodemetaId + "\"");
            s.append( " depth=\"" + "" + getDepthFromRoot() + "\"" );
            s.append( " >");
        for( Object item: itemList) {  // itemList may include ParseTreeNode's or Terminal's
            s.append( itemToXML( (ParseTreeItem) item, level));
        }
            s.append( indent( level));
            s.append( "</" + elementType);
            s.append( " metaId=\"" + nodemetaId + "\"");
            s.append( " depth=\"" + "" + getDepthFromRoot() + "\"" );
            s.append( " >");
        return new String( s);
    }
    /**
     * Terminal XML is appended unindented and extensions are indented at this level. Child nodes
     * recurse one level deeper, and any other type yields an Unknown element naming its class.
     */
    private StringBuilder itemToXML(ParseTreeItem item, int level) {
        StringBuilder s = new StringBuilder();
        if( item instanceof Terminal) {
            s.append( ((Terminal) item).toXML());
        }
        else if( item instanceof ParserExtension) {
            s.append( indent( level));
            s.append( ((ParserExtension)item).toXML());
        }
        else if( item instanceof EmitterExtension) {
            s.append( indent( level));
            s.append( ((EmitterExtension)item).toXML());
        }
        else if( item instanceof ParseTreeNode) {
            s.append( ((ParseTreeNode) item).nodeToXML( level + 1));
        }
        else {
            String itemName = item.getClass().getName();
            s.append( "<Unknown>" + "Unknown item type in this ParseTreeItem ?");
            s.append( "\n         Instance of Class " + itemName + "</Unknown>");
        }
        return s;
    }

    /**
     * Returns a newline followed by one space per level, so level 2 gives "\n  ".
     */
    private StringBuilder indent( int level) {
        StringBuilder tab = new StringBuilder( " ");
        StringBuilder s = new StringBuilder( "\n");
        for( int i=0; i < level; i++) {
            s.append( tab);
        }
        return s;
    }

    /**
     * Counts edges up to the root, so the root is 0 and its children are 1.
     */
    public int getDepthFromRoot() {
        if( parent == null) return 0;
        return parent.getDepthFromRoot() + 1;  //  recursive
    }
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder( this.getClass().getName());
        if( metaId == null) {
            s.append( " metaId: " + nodeIdNumber);
        }
        else {
            s.append( " metaId: " + metaId);
        }
        // With no named ancestor, even a non-root node is reported as the root node.
        if(  getNamedParent() == null) {
          s.append( ". Context: root node.");
        }
        else {
          s.append( ". Context parent: " + getNamedParent().metaId + ".");
        }
        return new String( s);
    }

// end ParseTreeNode
}
