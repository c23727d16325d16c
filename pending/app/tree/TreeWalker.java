package app.tree;

import java.util.Enumeration;
import java.util.Vector;

import pathexpr.PathException;
import pathexpr.PathExpression;
import pathexpr.PathStep;
import pathexpr.PathVisitor;

/**
 * Evaluates a path expression against a context node step by step; after construction, results
 * holds the nodes that passed the last step.
 */
public class TreeWalker implements PathVisitor {
	public PathExpression parent;
	public TreeNode node;
	public boolean recursive;
	public final NodeCollector entries = new NodeCollector();
	
	// Nodes that passed the current step.
	
	public Vector results = new Vector(); 
	
	// Iterates over the collected entries while the predicate of a step
	// is evaluated.
	
	public Enumeration cursor = null;
	
	// The current element under evaluation
	
	public Object current = null;
	
	/**
	 * Each step replaces results with the filtered candidates, so an expression with no steps
	 * leaves only the context node.
	 */
	public TreeWalker(PathExpression parent, TreeNode node) throws PathException {
		this.parent = parent;
		this.node = node;

		// Start with the context node as the only result.
		
		results=new Vector(1);
		results.addElement(this.node);
		
		// Iterate over the steps of the expression
		
		Enumeration en=parent.steps.elements();
		while (en.hasMoreElements()) {
			PathStep element=(PathStep)en.nextElement();
			recursive = element.recursive;
			// The cursor is cleared so the node test does not see the enumeration left over from
			// the previous step.
			cursor = null;
			entries.nodes.clear();

			// Let the node test of the step collect the candidate nodes
			// into the entries
			
			element.nodeTest.accept(this);
			
			{
				// Rewind the cursor to the first element
				
				cursor=entries.nodes.elements();
				
				// Clear the results before filtering the candidates
				
				results.removeAllElements();
				
				// Keep each candidate for which the predicate pushed true
				
				android.support.v4.media.b_2 visitor=element.predicate;
				while (cursor.hasMoreElements()) {
					current=cursor.nextElement();
					// The predicate is expected to push exactly one Boolean onto stack for the
					// current node; the entry is popped right after, so the stack keeps its depth
					// across candidates.
					visitor.a(this);
					BoolStack.StackEntry top=stack.top;
					stack.top=top.next;
					// Unboxes the pushed Boolean, so a null value would throw here.
					if (top.value) {
						results.addElement(current);
					}
				}
			}
		}
	}
	
	/**
	 * Numbers element children from 1 in document order; with recursive set, descendants are added
	 * depth first right after their parent, each level counting from 1 again.
	 */
	public final void collectChildren(TreeElement root) {
		int i = 0;
		TreeNode me = root.firstChild;
		while (me != null) {
			if (me instanceof TreeElement) {
				TreeElement element= (TreeElement) me;
				i++;
				entries.add(element, i);
				if (recursive) {
					collectChildren((TreeElement) me);
				}
			}
			me = me.nextSibling;
		}
	}

	/**
	 * Unlike collectChildren, non-matching elements are still descended into when recursive, so
	 * matches nested under them are found.
	 */
	public final void collectMatching(TreeElement root, String name) {
		TreeNode me = root.firstChild;
		int i = 0;
		while (me != null) {
			if (me instanceof TreeElement) {
				TreeElement element = (TreeElement) me;
				// Names are compared by identity, not with equals
				if (element.tagName == name) {
					i++;
					entries.add(element, i);
				} 
				if (recursive) {
					collectMatching(element, name);
				}
			}
			me = me.nextSibling;
		}
	}
	
	// Stack management
	
	public static final Boolean TRUE = new Boolean(true);
	public static final Boolean FALSE = new Boolean(false);
	
	/**
	 * Singly linked stack; push never drops entries and popping is done by the caller through top.
	 */
	public static class BoolStack {
		public static class StackEntry {
			public final Boolean value;
			public final StackEntry next;
			
			public StackEntry(Boolean value, StackEntry next) {
				this.value = value;
				this.next = next;
			}
		}
		public StackEntry top = null;
		
		public void push(Boolean value) {
			top = new StackEntry(value, top);
		}
	}

	public final BoolStack stack = new BoolStack();
}
