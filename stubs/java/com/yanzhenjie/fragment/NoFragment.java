// Stand-in for com.yanzhenjie:fragment (no registry serves it): the page base class of the album
// library, with its own toolbar, titles, and pages opened for a result.
package com.yanzhenjie.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class NoFragment extends Fragment {
    NoFragment resultTarget;
    int requestCode;
    int resultCode = Activity.RESULT_CANCELED;
    Bundle result;
    private Toolbar toolbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 用该工具栏作页面的标题栏，菜单由页面的 onCreateOptionsMenu 填、onOptionsItemSelected 处理
     */
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        onCreateOptionsMenu(toolbar.getMenu(), new MenuInflater(getContext()));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
    }

    public void setTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void displayHomeAsUpEnabled(int iconResId) {
        displayHomeAsUpEnabled(getResources().getDrawable(iconResId));
    }

    /**
     * 标题栏左边显示返回图标，点它退回
     */
    public void displayHomeAsUpEnabled(Drawable icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle argument) {
        return ((CompatActivity) getActivity()).fragment(fragmentClass, argument);
    }

    /**
     * 打开另一个页面，它关闭时把结果交回本页面的 onFragmentResult
     */
    public void startFragmentForResult(NoFragment fragment, int requestCode) {
        fragment.resultTarget = this;
        fragment.requestCode = requestCode;
        ((CompatActivity) getActivity()).startFragment(fragment);
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    public void setResult(int resultCode) {
        setResult(resultCode, null);
    }

    public void setResult(int resultCode, Bundle result) {
        this.resultCode = resultCode;
        this.result = result;
    }

    /**
     * 关闭本页面；它是最后一个页面时关闭整个界面
     */
    public void finish() {
        if (!((CompatActivity) getActivity()).onBackStackFragment()) {
            getActivity().finish();
        }
    }
}
