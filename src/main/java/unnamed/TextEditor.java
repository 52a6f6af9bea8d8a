/*
 * Shows a list of lines, each tagged with a paragraph number, and moves a cursor over them through
 * the inherited cursorLine and markLine. Text is added through the LineList and refresh redraws;
 * removeLeadingParagraph shifts the cursor and mark so they stay on the same lines. Actions are
 * stored by setPendingAction and run from handleEvent or fireAction through createActionHandler,
 * which returns null here, so handler paths only run when a subclass overrides it.
 */
package unnamed;

/**
 * A view that shows a list of text lines grouped into paragraphs and moves a cursor over them.
 */
public class TextEditor extends BaseView {

	public LineList lines = new LineList();

	private int pendingAction = -1;
	public int actionTarget = -1;

	/**
	 * Example: three lines with an empty last line give 2; if the last line has elements, 3.
	 */
	public final int getLastLineIndex() {
		final int lineCount=lines.entries.size();
		if(lineCount == 0)
			return 0;
		else if(lines.getLine(lineCount-1).elements.isEmpty())
			return lineCount - 1;

		return lineCount;
	}

	/**
	 * Determine whether line n belongs to the paragraph of the cursor line.
	 * 
	 * @return True == same paragraph.
	 */
	protected final boolean isSameParagraph(final int n) {

		// A cursor past the end gives -1, so no line is reported as in its paragraph.
		final int cursorLine=this.cursorLine,cc=(cursorLine >= lines.entries.size()) ?
		-1 :
			lines.getLine(cursorLine).paragraph;

		if(cc == -1)
			return false;

		final Line l=lines.getLine(n);
		if(l.paragraph == cc)
			return true;

		return false;
	}

	public final void removeLeadingParagraph() {

		final int lineCount=lines.entries.size();
		if(lineCount > 0) {

			if(!lines.entries.isEmpty()) {
				final int first=lines.getLine(0).paragraph;
				// Removes every consecutive line at the start that shares the first line's
				// paragraph.
				while(!lines.entries.isEmpty() && first == lines.getLine(0).paragraph)
					lines.entries.removeElementAt(0);
			}

			// delta is zero or negative; removing 3 of 10 lines moves a cursor at 5 to 2 and one
			// at 1 to 0.
			final int delta=lines.entries.size()-lineCount;
			this.markLine= Math.max(0, this.markLine+delta);
			setCursorLine(Math.max(0, this.cursorLine+delta));

		}
	}

	public TextEditor(final String title) {
		super(title);

		final int w=Context.current().width();
		// Line width is the screen width less the padding and 3 more columns.
		this.lines.lineWidth=w-Config.padding-3;
	}

	public final int getLineHeight(final int n) {
		// Lines past the end count as height 1.
		if(n >= lines.entries.size())
			return 1;

		return lines.getLine(n).height;
	}

	protected final void renderLine(final GraphicsContext g,final int i,final int line,final int tx,final int lineWidth) {
		lines.getLine(i).render(this.currentStyle, 1, line, g);
	}

	protected final void moveCursor(final int keyCode) {
		final boolean verticalMovement;
		if(consumeKey(keyCode))
			return;

		int n=cursorLine;

		// Only keyCode -1 or 1 steps line by line; any other value is added to the cursor line
		// directly.
		verticalMovement=keyCode == -1 || keyCode == 1;

		if(verticalMovement) {

			int c=getCursorParagraph(), max=lines.entries.size();

			// limit movement by half a screen for readability
			int lo=getVisibleLineCount()/2,cnt=0,cc=0;
			// Steps one line per pass and counts at most half the visible lines; leaving the list
			// ends the loop with n just outside it.
			while(cnt < lo && (n+=keyCode) >= 0 && n < max) {

				final Line ln=lines.getLine(n);

				// entering another paragraph
				if(c != ln.paragraph) {
					c=ln.paragraph;
					// Stops on the second paragraph change, or on the first when the new line is
					// not a break and lines were already counted, stepping back one line.
					if(++cc == 2 || (!isBreakAt(n) && cnt>0)) {
						n-=keyCode;
						break;
					}
				}

				// Break lines are not counted while still in the starting paragraph.
				if(isBreakAt(n) && cc==0)
					continue;

				cnt++;
			}

			setCursorLine(n);
		}
		else {
			setCursorLine(n+keyCode);
		}
	}

	public final String getLineText(final int n,final boolean multi) {
		final StringBuffer sb=new StringBuffer();
		final LineList l=lines;
		final int c=getCursorParagraph();
		int cnt=0,max=l.entries.size();

		for(int i = 0;i < max;i++) {
			final Line ln=l.getLine(i);

			// Only lines that match are counted, and only the n-th match is copied.
			if(multi || ln.paragraph == c) {

				if(n != cnt) {
					cnt++;
				}
				else {
					for(int j=0,m=ln.elements.size();j<m;j++) {
						final String s = ln.getElement(j).text;
						if(s != null)
							sb.append(s);
					}
					if(ln.terminator != 0) {
						if(ln.terminator == 0x0a)
						sb.append("\n");
						else
							sb.append(ln.terminator);
					}
				}
			}
		}

		// Surrounding whitespace is trimmed, and an empty result becomes null.
		final String result=sb.toString().trim();
		if(result.length()==0) {
			return null;
		}
		else {
			return result;
		}
	}

	public final int getCursorParagraph() {
		return lines.lineParagraph(cursorLine);
	}

	public final void setCursorToParagraph(final int paragraph) {
		int line=0;

		for(int i=0;i<lines.entries.size();i++) {
			if(paragraph == lines.getLine(i).paragraph) {
				line=i;
				break;
			}
		}

		setCursorLine(line);
	}

	public void clearAll() {
		lines.entries.removeAllElements();
		setCursorLine(0);
		refresh();
	}

	public final TextEditor setStyle(final int style) {
		lines.applyStyle(style);
		return this;
	}

	public final TextEditor addElement(final Element element,final int textType,final int multiplier,final int alpha) {
		lines.addElement(element, textType, multiplier, alpha);
		return this;
	}

	public final TextEditor appendText(final String str,final byte terminator,final int type,final int max) {
		lines.append(this.currentStyle, str, terminator, (byte)type, max);
		refresh();
		return this;
	}

	public final void insertText(final String str,final byte terminator,final int type,final int max) {
		lines.insert(this.currentStyle, str, terminator, (byte)type, max);
		refresh();
	}

	protected void initDefaults() {
		Context.register("f1", "q");
	}

	// --------------------- Action management
	public final void setPendingAction(final int which,final int passBack) {
		pendingAction=which;
		actionTarget=passBack;
	}

	protected ActionHandler createActionHandler() {
		return null;
	}

	public void fireAction() {

		final ActionHandler ah=this.createActionHandler();
		// Runs only after actionTarget was set to a value other than -1.
		if(-1 != actionTarget && ah != null) {			
			ah.run(null, actionTarget);
		}
	}

	// --------------------- Intercept Options
	public void handleEvent(final int src,final int command,final int type) {
		if(type == 1) {
			switch(command) {
			case 1048576:

				final ActionHandler h=this.createActionHandler();
				if(h != null)
					new ActionEvent(h).fire();
				return;

			// Runs the stored pending action, or cancels when none is stored or no handler exists.
			case 1048577:
			case 1048579:
				final ActionHandler ph=this.createActionHandler();
				if(pendingAction == -1 || ph == null) {
					cancel();
				}
				else {
					ph.run(null, pendingAction);
				}
				return;

			}
		}
		// Events of other types or commands go to the base view.
		super.handleEvent(src,command,type);
	}
}
