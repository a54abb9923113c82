/*
 * View callback that receives a state code and a list of UserBackAccount.ReturnValueBean entries
 * for bank cards.
 */
package com.talvara.qcgp.mvp.view;

import com.talvara.qcgp.entity.UserBackAccount;
import com.talvara.qcgp.github.base.view.MvpBaseView;

import java.util.List;

public interface BankCardFragmentView extends MvpBaseView{

    void getBankCardData(int state, List<UserBackAccount.ReturnValueBean> backs);
}
