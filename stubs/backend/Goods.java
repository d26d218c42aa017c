// Stand-in for the app's backend (see BackendServer): a good of the catalogue in backend/data.json.
package backend;

import java.util.List;

/**
 * A good of one of the shops (mall taobao, jingdong, pinduoduo) or of the own shop (ziying).
 * Prices are in yuan; rate is the commission the shop pays, in percent of the price after coupon.
 */
public class Goods {

    public String id;
    public String mall;
    public String title;
    public String shop;
    public String img;
    public double price;
    public double coupon;
    public int sales;
    public double rate;
    /** Taobao goods of a Tmall shop. */
    public boolean tmall;
    /** JD goods sold by JD itself. */
    public boolean jdOwn;
    /** Class and brand ids of goods in the subsidy (compare price) list; null for the others. */
    public String clazz;
    public String brank;
    /** Own-shop goods only: category, banner and detail images, options. */
    public String category;
    public List<String> banners;
    public List<String> details;
    public List<Option> skus;

    /** One option (SKU) of an own-shop good. */
    public static class Option {
        public String id;
        public String text;
        public String img;
        public double price;
        public double original;
        public double rebate;
    }

    double afterCoupon() {
        return price - coupon;
    }

    /** The commission the buyer earns on one piece. */
    double rebate() {
        return Math.round(afterCoupon() * rate) / 100.0;
    }

    /** The mall code the app uses: tmall for Tmall shops. */
    String mallCode() {
        return tmall ? "tmall" : mall;
    }
}
