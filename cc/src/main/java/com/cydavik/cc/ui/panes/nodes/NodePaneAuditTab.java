/*
 * Shows a read-only HTML view of the parent pane's edited node's audit messages under a caption
 * label. execute() fetches the messages, escapes each one while keeping its <br> tags as line
 * breaks, and joins them into one HTML body; with no edited node the pane is emptied.
 * initComponents() must run before layoutComponents(), which wraps the pane in a bordered scroll
 * pane.
 */
package com.cydavik.cc.ui.panes.nodes;

import com.bianor.plaf.BianorLookAndFeel;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.ui.CCContext;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class NodePaneAuditTab extends NodePaneTab {
	
	private static final long		serialVersionUID	= 1L;
	private NodePane				nodePane;
    
	JLabel lblAccesAuditInfo; 
    
    private JEditorPane edPane;
    
    /**
     * Creates a new instance of NodePaneAuditTab
     * 
     * @param ctx
     * @param nodePane
     *            reference to the parent pane
     */
    public NodePaneAuditTab(CCContext ctx, NodePane nodePane) {
        super(ctx, nodePane);
        this.nodePane = nodePane;
    }

	/**
     * Initialize the components of this tab
     */
    public void initComponents() {
    	
        edPane = new JEditorPane();
        edPane.setContentType( "text/html" );
        edPane.setEditable(false);
        edPane.setOpaque(false);
        edPane.setFont(new Font(BianorLookAndFeel.getMainFontNAme(), Font.PLAIN, 10));
        
        lblAccesAuditInfo = new JLabel(resource.getString("lbl_audit_acces_info"));
    }

    /**
     * Layout the components of this tab
     */
    public void layoutComponents() {
        
        JScrollPane scroll = new JScrollPane(edPane);
        scroll.setPreferredSize( new Dimension( 10, 250 ) );
        scroll.setBorder(BorderFactory.createMatteBorder( 1, 1, 1, 1, BianorLookAndFeel.DEFAULT_BLUE_COLOR));
        
    	setLayout( new GridBagLayout());
    	
    	this.add(lblAccesAuditInfo, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 6, 2, 0, 2 ), 0, 0 ) );
        // Grid row 3 sits right under the label because the empty rows between have no height.
        // Weight y 1.0 gives the scroll pane the extra vertical space, but with horizontal fill it
        // keeps its 250-pixel preferred height.
        this.add(scroll, new GridBagConstraints( 0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 4, 4, 4 ), 0, 0 ) );        

    }
    
    /**
     * Replaces non-ASCII characters and the five HTML-special characters with numeric references.
     * For example, '<' becomes "&#60;" and 'é' becomes "&#233;". A null argument throws.
     */
    private static String htmlEscape(String s) {
        StringBuilder out = new StringBuilder(Math.max(16, s.length()));
        for (int i = 0; i < s.length(); i++) {
          char c = s.charAt(i);
          if (c > 127 || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&') {
            out.append("&#");
            out.append((int) c);
            out.append(';');
          } else {
            out.append(c);
          }
        }
        return out.toString();
      }
    
    /**
     * Loads the audit messages of the edited node into the editor pane
     */
    public void execute() {
    	if (nodePane.editedNode != null ){
	    	StringBuffer template = new StringBuffer();
	    	template.append("<HTML><BODY>"); 
	    	
	    	ArrayList<String> lstAuditMessages = ctx.getAccess().getNodeAccess().getAuditMessagesForNode((NodePK)nodePane.editedNode.getPrimaryKey());
	    	// A null message list yields an empty body. Messages are appended with no separator,
	    	// so they break onto new lines only where their own <br> tags are.
	    	if (lstAuditMessages != null){
	    		Iterator<String> it = lstAuditMessages.iterator();
	    		while(it.hasNext()){
	    			String auditNote = it.next();
	    			// keep line breaks while escaping the rest of the markup
	    			auditNote = auditNote.replaceAll("<br>|<BR>", "RARITEMP12022");
	    			// Only the exact forms "<br>" and "<BR>" survive; forms such as "<Br>" or
	    			// "<br/>" are escaped and shown as text. For example, "a<br>b<c" becomes
	    			// "a<br>b&#60;c".
	    			auditNote = htmlEscape(auditNote);
	    			auditNote = auditNote.replaceAll("RARITEMP12022", "<br>");
	    			template.append(auditNote);
	    		}
	    	}
	    	template.append("</BODY></HTML>"); 
	    	
	        edPane.setText(template.toString());
    	}else{
    		edPane.setText("");
    	}
    }
       

    
    public int getTabTitle() {
        return 5;
    }

    public boolean reloadData() {
    	return false;
    }

    public void reset() {
       
   }

}
