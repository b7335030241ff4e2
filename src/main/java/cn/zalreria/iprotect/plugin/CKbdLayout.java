/*
 * Holds the two fixed key grids and chooses one by keyboard type. keyAt turns a point in a region
 * into a key using the same even row and column split that CKbdActivity uses to draw.
 */
package cn.zalreria.iprotect.plugin;

/**
 * 键盘按键的排列：键盘区域按行均分，每行按键数均分。数字键盘（SOFTKBD_TYPE_NUMBER）4行3列，
 * 其他键盘4行10列。DELETE 删除最后一个字符，DONE 结束输入。CKbdActivity 按此排列画键，
 * 键盘会话按同一排列把触点换算为按键。
 */
public final class CKbdLayout {

	/** 删除键 */
	public static final String DELETE = "\u232b";
	/** 完成键 */
	public static final String DONE = "\u5b8c\u6210";

	private static final String[][] NUMBER_KEYS = {
			{ "1", "2", "3" },
			{ "4", "5", "6" },
			{ "7", "8", "9" },
			{ DELETE, "0", DONE } };

	private static final String[][] MIXED_KEYS = {
			{ "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
			{ "q", "w", "e", "r", "t", "y", "u", "i", "o", "p" },
			{ "a", "s", "d", "f", "g", "h", "j", "k", "l", DELETE },
			{ "z", "x", "c", "v", "b", "n", "m", ".", "@", DONE } };

	private CKbdLayout() {
	}

	/** 键盘类型对应的按键行 */
	public static String[][] rows(short kbdType) {
		// Every type other than SOFTKBD_TYPE_NUMBER, including the default 0, gets the 4×10 grid.
		return kbdType == CEditTextAttrSet.SOFTKBD_TYPE_NUMBER ? NUMBER_KEYS : MIXED_KEYS;
	}

	/**
	 * 宽 width、高 height 的键盘区域中 (x, y) 处的按键；区域外返回null。
	 */
	public static String keyAt(short kbdType, int width, int height, float x, float y) {
		// Points at or past width or height are rejected, so the computed indexes below always
		// stay inside the arrays.
		if (width <= 0 || height <= 0 || x < 0 || y < 0 || x >= width || y >= height) {
			return null;
		}
		String[][] rows = rows(kbdType);
		// On the number pad with height 400, y=250 gives 250*4/400=2.5, which is row 2. In width
		// 300, x=130 gives 130*3/300=1.3, which is key index 1, "8".
		String[] row = rows[(int) (y * rows.length / height)];
		return row[(int) (x * row.length / width)];
	}
}
