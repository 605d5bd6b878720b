// Stand-in for SuspensionIndexBar V1.0.0 (com.mcxtzhang.indexlib): only the members this app calls.
package com.mcxtzhang.indexlib.suspension;

/** An item of a list with section titles. */
public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();
}
