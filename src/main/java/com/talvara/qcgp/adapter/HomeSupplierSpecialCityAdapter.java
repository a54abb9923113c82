/*
 * Binds RouteItems to sender and receiver address rows: the row at position 0 is the sender, and
 * every other row is a receiver. An empty address or empty contact line is replaced by a prompt
 * text.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.RouteItems;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class HomeSupplierSpecialCityAdapter extends BaseQuickAdapter<RouteItems, BaseViewHolder> {

    public HomeSupplierSpecialCityAdapter(List<RouteItems> datas) {
        super(R.layout.home_supplier_car_frament_item_city_new, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, RouteItems item) {
        holder.addOnClickListener(R.id.CityItemLayout);

        int position = holder.getLayoutPosition();//当前位置
        // This layout also holds add-city, mileage, delete and transfer controls, so all four are
        // hidden on every bind.
        holder.setVisible(R.id.addCityLayout, false);//隐藏添加城市icon
        holder.setVisible(R.id.KMInfoTextView, false);//隐藏路程信息
        holder.setVisible(R.id.SpecialCarDel, false);//隐藏删除按钮
        holder.setVisible(R.id.SpecialCarAdd, false);//隐藏添加中转点按钮

        String name = item.getName();
        String phone = item.getPhone();
        // Name and phone are joined with two spaces, so the trim check below finds it empty only
        // when both parts are blank. For example, "" and "" give "  ", which trims to empty and
        // shows the placeholder.
        String contactinfo = name + "  " + phone;//联系人信息
        String addres = item.getAddress();
        // An address of only whitespace also shows the prompt. getAddress must not be null, since
        // trim is called on it.
        holder.setText(R.id.AddressDetailTextView, addres.trim().isEmpty() ? "请选择地址" : addres);//如果为空展示请选择地址
        if (position == 0) {
            holder.setText(R.id.AddressNameTextView, contactinfo.trim().isEmpty() ? "发货人信息" : contactinfo);//发货人
            holder.setImageResource(R.id.markImageView, R.drawable.icon_select_city_start);
        } else {
            holder.setText(R.id.AddressNameTextView, contactinfo.trim().isEmpty() ? "收货人信息" : contactinfo);//收货人
            holder.setImageResource(R.id.markImageView, R.drawable.icon_select_city_end);
        }
    }
}
