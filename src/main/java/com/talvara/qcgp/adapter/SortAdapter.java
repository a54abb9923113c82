/*
 * Adapter for a city list already sorted by first letter. getView builds each row in code as a
 * grey letter header over the city name, and shows the header only on the first row of each
 * letter. A section is the char value of an item's first sort letter, so getSectionForPosition and
 * getPositionForSection together find the first row for each letter. updateListView swaps in a new
 * list and redraws.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talvara.qcgp.entity.SortModel;

import java.util.List;

/**
 * 按拼音首字母排好序的城市列表：每个字母的第一行上方显示该字母
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private List<SortModel> list;
    private Context mContext;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 换成过滤后的列表并刷新
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvLetter;
        TextView tvTitle;
        // New rows are built once, and their two TextViews are kept in the tag as [letter, title],
        // so recycled rows skip the lookup.
        if (convertView == null) {
            // 行视图：字母分组标题 + 城市名
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Paddings are given in dp and turned into pixels by screen density; for example, 15
            // dp at density 3 is 45 px.
            float density = mContext.getResources().getDisplayMetrics().density;
            tvLetter = new TextView(mContext);
            tvLetter.setBackgroundColor(Color.parseColor("#eeeeee"));
            tvLetter.setTextColor(Color.parseColor("#989898"));
            tvLetter.setPadding((int) (15 * density), (int) (4 * density), 0, (int) (4 * density));
            tvTitle = new TextView(mContext);
            tvTitle.setTextColor(Color.parseColor("#222222"));
            tvTitle.setTextSize(16);
            tvTitle.setPadding((int) (15 * density), (int) (12 * density), 0, (int) (12 * density));
            layout.addView(tvLetter);
            layout.addView(tvTitle);
            layout.setTag(new TextView[]{tvLetter, tvTitle});
            convertView = layout;
        } else {
            TextView[] views = (TextView[]) convertView.getTag();
            tvLetter = views[0];
            tvTitle = views[1];
        }
        SortModel model = list.get(position);
        // 该行是其首字母的第一行时显示字母标题
        boolean first = position == getPositionForSection(getSectionForPosition(position));
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(model.getSortLetters());
        tvTitle.setText(model.getName());
        return convertView;
    }

    /**
     * 某行首字母的 char 值
     */
    @Override
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 首字母为 section 的第一行的位置，没有时为 -1
     */
    @Override
    public int getPositionForSection(int section) {
        // Scans linearly from the top, so each call costs up to the list length.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
