package com.belbevik.swisstime24h.modules.home.launcher;

import com.nanchen.compresshelper.StringUtil;
import com.belbevik.swisstime24h.modules.login.bean.CurrencyBean;
import com.belbevik.swisstime24h.modules.login.bean.RateBean;
import com.belbevik.swisstime24h.utils.ObjectStore;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

public class RateConverter {

    /**
     * 读取本地保存的汇率
     *
     * @return RateBean
     */
    public static RateBean getRate() {

        RateBean rate = null;
        try {
            rate = (RateBean) ObjectStore.readObject("SHARE_KEY_RATE");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return rate;
    }

    /**
     * 读取本地保存的币种
     *
     * @return CurrencyBean
     */
    public static CurrencyBean getCurrency() {
        CurrencyBean currency = null;
        try {
            currency = (CurrencyBean) ObjectStore.readObject("SHARE_KEY_RATE_CURRENCY");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return currency;
    }

    /**
     * rate转换钟表的price，带币种符号
     */
    public static String convertWithMark(RateBean rate, String price) {
        String ret = "";

        try {
            if (!"".equals(price)) {
                // Integer.parseInt rejects decimals, separators and values past int range; any
                // such price, or a null rate, falls to the catch branch below.
                double p = Integer.parseInt(price) * rate.getValue();
                // The converted amount is rounded half up to a whole number, so 1234 at rate 7.8
                // gives 9625.2 and then 9625.
                double decimal = new BigDecimal(p).setScale(0,
                        BigDecimal.ROUND_HALF_UP).longValue();
                // decimal is a double, so the string here looks like "9625.0"; the format pattern
                // has no fraction digits, so the ".0" never shows.
                ret = rate.getMark() + " " + formatNumber("" + decimal);
            }
        } catch (Exception e) {
            // On any failure the unconverted price is shown with a fixed "HK$" mark; a price
            // that is not numeric is shown as it is.
            ret = "HK$ " + formatNumber(price);
        }
        return ret;

    }

    /**
     * rate转换钟表的price，不带币种符号
     */
    public static String convertPlain(RateBean rate, String price) {
        String ret = "";

        try {
            if (!"".equals(price)) {
                double p = Integer.parseInt(price) * rate.getValue();
                double decimal = new BigDecimal(p).setScale(0,
                        BigDecimal.ROUND_HALF_UP).longValue();
                ret = formatNumber("" + decimal);
            }
        } catch (Exception e) {
            // Same fallback as convertWithMark but without a mark.
            ret = formatNumber(price);
        }
        return ret;

    }

    /**
     * Returns "0" for input that StringUtil.isEmpty rejects, and text that does not parse as a BigDecimal as
     * it is.
     */
    public static String formatNumber(String price) {
        String ret = "";

        if (StringUtil.isEmpty(price)) {
            ret = "0";
        } else {
            Locale defaultL = Locale.getDefault();// 先保存当前使用的语言环境
            // The default locale is switched so the grouping separator is a comma; this changes it
            // process-wide until restored in finally.
            Locale.setDefault(Locale.US);           // 将使用的语言环境转为美国
            try {
                BigDecimal value = new BigDecimal(price);
                // Groups digits in threes with no decimals, so "1234567" becomes "1,234,567".
                DecimalFormat format = new DecimalFormat(",###,###");
                ret = format.format(value);
            } catch (NumberFormatException e) {
                ret = price;
            } finally {
                Locale.setDefault(defaultL);            // 恢复原来的语言环境
            }
        }


        return ret;
    }
}
