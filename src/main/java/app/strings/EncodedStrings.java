/*
 * Nine public static strings, each produced once, when the class is initialized, by passing a
 * fixed long constant to NumberFormatter.format. The fields are assigned in declaration order, and
 * nothing here reassigns them.
 */
package app.strings;

import app.format.NumberFormatter;

public class EncodedStrings {
    public static String encodedValue1 = NumberFormatter.format(-46684822516511L);
    public static String encodedValue2 = NumberFormatter.format(-46693412451103L);
    public static String encodedValue3 = NumberFormatter.format(-46702002385695L);
    public static String encodedValue4 = NumberFormatter.format(-46912455783199L);
    public static String encodedValue5 = NumberFormatter.format(-47260348134175L);
    public static String encodedValue6 = NumberFormatter.format(-47453621662495L);
    public static String encodedValue7 = NumberFormatter.format(-47646895190815L);
    public static String encodedValue8 = NumberFormatter.format(-47685549896479L);
    public static String encodedValue9 = NumberFormatter.format(-47724204602143L);
}
