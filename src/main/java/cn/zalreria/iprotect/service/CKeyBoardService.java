/*
 * Runs a secure keyboard as two overlay views: the key panel at the bottom of the screen, and a
 * transparent layout whose header band is lifted by a bottom spacer. onCreate reads platform flags
 * first, because they decide both the window type and the display path. On Xiaomi devices at
 * Android 4.4 or newer, the views are shown through two BottomExToast instances; elsewhere they
 * are added to the WindowManager and toggled visible or invisible. Clients bind through
 * CKeyBoardBuild, call showFor or showForName to bind and show, and call hide, unbind or release
 * to hide and reset.
 */
package cn.zalreria.iprotect.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.view.BottomExToast;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CKeyBoardHead;
import cn.zalreria.iprotect.view.CKeyBoardTopLayer;
import cn.zalreria.iprotect.view.CKeyBoardView;

/**
 * @开发  前端服务
 * 
 * */
public class CKeyBoardService  extends Service{
	public static final int DEFAULT_HEIGHT = 120;
	private final static String TAG = "CKeyBoardService";
		
	/**
	 * @param screenWidth 屏幕的宽度(像素)
	 * @param screenHeight 屏幕的高度(像素)
	 * */
	private int screenWidth, screenHeight;
	
	/**
	 * @param keyBoardHeight  整盘的高度
	 * @param panelHeight 键盘弹出后,panel的高度
	 * @param viewHeight 底部占位View的高度
	 * @param contentHeight 内容的高度
	 * */
	private int keyBoardHeight, panelHeight, viewHeight = 0, contentHeight;
	
	/**
	 * @param currentEditView 当前绑定的加密输入控件
	 * @param currentName 正在使用的KeyBoard的名字
	 * */
	private CEditTextView currentEditView ;
	/**
	 * null means nothing is bound; setKeyBoardName compares against it to skip rebinding the same
	 * name.
	 */
	private String currentName = null;
	
	/**
	 * @param  windowManager  窗口管理器
	 * @param  layoutParams 键盘的显示的配置属性
	 * */
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private CKeyBoardView keyBoardView; // 键盘主View
	private CKeyBoardHead keyBoardHead; // 键盘头部View
	private CKeyBoardTopLayer topLayer; // 键盘顶层
	private RelativeLayout rootLayout;  // 键盘顶部布局
	private View spacerView; // 底部
	
	/**
	 * @param windowType 窗口的类型
	 * @param isXiaomi 是不是小米手机
	 * @param isLegacy Android版本是否比较老
	*/	
	private int windowType = WindowManager.LayoutParams.TYPE_TOAST;
	/**
	 * The test !isLegacy && isXiaomi selects the toast path in every method below; legacy devices
	 * always use the window path.
	 */
	private boolean isXiaomi = false;
	private boolean isLegacy = false;
	
	/**
	 * @param  keyBoardToast  键盘底部toast
	 * @param  layoutToast   键盘以上区域toast
	 * */
	private BottomExToast keyBoardToast, layoutToast;
	
	
	// 延迟显示键盘
	private Handler handler = new Handler(){
		// Any message shows the keyboard. showForName posts what 10000 with a delay, and onDestroy
		// removes that code so a pending show cannot run after the views are gone.
		@Override
		public void handleMessage(Message msg) {
			show();
		}
	};
	
	
	/**
	 * @开发  初始化判断手机信息
	 * */
	private void initPlatformFlags(){
		// Below API 19 the key panel window uses TYPE_PHONE instead of TYPE_TOAST, and the device
		// counts as legacy.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			windowType = WindowManager.LayoutParams.TYPE_PHONE;
			isLegacy = true;
		}
		if ("Xiaomi".equals(Build.MANUFACTURER)) {
			isXiaomi = true;
		} else {
			isXiaomi = false;
		}
	}
	
	/**
	 * @开发  初始化 窗口信息  
	 * */
	private void initWindows() {
		// Metrics come first because both windows take their sizes and windowManager from it;
		// hide() then starts everything invisible and unbound.
		initScreenMetrics();
		createKeyBoardWindow();
		createRootWindow();
		hide();
	}
	
	
	
	/**
	 * Rebinds only on a different view. Toasts are rebuilt so they wrap the current views.
	 */
	private void setEditView(CEditTextView ed, CKeyBoardFinishCallBack finishBack) {
		if (currentEditView != ed) {
			currentEditView = ed;
			keyBoardView.bindEditText(currentEditView, finishBack);
			keyBoardHead.bindEditText(currentEditView);
			topLayer.bindEditText(currentEditView);
			createToasts();
		}
	}

	/**
	 * A null name is ignored and the same name is a no-op; otherwise all three views learn the new
	 * name.
	 */
	private void setKeyBoardName(String keyBoardName, CKeyBoardUpdateCallBack updateBack, CKeyBoardFinishCallBack finishBack) {
		if (keyBoardName != null && (currentName == null || !currentName.equals(keyBoardName))) {
			currentName = keyBoardName;
			keyBoardView.registerKeyBoard(currentName, updateBack, finishBack);
			keyBoardHead.setKeyboardName(currentName);
			topLayer.setKeyboardName(currentName);
			createToasts();
		}
	}
	
	/**
	 * On the toast path no window was ever added, so only the toast references are dropped.
	 */
	private void removeViews() {
		if (!isLegacy && isXiaomi) {
			keyBoardToast = null;
			layoutToast = null;
		} else {
			if (rootLayout != null) {
				windowManager.removeView(rootLayout);
				rootLayout = null;
			}

			if (keyBoardView != null) {
				windowManager.removeView(keyBoardView);
				keyBoardView = null;
			}
		}

	}
	
	/**
	 * The spacer height is set on the first show after creation only: contentHeight 300 gives a
	 * 150 px spacer, and later calls keep it because viewHeight is nonzero. On the toast path, the
	 * toasts must have been created by a bind since the last hide, which clears them.
	 */
	final void show() {
		if (viewHeight == 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) spacerView.getLayoutParams();
			viewHeight = contentHeight / 2;
			lp.height = viewHeight;
			spacerView.setLayoutParams(lp);
		}
		if (!isLegacy && isXiaomi) {
			keyBoardToast.show();
			layoutToast.show();
		} else {
			keyBoardView.setVisibility(View.VISIBLE);
			rootLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The sizes match the window path: the key toast sits at the bottom with keyBoardHeight, and
	 * the layout toast is centered with panelHeight.
	 */
	private void createToasts() {
		if (!isLegacy && isXiaomi) {
			keyBoardToast = new BottomExToast(getApplicationContext());
			keyBoardToast.setGravityValue(Gravity.BOTTOM);
			keyBoardToast.setHeight(keyBoardHeight);
			keyBoardToast.setView(keyBoardView);

			layoutToast = new BottomExToast(getApplicationContext());
			layoutToast.setDuration(Toast.LENGTH_SHORT);
			layoutToast.setGravityValue(Gravity.CENTER);
			layoutToast.setHeight(panelHeight);
			layoutToast.setView(rootLayout);
		}
	}
	
	/**
	 * Clearing the bound view and name makes the next showFor or showForName rebind, since their
	 * change checks compare against null; clearState below does the same.
	 */
	private void releaseState() {
		keyBoardView.reset();
		currentEditView = null;
		currentName = null;
		keyBoardToast = null;
		layoutToast = null;
	}

	private void clearState() {
		keyBoardView.reset();
		currentEditView = null;
		currentName = null;
		keyBoardToast = null;
		layoutToast = null;
	}
	
	/**
	 * @开发  创建弹出键盘窗口
	 * */
	private void createKeyBoardWindow() {
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.type = windowType;
		layoutParams.format = PixelFormat.RGB_888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_SECURE |
	                     WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;// 禁止截屏,不获取焦点
		layoutParams.gravity = Gravity.BOTTOM | Gravity.BOTTOM;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = screenWidth;
		layoutParams.height = keyBoardHeight;

		keyBoardView = new CKeyBoardView(getApplication());
		// On the toast path the view is still created but is carried by keyBoardToast instead of a
		// window.
		if (isLegacy || !isXiaomi) {
			windowManager.addView(keyBoardView, layoutParams);
		}
	}

	
	/**
	 * @开发  创建键盘以上区域窗口
	 * */
	private void createRootWindow() {
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		// Always TYPE_TOAST regardless of windowType; FLAG_NOT_TOUCHABLE lets touches pass through
		// to the app below.
		wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		wmParams.format = PixelFormat.RGB_888;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                         WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;// 不接收触摸,不获取焦点
		wmParams.gravity = Gravity.CENTER;
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.width = this.screenWidth;
		wmParams.height = this.panelHeight;
		

		rootLayout = new RelativeLayout(getApplication());
		spacerView = new View(getApplication());
		
		rootLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
		// A 1 px spacer pinned to the bottom with id 1, so the header frame can sit ABOVE it;
		// show() later enlarges it, which lifts the header.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		spacerView.setId(1);
		rootLayout.addView(spacerView, lp2);
		
		keyBoardHead = new CKeyBoardHead(getApplication());
		topLayer = new CKeyBoardTopLayer(getApplication());
		
		// The header band is a quarter of keyBoardHeight, for example 192 px when the key panel is
		// 768 px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyBoardHeight / 4);
		lp.addRule(RelativeLayout.ABOVE, 1);
		FrameLayout frameLayout = new FrameLayout(getApplication());
		rootLayout.addView(frameLayout, lp);
		
		FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayout.addView(keyBoardHead, frameLp);
		topLayer.bringToFront();
		// topLayer is added after keyBoardHead, so it draws over the header inside the same frame.
		frameLayout.addView(topLayer, frameLp);
		topLayer.bringToFront();
		
		if (isLegacy || !isXiaomi) {
			windowManager.addView(rootLayout, wmParams);
		}
	}
	
	/**
	 * @开发 获取屏幕的高度和宽度
	 * */
	private void initScreenMetrics() {
		windowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// The key panel takes 40% of the screen height, truncated, and the panel gets what remains
		// after twice that. Example: 1920 px gives 768 and 384.
		keyBoardHeight = Float.valueOf(metrics.heightPixels * 4.0f / 10.0f).intValue();
		panelHeight = metrics.heightPixels - keyBoardHeight * 2;
	}
	
	/**
	 * Delegates to keyBoardView, so this only works after onCreate has built it.
	 */
	public CKbdJniLib attachAttrSet(CEditTextAttrSet attrSet) {
		return keyBoardView.createJniLib(attrSet);
	}
	
	/**
	 * Captures the bound name before the state is cleared; it may be null.
	 */
	public String hide() {
		String hiddenName = currentName;
		if (!isLegacy && isXiaomi) {
			if (keyBoardToast != null) {
				keyBoardToast.hide();
			}
			if (layoutToast != null) {
				layoutToast.hide();
			}
			clearState();
		} else {
			keyBoardView.setVisibility(View.INVISIBLE);
			rootLayout.setVisibility(View.INVISIBLE);
			releaseState();
		}
		return hiddenName;
	}
	
	/**
	 * Hides and unbinds first, then resets each view's state for keyName.
	 */
	public void unbind(String keyName) {
		hide();
		keyBoardHead.resetToDefault(keyName);
		topLayer.resetToDefault(keyName);
		keyBoardView.reset(keyName);
	}
	
	/**
	 * True only when the editor's name equals the name registered on keyBoardView, both are
	 * non-empty, and the toast or view is currently shown.
	 */
	public boolean isShowingFor(CEditTextView editor) {
		if (editor == null || keyBoardView == null)
			return false;
		String cKeyBoardName = keyBoardView.getCKeyBoardName();
		if (cKeyBoardName == null || cKeyBoardName.length() == 0)
			return false;
		String cEditName = editor.getCEditTextName();
		if (cEditName == null || cEditName.length() == 0 || !cEditName.equals(cKeyBoardName))
			return false;
		if (!isLegacy && isXiaomi) {
			return keyBoardToast.isShowing();
		}
		return keyBoardView.isShown();
	}
	
	/**
	 * contentHeight only affects the spacer on the first show, while viewHeight is still 0.
	 */
	public boolean showFor(CEditTextView editor, int height, CKeyBoardFinishCallBack finishBack) {
		setEditView(editor, finishBack);
		contentHeight = height;
		show();
		return true;
	}
	
	/**
	 * Binds now but shows 60 ms later through the handler; the return value is always true.
	 */
	public boolean showForName(String keyBoardName, int toolsheight, CKeyBoardUpdateCallBack updateBack, CKeyBoardFinishCallBack finishBack) {
		setKeyBoardName(keyBoardName, updateBack, finishBack);
		contentHeight = toolsheight;
		// 延迟60ms后显示
		handler.sendEmptyMessageDelayed(10000, 60);
		return true;
	}
	
	/**
	 * Same as unbind, but the name comes from the editor.
	 */
	public void release(CEditTextView editor) {
		String keyName = editor.getCEditTextName();
		hide();
		topLayer.resetToDefault(keyName);
		keyBoardHead.resetToDefault(keyName);
		keyBoardView.reset(keyName);
	}
	
	/**
	 * Each bind returns a new binder, but every getService call returns this single service
	 * instance.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return new CKeyBoardBuild();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		initPlatformFlags();
		initWindows();
	}

	@Override
	public void onDestroy() {
		// The pending delayed show is cancelled before the views are removed.
		handler.removeMessages(10000);
		removeViews();
		super.onDestroy();

	}
	
	
	public class CKeyBoardBuild extends Binder {
		public CKeyBoardService getService() {
			return CKeyBoardService.this;
		}
	}
	
}
