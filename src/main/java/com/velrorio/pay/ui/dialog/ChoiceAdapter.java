/*
 * Backs the card list of a payment dialog with single-choice checkboxes. addCards appends
 * BankCardInfo2 objects and rebuilds rows, one string map per card. getView reads those maps to
 * fill each row's checkbox, bank name, card-type label and last digits. toggleSelection keeps at
 * most one checked position in checkedPositions and mirrors it as a decimal string in the static
 * selectedId. clear resets both.
 */
package com.velrorio.pay.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrorio.pay.R;
import com.velrorio.pay.data.bean.item.BankCardInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"InflateParams", "DefaultLocale", "UseSparseArrays"})
public class ChoiceAdapter extends BaseAdapter {
	
	private Context context;
	// Width applied to every row's right-hand layout in getView; the dialog passes the list's
	// right view width.
	private int rightWidth = 0;
	ItemClickListener itemClickListener = null;
	// Static, so one value is shared by every adapter instance. It holds the checked position as a
	// string, or null when nothing is checked.
	public static String selectedId;
	// Reassigned on every getView call, so it refers to the right layout of the row bound most
	// recently, not to any fixed row.
	public LinearLayout itemRightLayout;
	
	private ArrayList<BankCardInfo2> cards;
	// Parallel to cards, with the same order and size. It is rebuilt by buildRows, never edited in
	// place apart from clear.
	private ArrayList<HashMap<String,String>> rows; 
	// Keys are list positions. toggleSelection keeps this map at zero or one entries.
	private Map<Integer,Boolean> checkedPositions;

	public interface ItemClickListener {
		void onItemClick(View v, int position);
	}

	public ChoiceAdapter(Context context,int rightWidth) {
		this.context = context;
		this.rightWidth = rightWidth;
		cards = new ArrayList<BankCardInfo2>();
		checkedPositions = new HashMap<Integer,Boolean>();
		// cards must already exist because buildRows reads it; here it is empty, so rows starts
		// empty.
		rows = buildRows();
	}

	@Override
	public int getCount() {
		// The count comes from rows, not cards, so new cards only show once rows has been rebuilt.
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes cards with the list position; this works because rows and cards share indices.
		return getCard(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public BankCardInfo2 getCard(int positon) {
		return cards.get(positon);
	}

	// Also nulls the static selectedId, which clears the selection seen by any other instance too.
	public void clear() {
		rows.clear();
		cards.clear();
		checkedPositions.clear();
		selectedId = null;
		notifyDataSetChanged();
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	// Appends rather than replaces, then rebuilds all rows so each checkId still equals its card's
	// index. For example, two existing cards plus one new card give checkIds "0", "1" and "2".
	public void addCards(ArrayList<BankCardInfo2> cardsArr){
		cards.addAll(cardsArr);
		rows = buildRows();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and caches child views only for new rows; recycled rows reuse the ViewHolder
		// stored in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.lkl_item_bank_card, null);
			viewHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.item_right);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_choose);
			viewHolder.bankNameView = (TextView) convertView.findViewById(R.id.tv_bankCardName);
			viewHolder.cardTypeView = (TextView) convertView.findViewById(R.id.tv_bankCardType);
			viewHolder.lastNumView = (TextView) convertView.findViewById(R.id.tv_lastNum);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		itemRightLayout = viewHolder.itemLayout;
		final HashMap<String, String> row = rows.get(position);
		viewHolder.checkBox.setTag(row.get("checkId"));
		// Both branches set the state, because a recycled row may still show the previous row's
		// check.
		if(checkedPositions!=null && checkedPositions.containsKey(position)){
			viewHolder.checkBox.setChecked(true);
		}else{
			viewHolder.checkBox.setChecked(false);
		}
		String cardType = "";
		// "0" gives the debit-card label and "1" the credit-card label; any other value leaves the
		// type text empty.
		switch (row.get("crdTyp")) {
		case "0":
			cardType = "借记卡";
			break;
		case "1":
			cardType = "信用卡";
			break;
		}
		
		viewHolder.bankNameView.setText(row.get("bnkName"));
		viewHolder.cardTypeView.setText(cardType);
		viewHolder.lastNumView.setText(row.get("crdNoLast"));

		// the right part revealed by swiping gets the list's right view width
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				rightWidth, LinearLayout.LayoutParams.MATCH_PARENT);

		viewHolder.itemLayout.setLayoutParams(lp1);
		// A new listener is made on each bind, so a recycled row reports its current position
		// rather than the one it was first built for.
		viewHolder.itemLayout.setOnClickListener(new ItemRightClickListener(this, position));
		return convertView;
	}

	class ViewHolder {

		LinearLayout itemLayout;
		CheckBox checkBox;
		TextView bankNameView;
		TextView cardTypeView;
		TextView lastNumView;
	}
	
	// Copies card fields into string-keyed maps that getView reads. checkId is the decimal index,
	// so the third card gets "2".
	private ArrayList<HashMap<String,String>> buildRows(){
		ArrayList<HashMap<String,String>> rowsArr = new ArrayList<HashMap<String,String>>();
		for (int i = 0; i < cards.size(); i++) {
			HashMap<String, String> card = new HashMap<String, String>();
			BankCardInfo2 bK = cards.get(i);
			card.put("checkId", "" + i);
			card.put("agrNo", bK.agrNo);
			card.put("bnkNo", bK.bnkNo);
			card.put("bnkName", bK.bnkName);
			card.put("crdTyp", bK.crdTyp);
			card.put("crdNoLast", bK.crdNoLast);
			card.put("bindTyp", bK.bindTyp);
			card.put("stokAmtLimit", bK.stokAmtLimit);
			card.put("dayAmtLimit", bK.dayAmtLimit);
			rowsArr.add(card);
		}
		return rowsArr;
	}
	
	// Tapping the checked position unchecks it. Any other tap replaces the old selection. For
	// example, selecting 1 and then 3 leaves only {3=true} with selectedId "3"; tapping 3 again
	// empties the map and sets selectedId to null.
	public void toggleSelection(int position) {
		if(checkedPositions.containsKey(position)){
			checkedPositions.remove(position);
			selectedId = null;
		}else{
			checkedPositions.clear();
			checkedPositions.put(position, true);
			selectedId = "" + position;
		}
		notifyDataSetChanged();
	}
}
