/*
 * Builds a popup whose fixed layout holds a title and a body frame into which callers place
 * content. The constructor sets the whole layout through the base class, while the overridden
 * setContentView inflates layouts into the body instead. setDefaultListContentView puts a
 * LinearListView inside a ScrollView in the body; the adapter, scroll bar and click methods do
 * nothing until it has run.
 */
package com.talvara.qcgp.city_list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvara.qcgp.R;

public class FilterPopup extends BasePopup {

    protected TextView tvTitle;
    private FrameLayout body;
    private ScrollView sv;
    private LinearListView listView;

    public FilterPopup(Activity c) {
        super(c);
        // Calls the base method directly because the override below inflates into body, which is
        // not found until after this call.
        super.setContentView(R.layout.popup_filter);
        tvTitle = (TextView) findById(R.id.tv_popup_title);
        body = (FrameLayout) findById(R.id.popup_filter_body);
    }

    public void setDefaultListContentView(){
        sv = new ScrollView(context);
        // Calling this again adds another ScrollView to body, and the fields then point at the
        // newest list.
        listView = new LinearListView(context);
        listView.setOrientation(LinearListView.VERTICAL);
        sv.addView(listView);
        body.addView(sv);
    }

    @Override
    public View setContentView(int viewId) {
        // Inflates with body as parent, so the new view is attached to it and the returned view is
        // body itself.
        return LayoutInflater.from(context).inflate(viewId, body);
    }

    public void setBottomMargin(int margin) {
        // Replaces body's layout params entirely, with match-parent width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = margin;
        body.setLayoutParams(layoutParams);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void hideTitle(){
        tvTitle.setVisibility(View.GONE);
    }

    public void showTitle(){
        tvTitle.setVisibility(View.VISIBLE);
    }


    public void setAdapter(ListAdapter mAdapter) {
        if (null != listView) {
            listView.setAdapter(mAdapter);
        }
    }

    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        if (null != listView) {
            listView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        }
    }

    public LinearListView getListView(){
        return listView;
    }

    public void setOnItemClickListener(LinearListView.ItemClickListener itemClickListener) {
        if (null != listView) {
            listView.setOnItemClickListener(itemClickListener);
        }
    }
}
