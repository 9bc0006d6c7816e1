/*
 * Serves as the base of the app's fragments. onCreateView asks the subclass for its view through
 * setContentView, binds ButterKnife to it, registers the fragment on EventBus and creates a
 * PermissionUtil, then calls initView and initData in that order. onDestroyView undoes the binding
 * and the registration. setUserVisibleHint turns the visibility hint into onVisible, which calls
 * lazyLoad, or into onInvisible. Permission results go to the PermissionUtil before the framework
 * sees them.
 */
package com.midato.flipclock.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.flipclock.util.PermissionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    protected View view;
    protected PermissionUtil mPermissionUtil;
    /**
     * Set true before the subclass builds its view and set false again in onDestroyView.
     */
    protected boolean isViewCreate = false;//view是否初始化完毕
    protected boolean isVisible;//是否可见
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isViewCreate = true;
        // The view must exist before binding and before initView and initData, which read it
        // through the view field.
        view = setContentView();
        unbinder = ButterKnife.bind(this, view);
        // Registering needs at least one @Subscribe method; onMessageEvent(Object) below gives
        // every subclass one.
        EventBus.getDefault().register(this);
        mPermissionUtil = new PermissionUtil(getActivity());

        initView();
        //设置xib里面view的内容
        initData();
        //设置数据
        return view;
    }

    protected abstract View setContentView();

    protected void initView() {

    }

    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matters because a recreated view registers again, and EventBus
        // rejects a second registration of the same subscriber.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        isViewCreate = false;
    }

    protected void showToast(String mesage) {
        if (!TextUtils.isEmpty(mesage)) {
            Toast.makeText(getContext(), mesage, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            //相等于Fragment的onResume
            isVisible = true;
            onVisible();

        } else {
            //相等于Fragment的onPause
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        // Runs on every change to visible, not only the first one.
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }

    protected void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //获取网络状态 有网 没网
    public void onNetConnected() {

    }

    public void onNetDisConnected() {

    }


    //获取socket 链接状态 有链接 没链接
    public void onSocketConnected() {


    }

    public void onSocketDisConnected() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {


    }


}
