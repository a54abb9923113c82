/*
 * Builds the "my" screen's function grid: each KeyBean supplies a title, an icon looked up from
 * its tab-bar key, and an optional count badge. Taps on the whole item are reported through the
 * base adapter, tagged with the bean.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.KeyBean;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.FunctionIcon;

import java.util.List;

//我的界面：数据适配器
public class PersonFunctionAdapter extends BaseQuickAdapter<KeyBean,BaseViewHolder> {
    public PersonFunctionAdapter( List<KeyBean> infos) {
        super(R.layout.person_function_item, infos);

    }

    @Override
    protected void convert(BaseViewHolder helper, KeyBean item) {
        //监控整个布局的点击
        helper.addOnClickListener(R.id.functionLayout,item);

        helper.setText(R.id.titleNameTextView, item.getTabBarName());
        // FunctionIcon.getMyIcon maps the tab-bar key to a drawable resource.
        helper.setImageResource(R.id.titleImageView, FunctionIcon.getMyIcon(item.getTabBarKey()));
        // The badge shows only for counts above zero, although its text is set either way.
        helper.setVisible(R.id.numberTextView, item.getNumber() > 0);
        helper.setText(R.id.numberTextView, item.getNumber()+"");
    }
}
