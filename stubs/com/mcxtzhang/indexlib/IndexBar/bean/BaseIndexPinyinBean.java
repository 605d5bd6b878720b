// Stand-in for SuspensionIndexBar V1.0.0 (com.mcxtzhang.indexlib): only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.bean;

/** An item indexed by the pinyin of getTarget() (upper-cased, for the Latin names this app has). */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** The text the item is indexed by. */
    public abstract String getTarget();
}
