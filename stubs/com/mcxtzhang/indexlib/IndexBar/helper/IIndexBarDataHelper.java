// Stand-in for SuspensionIndexBar V1.0.0 (com.mcxtzhang.indexlib): only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {

    /** Tags every item with its first letter (A-Z, else "#") and sorts the list in place by tag, "#" last. */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);
}
