/*
 * Shows a keypad window pinned to the bottom of the screen and feeds its touches into a CKbdJniLib
 * session named by the opening field's extras. It reports back to that field through
 * LocalBroadcastManager. onCreate builds the session, the view and a receiver on an action tied to
 * the session handle, then sends OpenInfo. Touches go from KeyPadView.onTouchEvent to onKeyTouched
 * and then to kbdJni.setTouchPosition. The return code on a finger lift decides between sending
 * UpdateInfo and finishing input. The closed flag stops closeKeyboard and onDestroy from both
 * sending CloseInfo, and subclasses change the finish step by overriding onInputFinished.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 安全键盘页：打开它的 CEditText 在 extras 中给出会话名 cEditTextName，本页用同名会话接收按键。
 * 每次按键后向 "CET.ACTION_EDIT.HANDLE_&lt;handle&gt;" 发送 CKbdInfo=UpdateInfo，输入结束（完成键或
 * 收到 CKbdCommand=close）时发送 CloseInfo 并关闭。
 */
public class CKbdActivity extends Activity {

	/**
	 * Base of the action this page listens on. It gets "_" plus the session handle appended, so
	 * each keyboard hears only the commands for its own session.
	 */
	static final String KBD_ACTION = "CKBD.ACTION_EDIT.HANDLE";
	/**
	 * Base of the action for updates sent to the field, suffixed the same way with "_" and the
	 * handle.
	 */
	static final String CET_ACTION = "CET.ACTION_EDIT.HANDLE";

	/**
	 * Session that holds what was typed. It is protected so subclasses such as CKbdForPayActivity
	 * can read from it, for example getContentLen.
	 */
	protected CKbdJniLib kbdJni;
	private KeyPadView keyPadView;
	private CommandReceiver receiver;
	private short softkbdType;
	private boolean clearWhenOnPause;
	/**
	 * Set by closeKeyboard once CloseInfo has gone out, so onDestroy does not send it a second
	 * time.
	 */
	private boolean closed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The keyboard must not be captured in screenshots or recordings.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		getWindow().setGravity(Gravity.BOTTOM);
		// With no extras, an empty Bundle supplies the defaults: a null session name, type 0 (the
		// mixed layout) and clearWhenOnPause true.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		kbdJni = new CKbdJniLib(extras.getString("cEditTextName"));
		softkbdType = extras.getShort("softkbdType");
		clearWhenOnPause = extras.getBoolean("clearWhenOnPause", true);

		keyPadView = new KeyPadView(this);
		FrameLayout root = new FrameLayout(this);
		// The keypad takes 40% of the screen height, so a 2000 px tall screen gives an 800 px
		// keypad.
		int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.4f);
		root.addView(keyPadView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height,
				Gravity.BOTTOM));
		setContentView(root);
		// The window fills the width and wraps its height to the keypad instead of filling the
		// screen.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		receiver = new CommandReceiver();
		// The filter includes this session's handle, so close commands for other keyboards never
		// arrive here. onDestroy removes the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				new IntentFilter(KBD_ACTION + "_" + kbdJni.getHandle()));
		sendInfo("OpenInfo");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the app wipes what was typed so far, unless the field asked to keep it.
		if (clearWhenOnPause && !isFinishing()) {
			// The isFinishing check means a pause caused by closing leaves the content in the
			// session. A pause while still open wipes it and sends UpdateInfo so the field can
			// show the new length.
			kbdJni.clearPlaintext();
			sendInfo("UpdateInfo");
		}
	}

	@Override
	protected void onDestroy() {
		// CloseInfo is sent here only when the page ends without closeKeyboard, for example when
		// the system destroys it.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		if (!closed) {
			sendInfo("CloseInfo");
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back goes through closeKeyboard rather than the default finish, so the field still gets
		// CloseInfo.
		closeKeyboard();
	}

	/**
	 * 按键落在键盘的 (x, y) 处（动作为 MotionEvent 的 action）。
	 */
	final void onKeyTouched(int action, float x, float y) {
		// Every down, move and up is passed to the session, but only the up result is acted on.
		// Code 1 marks the done key; any other code sends UpdateInfo so the field can refresh its
		// mask.
		int retCode = kbdJni.setTouchPosition(action, x, y);
		if (action != MotionEvent.ACTION_UP) {
			return;
		}
		if (retCode == 1) {
			onInputFinished();
		} else {
			sendInfo("UpdateInfo");
		}
	}

	/** 完成键：结束输入并关闭 */
	protected void onInputFinished() {
		// The base class only closes. CKbdForPayActivity sets RESULT_OK and the content length
		// before calling this.
		closeKeyboard();
	}

	final void closeKeyboard() {
		// The flag lets back and a close command both call this while CloseInfo is sent once.
		// finish is still called every time.
		if (!closed) {
			closed = true;
			sendInfo("CloseInfo");
		}
		finish();
	}

	private void sendInfo(String info) {
		// The handle travels twice, once in the action name and once as the CKbdHandle extra.
		Intent intent = new Intent(CET_ACTION + "_" + kbdJni.getHandle());
		intent.putExtra("CKbdHandle", kbdJni.getHandle());
		intent.putExtra("CKbdInfo", info);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private class CommandReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The command is acted on only if the handle extra matches (-1 when missing) and the
			// command is exactly "close". Anything else is ignored.
			if (intent.getIntExtra("CKbdHandle", -1) == kbdJni.getHandle()
					&& "close".equals(intent.getStringExtra("CKbdCommand"))) {
				closeKeyboard();
			}
		}
	}

	/**
	 * 按 CKbdLayout 画出按键，把触点交给键盘会话。
	 */
	private class KeyPadView extends View {

		private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		KeyPadView(Context context) {
			super(context);
			setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE8));
			keyPaint.setColor(Color.WHITE);
			textPaint.setColor(Color.BLACK);
			textPaint.setTextAlign(Paint.Align.CENTER);
			// Key labels are 20 dp, converted to pixels with the screen density.
			textPaint.setTextSize(20 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Tells the session the surface size in RGBA_8888 so it can map touch points to keys
			// using the same grid that onDraw paints.
			kbdJni.setSurfaceChanged(PixelFormat.RGBA_8888, w, h);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Rows split the height evenly, and each row splits the width by its own key count. At
			// 1080 px wide, the number pad's 3 keys are 360 px each and the mixed layout's 10 keys
			// are 108 px each.
			String[][] rows = CKbdLayout.rows(softkbdType);
			float rowHeight = (float) getHeight() / rows.length;
			float gap = 2 * getResources().getDisplayMetrics().density;
			for (int r = 0; r < rows.length; r++) {
				float keyWidth = (float) getWidth() / rows[r].length;
				for (int c = 0; c < rows[r].length; c++) {
					float left = c * keyWidth;
					float top = r * rowHeight;
					// Each key rectangle is inset by a 2 dp gap on every side, which leaves gaps
					// where the grey background shows.
					canvas.drawRect(left + gap, top + gap, left + keyWidth - gap, top + rowHeight - gap, keyPaint);
					// ascent is negative, so subtracting half of (descent + ascent) moves the
					// baseline down and centres the label vertically in the key.
					canvas.drawText(rows[r][c], left + keyWidth / 2,
							top + rowHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
				}
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The masked action drops pointer-index bits. Down, move and up are consumed, and
			// returning true for down is what makes the view receive the following moves and up.
			// Cancel and other actions go to super.
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_MOVE) {
				onKeyTouched(action, event.getX(), event.getY());
				return true;
			}
			return super.onTouchEvent(event);
		}
	}
}
