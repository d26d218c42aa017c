// Stand-in for the app's backend (see BackendServer): an order as the server stores it.
package backend;

/**
 * An order that earns commission: one bought through a shop (taobao, tmall, jingdong,
 * pinduoduo) or one of the own shop (ziying). status: 1 placed or paid, not settled; 200
 * settled; 99 invalid. subStatus of an own-shop order: "1" to pay, "2" paid, "3" received,
 * "11" cancelled, "12" refund asked; shop orders have "0".
 */
public class Order {

    public String orderId;
    /** The shop's order number; for own-shop orders the zyOrderId the app sends back. */
    public String fromOrderNo;
    /** The buyer, or null for a shop order nobody has claimed yet (cps/pdd/obtainOrder). */
    public String buyerId;
    public String mall;
    public String goodsId;
    public String title;
    public String img;
    public int quantity;
    public double unitPrice;
    public double pay;
    /** The buyer's commission; the inviters get shares of it (Store.share). */
    public double rebate;
    public int status = 1;
    public String subStatus = "0";
    public long createTime = System.currentTimeMillis();
    /** When the order was or is expected to be settled. */
    public long receiveTime;
    public String addressId;
    public String remark;
    public String payType;
    /** Own-shop orders: the parcel, sent when the order was paid. */
    public String expressCode;
    public String expressNo;
    public long shipTime;
    public String refundPhone;
    public String refundReason;

    /** Whether the order earns commission now: paid and neither invalid, cancelled nor refunding. */
    boolean earns() {
        return status != 99 && !"1".equals(subStatus) && !"11".equals(subStatus) && !"12".equals(subStatus);
    }
}
