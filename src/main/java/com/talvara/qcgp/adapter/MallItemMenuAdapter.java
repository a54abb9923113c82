/*
 * Lays out mall menu rows in which each row item holds five optional slots, and each slot has its
 * own container, text view and image view. A present slot gets its name, its image and a click
 * registration that carries that slot's entry. An absent slot has its text cleared and its image
 * hidden. The five blocks repeat the same steps, so a change to one slot's handling needs the same
 * change in the other four.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MallMainMenu;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MallItemMenuAdapter extends BaseQuickAdapter<MallMainMenu, BaseViewHolder> {

    public MallItemMenuAdapter(List<MallMainMenu> data) {
        super(R.layout.mall_main_menu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallMainMenu item) {
        // A present slot also sets its image visible again, because a recycled row may have had
        // this slot hidden by an earlier bind with no entry.
        if (item.getOneMallMainItem()!=null){
            helper.addOnClickListener(R.id.itemOne,item.getOneMallMainItem());
            helper.setText(R.id.menuOneTextView,item.getOneMallMainItem().getItemName());
            helper.setImageNewUrl(R.id.menuOneImageView,item.getOneMallMainItem().getImageCode());
            helper.setVisible(R.id.menuOneImageView,true);
        }else {
            // An absent slot registers no click. Its text is cleared and its image hidden so that
            // a recycled row shows nothing left over from the entry it bound before.
            helper.setText(R.id.menuOneTextView,"");
            helper.setVisible(R.id.menuOneImageView,false);
        }
        if (item.getTwoMallMainItem()!=null){
            helper.addOnClickListener(R.id.itemTwo,item.getTwoMallMainItem());
            helper.setText(R.id.menuTwoTextView,item.getTwoMallMainItem().getItemName());
            helper.setImageNewUrl(R.id.menuTwoImageView,item.getTwoMallMainItem().getImageCode());
            helper.setVisible(R.id.menuTwoImageView,true);
        }else {
            helper.setText(R.id.menuTwoTextView,"");
            helper.setVisible(R.id.menuTwoImageView,false);
        }
        if (item.getThreeMallMainItem()!=null){
            helper.addOnClickListener(R.id.itemThree,item.getThreeMallMainItem());
            helper.setText(R.id.menuThreeTextView,item.getThreeMallMainItem().getItemName());
            helper.setImageNewUrl(R.id.menuThreeImageView,item.getThreeMallMainItem().getImageCode());
            helper.setVisible(R.id.menuThreeImageView,true);
        }else {
            helper.setText(R.id.menuThreeTextView,"");
            helper.setVisible(R.id.menuThreeImageView,false);
        }
        if (item.getFourMallMainItem()!=null){
            helper.addOnClickListener(R.id.itemFour,item.getFourMallMainItem());
            helper.setText(R.id.menuFourTextView,item.getFourMallMainItem().getItemName());
            helper.setImageNewUrl(R.id.menuFourImageView,item.getFourMallMainItem().getImageCode());
            helper.setVisible(R.id.menuFourImageView,true);
        }else {
            helper.setText(R.id.menuFourTextView,"");
            helper.setVisible(R.id.menuFourImageView,false);
        }
        if (item.getFiveMallMainItem()!=null){
            helper.addOnClickListener(R.id.itemFive,item.getFiveMallMainItem());
            helper.setText(R.id.menuFiveTextView,item.getFiveMallMainItem().getItemName());
            helper.setImageNewUrl(R.id.menuFiveImageView,item.getFiveMallMainItem().getImageCode());
            helper.setVisible(R.id.menuFiveImageView,true);
        }else {
            helper.setText(R.id.menuFiveTextView,"");
            helper.setVisible(R.id.menuFiveImageView,false);
        }
    }
}
