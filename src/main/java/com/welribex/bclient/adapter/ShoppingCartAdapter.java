/*
 * Binds a shopping cart to an Android ExpandableListView, with one group per SPVendorInfo and one
 * child row per SPPromInfo in that vendor's cartList. getChildView inflates or reuses a row and
 * picks a layout variant from promotionInfo.masCode: combo for "WEBPROMC", buy-more for
 * "WEBPROME", plain otherwise. It then runs bindGoodsStatus and bindGiveaway to set status labels,
 * gift rows and promotion text. Binding also writes back into the model: when editMode is off,
 * unavailable rows have isChecked and isSelected cleared. Every click and checkbox change goes to
 * a single OnItemChildListener, and three suppress flags stop the adapter's own setChecked calls
 * from being reported as user changes.
 */
package com.welribex.bclient.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.Giveaway;
import com.welribex.bclient.bean.PromotionDisPrice;
import com.welribex.bclient.bean.SPGoodsInfo;
import com.welribex.bclient.bean.SPPromInfo;
import com.welribex.bclient.bean.SPVendorInfo;
import com.welribex.bclient.bean.VendorInfo;
import com.welribex.bclient.utils.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends BaseExpandableListAdapter {
	/**
	 * Backing data read by every binder, indexed first by group position and then by cartList
	 * position; addVendors, clear and removeVendorCarts each follow their change with
	 * notifyDataSetChanged so positions stay in step with the list view.
	 */
	private List<SPVendorInfo> vendors;

	private LayoutInflater inflater;
	/**
	 * Used as the context for GlideHelper image requests in getChildView.
	 */
	private Activity activity;
	/**
	 * Each suppress flag is set true only around a programmatic setChecked, so the matching
	 * listener skips model writes and callbacks; the flag is reset right after so real taps are
	 * reported again.
	 */
	private boolean shopCheckSuppressed = false;
	private boolean comboCheckSuppressed = false;
	private boolean goodsCheckSuppressed = false;
	private OnItemChildListener listener;

	/**
	 * When true, unavailable rows keep their checkbox enabled and their flags untouched, and
	 * hasUnavailableGift reports false.
	 */
	private boolean editMode = false;
	/**
	 * Tag values set on comboNum in bindCombo and on goodsNumText for "WEBPROMB" rows in
	 * bindGiveaway; both views are passed to listener callbacks.
	 */
	public static final String TAG_COMBO = "combo";
	public static final String TAG_PRESENTATION = "presentation";

	/**
	 * The inflater is created once from the activity and reused for vendor rows, goods rows and
	 * gift rows.
	 */
	public ShoppingCartAdapter(Activity context) {
		this.activity = context;
		vendors = new ArrayList<>();
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Sums uomQty over the checked rows of every vendor whose promotionInfo.masPkNo equals cart's,
	 * so the count is not limited to one group; cart.promotionInfo must be non-null. Example:
	 * checked rows with uomQty 2 and 3 and an unchecked row with 4 in the same promotion give 5.
	 */
	private int countPromotionQty(SPPromInfo cart) {
		int count = 0;
		for (SPVendorInfo vendor : vendors) {
			for (SPPromInfo promInfo : vendor.cartList) {
				if (promInfo.promotionInfo != null) {
					if (promInfo.promotionInfo.masPkNo
							.equals(cart.promotionInfo.masPkNo)
							&& promInfo.goodsInfo.isChecked) {
						count += promInfo.goodsInfo.uomQty;
						L.logInfo("countGiftBuyUomQty  count=" + count
								+ "  promInfo.goodsInfo.uomQty="
								+ promInfo.goodsInfo.uomQty);
					}
				}
			}
		}
		return count;
	}

	/**
	 * Fills the buy-more header for a "WEBPROME" row. Only the first row of a run of rows with the
	 * same promotion gets the header, the click handler and the gift list; later rows show the
	 * small top line. The quantity counted toward the threshold comes from countPromotionQty, not
	 * from this row alone.
	 */
	private void bindBuyMore(final ViewHoldler holderCopy,
							 final SPPromInfo info, final int groupPosition, int childPosition) {
		L.logInfo("getBuyMore  info=" + info.goodsInfo.shopName);
		if (isFirstInPromotion(info, groupPosition, childPosition)) {
			L.logWarningLevel("isShowBuyMore=" + info.goodsInfo.shopName);
			holderCopy.buyMoreLayout.setVisibility(View.VISIBLE);
			holderCopy.goodsTopline.setVisibility(View.VISIBLE);
			holderCopy.goodsToplineSmall.setVisibility(View.GONE);
			holderCopy.buyMoreText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onBuyMoreClick(
								vendors.get(groupPosition).vendorInfo, info);
					}
				}
			});
			// 促销计算UomQty qty
			int gitBuyUomQty = countPromotionQty(info);
			// Branches are checked in order: purchase limit already reached, then gift stock
			// short, then threshold met, then still below the threshold. Only the threshold-met
			// branch shows the gift list and hides the top line; each other branch empties and
			// hides the list so a recycled row shows no stale gifts.
			if (info.promotionInfo.limitNum > 0
					&& info.promotionInfo.orderQty >= info.promotionInfo.limitNum) {
				String text = "[限购" + info.promotionInfo.limitNum + "份]"+"已得"+ info.promotionInfo.limitNum+ "份，不能参加了哦";
				holderCopy.buyMoreAlert.setText(text);
				holderCopy.goodsTopline.setVisibility(View.VISIBLE);
				holderCopy.buyGiftsList.setVisibility(View.GONE);
				holderCopy.buyGiftsList.removeAllViews();
			} else if (!giftsAvailable(info.promotionInfo.list)) {
				String text = info.promotionInfo.limitNum > 0 ? ("[限购"
						+ info.promotionInfo.limitNum + "份]赠品不足，无法下单") : ("赠品不足，无法下单");
				holderCopy.buyMoreAlert.setText(text);
				holderCopy.goodsTopline.setVisibility(View.VISIBLE);
				holderCopy.buyGiftsList.setVisibility(View.GONE);
				holderCopy.buyGiftsList.removeAllViews();
			}
			// 已满足且"有赠品"
			else if (info.promotionInfo.baseQty != 0
					&& gitBuyUomQty >= info.promotionInfo.baseQty) {
				// Example: baseQty 3 and 7 counted units give times 2 and rem 1, meaning two full
				// sets plus one unit toward a third.
				int times = gitBuyUomQty / info.promotionInfo.baseQty;
				int rem = gitBuyUomQty % info.promotionInfo.baseQty;
				String text;
				if (info.promotionInfo.limitNum > 0) {// 有限购
					// canBuyTimes is how many more gift sets may be earned under the limit.
					// Example: limitNum 5 and orderQty 4 give 1.
					int canBuyTimes = info.promotionInfo.limitNum
							- info.promotionInfo.orderQty;

					String prefix = "[限购" + info.promotionInfo.limitNum + "份]";
					// The "buy N more" text is shown only while another set would still fit under
					// the limit and the count is not an exact multiple of baseQty.
					if (times < canBuyTimes && rem != 0) {// 未达上限 再购xxx件,得n份赠品
						text = prefix + "再购"
								+ (info.promotionInfo.baseQty - rem) + "件,得"
								+ (times + 1) + "份赠品";
					} else {// 已达上限 已满足,得m份赠品
						// times is capped at canBuyTimes, so both the text and the gift quantities
						// passed to addGiveawayView respect the limit. Example: times 2 with
						// canBuyTimes 1 becomes 1.
						if (times >= canBuyTimes) {
							times = canBuyTimes;
						}
						text = prefix + "已满足,得" + times + "份赠品";
					}
				} else {// 无限购
					// Without a limit, an exact multiple reports the earned sets; otherwise it
					// asks for the rest. Example: baseQty 3 and 7 units give "再购2件,得3份赠品".
					text = rem == 0 ? ("已满足,得" + times + "份赠品") : ("再购"
							+ (info.promotionInfo.baseQty - rem) + "件,得"
							+ (times + 1) + "份赠品");
				}
				holderCopy.buyMoreAlert.setText(text);
				holderCopy.buyGiftsList.setVisibility(View.VISIBLE);
				holderCopy.buyGiftsList.removeAllViews();
				// Each gift row shows stkQty multiplied by the (possibly capped) times.
				for (Giveaway gft : info.promotionInfo.list) {
					addGiveawayView(gft, holderCopy.buyGiftsList, times);
				}
				holderCopy.goodsTopline.setVisibility(View.GONE);
			} else {// 未达到赠品门槛
				// Below the threshold the missing amount is baseQty minus the count. Example:
				// baseQty 3 and 1 unit ask for 2 more to get one set.
				String text = info.promotionInfo.limitNum > 0 ? ("[限购"
						+ info.promotionInfo.limitNum + "份]再购"
						+ (info.promotionInfo.baseQty - gitBuyUomQty) + "件,得1份赠品")
						: ("再购" + (info.promotionInfo.baseQty - gitBuyUomQty) + "件,得1份赠品");

				holderCopy.buyMoreAlert.setText(text);
				holderCopy.goodsTopline.setVisibility(View.VISIBLE);
				holderCopy.buyGiftsList.setVisibility(View.GONE);
				holderCopy.buyGiftsList.removeAllViews();
			}
		} else {// 不是第一个促销商品
			// Follow-on rows of the same promotion hide the header, which visually joins them to
			// the first row.
			holderCopy.buyMoreLayout.setVisibility(View.GONE);
			holderCopy.goodsTopline.setVisibility(View.GONE);
			holderCopy.goodsToplineSmall.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflates one gift row with no parent and appends it to parent. The shown amount is stkQty
	 * times times; for example, stkQty 2 and times 3 display "x6". Tapping the row sends the gift
	 * to onGiveawayClick.
	 */
	private void addGiveawayView(final Giveaway gvw, LinearLayout parent,
			int times) {
		View view = inflater.inflate(R.layout.item_shoppingcart_gift, null);
		TextView tvGiftName = (TextView) view.findViewById(R.id.tvGiftName);
		TextView tvGiftNum = (TextView) view.findViewById(R.id.tvGiftNum);
		tvGiftName.setText(gvw.name);
		tvGiftNum.setText("x" + gvw.stkQty * times);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onGiveawayClick(gvw);
				}
			}
		});
		parent.addView(view);
	}

	/**
	 * Returns false only when the previous row in the same vendor is a "WEBPROME" row with the
	 * same masPkNo. Rows of one promotion must therefore be adjacent in cartList for a single
	 * header to be drawn; info.promotionInfo must be non-null when childPosition > 0.
	 */
	private boolean isFirstInPromotion(SPPromInfo info, int groupPosition,
			int childPosition) {
		boolean result = true;
		if (childPosition == 0) {
			result = true;
		} else {
			SPPromInfo preInfo = vendors.get(groupPosition).cartList
					.get(childPosition - 1);
			result = true;

			if (preInfo.promotionInfo != null) {
				if ("WEBPROME".equals(preInfo.promotionInfo.masCode)) {
					result = !preInfo.promotionInfo.masPkNo
							.equals(info.promotionInfo.masPkNo);
				}
			}
		}
		return result;
	}

	/**
	 * Collects every "WEBPROMC" row in data that has a non-empty masPkNo equal to the current
	 * row's, then reports true if any of them has atpQty <= 0 or a non-empty type other than "E".
	 * The current row's promotionInfo must be non-null. In edit mode the result is false whether
	 * or not matches exist.
	 */
	private boolean hasUnavailableGift(List<SPPromInfo> data, int childPosition) {
		SPPromInfo currentItem = data.get(childPosition);
		List<SPPromInfo> array = new ArrayList<SPPromInfo>();
		boolean result = false;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).promotionInfo != null
					&& "WEBPROMC".equals(data.get(i).promotionInfo.masCode)
					&& !TextUtils.isEmpty(data.get(i).promotionInfo.masPkNo)) {
				if (currentItem.promotionInfo.masPkNo
						.equals(data.get(i).promotionInfo.masPkNo)) {
					array.add(data.get(i));
				}
			}
		}

		// The editMode test sits inside the loop, so it takes effect only when at least one
		// matching row was collected; with none, result is already false.
		for (SPPromInfo p : array) {
			if (editMode) {
				result = false;
				break;
			}
			if (p.goodsInfo.atpQty <= 0
					|| (!TextUtils.isEmpty(p.promotionInfo.type) && !p.promotionInfo.type
							.equals("E"))) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Joins each PromotionDisPrice description with a leading comma, then appends the per-customer
	 * limit and unit.
	 */
	private String buildDiscountText(SPPromInfo info) {
		String result = "";
		if ((info.goodsInfo.promotionDisPriceList != null)
				&& (info.goodsInfo.promotionDisPriceList.size() > 0)) {
			for (PromotionDisPrice it : info.goodsInfo.promotionDisPriceList) {
				result += "," + it.description;
			}
		}
		result += " (限购" + info.promotionInfo.singleCustQty
				+ info.goodsInfo.uom + ")";
		// Dropping the first character removes the leading comma when descriptions exist.
		// Otherwise it removes the space before the bracket. Example: descriptions "a" and "b"
		// with singleCustQty 5 and uom "箱" give "a,b (限购5箱)".
		result = result.substring(1);
		return result;
	}

	/**
	 * Fills the combo header for a "WEBPROMC" row. Only the first row of a run with the same
	 * masPkNo gets price, count and click handlers, but every row syncs comboCheck with the shared
	 * promotionInfo.isSelected. When hasUnavailableGift is true the combo is forced unchecked and
	 * disabled.
	 */
	private void bindCombo(final ViewHoldler holderCopy, final SPPromInfo info,
			final int groupPosition, final int childPosition) {
		if (isFirstInCombo(info, groupPosition, childPosition)) {
			holderCopy.comboLayout.setVisibility(View.VISIBLE);
			holderCopy.goodsTopline.setVisibility(View.VISIBLE);
			holderCopy.goodsToplineSmall.setVisibility(View.GONE);
			holderCopy.comboPrice.setText(String.format("¥%1$.2f",
					info.promotionInfo.kitPrice));
			holderCopy.comboNum.setText(String
					.valueOf(info.promotionInfo.kitUomQty));
			holderCopy.comboNum.setTag(TAG_COMBO);
			// The listener is attached before the programmatic setChecked below, so a recycled
			// checkbox does not keep a listener bound to another row's data. If the combo has an
			// unavailable member, isSelected is kept false even though the tap state is still
			// reported.
			holderCopy.comboCheck
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (!comboCheckSuppressed) {
								if (hasUnavailableGift(
										vendors.get(groupPosition).cartList,
										childPosition)) {
									info.promotionInfo.isSelected = false;
								} else {
									info.promotionInfo.isSelected = isChecked;
								}
								if (listener != null) {
									listener.onComboChecked(groupPosition,
											childPosition, isChecked);
								}
							}
						}
					});
			// Suppression makes the setChecked below leave isSelected alone and send no
			// onComboChecked callback.
			comboCheckSuppressed = true;
			if (hasUnavailableGift(vendors.get(groupPosition).cartList,
					childPosition)) {
				holderCopy.comboCheck.setChecked(false);
				holderCopy.comboCheck.setEnabled(false);
				info.promotionInfo.isSelected = false;
			} else {
				holderCopy.comboCheck.setChecked(info.promotionInfo.isSelected);
				holderCopy.comboCheck.setEnabled(true);
			}
			comboCheckSuppressed = false;
			holderCopy.comboMinus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onComboMinusClick(holderCopy.comboNum,
								groupPosition, childPosition);
					}
				}
			});
			holderCopy.comboAdd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleComboAddClick(holderCopy, groupPosition,
							childPosition, v);
				}
			});
			holderCopy.comboNum.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					handleComboNumClick(holderCopy, groupPosition,
							childPosition, v);
				}
			});
		} else {
			holderCopy.comboLayout.setVisibility(View.GONE);
			holderCopy.goodsTopline.setVisibility(View.GONE);
			holderCopy.goodsToplineSmall.setVisibility(View.VISIBLE);

			comboCheckSuppressed = true;
			// Follow-on rows still refresh the checkbox state, so a recycled view does not show a
			// stale checked state.
			if (hasUnavailableGift(vendors.get(groupPosition).cartList,
					childPosition)) {
				holderCopy.comboCheck.setChecked(false);
				holderCopy.comboCheck.setEnabled(false);
			} else {
				holderCopy.comboCheck.setChecked(info.promotionInfo.isSelected);
				holderCopy.comboCheck.setEnabled(true);
			}
			comboCheckSuppressed = false;
		}
		// Example: uomQty 2, uom "箱" and kitUomQty 3 display "2箱/套 x3".
		holderCopy.comboGoodsNum.setText(info.goodsInfo.uomQty
				+ info.goodsInfo.uom + "/套" + " x" + info.promotionInfo.kitUomQty);
	}

	/**
	 * Same as isFirstInPromotion but keyed on "WEBPROMC": a row starts a new combo unless the
	 * previous row is a combo with the same masPkNo.
	 */
	private boolean isFirstInCombo(SPPromInfo info, int groupPosition,
			int childPosition) {
		boolean result = true;
		if (childPosition == 0) {
			result = true;
		} else {
			SPPromInfo preInfo = vendors.get(groupPosition).cartList
					.get(childPosition - 1);
			result = true;

			if (preInfo.promotionInfo != null) {
				if ("WEBPROMC".equals(preInfo.promotionInfo.masCode)) {
					result = !preInfo.promotionInfo.masPkNo
							.equals(info.promotionInfo.masPkNo);
				}
			}
		}
		return result;
	}

	/**
	 * Sets the status label and checkbox availability from stock and promotion data, and records
	 * the label in holderCopy.statusMessage for the add and count callbacks. Outside edit mode,
	 * each unavailable case also clears goodsInfo.isChecked and promotionInfo.isSelected in the
	 * model. Runs before getChildView sets goodsCheck, so the cleared flag is what the checkbox
	 * shows.
	 */
	private void bindGoodsStatus(final ViewHoldler holderCopy,
			final SPPromInfo info, final int groupPosition, int childPosition) {
		final SPGoodsInfo goodsInfo = info.goodsInfo;
		if (goodsInfo != null) {
			// soldOut equal to "N" is tested first and shows "已下架"; soldOut must be non-null.
			if (goodsInfo.soldOut.equals("N")) { // 已下架
				holderCopy.statusText.setVisibility(View.VISIBLE);
				holderCopy.statusText.setText("已下架");
				holderCopy.statusMessage = "已下架";
				if (!editMode) {
					goodsInfo.isChecked = false;
					if (info.promotionInfo != null) {
						info.promotionInfo.isSelected = false;
					}
					holderCopy.goodsCheck.setEnabled(false);
				} else {
					holderCopy.goodsCheck.setEnabled(true);
				}
			} else if (goodsInfo.atpQty == -1) {
				holderCopy.statusText.setVisibility(View.VISIBLE);
				holderCopy.statusText.setText("已失效");
				holderCopy.statusMessage = "已失效";
				if (!editMode) {
					goodsInfo.isChecked = false;
					holderCopy.goodsCheck.setEnabled(false);
					if (info.promotionInfo != null) {
						info.promotionInfo.isSelected = false;
					}
				} else {
					holderCopy.goodsCheck.setEnabled(true);
				}
			} else if (goodsInfo.atpQty > 0
					&& (info.promotionInfo == null
							|| info.promotionInfo.masCode.equals("WEBPROMC") || info.promotionInfo.leftMaxQty > 0)) {
				// Reached when atpQty > 0 and the row has no promotion, is a combo, or has
				// leftMaxQty > 0. Promotion type "A", "W" or "F" shows "已失效"; "B", "C" or "D"
				// shows "库存不足".
				if (info.promotionInfo != null
						&& info.promotionInfo.type != null
						&& (info.promotionInfo.type.equals("A")
								|| info.promotionInfo.type.equals("W") || info.promotionInfo.type
									.equals("F"))) {
					holderCopy.statusText.setVisibility(View.VISIBLE);
					holderCopy.statusText.setText("已失效");
					holderCopy.statusMessage = "已失效";
					if (!editMode) {
						goodsInfo.isChecked = false;
						holderCopy.goodsCheck.setEnabled(false);
						if (info.promotionInfo != null) {
							info.promotionInfo.isSelected = false;
						}
					} else {
						holderCopy.goodsCheck.setEnabled(true);
					}
				} else if (info.promotionInfo != null
						&& info.promotionInfo.type != null
						&& (info.promotionInfo.type.equals("B")
								|| info.promotionInfo.type.equals("C") || info.promotionInfo.type
									.equals("D"))) {
					holderCopy.statusText.setVisibility(View.VISIBLE);
					holderCopy.statusText.setText("库存不足");
					holderCopy.statusMessage = "库存不足";
					if (!editMode) {
						goodsInfo.isChecked = false;
						holderCopy.goodsCheck.setEnabled(false);
						if (info.promotionInfo != null) {
							info.promotionInfo.isSelected = false;
						}
					} else {
						holderCopy.goodsCheck.setEnabled(true);
					}
				} else if (info.promotionInfo == null
						&& info.goodsInfo.atpQty < info.goodsInfo.uomQty) {
					// A row without a promotion whose stock is below the quantity in the cart also
					// shows "库存不足". Example: atpQty 3 and uomQty 5.
					holderCopy.statusText.setVisibility(View.VISIBLE);
					holderCopy.statusText.setText("库存不足");
					holderCopy.statusMessage = "库存不足";
					if (!editMode) {
						goodsInfo.isChecked = false;
						holderCopy.goodsCheck.setEnabled(false);
						if (info.promotionInfo != null) {
							info.promotionInfo.isSelected = false;
						}
					} else {
						holderCopy.goodsCheck.setEnabled(true);
					}
				} else {
					// Only this branch clears the label and sets statusMessage to empty, which
					// marks the row as orderable.
					holderCopy.statusText.setVisibility(View.GONE);
					holderCopy.goodsCheck.setEnabled(true);
					holderCopy.statusMessage = "";
				}
			} else {
				// Covers atpQty of 0 or below other than -1, and rows whose non-combo promotion
				// has leftMaxQty <= 0; they show "无货".
				holderCopy.statusText.setVisibility(View.VISIBLE);
				holderCopy.statusText.setText("无货");
				holderCopy.statusMessage = "无货";
				if (!editMode) {
					goodsInfo.isChecked = false;
					holderCopy.goodsCheck.setEnabled(false);
					if (info.promotionInfo != null) {
						info.promotionInfo.isSelected = false;
					}
				} else {
					holderCopy.goodsCheck.setEnabled(true);
				}
			}
			// A combo with any unavailable member is unselected and its combo checkbox disabled,
			// even when this row's own stock passed.
			if (!editMode) {
				if (isCombo(info)) {
					if (hasUnavailableGift(
							vendors.get(groupPosition).cartList, childPosition)) {
						info.goodsInfo.isChecked = false;
						info.promotionInfo.isSelected = false;
						holderCopy.comboCheck.setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * True for rows whose promotion masCode is "WEBPROMC".
	 */
	private boolean isCombo(SPPromInfo info) {
		return info.promotionInfo != null
				&& "WEBPROMC".equals(info.promotionInfo.masCode);
	}

	/**
	 * Returns false at the first gift whose atpQty is empty or parses below stkQty; an empty list
	 * gives true. A non-numeric atpQty makes Integer.parseInt throw NumberFormatException.
	 */
	private boolean giftsAvailable(List<Giveaway> gifts) {
		boolean result = true;
		for (Giveaway gvw : gifts) {
			// The empty then-branch means the gift passes; the negated condition sends shortfalls
			// to the else.
			if (!(TextUtils.isEmpty(gvw.atpQty)
					|| Integer.parseInt(gvw.atpQty) < gvw.stkQty)) {
			} else {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * For "WEBPROMB" rows, lists earned gifts once the row's own uomQty reaches baseQty; unlike
	 * the buy-more header, other rows are not counted. It then picks one alert text by masCode,
	 * and the alert is hidden for any other code.
	 */
	private void bindGiveaway(final ViewHoldler holderCopy,
			final SPPromInfo info, final int groupPosition, int childPosition) {
		final SPGoodsInfo goodsInfo = info.goodsInfo;
		if (info.promotionInfo != null
				&& "WEBPROMB".equals(info.promotionInfo.masCode)
				&& info.promotionInfo.list != null) {
			if (info.promotionInfo.baseQty != 0
					&& goodsInfo.uomQty >= info.promotionInfo.baseQty) {
				// Example: uomQty 5 and baseQty 2 give times 2, so each gift shows stkQty × 2.
				int times = goodsInfo.uomQty / info.promotionInfo.baseQty;
				holderCopy.giveawayLayout.setVisibility(View.VISIBLE);
				holderCopy.giveawayLayout.removeAllViews();
				for (Giveaway gft : info.promotionInfo.list) {
					addGiveawayView(gft, holderCopy.giveawayLayout, times);
				}
			} else {
				holderCopy.giveawayLayout.setVisibility(View.GONE);
			}
		} else {
			holderCopy.giveawayLayout.setVisibility(View.GONE);
		}
		// The baseQty != 0 check also guards the division above; a zero baseQty leaves both the
		// gift list and this alert hidden.
		if ((info.promotionInfo != null)
				&& "WEBPROMB".equals(info.promotionInfo.masCode)
				&& info.promotionInfo.baseQty != 0) {
			holderCopy.giveawayAlert.setVisibility(View.VISIBLE);
			holderCopy.giveawayAlert.setText("购买" + info.promotionInfo.baseQty
					+ goodsInfo.uom + "有赠品,最多购买"
					+ info.promotionInfo.singleCustQty + goodsInfo.uom);

			holderCopy.goodsNumText.setTag(TAG_PRESENTATION);
		} else if (info.promotionInfo != null
				&& "WEBPROMA".equals(info.promotionInfo.masCode)) {
			// flagPro is hidden by getChildView in every branch before this runs, so only
			// "WEBPROMA" rows show the discount flag.
			holderCopy.flagPro.setVisibility(View.VISIBLE);// 打折促销
			holderCopy.flagPro.setText("打折促销");
			holderCopy.giveawayAlert.setVisibility(View.VISIBLE);
			holderCopy.giveawayAlert.setText(buildDiscountText(info));
		} else if ((info.promotionInfo != null)
				&& "WEBPROMD".equals(info.promotionInfo.masCode)) {
			holderCopy.giveawayAlert.setVisibility(View.VISIBLE);
			// minAmtNeed is formatted with two decimals. Example: 100 gives "100.00".
			holderCopy.giveawayAlert.setText("订单金额满足"
					+ String.format("%1$.2f", info.promotionInfo.minAmtNeed)
					+ "元即可抢购此商品,每人限购" + info.promotionInfo.singleCustQty
					+ goodsInfo.uom);
		} else {
			holderCopy.giveawayAlert.setVisibility(View.GONE);
		}
	}

	/**
	 * Same lookup as getCartItem; positions must be in range or List.get throws.
	 */
	public SPPromInfo getPromInfo(int groupPosition, int childPosition) {
		return vendors.get(groupPosition).cartList.get(childPosition);
	}

	public SPVendorInfo getVendor(int groupPosition) {
		return vendors.get(groupPosition);
	}

	/**
	 * Empties the cart and refreshes, so the list shows no groups.
	 */
	public void clear() {
		vendors.clear();
		notifyDataSetChanged();
	}

	public void setOnItemChildListener(OnItemChildListener listener) {
		this.listener = listener;
	}

	/**
	 * Forwards a tap on the combo count with the row's current status text.
	 */
	void handleComboNumClick(final ViewHoldler holderCopy,
			final int groupPosition, final int childPosition, View v) {
		if (listener != null) {
			listener.onComboNumClick(holderCopy.comboNum, groupPosition,
					childPosition, holderCopy.statusMessage);
		}
	}

	/**
	 * Appends vendors after the existing ones without merging duplicates by vendor.
	 */
	public void addVendors(List<SPVendorInfo> list) {
		vendors.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Does not refresh by itself; rows take on the new mode only when they are bound again, for
	 * example after notifyDataSetChanged.
	 */
	public void setEditMode(boolean mode) {
		this.editMode = mode;
	}

	public SPPromInfo getCartItem(int groupPosition, int childPosition) {
		return vendors.get(groupPosition).cartList.get(childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getCartItem(groupPosition, childPosition);
	}

	/**
	 * Returns the adapter's own list, so changes made through it need notifyDataSetChanged.
	 */
	public List<SPVendorInfo> getVendors() {
		return vendors;
	}

	public List<SPPromInfo> getCartList(int groupPosition) {
		return vendors.get(groupPosition).cartList;
	}

	/**
	 * Ids are plain positions, consistent with hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Forwards a tap on the combo plus button with the row's current status text.
	 */
	void handleComboAddClick(final ViewHoldler holderCopy,
			final int groupPosition, final int childPosition, View v) {
		if (listener != null) {
			listener.onComboAddClick(holderCopy.comboNum, groupPosition,
					childPosition, holderCopy.statusMessage);
		}
	}

	/**
	 * For each given vendor, finds the first stored vendor with the same vendorUserNo and removes
	 * the listed cart items from it. The vendor is dropped once its cartList is empty, and a
	 * single refresh follows the whole loop. Vendors not found are ignored.
	 */
	public void removeVendorCarts(List<SPVendorInfo> vendorData) {
		for (SPVendorInfo vendor : vendorData) {
			SPVendorInfo deletingVendor = null;
			int index = 0;
			for (int i = 0; i < vendors.size(); i++) {
				SPVendorInfo item = vendors.get(i);
				if (vendor.vendorInfo.vendorUserNo
						.equals(item.vendorInfo.vendorUserNo)) {
					index = i;
					deletingVendor = item;
					break;
				}
			}
			if (deletingVendor != null) {
				// removeAll matches by equals on SPPromInfo, so items are removed only if they
				// compare equal to the stored ones. Example: a vendor with 3 items and 3 matching
				// items to delete is removed entirely.
				deletingVendor.cartList.removeAll(vendor.cartList);
				if (deletingVendor.cartList.size() <= 0) {
					vendors.remove(index);
				}
			}
		}
		notifyDataSetChanged();

	}

	public SPVendorInfo getVendorItem(int position) {
		return vendors.get(position);
	}

	/**
	 * Forwards a tap on the goods count with the row's current status text.
	 */
	void handleGoodsNumClick(final ViewHoldler holderCopy,
			final int groupPosition, final int childPosition, View v) {
		if (listener != null) {
			listener.onPresentClick(holderCopy.goodsNumText, groupPosition,
					childPosition, holderCopy.statusMessage);
		}
	}

	/**
	 * Binds one cart row. Because rows are recycled, each branch resets visibility for every
	 * optional section instead of relying on layout defaults. The order is variant section, text
	 * fields, status, gifts, then checkbox, so the checkbox shows any state cleared by
	 * bindGoodsStatus.
	 */
	@Override
	public View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		final SPPromInfo info = this.vendors.get(groupPosition).cartList
				.get(childPosition);
		final ViewHoldler holderCopy;

		// All child views are looked up once and cached in the holder stored as the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shoppingcart_goods,
					null);
			holderCopy = new ViewHoldler();

			holderCopy.comboLayout = (RelativeLayout) convertView
					.findViewById(R.id.rvCombo);
			holderCopy.comboCheck = (CheckBox) convertView
					.findViewById(R.id.chkCombo);
			holderCopy.comboPrice = (TextView) convertView
					.findViewById(R.id.tvComboPrice);
			holderCopy.comboMinus = (TextView) convertView
					.findViewById(R.id.imgBtnComboMinus);
			holderCopy.comboAdd = (TextView) convertView
					.findViewById(R.id.imgComboBtnAdd);
			holderCopy.comboGoodsNum = (TextView) convertView
					.findViewById(R.id.tvComboGoodsNum);
			holderCopy.comboNum = (TextView) convertView
					.findViewById(R.id.tvComboNum);
			holderCopy.buyMoreLayout = (LinearLayout) convertView
					.findViewById(R.id.rvBuyMore);
			holderCopy.buyGiftsList = (LinearLayout) convertView
					.findViewById(R.id.rvBuyGiftsList);
			holderCopy.buyMoreText = (TextView) convertView
					.findViewById(R.id.tvBuyMore);
			holderCopy.buyMoreAlert = (TextView) convertView
					.findViewById(R.id.tvBuyMoreAlert);
			holderCopy.goodsCheck = (CheckBox) convertView
					.findViewById(R.id.chkGoods);
			holderCopy.goodsPic = (ImageView) convertView
					.findViewById(R.id.imgViewPic);
			holderCopy.titleText = (TextView) convertView
					.findViewById(R.id.tvTitle);

			holderCopy.standardText = (TextView) convertView
					.findViewById(R.id.tvStandard);
			holderCopy.priceText = (TextView) convertView
					.findViewById(R.id.tvPrice);
			holderCopy.statusText = (TextView) convertView
					.findViewById(R.id.tvQty);
			holderCopy.priceChangeLayout = (LinearLayout) convertView
					.findViewById(R.id.lvPriceChange);
			holderCopy.goodsTopline = (LinearLayout) convertView
					.findViewById(R.id.lvGoodsTopline);
			holderCopy.goodsToplineSmall = (LinearLayout) convertView
					.findViewById(R.id.lvGoodsToplineS);
			holderCopy.minusBtn = (TextView) convertView
					.findViewById(R.id.imgBtnMinus);
			holderCopy.addBtn = (TextView) convertView
					.findViewById(R.id.imgBtnAdd);
			holderCopy.goodsNumText = (TextView) convertView
					.findViewById(R.id.tvGoodsNum);
			holderCopy.giveawayAlert = (TextView) convertView
					.findViewById(R.id.tvGiveawayAlert);
			holderCopy.giveawayLayout = (LinearLayout) convertView
					.findViewById(R.id.lvGiveaway);
			holderCopy.goodsLayout = (LinearLayout) convertView
					.findViewById(R.id.lvGoods);
			holderCopy.flagPro = (TextView) convertView
					.findViewById(R.id.tvFlagPro);
			convertView.setTag(holderCopy);
		} else {
			holderCopy = (ViewHoldler) convertView.getTag();
		}

		// Combo rows hide the item checkbox because selection goes through the combo checkbox in
		// bindCombo.
		if (info.promotionInfo != null
				&& "WEBPROMC".equals(info.promotionInfo.masCode)) {
			holderCopy.goodsCheck.setVisibility(View.INVISIBLE);
			holderCopy.priceText.setVisibility(View.VISIBLE);
			holderCopy.comboGoodsNum.setVisibility(View.VISIBLE);
			holderCopy.priceChangeLayout.setVisibility(View.GONE);
			holderCopy.buyMoreLayout.setVisibility(View.GONE);
			holderCopy.flagPro.setVisibility(View.GONE);
			bindCombo(holderCopy, info, groupPosition, childPosition);
		} else if (info.promotionInfo != null
				&& "WEBPROME".equals(info.promotionInfo.masCode)) {
			holderCopy.comboLayout.setVisibility(View.GONE);
			holderCopy.comboGoodsNum.setVisibility(View.GONE);
			holderCopy.buyMoreLayout.setVisibility(View.VISIBLE);
			holderCopy.goodsCheck.setVisibility(View.VISIBLE);
			holderCopy.priceChangeLayout.setVisibility(View.VISIBLE);
			holderCopy.priceText.setVisibility(View.VISIBLE);
			holderCopy.flagPro.setVisibility(View.GONE);
			bindBuyMore(holderCopy, info, groupPosition, childPosition);
		} else {
			holderCopy.comboLayout.setVisibility(View.GONE);
			holderCopy.comboGoodsNum.setVisibility(View.GONE);
			holderCopy.buyMoreLayout.setVisibility(View.GONE);
			holderCopy.goodsCheck.setVisibility(View.VISIBLE);
			holderCopy.priceChangeLayout.setVisibility(View.VISIBLE);
			holderCopy.priceText.setVisibility(View.VISIBLE);
			// Plain rows always show the full top line, since they never join a promotion run.
			holderCopy.goodsTopline.setVisibility(View.VISIBLE);
			holderCopy.goodsToplineSmall.setVisibility(View.GONE);
			holderCopy.flagPro.setVisibility(View.GONE);
		}

		final SPGoodsInfo goodsInfo = info.goodsInfo;
		holderCopy.titleText.setText(goodsInfo.shopName);
		// Spec pairs are joined as "name:value " with a trailing space. Example: color red and
		// size L give "color:red size:L ".
		String strSpec = "";
		if (goodsInfo.specValues != null) {
			for (SPGoodsInfo.SpecValue specValue : goodsInfo.specValues) {
				strSpec += specValue.getSPEC_NAME() + ":"
						+ specValue.getSPEC_VALUE() + " ";
			}
		}
		holderCopy.standardText.setText(String.format("%s", strSpec));
		holderCopy.priceText.setText(String.format("¥%1$.2f", goodsInfo.netPrice));
		holderCopy.goodsNumText.setText(""+goodsInfo.uomQty);
		// Status runs before gifts, and both run before the checkbox is set, so the checkbox
		// reflects flags cleared during binding.
		bindGoodsStatus(holderCopy, info, groupPosition, childPosition);
		bindGiveaway(holderCopy, info, groupPosition, childPosition);

		// Replaced on every bind so the closure refers to this row's goodsInfo and positions.
		holderCopy.goodsCheck
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!goodsCheckSuppressed) {
							goodsInfo.isChecked = isChecked;
							if (listener != null) {
								listener.onGoodsChecked(groupPosition,
										childPosition, isChecked);
							}
						}
					}
				});
		// Suppression keeps restoring the saved state from being reported as a user tap.
		goodsCheckSuppressed = true;
		holderCopy.goodsCheck.setChecked(goodsInfo.isChecked);
		goodsCheckSuppressed = false;

		holderCopy.minusBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onMinusClick(holderCopy.goodsNumText,
							groupPosition, childPosition);
				}
			}
		});

		holderCopy.addBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAddClick(holderCopy.goodsNumText, groupPosition,
							childPosition, holderCopy.statusMessage);
				}
			}
		});

		holderCopy.goodsNumText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handleGoodsNumClick(holderCopy, groupPosition, childPosition, v);
			}
		});
		holderCopy.goodsLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onGoodsDetailClick(info);
				}
			}
		});

		GlideHelper.buildImageRequest(activity, goodsInfo.imageUrl).into(
				holderCopy.goodsPic);
		// Fired on every child bind, so the listener is called once per row drawn, not once per
		// data change.
		if (listener != null) {
			listener.onCartChanged();

		}

		return convertView;
	}

	/**
	 * Group and child counts come straight from vendors and each cartList.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return this.vendors.get(groupPosition).cartList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getVendorItem(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.vendors.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Binds a vendor header with its name and checkbox, using the same
	 * listener-then-suppressed-setChecked order as the goods rows.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final SPVendorInfo vendor = vendors.get(groupPosition);
		ViewHoldlerShop holderShop;
		if (convertView == null) {
			holderShop = new ViewHoldlerShop();
			convertView = inflater.inflate(R.layout.item_shoppingcart_vendor,
					null);
			holderShop.vendorCheck = (CheckBox) convertView
					.findViewById(R.id.chkVendor);
			holderShop.vendorIcon = (ImageView) convertView
					.findViewById(R.id.imgViewVendorIcon);
			holderShop.vendorName = (TextView) convertView
					.findViewById(R.id.tvVendorName);
			holderShop.serviceBtn = (ImageView) convertView.findViewById(R.id.item_shoppingcart_service_btn);
			convertView.setTag(holderShop);
		} else {
			holderShop = (ViewHoldlerShop) convertView.getTag();
		}

		holderShop.vendorName.setText(vendor.vendorInfo.vendorName);
		holderShop.vendorCheck
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!shopCheckSuppressed) {
							vendor.isSelected = isChecked;
							if (listener != null) {
								listener.onVendorChecked(groupPosition,
										isChecked);
							}
						}
					}
				});
		// Without suppression, restoring isSelected would call onVendorChecked for every header
		// drawn.
		shopCheckSuppressed = true;
		holderShop.vendorCheck.setChecked(vendor.isSelected);
		shopCheckSuppressed = false;

		return convertView;
	}

	/**
	 * Ids are positions, which shift after removeVendorCarts, so they are not declared stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the vendor header views looked up once per inflated group view.
	 */
	private class ViewHoldlerShop {
		CheckBox vendorCheck;
		ImageView vendorIcon;
		TextView vendorName;
		ImageView serviceBtn;
	}

	/**
	 * Caches every view of a goods row; one holder is tied to one recycled view and is rebound to
	 * whatever row that view shows next.
	 */
	class ViewHoldler {
		RelativeLayout comboLayout;
		CheckBox comboCheck;
		TextView comboPrice;
		TextView comboMinus;
		TextView comboAdd;
		TextView comboGoodsNum;
		TextView comboNum;

		LinearLayout buyMoreLayout;
		LinearLayout buyGiftsList;
		TextView buyMoreText;
		TextView buyMoreAlert;

		CheckBox goodsCheck;
		ImageView goodsPic;
		TextView titleText;
		TextView standardText;
		TextView priceText;
		TextView statusText;
		LinearLayout priceChangeLayout;
		LinearLayout goodsTopline;
		LinearLayout goodsToplineSmall;
		TextView minusBtn;
		TextView addBtn;
		TextView goodsNumText;
		TextView giveawayAlert;
		TextView flagPro;
		LinearLayout giveawayLayout;
		LinearLayout goodsLayout;
		/**
		 * Last status label chosen by bindGoodsStatus, or empty when the row is orderable; it is
		 * passed with add and count callbacks.
		 */
		String statusMessage;
	}

	/**
	 * Receives every row interaction. Quantity callbacks get the TextView that shows the count
	 * along with the positions, and the add and count ones also get the row's status text.
	 */
	public interface OnItemChildListener {
		void onVendorChecked(int groupPosition, boolean isChecked);

		void onGoodsChecked(int groupPosition, int ChildPosition,
				boolean isChecked);

		void onMinusClick(TextView n, int groupPosition, int childPosition);

		void onAddClick(TextView n, int groupPosition, int childPosition,
				String statusMessage);

		void onBuyMoreClick(VendorInfo vendorInfo, SPPromInfo info);

		void onGiveawayClick(Giveaway g);

		void onGoodsDetailClick(SPPromInfo info);

		void onCartChanged();

		void onComboChecked(int groupPosition, int childPosition,
				boolean isChecked);

		void onComboMinusClick(TextView txt, int groupPosition,
				int childPosition);

		void onComboAddClick(TextView txtCombo, int groupPosition,
				int childPosition, String statusMessage);

		void onComboNumClick(TextView comboNum, int groupPosition,
				int childPosition, String statusMessage);

		void onPresentClick(TextView goodsNumText, int groupPosition,
				int childPosition, String statusMessage);
	}

	/**
	 * Only delegates to the base class.
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}
}
