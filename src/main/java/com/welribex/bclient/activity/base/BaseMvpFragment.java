/*
 * Base fragment for MVP screens in the fragmentation framework. onCreateView inflates the subclass
 * layout, binds ButterKnife and sets up a fresh presenter attached to the host Activity, then
 * calls initView and initListener. onActivityCreated calls initData after that, so data loading
 * sees the built views. onDestroy destroys and detaches the presenter and then unbinds. A
 * presenter survives no view rebuild: each call to onCreateView replaces it.
 */
package com.welribex.bclient.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welribex.bclient.R;

import me.yokeyword.fragmentation.SupportFragmentDelegate;

public abstract class BaseMvpFragment<T extends BasePresenter> extends SupportBaseFragment {
    /**
     * This holds a non-null presenter from the first onCreateView until onDestroy, unless
     * createPresenter returns null.
     */
    protected T presenter;

    public ImageButton titleLeftButton;
    public Button titleRightButton;
    public TextView titleTextView;


    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return super.getSupportDelegate();
    }

    /**
     * 获取布局文件ID
     *
     * @return 布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * This fills in initTitleBar declared by SupportBaseFragment. The view must contain
     * title_left_bt, title_right_bt and title_text_tv, and the Boolean flags must not be null
     * because they are unboxed.
     */
    @Override
    public  void initTitleBar(Boolean Left, String title, Boolean right , View view){
        titleLeftButton = (ImageButton) view.findViewById(R.id.title_left_bt);
        titleRightButton = (Button) view.findViewById(R.id.title_right_bt);
        titleTextView = (TextView) view.findViewById(R.id.title_text_tv);
        titleTextView.setText(title);
        if (Left) {
            titleLeftButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hidden button's space in the title bar.
            titleLeftButton.setVisibility(View.INVISIBLE);
        }
        if (right) {
            titleRightButton.setVisibility(View.VISIBLE);
        } else {
            titleRightButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With a null bundle the intent carries no extras.
     */
    public void openActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back to this fragment's onActivityResult, because this is
     * Fragment.startActivityForResult.
     */
    public void openActivityForResult(Class<?> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);

    }


    /**
     * 初始化view
     */
    public abstract void initView();


    public abstract void initListener();


    public void onExtraSetup() {
    }

    public abstract void initData();

    public abstract T createPresenter();



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so initData can use the views and the presenter created
        // there.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);//最后一个参数attachToRoot需要填写为false,父类已经Attach了;
        ButterKnife.bind(this,view);
        // onCreateView can run again on the same instance when its view is rebuilt. The presenter
        // from the earlier view is then destroyed and detached first, so only one presenter stays
        // attached.
        if (presenter != null) {
            presenter.onDestroy();
            presenter.detachView();
        }
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreate();
            // The presenter is attached to the host Activity, not to this fragment.
            presenter.attachView(getActivity());
        }
        initView();
        initListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            // The presenter gets onDestroy while still attached, then is detached. ButterKnife is
            // unbound after that.
            presenter.onDestroy();
            presenter.detachView();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
