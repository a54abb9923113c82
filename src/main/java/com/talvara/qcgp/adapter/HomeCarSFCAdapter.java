/*
 * Draws an editable route of cities as a vertical list with start, waypoint and end rows. convert
 * combines the row's 1-based position with the total list size from getData(). From these it picks
 * the marker icon, decides whether the delete cross and the connecting line show, and chooses
 * which of three add buttons appears near the middle of the route. Click listeners are registered
 * on the row and on all four buttons, with no item values attached.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.RouteItemsCityInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class HomeCarSFCAdapter extends BaseQuickAdapter<RouteItemsCityInfo, BaseViewHolder> {

    public HomeCarSFCAdapter(List<RouteItemsCityInfo> RouteItemsCity) {
        super(R.layout.home_car_sfc_adapter, RouteItemsCity);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteItemsCityInfo item) {
        helper.addOnClickListener(R.id.CityItemLayout)
                .addOnClickListener(R.id.SpecialCarDel)
                .addOnClickListener(R.id.SpecialCarAdd)
                .addOnClickListener(R.id.SpecialCarAddTop)
                .addOnClickListener(R.id.SpecialCarAddbottom);

        //城市
        int position = helper.getLayoutPosition() + 1;//当前下标+1
        List<RouteItemsCityInfo> homeCompanyInfos = getData();
        int index = homeCompanyInfos.size();//城市总数
        //填充数据
        helper.setVisible(R.id.lineView, true);//线
        // Start is checked first, so a single-city list gets the start icon, keeps its line and
        // hides delete; only rows between the first and last can be deleted.
        if (position == 1) {//开始
            helper.setImageResource(R.id.markImageView, R.drawable.icon_select_city_start);
            helper.setVisible(R.id.SpecialCarDel, false);//红叉
        } else if (position == index) {//结束
            helper.setVisible(R.id.lineView, false);//线
            helper.setVisible(R.id.SpecialCarDel, false);//红叉
            helper.setImageResource(R.id.markImageView, R.drawable.icon_select_city_end);
        } else {
            helper.setVisible(R.id.SpecialCarDel, true);//红叉
            helper.setImageResource(R.id.markImageView, R.drawable.icon_select_city_no);
        }
        int cityIndex;
        // The add buttons mark the middle of the route. With 4 cities, cityIndex is 2, so row 2
        // shows the bottom button and row 3 the top one. With 5 cities, cityIndex is also 2, and
        // row 3 shows the centre button.
        if (index % 2 == 0) {//偶数
            cityIndex = index / 2;
            if (position == cityIndex) {
                helper.setVisible(R.id.SpecialCarAddTop, false);
                helper.setVisible(R.id.SpecialCarAddbottom, true);
                helper.setVisible(R.id.SpecialCarAdd, false);
            } else if (position == cityIndex + 1) {
                helper.setVisible(R.id.SpecialCarAddTop, true);
                helper.setVisible(R.id.SpecialCarAddbottom, false);
                helper.setVisible(R.id.SpecialCarAdd, false);
            } else {
                helper.setVisible(R.id.SpecialCarAddTop, false);
                helper.setVisible(R.id.SpecialCarAddbottom, false);
                helper.setVisible(R.id.SpecialCarAdd, false);
            }
        } else {//奇数
            cityIndex = index / 2;
            if (position == cityIndex + 1) {
                helper.setVisible(R.id.SpecialCarAddTop, false);
                helper.setVisible(R.id.SpecialCarAddbottom, false);
                helper.setVisible(R.id.SpecialCarAdd, true);
            } else {
                helper.setVisible(R.id.SpecialCarAddTop, false);
                helper.setVisible(R.id.SpecialCarAddbottom, false);
                helper.setVisible(R.id.SpecialCarAdd, false);
            }
        }
        // Waypoint rows get their index appended; for example, the third row reads 途径点2.
        if ("途径点".equals(item.getAddressName())) {
            helper.setText(R.id.AddressNameTextView, item.getAddressName() + (position - 1));
        } else {
            helper.setText(R.id.AddressNameTextView, item.getAddressName());
        }
        helper.setText(R.id.AddressDetailTextView, item.getAddressDetail());
    }
}
