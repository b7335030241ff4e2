/*
 * Fetches gift data for a GiftCheckFragment through the Nucleus restartable REQUEST_GIFT_CHECK.
 * loadGiftCheck stores params and context and starts the request. createRequest builds the request
 * from them with getDonationTask and a progress dialog, and the first reply goes to the fragment.
 */
package com.welribex.bclient.present;

import android.content.Context;
import android.os.Bundle;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.GiftInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.fragment.GiftCheckFragment;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.Map;

import rx.Observable;

/**
 * Loading data for the {@link GiftCheckFragment}
 */

public class GiftCheckPresenter extends BasePresenter<GiftCheckFragment> {

    public static final int REQUEST_GIFT_CHECK = 1;

    private Map<String, String> params;
    private Context context;

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_GIFT_CHECK, ()-> createRequest(), (GiftCheckFragment fragment, GiftInfo info) -> {
            // Code 200 passes the data to setGifts, code 4 does nothing, and any other code shows
            // the server message.
            if (info.getCode() == 200) {
                try {
                    fragment.setGifts(info.getData());
                } catch (RuntimeException e) {
                    // A RuntimeException thrown by setGifts is printed and dropped.
                    e.printStackTrace();
                }
            } else if (info.getCode() == 4) {

            } else {
                T.show(info.getMsg());
            }

        }, (fragment, throwable) -> {
            // Request failures, including the null-params error, are only logged.
            L.logDebug(throwable.toString());
        });
    }

    /**
     * Calling again overwrites params and context, then starts the request again with them.
     */
    public void loadGiftCheck(Map<String, String> params, Context context) {
        this.params = params;
        this.context = context;
        start(REQUEST_GIFT_CHECK);
    }

    /**
     * Returns an error observable when params is null, so the API is not called.
     */
    Observable createRequest() {
        return params == null
                ? Observable.error(new NullPointerException("param 为Null"))
                : RESTApiImpl.getDonationTask(params, PBUtil.createProgressDialog(context));
    }
}
