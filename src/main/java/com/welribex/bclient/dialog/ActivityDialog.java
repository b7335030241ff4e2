/*
 * Shows a promotion as a fixed-size, centered, non-cancelable dialog built from the
 * ActivityDialogInfo.DataBean passed in the arguments under "data". The image loads the bean's big
 * picture with 8 dp rounded corners. Tapping the image opens WebActivity on the bean's activity
 * URL, and the close button dismisses. The showing flag, set in show and cleared in onDismiss,
 * keeps repeated show calls from adding the fragment twice.
 */
package com.welribex.bclient.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jakewharton.rxbinding.view.RxView;
import com.welribex.app.update.util.UnitUtils;
import com.welribex.b2bclient.network.model.ActivityDialogInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.WebActivity;
import com.welribex.bclient.transform.GlideRoundTransform;
import com.welribex.bclient.utils.GlideHelper;

import rx.functions.Action1;

public class ActivityDialog extends DialogFragment {
    @Bind(R.id.dialog_activity_img)
    ImageView mImg;
    @Bind(R.id.dialog_activity_close)
    ImageView mClose;

    /**
     * Read once in onCreate; all later use assumes it is non-null.
     */
    private ActivityDialogInfo.DataBean dataBean;

    /**
     * 是否正在展示 需要控制不允许多次添加
     */
    private boolean showing = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot dismiss the dialog, so the close button is the
        // dismiss path offered by this class.
        setCancelable(false);
        // Callers must supply arguments holding a serializable bean under "data". Without
        // arguments, getArguments() returns null and this line throws; without the bean, the check
        // below throws.
        dataBean = (ActivityDialogInfo.DataBean) getArguments().getSerializable("data");
        if (dataBean == null) {
            throw new NullPointerException("DataBean数据为null");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.dialog_activity, null);
        // Fields are bound before the click subscriptions and the image load below, which use
        // them.
        ButterKnife.bind(this, view);

        RxView.clicks(mClose).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onCloseClick(aVoid);
            }
        });
        GlideHelper.buildImageRequest(getActivity(), dataBean.getBigPic())
                .transform(new BitmapTransformation[]{new GlideRoundTransform(getActivity(), UnitUtils.dpToPxSize(getActivity(), 8))})
                .into(mImg);
        RxView.clicks(mImg).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onActiveClick(aVoid);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references through the generated binder once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show before dismissal is ignored, since adding the same fragment again would
        // fail.
        if (!showing) {
            showing = true;
            super.show(manager, tag);
        }
    }

    void onCloseClick(Void v) {
        dismiss();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reset here so the dialog can be shown again after any dismissal path.
        showing = false;
        super.onDismiss(dialog);
    }

    void onActiveClick(Void v) {
        Intent i = new Intent(getActivity(), WebActivity.class);
        i.putExtra("url", dataBean.getActiveUrl());
        i.putExtra("title", "活动");
        startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Size and background are applied on every resume: 300 by 400 dp, with a transparent
        // background so the rounded image corners show.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(UnitUtils.dpToPx(getActivity(), 300),
                UnitUtils.dpToPx(getActivity(), 400));
        window.setGravity(Gravity.CENTER);
    }
}
