/*
 * Holds the settings that CEditText.init reads to set up the field and its native keyboard
 * session, one public field per setting with the defaults below. The constants name the values
 * these short fields take. Because init returns early once initialized, changing this object
 * afterwards does not affect a field that is already set up.
 */
package cn.zalreria.iprotect.plugin;

import android.graphics.Color;

public class CEditTextAttrSet {
	public static final short SOFTKBD_VIEW_NONE= 0;
	public static final short SOFTKBD_VIEW_SMALL= 1;
	public static final short SOFTKBD_VIEW_FULL= 2;
	
	public static final short SOFTKBD_TYPE_NUMBER= 0;
	public static final short SOFTKBD_TYPE_ALPHA= 1;
	public static final short SOFTKBD_TYPE_SYMBOL= 2;
	public static final short SOFTKBD_TYPE_MIXED= 3;
	
	public static final short STYLE_NORMAL= 0;
	public static final short STYLE_COMPACT= 1;
	
	public static final short MODE_NORMAL= 0;
	public static final short MODE_SECURE= 1;
	/**
	 * A softkbdMode of 2 makes init turn pop mode off and pass mode 0 to the native library
	 * instead.
	 */
	public static final short MODE_PLAIN= 2;
	public static final short MODE_MASKED= 4;
	
	/**
	 * CEditText drops its broadcast receiver on a close notice only when finishMode is 0.
	 */
	public static final short FINISH_NONE= 0;
	public static final short FINISH_ON_ENTER= 1;
	public static final short FINISH_ON_BLUR= 2;
	public static final short FINISH_ON_CLEAR= 3;
	public static final short FINISH_ON_CLOSE= 4;
	
	public static final short ALIGN_LEFT= 0;
	public static final short ALIGN_CENTER= 1;
	public static final short ALIGN_RIGHT= 2;
	
	public static final short CASE_KEEP= 0;
	public static final short CASE_UPPER= 1;
	public static final short CASE_LOWER= 2;
	
	public static final short ORIENT_PORTRAIT= 0;
	public static final short ORIENT_LANDSCAPE= 1;

	public static final float MAX_ZOOM_FACTOR = 4.0f;	

	public String title= "CC-iProtect plugin";
	public int textColor= Color.BLACK;
	
	/**
	 * If inputMode is 1 and this is 1, init overwrites this field on the passed object with 2
	 * before using it.
	 */
	public short softkbdType= SOFTKBD_TYPE_NUMBER;
	public short softkbdStyle= STYLE_NORMAL;
	public short softkbdView= SOFTKBD_VIEW_NONE;
	public short softkbdMode= MODE_NORMAL;
	
	/**
	 * init turns this into a one-character string and repeats it once per native content
	 * character, so three entered characters show as three of it.
	 */
	public char maskChar= '*';
	public String charFilter = "[:print:]+";
	public short maxLength= 12;
	public short minLength= 6;
	public boolean hashEnabled= true;
	
	public boolean kbdVibrator= false;
	public boolean showSoftKbd= false;
	/**
	 * When true, each keyboard opening through focus or a finger lift clears the native plaintext
	 * first.
	 */
	public boolean clearOnFocus= true;
	public boolean clearWhenOnPause= true;
	public boolean popMode= true;
	public boolean isZoomOut= false;
	/**
	 * Both default to about 0.667 and are forwarded to the keyboard activity in its extras.
	 */
	public float zoomOutScaleX= (float)2/3;
	public float zoomOutScaleY= (float)2/3;
	
	public short contentType= 0;
	public short inputMode= 0;
	public short finishMode= 0;
	
	public CEditTextAttrSet(){}
	
	/**
	 * Copies every field one by one; a null argument throws NullPointerException. Handing init a
	 * copy keeps the original's softkbdType from being rewritten.
	 */
	public CEditTextAttrSet(CEditTextAttrSet newAttrSet){
		this.title= newAttrSet.title;
		this.textColor= newAttrSet.textColor;
		this.softkbdType= newAttrSet.softkbdType;
		this.softkbdStyle= newAttrSet.softkbdStyle;
		this.softkbdView= newAttrSet.softkbdView;
		this.softkbdMode= newAttrSet.softkbdMode;
		this.maskChar= newAttrSet.maskChar;
		this.charFilter = newAttrSet.charFilter;
		this.maxLength= newAttrSet.maxLength;
		this.minLength= newAttrSet.minLength;
		this.hashEnabled= newAttrSet.hashEnabled;
		this.kbdVibrator= newAttrSet.kbdVibrator;
		this.showSoftKbd= newAttrSet.showSoftKbd;
		this.clearOnFocus= newAttrSet.clearOnFocus;
		this.clearWhenOnPause= newAttrSet.clearWhenOnPause;
		this.popMode= newAttrSet.popMode;
		this.isZoomOut= newAttrSet.isZoomOut;
		this.zoomOutScaleX= newAttrSet.zoomOutScaleX;
		this.zoomOutScaleY= newAttrSet.zoomOutScaleY;
		
		this.contentType = newAttrSet.contentType;
		this.inputMode = newAttrSet.inputMode;
		this.finishMode = newAttrSet.finishMode;
	}
}
