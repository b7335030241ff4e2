/*
 * Handles a tap on a card in the choice list by switching the activity into delete mode and
 * opening the confirm dialog for that card.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

import com.velrorio.pay.ui.dialog.ChoiceAdapter;

/*---------- 选择对话框中列表项的回调，进入删卡流程 ----------*/
class ChoiceItemListener implements ChoiceAdapter.ItemClickListener {
    final SDK_StartJarActivity activity;

    ChoiceItemListener(SDK_StartJarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // mode must be set before showSelectedCard, because showConfirmDialog picks the delete
        // title, button text and phone number by it.
        activity.mode = "del";
        activity.showSelectedCard(position);
        activity.choiceDialog.dismiss();
        activity.choiceDialog.listView.reset();
    }
}
