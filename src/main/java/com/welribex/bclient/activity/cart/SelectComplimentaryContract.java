/*
 * Pairs the screen's view callbacks with the presenter's two requests. The presenter loads the
 * gifts available for a cart promotion and saves the gift selection for a cart. The view is given
 * a gift list, an error message or an update-success signal in return.
 */
package com.welribex.bclient.activity.cart;

import com.welribex.bclient.activity.base.BaseView;
import com.welribex.bclient.bean.CartComplimentary;
import com.welribex.bclient.bean.CartGoodsPromotion;

import java.util.List;

public interface SelectComplimentaryContract {
    interface SelectComplimentaryView extends BaseView {

        void showError(String message);

        /**
         * The presenter passes null here when the response has no cartProms array.
         */
        void showComplimentary(List<CartComplimentary> list);

        void showUpdateSuccess();
    }

    interface SelectComplimentaryPresenter {
        /*
                *获取满赠赠品
                */
        void loadComplimentary(CartGoodsPromotion cartGoodsPromotion);

        /*
                *修改赠品
                */
        void updateComplimentary(String cartId, CartGoodsPromotion cartGoodsPromotion);
    }
}
