// Stand-in for com.yanzhenjie:fragment (no registry serves it): the activity base class the album
// library's screens extend; it shows NoFragment pages one above another in a container.
package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public abstract class CompatActivity extends AppCompatActivity {

    /**
     * 放页面的容器的 id
     */
    protected abstract int fragmentLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle argument) {
        return fragmentClass.cast(Fragment.instantiate(this, fragmentClass.getName(), argument));
    }

    /**
     * 在容器中显示该页面，盖住当前的页面
     */
    public void startFragment(NoFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment current = manager.findFragmentById(fragmentLayoutId());
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(fragmentLayoutId(), fragment).addToBackStack(null).commit();
    }

    /**
     * 退回上一个页面并把结果交给打开它的页面；只剩一个页面时回答 false
     */
    public boolean onBackStackFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() <= 1) {
            return false;
        }
        NoFragment top = (NoFragment) manager.findFragmentById(fragmentLayoutId());
        manager.popBackStackImmediate();
        if (top != null && top.resultTarget != null) {
            top.resultTarget.onFragmentResult(top.requestCode, top.resultCode, top.result);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
