/*
 * Holds the bindCrdNum value and the list of card items that the bind-card query reply fills in;
 * only the card list can be read back.
 */
package com.velrorio.pay.bean;

import com.velrorio.pay.data.bean.item.BankCardInfo2;

import java.util.ArrayList;

public class BindCardInfo {

    private String bindCrdNum;
    private ArrayList<BankCardInfo2> cards;

    public ArrayList<BankCardInfo2> getCards() {
        return cards;
    }

    public void setBindCrdNum(String bindCrdNum) {
        this.bindCrdNum = bindCrdNum;
    }

    public void setCards(ArrayList<BankCardInfo2> cards) {
        this.cards = cards;
    }
}
