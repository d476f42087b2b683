/*
 * Receives a loaded list of bank branches to display.
 */
package com.norlalio.wkpay.ui.activity.authentication;

import com.norlalio.wkpay.model.Branch;

import java.util.List;

public interface ISelBankBranchView {
    void setBranchs(List<Branch> datas);
}
