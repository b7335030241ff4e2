package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.UUID;

/**
 * EditText that never holds the typed characters. Input goes to CKbdActivity and a native session
 * (kbdJni), and the field only shows maskStr once per character the native side reports. Until
 * init() succeeds, most public methods do nothing or return null, 0, -1 or false.
 */
public class CEditText extends EditText {
	
	private android.content.Context context;
	
	private String kbdActionName= "CKBD.ACTION_EDIT.HANDLE";
	private String cetActionName= "CET.ACTION_EDIT.HANDLE";
	private CEditTextReceiver receiver= null;
	private CKbdJniLib kbdJni= null;

	private String cEditTextName= null;
	
	private String maskStr= "*";
	private int textColor= Color.BLACK;
	private boolean kbdVibrator= false;

	private boolean initialized= false;
	
	private short softkbdView= 0;
	private short softkbdType= 0;

	private boolean clearOnFocus= true;
	private boolean clearWhenOnPause= true;
	private short finishMode = 0;
	private boolean popMode= true;
	private boolean isZoomOut= false;
	private float zoomOutScaleX= (float)2/3;
	private float zoomOutScaleY= (float)2/3;
    /**
     * Soft-input mode captured on focus gain and written back on focus loss.
     */
    private int savedSoftInputMode;
	
    /**
     * Opens the keyboard activity when focused, hides the system soft input when focus is lost.
     * 
     * @param  focus
     *         indicates whether this view gained focus
     * 
     */	
    @Override
    public void onFocusChanged(boolean focus, int direction, Rect previouslyFocusedRect) {
    	// Before init there is no keyboard session, so focus changes are ignored.
    	if(!initialized){
    		return;
    	}
    	if(focus)
    	{
    	    // Save the software input mode
    	    savedSoftInputMode = ((Activity)context).getWindow().getAttributes().softInputMode;
    		InputMethodManager imm = (InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
    		// The system input method is hidden before the keyboard activity starts, so the two do
    		// not appear together.
    		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    		this.setCursorVisible(true);
    		requestFocus();
    		Intent intent= new Intent(context, CKbdActivity.class);
    		intent.putExtras(buildExtras());
    		context.startActivity(intent);    		
    		// Clearing comes before fillMask, so an emptied session shows an empty field.
    		if(clearOnFocus)
    		{
    			kbdJni.clearPlaintext();
    		}
    		fillMask();
    		// registerReceiver keeps at most one receiver, so repeated focus does not stack them.
    		registerReceiver();
    		this.setSelection(length());
    	}
    	else
    	{
    		InputMethodManager imm = (InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(this.getWindowToken(), android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);

    		this.setCursorVisible(false);
    		
    	    // Set back saved software input mode
    	    ((Activity)context).getWindow().setSoftInputMode(savedSoftInputMode | WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
    	}
   	}

    /**
     * The empty body means no context menu is offered for the mask text.
     */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
    };
	
    /**
     * Returns the content for the given key.
     * 
     * @param  pubKey
     * @return the content, or null if not initialized
     * 
     */
	public String getEncryptedText(String pubKey){
		if(initialized){
			return kbdJni.getContent(pubKey);
		}else{
			return null;
		}
	}
	
    /**
     * Unregisters the receiver and destroys the native session.
     * 
     */	
	public void release(){
		// Tolerates a receiver already removed by closeKeyboard or by a close message.
		if(receiver!=null){
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		}
		receiver= null;
		// After this, a later init() builds a new native session under a new name, because
		// initialized is false. Before init() there is no session to destroy.
		if(kbdJni!=null){
			kbdJni.destroySession();
		}
		initialized= false;
	}
	
	/**
     * Sets zoom out properties.
     * 
     * @param  scaleX
     *         zoom out ratio for horizontal orientation
     * @param  scaleY
     *         zoom out ratio for vertical orientation
     * 
     */		
	public void setZoomOut(float scaleX, float scaleY){
		isZoomOut= true;
		zoomOutScaleX= scaleX;
		zoomOutScaleY= scaleY;
	}
	
	/**
     * Initializes this UI component.
     * 
     * @param  attrSet
     *         CEditTextAttrSet object which holds initialization parameters. 
     * @return true if it was successfully initialized or already initialized, false if attrSet is null
     * 
     */
	public boolean init(CEditTextAttrSet attrSet){
		// The null check comes first, so null returns false even on a view that is already
		// initialized.
		if(attrSet==null){
			return false;
		}
		// A repeated call keeps the first session and ignores the new attributes.
		if(initialized){
			return true;
		}
		// A random name per field keys its own native session; the keyboard activity receives it
		// as cEditTextName.
		cEditTextName= UUID.randomUUID().toString();
		kbdJni= new CKbdJniLib(cEditTextName);
		
		this.setSingleLine();
		this.setTextColor(attrSet.textColor);
		// Input mode 1 with type 1 becomes type 2. This writes back into the caller's attrSet, and
		// the adjusted value is also the one stored in softkbdType.
		if(attrSet.inputMode == 1 &&
		   attrSet.softkbdType == 1) 
		   attrSet.softkbdType = 2;
		
		kbdJni.setKbdType(attrSet.softkbdType);
		kbdJni.setKbdStyle(attrSet.softkbdStyle);
		kbdJni.setAccepts(attrSet.charFilter);
		kbdJni.setMaxLength(attrSet.maxLength);
		kbdJni.setMinLength(attrSet.minLength);
		kbdJni.setKbdRandom(attrSet.hashEnabled);
		kbdJni.setContentType(attrSet.contentType);

		// mode 2 disables the pop mode and falls back to mode 0
		if(attrSet.softkbdMode==2)
		{
			popMode = false;
			kbdJni.setKbdMode((short)0);
		}
		else
		kbdJni.setKbdMode(attrSet.softkbdMode);
		kbdJni.setSwitchMode(attrSet.inputMode);
		kbdJni.setFinishMode(attrSet.finishMode);
		
		textColor= attrSet.textColor;
		kbdVibrator= attrSet.kbdVibrator;
		softkbdView= attrSet.softkbdView;
		softkbdType= attrSet.softkbdType;
		
		clearOnFocus= attrSet.clearOnFocus;
		clearWhenOnPause= attrSet.clearWhenOnPause;
		finishMode= attrSet.finishMode; 
		
		// One character as a string, e.g. '*' gives "*".
		maskStr= String.format("%c", attrSet.maskChar);
    	isZoomOut= attrSet.isZoomOut;
		zoomOutScaleX= attrSet.zoomOutScaleX;
		zoomOutScaleY= attrSet.zoomOutScaleY;
		
		fillMask();
		
		installTouchListener();
		
		// Set last, so an exception in any step above leaves the view uninitialized.
		initialized= true;
		
		return true;
	}
	
	/**
     * Passes the hash salt and the public key to the native library.
     * 
     * @param  hashSalt
     * @param  pubKey
     * @return the native library's result
     * 
     */	
	public boolean verify(String hashSalt, String pubKey){
		return kbdJni.setPublicKeyEcc(hashSalt, pubKey);
	}
	
	/**
     * Returns the pin content for the given key.
     * 
     * @param  pubKey
     * @return the pin content, or null if not initialized
     * 
     */
	public String getDecryptedText(String pubKey){
		if(initialized){
			return kbdJni.getPinContent(pubKey);
		}else{
			return null;
		}		
	}
	
	/**
     * Gets the verify count.
     * 
     * @return the count, -1 if not initialized
     * 
     */
	public short getPinCount(){
		if(initialized){
			return kbdJni.getVerify();
		}else{
			return -1;
		}
	}
	
	/**
     * Clears the native plaintext and the displayed text.
     * 
     */
	public void clear(){
		if(initialized){
		kbdJni.clearPlaintext();
		
		this.setText("");
		}
	}
	
	/**
     * Sets the public key modulus.
     * 
     * @param  pubKeyBlob
     * @return the native library's result, false if not initialized
     * 
     */
	public boolean checkInput(String pubKeyBlob){
		if(initialized){
			return kbdJni.setPublicKeyModulus(pubKeyBlob);
		}else{
			return false;
		}
	}
	
	/**
     * Gets the last error.
     * 
     * @return the last error, or null if not initialized
     * 
     */
	public String getPlainText(){
		if(initialized){
			return kbdJni.getLastError();
		}else{
			return null;
		}
	}
	
	/**
     * Sets the DER-encoded public key.
     * 
     * @param  pubKey
     * @return the native library's result, false if not initialized
     * 
     */		
	public boolean validate(String pubKey){
		if(initialized){
			return kbdJni.setPublicKeyDer(pubKey);
		}else{
			return false;
		}
	}
	
	/**
     * Opens a new activity of the soft keyboard.
     * 
     */
	public void openKeyboard(){
		if(!initialized){
			Log.e("DEBUG_INFO", "not initialize!");
			return;
		}
		Intent intent = new Intent(context, CKbdActivity.class);
		intent.putExtras(buildExtras());
		context.startActivity(intent);
		
		fillMask();
		registerReceiver();
	}

	/**
     * Sets the public key blob.
     * 
     * @param  pubKey
     * @return the native library's result, false if not initialized
     */
	public boolean checkValid(String pubKey){
		if(initialized){
			return kbdJni.setPublicKeyBlob(pubKey);
		}else{
			return false;
		}		
	}

	/**
     * Closes the soft keyboard.
     * 
     */
	public void closeKeyboard(){
		if(!initialized){
			return;
		}
		Intent intent = new Intent();
		// The handle suffix and the CKbdHandle extra aim the close command at this field's
		// keyboard only.
		intent.setAction(kbdActionName+"_"+kbdJni.handle);
		intent.putExtra("CKbdHandle", kbdJni.handle);
		intent.putExtra("CKbdCommand", "close");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		// Stops listening at once, so any later close message from the keyboard is not handled.
		unregisterReceiver();
	}
	
	/**
     * Sets the application public key modulus.
     * 
     * @param  msg
     * @return the native library's result, {@code false} if not initialized
     * 
     */	
	public boolean isAllowed(String msg){
		if(initialized){
			return kbdJni.setPublicKeyAppModulus(msg);
		}else{
			return false;
		}
	}
	
	/**
     * Sets the DER-encoded application public key.
     * 
     * @param  msg
     * @return the native library's result, {@code false} if not initialized
     * 
     */	
	public boolean isContained(String msg){
		if(initialized){
			return kbdJni.setPublicKeyAppDer(msg);
		}else{
			return false;
		}
	}

	/**
     * Gets pin complexity score.
     * 
     * @return the score, 0 if not initialized
     * 
     */
	public char getComplexDegree(){
		if(initialized){
			return kbdJni.getDegree();
		}else{
			return 0x00;
		}		
	}

	/** 
     * Sets challenge code.
     * 
     * @param  challenge
     * 
     */		
	public void setChallengeCode(byte[] challenge){
		if(initialized){
			kbdJni.setChallengeCode(challenge);
		}
	}
	
	/**
     * Gets the encrypted pin code.
     * 
     * @return the encrypted pin code, or null if not initialized
     * 
     */
	public byte[] getEncryptedPinCode(){
		if(initialized){
			return kbdJni.getEncryptedPinCode();
		}else{
			return null;
		}		
	}
	
	/**
     * Gets the input length.
     * 
     * @return the input length, 0 if not initialized
     * 
     */
	public short getLength(){
		if(initialized){
			return kbdJni.getContentLen();
		}else{
			return 0;
		}			
	}
	
	/**
     * Sets the application public key blob.
     * 
     * @param  pattern
     * @return the native library's result, false if not initialized
     * 
     */
	public boolean matchesPattern(String pattern){
		if(initialized){
			return kbdJni.setPublicKeyAppBlob(pattern);
		}else{
			return false;
		}
	}

	/**
     * Gets the version.
     * 
     * @return the version, 0 if not initialized
     * 
     */
	public long getVersion(){
		if(initialized){
			return kbdJni.getVersion();
		}else{
			return 0;
		}
	}
	
	/**
     * Sets accepted characters.
     * 
     * @param  filterString
     * 
     */
	public void setAccepts(String filterString){
		if(initialized){
			kbdJni.setAccepts(filterString);
		}
	}
	
	/**
     * Sets calculation factor.
     * 
     * @param  factor
     * 
     */
	public void setCalcFactor(String factor){
		if(initialized){
			kbdJni.setKbdFactor(factor);
		}
	}
	
	/**
     * Sets minimum length of pin.
     * 
     * @param  minlength
     * 
     */
	public void setMinLength(short minlength){
		if(initialized){
			kbdJni.setMinLength(minlength);
		}
	}
	/**
     * Sets maximum length of pin.
     * 
     * @param  maxlength
     * 
     */
	public void setMaxLength(short maxlength){
		if(initialized){
			kbdJni.setMaxLength(maxlength);
		}
	}

	/**
     * Sets keyboard type.
     * 
     * @param  type
     * 
     */
	public void setSoftkbdType(short type){
		if(initialized){
			kbdJni.setKbdType(type);
		}
	}
	/**
     * Sets keypad style.
     * 
     * @param  type
     * 
     */	
	public void setSoftkbdStype(short type){
		if(initialized){
			kbdJni.setKbdStyle(type);
		}
	}
	/**
     * Sets keyboard mode.
     * 
     * @param  mode
     * 
     */	
	public void setSoftkbdMode(short mode){
		if(initialized){
			kbdJni.setKbdMode(mode);
		}
	}
	/**
     * Sets mode.
     * 
     * @param  mode
     * 
     */	
	public void setMode(short mode){
		if(initialized){
			kbdJni.setMode(mode);
		}
	}
	
	/** 
     * Sets dictionary filter.
     * 
     * @param  filterStr
     * 
     */		
	public void setDictionaryFilter(String filterStr){
		kbdJni.setDictionaryFilter(filterStr);
	}
	
	/** 
     * Sets hash random. 
     * 
     * @param  randomKeyStr
     * 
     */	
	public void setHashRandom(String randomKeyStr){
		kbdJni.setHashRandom(randomKeyStr);
	}
	
	/**
     * Sets input content type.
     * 
     * @param  inputType
     * 
     */	
	public void setContentType(int inputType){
		if(initialized){
			kbdJni.setContentType(inputType);
		}
	}
	
	/**
     * Sets algorithm code to encrypt pin.
     * 
     * @param  algorithm
     * 
     */	
	public void setAlgorithmCode(String algorithm){
			kbdJni.setAlgorithmCode(algorithm);
	}
	
	/**
     * Sets kbd close mode.
     * 
     * @param  Mode
     * 
     */	
	public void setFinishMode(short Mode){
		// Unlike the other setters, this one also stores the value locally, so the next
		// buildExtras and the receiver's close handling see it.
		this.finishMode = Mode;
		kbdJni.setFinishMode(Mode);
	}
	
	@Override
	public void setHighlightColor(int color){
		super.setHighlightColor(color);
	}
	
	/**
     * Gets the action this component's receiver listens to.
     * 
     * @return ActionName 
     * 
     */
	public String getReceiverAction() {
		// Same action string that registerReceiver filters on.
		return cetActionName + "_" + kbdJni.handle;
	}
	
	/**
     * Gets measured value
     * 
     * @return measure 
     * 
     */
	public String getMeasureValue() {
		return kbdJni.getMeasureValue();
	}
	/**
	 * Acts only when the action carries this session's handle and the CKbdHandle extra equals
	 * kbdJni.getHandle(). CKbdInfo is compared case-insensitively, and a missing value is ignored.
	 */
	private class CEditTextReceiver extends BroadcastReceiver {
		/**
		 * Evaluated when the receiver is constructed, which happens after init has created kbdJni.
		 */
		String actionFilter = cetActionName + "_" + kbdJni.handle;
		String updateInfo = "UpdateInfo";
		String closeInfo = "CloseInfo";
		String openInfo = "OpenInfo";
		String extraInfo;
		int kbdHandle;
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        if(intent.getAction().equals(actionFilter)) {
	        	// A missing extra yields -1.
	        	kbdHandle= intent.getIntExtra("CKbdHandle", -1);
	        	if(kbdHandle != kbdJni.getHandle()) {
	        		return;
	        	}
	        	extraInfo = intent.getStringExtra("CKbdInfo");
	        	if(extraInfo == null) {
	        		return;
	        	}

	        	if(extraInfo.toLowerCase().compareTo(updateInfo.toLowerCase()) == 0) {
        			fillMask();
	        	}
				if(extraInfo.toLowerCase().compareTo(closeInfo.toLowerCase()) == 0) {
	        			fillMask();
	        			// With finish mode 0, a close message ends listening; other modes keep the
	        			// receiver until closeKeyboard or release.
	        			if(finishMode == 0) {
	        				unregisterReceiver();
	        			}
	        	}
				if(extraInfo.toLowerCase().compareTo(openInfo.toLowerCase()) == 0) {
	        		}
	        }
	    }
	}

	private void registerReceiver(){
		// A null receiver means not registered.
		if(receiver==null){
			String actionFilter = cetActionName + "_" + kbdJni.handle;
			receiver= new CEditTextReceiver();
	        IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction(actionFilter);  
	        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
		}
	}
	
	private void unregisterReceiver(){
		if(receiver!=null){
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
			receiver= null;
		}			    
	}
	
	/**
	 * The key names must match the ones the keyboard activity reads.
	 */
	private Bundle buildExtras(){
		Bundle extras= new Bundle();
		extras.putString("cEditTextName", cEditTextName);
		extras.putBoolean("kbdVibrator", kbdVibrator);
		extras.putString("maskStr", maskStr);
		extras.putInt("textColor", textColor);
		extras.putShort("softkbdView", softkbdView);
		extras.putShort("softkbdType", softkbdType);
		extras.putShort("finishMode", finishMode);
		extras.putBoolean("popMode", popMode);
		extras.putBoolean("isZoomOut", isZoomOut);
		extras.putFloat("zoomOutScaleX", zoomOutScaleX);
		extras.putFloat("zoomOutScaleY", zoomOutScaleY);
		extras.putBoolean("clearWhenOnPause", clearWhenOnPause);
		return extras;
	}
	/**
	 * Mask length follows the native content length, e.g. 4 characters with "*" give "****". The
	 * cursor is then moved to the end.
	 */
	private void fillMask(){
		String mask= "";
		for(int i=0; i<kbdJni.getContentLen(); i++){
			mask+= maskStr;
		}
		setText(mask);
		this.setSelection(length());
	}
	
	private void showSoftKeyboard(){
		InputMethodManager imm = (InputMethodManager)
				context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		this.requestFocus();
		imm.showSoftInput(CEditText.this, android.view.inputmethod.InputMethodManager.SHOW_FORCED);
	}
	
	/**
	 * Input type is set to TYPE_NULL while the touch is dispatched, so the system input method is
	 * not triggered; the original type is restored afterwards. Returning true consumes the touch.
	 */
	private void installTouchListener(){
		setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int inputType= getInputType();
				setInputType(InputType.TYPE_NULL);
				onTouchEvent(event);
				setInputType(inputType);
				return true;
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, home, menu and search return false so they propagate. Every other key is consumed,
		// so hardware keys cannot type into the field.
		if((keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_HOME
			|| keyCode==KeyEvent.KEYCODE_MENU || keyCode==KeyEvent.KEYCODE_SEARCH))
		{
			return false;
		}
		return true;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before init, touches are consumed and ignored.
		if(!initialized){
			return true;
		}
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			// A finger lift opens the keyboard with the same steps as gaining focus. When the lift
			// gives the field focus, onFocusChanged has taken those steps already.
			if(!isFocused() && requestFocus()){
				break;
			}
    		Intent intent= new Intent(context, CKbdActivity.class);
    		intent.putExtras(buildExtras());
    		context.startActivity(intent);    		
    		if(clearOnFocus)
    		{
    			kbdJni.clearPlaintext();
    		}
    		fillMask();
    		registerReceiver();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;
		}
		// super still handles focus and cursor, then the selection is forced back to the end.
		super.onTouchEvent(event);
		this.setSelection(length());
		return true;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Hiding the view while it has focus sets the window to SOFT_INPUT_STATE_UNCHANGED.
		if(visibility == View.INVISIBLE && hasFocus()) {
			((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		}
	    super.onVisibilityChanged(changedView, visibility);
	}
	
	public CEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context= context;
	}

	public CEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context= context;
	}

	public CEditText(Context context) {
		super(context);
		this.context= context;
	}
	
}
