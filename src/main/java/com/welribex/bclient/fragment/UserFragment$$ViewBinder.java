/*
 * Wires the views of a UserFragment layout to the fragment's fields and click handlers, then
 * clears those fields again. bind looks up each id in the source view through the finder, casts it
 * to the field's type and stores it on the target. For ids that also take clicks, it attaches a
 * debouncing listener that forwards to onClick, goToApplyCard or goToApplyCardBenefit. unbind
 * nulls the 23 fields that bind set, so it belongs after bind, once the fragment's view is gone.
 * The fields are written directly, so in UserFragment they must stay non-private and in this
 * package.
 */
package com.welribex.bclient.fragment;

import android.view.View;

import com.welribex.bclient.R;

/**
 * The bound T lets one binder serve UserFragment or any subclass of it, with target typed as that
 * subclass.
 */
public class UserFragment$$ViewBinder<T extends com.welribex.bclient.fragment.UserFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener has to come right after the
    // findRequiredView it belongs to, before the next lookup overwrites view.
    View view;
    view = finder.findRequiredView(source, R.id.head_portrait, "field 'headPortrait'");
    target.headPortrait = finder.castView(view, R.id.head_portrait, "field 'headPortrait'");
    view = finder.findRequiredView(source, R.id.fr_mine_iv1, "field 'frMineIv1'");
    target.frMineIv1 = finder.castView(view, R.id.fr_mine_iv1, "field 'frMineIv1'");
    view = finder.findRequiredView(source, R.id.fr_mine_tv1, "field 'frMineTv1'");
    target.frMineTv1 = finder.castView(view, R.id.fr_mine_tv1, "field 'frMineTv1'");
    view = finder.findRequiredView(source, R.id.fr_mine_order, "field 'frMineOrder' and method 'onClick'");
    target.frMineOrder = finder.castView(view, R.id.fr_mine_order, "field 'frMineOrder'");
    // DebouncingOnClickListener passes a click on to doClick only while its shared enabled flag is
    // set, and re-enables it on the next main-thread post. A quick double tap on this or any other
    // bound row therefore reaches the fragment once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          // target is the final parameter captured by the listener, so the listener calls into
          // this fragment instance for as long as the view holds it.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fr_mine_iv2, "field 'frMineIv2'");
    target.frMineIv2 = finder.castView(view, R.id.fr_mine_iv2, "field 'frMineIv2'");
    view = finder.findRequiredView(source, R.id.fr_mine_tv2, "field 'frMineTv2'");
    target.frMineTv2 = finder.castView(view, R.id.fr_mine_tv2, "field 'frMineTv2'");
    view = finder.findRequiredView(source, R.id.fr_mine_safe, "field 'frMineSafe' and method 'onClick'");
    target.frMineSafe = finder.castView(view, R.id.fr_mine_safe, "field 'frMineSafe'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fr_mine_iv3, "field 'frMineIv3'");
    target.frMineIv3 = finder.castView(view, R.id.fr_mine_iv3, "field 'frMineIv3'");
    view = finder.findRequiredView(source, R.id.fr_mine_tv3, "field 'frMineTv3'");
    target.frMineTv3 = finder.castView(view, R.id.fr_mine_tv3, "field 'frMineTv3'");
    // frMinePurse gets a field but no listener, so this binder routes no clicks from it.
    view = finder.findRequiredView(source, R.id.fr_mine_purse, "field 'frMinePurse'");
    target.frMinePurse = finder.castView(view, R.id.fr_mine_purse, "field 'frMinePurse'");
    view = finder.findRequiredView(source, R.id.fr_mine_iv5, "field 'frMineIv5'");
    target.frMineIv5 = finder.castView(view, R.id.fr_mine_iv5, "field 'frMineIv5'");
    view = finder.findRequiredView(source, R.id.fr_mine_tv5, "field 'frMineTv5'");
    target.frMineTv5 = finder.castView(view, R.id.fr_mine_tv5, "field 'frMineTv5'");
    view = finder.findRequiredView(source, R.id.fr_online_shop, "field 'frOnlineShop' and method 'onClick'");
    target.frOnlineShop = finder.castView(view, R.id.fr_online_shop, "field 'frOnlineShop'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fr_mine_iv4, "field 'frMineIv4'");
    target.frMineIv4 = finder.castView(view, R.id.fr_mine_iv4, "field 'frMineIv4'");
    view = finder.findRequiredView(source, R.id.fr_mine_tv4, "field 'frMineTv4'");
    target.frMineTv4 = finder.castView(view, R.id.fr_mine_tv4, "field 'frMineTv4'");
    view = finder.findRequiredView(source, R.id.fr_mine_setting, "field 'frMineSetting' and method 'onClick'");
    target.frMineSetting = finder.castView(view, R.id.fr_mine_setting, "field 'frMineSetting'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The quoted descriptions carry field names, not id names; for example, fr_mine_sdv is
    // reported as field 'mMineImg', which is what an error message shows.
    view = finder.findRequiredView(source, R.id.fr_mine_sdv, "field 'mMineImg'");
    target.mMineImg = finder.castView(view, R.id.fr_mine_sdv, "field 'mMineImg'");
    view = finder.findRequiredView(source, R.id.fr_mine_name, "field 'mMIneName'");
    target.mMIneName = finder.castView(view, R.id.fr_mine_name, "field 'mMIneName'");
    view = finder.findRequiredView(source, R.id.modify_mine_btn, "field 'modify_mine_btn' and method 'onClick'");
    target.modify_mine_btn = finder.castView(view, R.id.modify_mine_btn, "field 'modify_mine_btn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.wallet_lv, "field 'wallet_lv' and method 'onClick'");
    target.wallet_lv = finder.castView(view, R.id.wallet_lv, "field 'wallet_lv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fr_mine_ip_tv, "field 'mIp'");
    target.mIp = finder.castView(view, R.id.fr_mine_ip_tv, "field 'mIp'");
    view = finder.findRequiredView(source, R.id.fr_mine_gift_rl, "field 'mGiftRl' and method 'onClick'");
    target.mGiftRl = finder.castView(view, R.id.fr_mine_gift_rl, "field 'mGiftRl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.apply_wl_card_icon, "field 'mIconApplyCard'");
    target.mIconApplyCard = finder.castView(view, R.id.apply_wl_card_icon, "field 'mIconApplyCard'");
    // Ids from here on have only methods. The view is looked up just to attach a listener, no
    // field is stored, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.apply_wl_card_benefit, "method 'goToApplyCardBenefit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          // This handler is a separate method rather than the shared onClick, so it needs no case
          // in the fragment's switch.
          target.goToApplyCardBenefit(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_apply_wl_card, "method 'goToApplyCard'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.goToApplyCard(v);
        }
      });
    // balance_tv, integrate_tv, coupon_tv, fr_mine_version_info and fr_third_part_login all go to
    // the same onClick, which tells them apart by view.getId().
    view = finder.findRequiredView(source, R.id.balance_tv, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.integrate_tv, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_tv, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fr_mine_version_info, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fr_third_part_login, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears the fields in the order bind set them but does not remove the click listeners from the
   * views. After this, any fragment code that reads a bound field gets null.
   */
  @Override
  public void unbind(T target) {
    target.headPortrait = null;
    target.frMineIv1 = null;
    target.frMineTv1 = null;
    target.frMineOrder = null;
    target.frMineIv2 = null;
    target.frMineTv2 = null;
    target.frMineSafe = null;
    target.frMineIv3 = null;
    target.frMineTv3 = null;
    target.frMinePurse = null;
    target.frMineIv5 = null;
    target.frMineTv5 = null;
    target.frOnlineShop = null;
    target.frMineIv4 = null;
    target.frMineTv4 = null;
    target.frMineSetting = null;
    target.mMineImg = null;
    target.mMIneName = null;
    target.modify_mine_btn = null;
    target.wallet_lv = null;
    target.mIp = null;
    target.mGiftRl = null;
    target.mIconApplyCard = null;
  }
}
