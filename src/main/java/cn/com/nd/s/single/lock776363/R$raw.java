/*
 * Holds IDs for five raw resources, 0x7f060000 through 0x7f060004, indexed in name order.
 */
package cn.com.nd.s.single.lock776363;

public final class R$raw {
    public static final int calendar=0x7f060000;
    public static final int lock=0x7f060001;
    public static final int redpocket_tip=0x7f060002;
    public static final int tone=0x7f060003;
    public static final int unlock=0x7f060004;
}
