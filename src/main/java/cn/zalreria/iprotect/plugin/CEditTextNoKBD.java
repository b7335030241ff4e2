/*
 * Shows text that cannot be edited in place: it reports itself as not editable, consumes every
 * touch, hides the system soft input while focused, and requests it for this view when focus
 * leaves.
 */
package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CEditTextNoKBD extends EditText {
	
	private android.content.Context context;

	@Override
	public boolean getDefaultEditable(){
		return false;
	}
	
	
    /**
     * Hides the system soft input when focused and shows it when focus is lost.
     * 
     * @param  focus
     *         indicates whether this view gained focus
     * 
     */	
    @Override
    public void onFocusChanged(boolean focus, int direction, Rect previouslyFocusedRect) {
    	// The standard focus handling runs first, before the soft input is toggled.
    	super.onFocusChanged(focus, direction, previouslyFocusedRect);
    	if(focus)
    	{
    		InputMethodManager imm = (InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    	}
    	else
    	{
    		InputMethodManager imm = (InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
    		imm.showSoftInput(CEditTextNoKBD.this, 0);
    	}
   	}
	
	@Override
	public void setHighlightColor(int color){
		super.setHighlightColor(color);
	}
	
	/**
	 * Returning true without calling super means taps neither move the cursor nor bring up input.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
		
	/**
	 * With only this constructor, the view is created from code, since layout inflation needs the
	 * two-argument form.
	 */
	public CEditTextNoKBD(Context context) {
		super(context);
		this.context= context;
		
	}
}
